/*
 * A settings page for the colour of the key text, picked either from a grid of preset colours or
 * from a colour-wheel dialog. The pick is saved in preferences, and LatinIME is asked to rebuild
 * its theme. The grid's first cell is a "fromUser" entry that opens the dialog, and the other
 * cells come from Preferences.colorList. keycolor holds the stored value. It marks the chosen cell
 * and seeds the dialog, and onSelectionRemove re-applies it. A stored value can be a "#" string, a
 * decimal colour int from the dialog, or "false" after the key theme page resets it.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.LatinIME;
import com.soltavia.gujaratikeyboardfree.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.util.ArrayList;

public class KeyTextColorFragment extends Fragment  implements onBGColorSelect, IC_selectionRemove {
    private RecyclerView rv_colors;
    private ArrayList<BgColor> bgColors = new ArrayList<>();
    private BG_ColorListAdapter bg_colorListAdapter;
    /**
     * The last stored colour value, read from preferences in initViews and updated by storeColor.
     */
    String keycolor;
    // The preference key this page shows and stores; the popup text colour page uses its own.
    String colorKey = "keycolor";
    private Context context;
    EditText editText;
    public KeyTextColorFragment() {
    }

    /**
     * context and editText are only set by this constructor; a fragment the system recreates
     * through the no-argument one takes both from its activity in onCreateView.
     */
    public KeyTextColorFragment(Context context, EditText editText){
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (context == null) {
            context = getActivity();
            editText = ((CustomThemeTabActivity) getActivity()).edt_sample;
        }
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_key_text_color, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        rv_colors = view.findViewById(R.id.rv_colors);
        // Read before addBGColors, because the last step there hands this value to the adapter.
        keycolor = Preferences.getDefaults(colorKey,context);
        addBGColors();
    }

    private void addBGColors() {
        // Rebuilt on every view creation, so returning to the page does not add the cells twice.
        bgColors = new ArrayList<>();
        // Six cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 6);
        BgColor bgColor = new BgColor();
        bgColor.setColorName("fromUser");
        bgColor.setSelected(false);
        // Index 0 is reserved for the custom entry, and onBgColorClick recognises it only by the
        // name "fromUser".
        bgColors.add(0,bgColor);
        rv_colors.setLayoutManager(gridLayoutManager);
        rv_colors.setItemAnimator(new DefaultItemAnimator());
        for (int i = 0; i < Preferences.colorList.length; i++) {
            BgColor bgColor1 = new BgColor();
            bgColor1.setColorName(Preferences.colorList[i]);
            bgColor1.setSelected(false);
            bgColors.add(bgColor1);
        }
        bg_colorListAdapter = new BG_ColorListAdapter(context, bgColors, this);
        rv_colors.setAdapter(bg_colorListAdapter);
        // Gives the adapter the stored value so it can mark the matching cell.
        bg_colorListAdapter.updateList(keycolor);
    }

    @Override
    public void onBgColorClick(BgColor color) {
        if (color.getColorName().equalsIgnoreCase("fromUser")){

            setBGColorDialog();
        }else{
            // Marks, stores, rebuilds the theme, then focuses the sample field so the preview
            // keyboard shows the new colour.
            bg_colorListAdapter.updateList(color.getColorName());
            storeColor(color.getColorName());
            LatinIME.getInstance().changeMyTheme();
            editText.requestFocus();
            ((CustomThemeTabActivity)getActivity()).openKeyboardPreview(false);

        }
    }

    private void setBGColorDialog() {
        int color;
        // Works out the dialog's starting colour. A decimal value such as "-16711936" is masked to
        // 0x00FF00 and becomes "#00FF00", so the alpha is dropped. "false" clears keycolor, and
        // both "false" and null start from white.
        if (keycolor!=null) {
            if (!keycolor.equalsIgnoreCase("false")) {
                if (keycolor.contains("#")) {
                    color = Color.parseColor(keycolor);
                } else {
                    String valueHex = String.format("#%06X", (0xFFFFFF & Integer.parseInt(keycolor)));
                    color = Color.parseColor(valueHex);
                }
            } else {
                keycolor = null;
                color = Color.WHITE;
            }
        } else {
            color = Color.WHITE;
        }
        // The change and select listeners do nothing, so a colour is stored only when SET is
        // pressed.
        ColorPickerDialogBuilder
                .with(context, R.style.AlertDialogTheme)
                .setTitle("Select Key Color")
                .initialColor(color)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorChangedListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                    }
                })
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                })
                .setPositiveButton("SET", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int selectedColor, Integer[] allColors) {
                        // The dialog's int is stored as a decimal string, which the parsing above
                        // reads back the next time the dialog opens.
                        storeColor(String.valueOf(selectedColor));
                        // Refreshes the grid's mark with the value just stored.
                        onSelectionRemove();
                        LatinIME.getInstance().changeMyTheme();
                        editText.requestFocus();

                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .lightnessSliderOnly()
                .build()
                .show();
    }

    /**
     * Stores a picked colour under colorKey; only the key text colour is mirrored into "iconcolor".
     */
    private void storeColor(String color) {
        Preferences.setDefaults(colorKey, color, context);
        // Kept in step with preferences so the next dialog and the next grid refresh use this
        // pick.
        keycolor = color;
        // "resetcolor" false tells the theme to use the stored colour instead of the defaults the
        // key theme page restores.
        Preferences.setDefaults("resetcolor", "false", context);
        if (colorKey.equals("keycolor"))
            Preferences.setDefaults("iconcolor", color, context);
    }

    @Override
    public void onSelectionRemove() {
        // The adapter exists only after onCreateView, so calls made earlier do nothing.
        if (bg_colorListAdapter!=null)
            bg_colorListAdapter.updateList(keycolor);
    }
}
