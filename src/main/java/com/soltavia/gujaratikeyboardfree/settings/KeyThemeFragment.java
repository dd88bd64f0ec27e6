/*
 * A settings page with two radio rows for the base key style, black or white. The current choice
 * is read from "setkeybg" when the view is created. A tap stores the style's drawables for normal,
 * function and space keys, their pressed states and the popup, then sets the icon colour. It also
 * clears any custom key text and preview text colours by writing "false" and setting "resetcolor"
 * to "true", and rebuilds the LatinIME theme. onSelectionRemove clears both radio marks.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.soltavia.gujaratikeyboardfree.LatinIME;
import com.soltavia.gujaratikeyboardfree.R;

public class KeyThemeFragment extends Fragment implements View.OnClickListener, IC_selectionRemove {
    private LinearLayout ll_black,ll_white;
    private ImageView img_black_key,img_white_key;
    private Context context;
    EditText editText;
    public KeyThemeFragment() {
    }
    public KeyThemeFragment(Context context, EditText editText){
        this.context = context;
        this.editText = editText;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the system recreated through the empty constructor takes both from its activity.
        if (context == null) {
            context = getActivity();
            editText = ((CustomThemeTabActivity) getActivity()).edt_sample;
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_key_theme, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        ll_black = view.findViewById(R.id.ll_black);
        ll_white = view.findViewById(R.id.ll_white);

        img_black_key = view.findViewById(R.id.img_black_key);
        img_white_key = view.findViewById(R.id.img_white_key);
        // Any value other than "white" or "black" leaves both rows unmarked.
        String themetypecheck = Preferences.getDefaults( "setkeybg", context);
        if (themetypecheck.equalsIgnoreCase("white")){
            // Both marks are cleared first so that only one row ever shows as on.
            deSelectAll();
            img_white_key.setImageResource(R.drawable.ic_radio_on);

        }else if(themetypecheck.equalsIgnoreCase("black")){
            deSelectAll() ;
            img_black_key.setImageResource(R.drawable.ic_radio_on);
        }else{

            deSelectAll() ;
        }

        ll_black.setOnClickListener(this);
        ll_white.setOnClickListener(this);
    }
    private void deSelectAll() {
        img_black_key.setImageResource(R.drawable.ic_radio_off);
        img_white_key.setImageResource(R.drawable.ic_radio_off);
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ll_black:
                deSelectAll() ;
                img_black_key.setImageResource(R.drawable.ic_radio_on);
                Preferences.setDefaults("setkeybg", "black",context);
                // The dark style uses darkkey for normal, function and space keys, and
                // darkkeypress for their pressed states and for the popup.
                Preferences.setKeys("blackkey",R.drawable.darkkey,context);
                Preferences.setKeys("blackkeypress",R.drawable.darkkeypress,context);
                Preferences.setKeys("blackfunkey",R.drawable.darkkey,context);
                Preferences.setKeys("blackfunkeypress",R.drawable.darkkeypress,context);
                Preferences.setKeys("blackspacekey",R.drawable.darkkey,context);
                Preferences.setKeys("blackspacekeypress",R.drawable.darkkeypress,context);
                Preferences.setKeys("blackpopup",R.drawable.darkkeypress,context);
                // White icons on dark keys. Writing "false" to "keycolor" makes the key text
                // colour page treat the colour as unset and seed its dialog with white.
                Preferences.setDefaults("iconcolor","#ffffff",context);
                Preferences.setDefaults("resetcolor","true",context);
                Preferences.setDefaults("keycolor","false",context);
                Preferences.setDefaults("previewkeycolor","false",context);
                LatinIME.getInstance().changeMyTheme();
                editText.requestFocus();
                ((CustomThemeTabActivity)getActivity()).openKeyboardPreview(false);
                break;

            case R.id.ll_white:
                deSelectAll() ;
                img_white_key.setImageResource(R.drawable.ic_radio_on);
                Preferences.setDefaults("setkeybg", "white",context);
                Preferences.setKeys("whitekey",R.drawable.whitekey,context);
                Preferences.setKeys("whitekeypress",R.drawable.whitekeypress,context);
                Preferences.setKeys("whitefunkey",R.drawable.whitekey,context);
                Preferences.setKeys("whitefunkeypress",R.drawable.whitekeypress,context);
                Preferences.setKeys("whitespacekey",R.drawable.whitekey,context);
                Preferences.setKeys("whitespacekeypress",R.drawable.whitekeypress,context);
                Preferences.setKeys("whitepopup",R.drawable.whitekeypress,context);
                // Black icons on white keys. The colour resets match those in the black branch.
                Preferences.setDefaults("iconcolor","#000000",context);
                Preferences.setDefaults("resetcolor","true",context);
                Preferences.setDefaults("keycolor","false",context);
                Preferences.setDefaults("previewkeycolor","false",context);
                LatinIME.getInstance().changeMyTheme();
                editText.requestFocus();
                ((CustomThemeTabActivity)getActivity()).openKeyboardPreview(false);

                break;

        }
    }

    @Override
    public void onSelectionRemove() {
        // Only the marks change; the stored style stays as it was.
        deSelectAll() ;
    }


}
