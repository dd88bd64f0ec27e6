/*
 * Shows four selectable rows for customising keys: key theme, key text colour, popup key text
 * colour and text font. Tapping a row highlights it, resets the other rows and swaps that row's
 * child fragment into ll_frag. initViews builds all four child fragments each time the view is
 * created, passing them the shared context and sample EditText, and then clicks the theme row so
 * its pane appears first. onSelectionRemove forwards the call to whichever child fragments exist.
 * The context and EditText come from the two-argument constructor, or from the hosting
 * CustomThemeTabActivity when the fragment was created without them.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltavia.gujaratikeyboardfree.R;

public class CustomiseKeyFragment extends Fragment implements View.OnClickListener , IC_selectionRemove
{
    /**
     * Used for colour lookups in deSelectAll and onClick, and handed to every child fragment, so
     * it must be set before initViews runs.
     */
    private Context context;
    private LinearLayout ll_frag;

    /**
     * Each row has four views: a clickable container, an icon, a label and a "_d" layout that is
     * visible only while that row is selected.
     */
    private LinearLayout ll_theme;
    private ImageView img_color;
    private TextView txt_color;
    private LinearLayout ll_theme_d;

    private LinearLayout ll_text_color;
    private ImageView img_text_color;
    private TextView txt_text_color;
    private LinearLayout ll_text_color_d;

    private LinearLayout ll_text_p_color;
    private ImageView img_text_p_color;
    private TextView txt_text_p_color;
    private LinearLayout ll_text_p_color_d;

    private LinearLayout ll_text_style;
    private ImageView img_text_style;
    private TextView txt_text_style;
    private LinearLayout ll_text_style_d;
    /**
     * These stay null until initViews first runs, which is why onSelectionRemove checks each one
     * before calling it.
     */
    KeyTextColorFragment keyTextColorFragment;
    PopupKeyTextColorFragment popupKeyTextColorFragment;
    KeyTextFontFragment keyTextFontFragment;
    KeyThemeFragment keyThemeFragment;
    /**
     * The sample text field handed to each child fragment.
     */
    EditText editText;

    /**
     * Leaves context and editText null, so onCreateView fills them from the activity.
     */
    public CustomiseKeyFragment()
    {
    }

    /**
     * The context and EditText are only kept in fields; an instance the system recreates through
     * the empty constructor takes both from its activity in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public CustomiseKeyFragment(Context context,EditText editText)
    {
        this.context=context;
        this.editText=editText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // This fallback runs only when no context was passed in. It casts the activity, so the
        // host must be a CustomThemeTabActivity or this throws ClassCastException.
        if (context == null) {
            context = getActivity();
            editText = ((CustomThemeTabActivity) getActivity()).edt_sample;
        }
        View view = inflater.inflate(R.layout.fragment_customise_key, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view)
    {
        ll_frag=view.findViewById(R.id.ll_frag);

        ll_theme=view.findViewById(R.id.ll_theme);
        img_color=view.findViewById(R.id.img_color);
        txt_color=view.findViewById(R.id.txt_color);
        ll_theme_d=view.findViewById(R.id.ll_theme_d);

        ll_text_color=view.findViewById(R.id.ll_text_color);
        img_text_color=view.findViewById(R.id.img_text_color);
        txt_text_color=view.findViewById(R.id.txt_text_color);
        ll_text_color_d=view.findViewById(R.id.ll_text_color_d);

        ll_text_p_color=view.findViewById(R.id.ll_text_p_color);
        img_text_p_color=view.findViewById(R.id.img_text_p_color);
        txt_text_p_color=view.findViewById(R.id.txt_text_p_color);
        ll_text_p_color_d=view.findViewById(R.id.ll_text_p_color_d);

        ll_text_style=view.findViewById(R.id.ll_text_style);
        img_text_style=view.findViewById(R.id.img_text_style);
        txt_text_style=view.findViewById(R.id.txt_text_style);
        ll_text_style_d=view.findViewById(R.id.ll_text_style_d);

        ll_theme.setOnClickListener(this);
        ll_text_color.setOnClickListener(this);
        ll_text_p_color.setOnClickListener(this);
        ll_text_style.setOnClickListener(this);
        // Fresh child instances are made on every onCreateView, replacing any built for an earlier
        // view.
        keyThemeFragment=new KeyThemeFragment(context,editText);
        keyTextColorFragment=new KeyTextColorFragment(context,editText);
        popupKeyTextColorFragment=new PopupKeyTextColorFragment(context,editText);
        keyTextFontFragment =new KeyTextFontFragment(context,editText);
        // Must follow the listener setup and the fragment creation above, because onClick needs
        // both. The click runs synchronously, selecting the theme row and committing its pane as
        // the default.
        ll_theme.performClick();
    }


    /**
     * onClick calls this before highlighting, so exactly one row ends up with the pressed icon,
     * primary-coloured label and visible marker.
     */
    private void deSelectAll()
    {
        img_color.setImageResource(R.drawable.ic_theme_unpress);
        txt_color.setTextColor(context.getResources().getColor(R.color.black));
        ll_theme_d.setVisibility(View.GONE);

        img_text_color.setImageResource(R.drawable.ic_textcolor_unpress);
        txt_text_color.setTextColor(context.getResources().getColor(R.color.black));
        ll_text_color_d.setVisibility(View.GONE);

        img_text_p_color.setImageResource(R.drawable.ic_popup_unpress);
        txt_text_p_color.setTextColor(context.getResources().getColor(R.color.black));
        ll_text_p_color_d.setVisibility(View.GONE);

        img_text_style.setImageResource(R.drawable.ic_fontstyle_unpress);
        txt_text_style.setTextColor(context.getResources().getColor(R.color.black));
        ll_text_style_d.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Every case runs the same steps: reset all rows, highlight one, then replace ll_frag's
        // content with that row's fragment. An id that matches no case changes nothing.
        switch (view.getId())
        {
            case R.id.ll_theme:
                deSelectAll();
                img_color.setImageResource(R.drawable.ic_theme_press);
                txt_color.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ll_theme_d.setVisibility(View.VISIBLE);
                // commit only schedules the swap; the new pane appears after the fragment manager
                // runs the transaction.
                getFragmentManager().beginTransaction().replace(R.id.ll_frag,keyThemeFragment).commit();
                break;

            case R.id.ll_text_color:
                deSelectAll();
                img_text_color.setImageResource(R.drawable.ic_textcolor_press);
                txt_text_color.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ll_text_color_d.setVisibility(View.VISIBLE);
                getFragmentManager().beginTransaction().replace(R.id.ll_frag,keyTextColorFragment).commit();

                break;

            case R.id.ll_text_p_color:
                deSelectAll();
                img_text_p_color.setImageResource(R.drawable.ic_popup_press);
                txt_text_p_color.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ll_text_p_color_d.setVisibility(View.VISIBLE);
                getFragmentManager().beginTransaction().replace(R.id.ll_frag,popupKeyTextColorFragment).commit();
                break;

            case R.id.ll_text_style:
                deSelectAll();
                img_text_style.setImageResource(R.drawable.ic_fontstyle_press);
                txt_text_style.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                ll_text_style_d.setVisibility(View.VISIBLE);
                getFragmentManager().beginTransaction().replace(R.id.ll_frag,keyTextFontFragment).commit();
                break;
        }

    }

    /**
     * Forwards to all four panes, skipping any that have not been created yet.
     */
    @Override
    public void onSelectionRemove()
    {
        if(keyTextFontFragment!=null)
        {
            keyTextFontFragment.onSelectionRemove();
        }

        if(keyTextColorFragment!=null)
        {
            keyTextColorFragment.onSelectionRemove();
        }

        if(popupKeyTextColorFragment!=null)
        {
            popupKeyTextColorFragment.onSelectionRemove();
        }

        if(keyThemeFragment!=null)
        {
            keyThemeFragment.onSelectionRemove();
        }

    }
}
