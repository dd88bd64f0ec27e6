/*
 * Hosts a two-page theme editor, a background page and a key page, in a ViewPager, plus a preview
 * area that swaps an image for a sample text field with the soft keyboard. The two tab views and
 * the pager keep each other in step: tapping a tab moves the pager, and a swipe clicks the
 * matching tab so its highlight follows. The static flags iskeyboardOpens and iskeyboardOpensBack
 * record whether the preview is open. Opening sets both, and the clear button, back, pause, resume
 * and reset all clear both. Reset writes Theme1 defaults through Preferences and CustomThemes and
 * clears the selections on both pages.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltavia.gujaratikeyboardfree.R;

public class CustomThemeTabActivity extends AppCompatActivity {
    /**
     * Created in onCreate with no-arg constructors so reset can call onSelectionRemove before the
     * pager builds its pages; getItem later replaces each field with the instance it creates.
     */
    CustomiseBGFragment customiseBGFragment;
    CustomiseKeyFragment customiseKeyFragment;
    private static final int NUM_PAGES = 2;
    /**
     * Shown while the preview is closed; ll_edit_preview is shown while it is open, and every open
     * or close path toggles the two as a pair.
     */
    public static ImageView img_show;
    private LinearLayout ll_show, img_clear;
    private TextView tab1,tab2;
    private ViewPager mPager;
    public CustomEditText edt_sample;
    private LinearLayout ll_reset;
    public static LinearLayout ll_edit_preview;
    private PagerAdapter pagerAdapter;
    /**
     * iskeyboardOpens stops the preview being reopened while open; iskeyboardOpensBack decides
     * whether back closes the preview or navigates. Being static, both outlive this activity
     * instance until a callback resets them.
     */
    public static boolean iskeyboardOpens,iskeyboardOpensBack;
    private LinearLayout root_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_theme_tab);
        // Use dark status bar icons
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_backs);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, since getSupportActionBar only returns this toolbar's
        // action bar after it is installed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        customiseBGFragment = new CustomiseBGFragment();
        customiseKeyFragment = new CustomiseKeyFragment();
        root_layout = findViewById(R.id.root_layout);
        ll_show = findViewById(R.id.ll_show);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        this.ll_reset = findViewById(R.id.ll_reset);
        img_clear = findViewById(R.id.img_clear);
        ll_edit_preview = findViewById(R.id.ll_edit_preview);
        img_show = findViewById(R.id.img_show);
        edt_sample = findViewById(R.id.edt_sample);
        // Instantiate a ViewPager and a PagerAdapter.
        this.mPager = findViewById(R.id.pager);
        // Pages come from ScreenSlidePagerAdapter, which builds page 0 as the background fragment
        // and page 1 as the key fragment.
        this.pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        this.mPager.setAdapter(pagerAdapter);
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen tab gets its selected drawable and the other tab's background is
                // cleared, so only one tab looks active.
                tab1.setBackground(getResources().getDrawable(R.drawable.tab_left_selected));
                tab2.setBackground(null);
                mPager.setCurrentItem(0);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tab2.setBackground(getResources().getDrawable(R.drawable.tab_right_selected));
                tab1.setBackground(null);
                mPager.setCurrentItem(1);
            }
        });
        // Swipes land here: position 1 clicks tab2, and any other position clicks tab1. The
        // setCurrentItem calls here and in the tab listeners target the page that is already
        // selected.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            public void onPageSelected(int position) {

                if (position == 1)
                {
                    mPager.setCurrentItem(1);
                    tab2.performClick();

                }else
                {
                    mPager.setCurrentItem(0);
                    tab1.performClick();
                }

            }
        });
         // Opens the preview only when it is closed: it hides the image, shows the edit area,
         // focuses edt_sample and asks for the soft keyboard. SHOW_IMPLICIT is a hint the system
         // may decline.
         ll_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!iskeyboardOpens) {
                    iskeyboardOpens = true;
                    iskeyboardOpensBack = true;
                    img_show.setVisibility(View.GONE);
                    ll_edit_preview.setVisibility(View.VISIBLE);
                    CustomThemeTabActivity.this.edt_sample.requestFocus();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edt_sample, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // Closes the preview: it hides the keyboard, restores the image, clears both flags and
        // drops focus so the field does not raise the keyboard again.
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preferences.hideKeyboardFrom(CustomThemeTabActivity.this, root_layout);
                ll_edit_preview.setVisibility(View.GONE);
                iskeyboardOpens = false;
                iskeyboardOpensBack = false;
                img_show.setVisibility(View.VISIBLE);
                edt_sample.clearFocus();
            }
        });
        // Hides the keyboard at startup, so the screen first appears with the preview closed.
        Preferences.hideKeyboardFrom(this, root_layout);
        ll_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogReset();
            }
        });
    }
    /**
     * Shows the reset confirmation; "yes" restores Theme1 settings and clears both pages'
     * selections.
     */
    private void dialogReset() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reset);
        dialog.getWindow().setLayout(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With cancel and outside-touch dismissal off, only the two buttons or the back-key
        // listener below can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        CardView no = dialog.findViewById(R.id.ll_no);
        CardView yes = dialog.findViewById(R.id.ll_yes);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Order matters here. setDefaultTheme, called further down, writes bgcolor,
                // isColor and bgname again, so for example bgcolor ends as "#eaeff2" and isColor
                // as "true" rather than the "false" values written here.
                Preferences.setDefaults("selectedTheme", "Theme1", CustomThemeTabActivity.this);
                Preferences.setDefaults("bgtype", Preferences.BG_TYPE_IMAGE, CustomThemeTabActivity.this);
                Preferences.setDefaults("bgname", "false", CustomThemeTabActivity.this);
                Preferences.setDefaults("bgcolor", "false", CustomThemeTabActivity.this);
                Preferences.setDefaults("isColor", "false", CustomThemeTabActivity.this);
                customiseBGFragment.onSelectionRemove();
                customiseKeyFragment.onSelectionRemove();
                CustomThemes.setDefaultTheme(CustomThemeTabActivity.this);
                // themeListAdapter is a static field of another screen and may be null when that
                // screen's list has not been set up, so it is checked first.
                if (ThemeSettingActivity.themeListAdapter!=null)
                ThemeSettingActivity.themeListAdapter.updateList("Theme1");
                iskeyboardOpens=false;iskeyboardOpensBack=false;
            }
        });

        dialog.show();
        // Attached after show. Because the dialog is not cancelable, this listener is what lets
        // back dismiss it; returning false leaves the key event unconsumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return false;
            }
        });
    }
    /**
     * Page 1 is the key fragment and every other position is the background fragment. Each getItem
     * call builds a new fragment and stores it in the matching field, so reset acts on the most
     * recent instance.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
               if (position==1){
                customiseKeyFragment = new CustomiseKeyFragment(CustomThemeTabActivity.this, edt_sample);
                return customiseKeyFragment;
            }else {
                customiseBGFragment = new CustomiseBGFragment(CustomThemeTabActivity.this, edt_sample);
                return customiseBGFragment;
            }
        }

        @Override
        public int getCount() {
            // Two pages, matching the two branches in getItem and the two tabs.
            return NUM_PAGES;
        }
    }
    @Override
    public void onBackPressed() {

        // When the preview is open, back only closes it. Otherwise, on page 0 the inner check
        // finds iskeyboardOpensBack false and the activity finishes normally. On page 1, back
        // moves to page 0, whose onPageSelected then highlights tab1.
        if (iskeyboardOpensBack) {
            Log.e("CustomThemeTabActivity", "onBackPressed:  if keyboard open");
            Preferences.hideKeyboardFrom(this, root_layout);
            ll_edit_preview.setVisibility(View.GONE);
            img_show.setVisibility(View.VISIBLE);
            iskeyboardOpens = false;
            iskeyboardOpensBack = false;
        } else {
            if (mPager.getCurrentItem() == 0) {
                if (iskeyboardOpensBack) {
                    Log.e("CustomThemeTabActivity", "onBackPressed:  if keyboard open in else");
                    Preferences.hideKeyboardFrom(this, root_layout);
                    ll_edit_preview.setVisibility(View.GONE);
                    img_show.setVisibility(View.VISIBLE);
                    iskeyboardOpens = false;
                    iskeyboardOpensBack = false;
                } else {
                    super.onBackPressed();
                }
                Log.e("CustomThemeTabActivity", "onBackPressed:  if get current item is 0");
            } else {
                // Otherwise, select the previous step.
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
     // Whenever the activity returns, the preview is reset to closed so the flags match the views.
     // The null check covers ll_edit_preview being a static field that onCreate assigns.
     if (ll_edit_preview !=null) {
         ll_edit_preview.setVisibility(View.GONE);
         img_show.setVisibility(View.VISIBLE);
         iskeyboardOpens = false;
         iskeyboardOpensBack = false;
         edt_sample.clearFocus();
     }
    }
    @Override
    protected void onPause() {
        // Hides the keyboard and closes the preview before the screen leaves the foreground, so
        // nothing stays open behind other screens.
        Preferences.hideKeyboardFrom(this, root_layout);
        ll_edit_preview.setVisibility(View.GONE);
        img_show.setVisibility(View.VISIBLE);
        iskeyboardOpens = false;
        iskeyboardOpensBack = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only iskeyboardOpens is cleared here; iskeyboardOpensBack keeps whatever value onPause
        // left.
        Preferences.hideKeyboardFrom(this, root_layout);
        ll_edit_preview.setVisibility(View.GONE);
        img_show.setVisibility(View.VISIBLE);
        iskeyboardOpens = false;
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it closes the preview, steps back
        // a page, or finishes, exactly as the back key does.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens the live preview if it is closed; when clearThemeMark is true it also refreshes the
     * theme list with no selected theme.
     */
    public void openKeyboardPreview(boolean clearThemeMark) {
        // Same open steps as the preview-area click listener, guarded by the same flag, so
        // repeated calls do not refocus or re-request the keyboard.
        if (!iskeyboardOpens) {
            iskeyboardOpens = true;
            iskeyboardOpensBack = true;
            img_show.setVisibility(View.GONE);
            ll_edit_preview.setVisibility(View.VISIBLE);
            CustomThemeTabActivity.this.edt_sample.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edt_sample, InputMethodManager.SHOW_IMPLICIT);
        }
        // Passing null to updateList, instead of a theme name as reset does, leaves the theme list
        // with no entry marked.
        if (clearThemeMark) {
            if (ThemeSettingActivity.themeListAdapter!=null)
            ThemeSettingActivity.themeListAdapter.updateList(null);
        }
    }
}
