/*
 * A settings page for picking the font of the keyboard's keys from the font files bundled in the
 * app's "fonts" asset folder. The font grid is built only when the current input method subtype's
 * locale is en_US. Other locales get a text panel instead, and a pick there is refused with a
 * toast. A pick stores the file name under "myfont", asks LatinIME to rebuild its theme and opens
 * the keyboard preview. fontStyleName holds the stored name so the adapter can mark that font,
 * both on load and when onSelectionRemove is called.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.LatinIME;
import com.soltavia.gujaratikeyboardfree.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class KeyTextFontFragment extends Fragment implements onFontSelection, IC_selectionRemove {
    private RecyclerView rv_fonts;
    private FontAdapter fontAdapter;
    String fontStyleName;
    private ArrayList<String> fontFileNames = new ArrayList<>();
    private ArrayList<TypefaceModel> allFontsList = new ArrayList<>();
    private Context context;
    EditText editText;
    private LinearLayout ll_list,ll_text;
    String locale;


    public KeyTextFontFragment() {
    }
    public KeyTextFontFragment(Context context, EditText editText){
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
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The locale decides whether the grid or the text panel is shown.
        locale = inputMethodManager.getCurrentInputMethodSubtype().getLocale();
        fontStyleName = Preferences.getDefaults("myfont",context);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_key_text_font, container, false);
        ll_list = view.findViewById(R.id.ll_list);
        ll_text = view.findViewById(R.id.ll_text);
        // initViews runs only in this branch, so for other locales fontAdapter stays null;
        // onSelectionRemove checks for that.
        if (locale.equalsIgnoreCase("en_US")) {
            ll_list.setVisibility(View.VISIBLE);
            ll_text.setVisibility(View.GONE);
            initViews(view);
        }else {
            ll_list.setVisibility(View.GONE);
            ll_text.setVisibility(View.VISIBLE);

        }
        return view;
    }

    private void initViews(View view) {
        fontFileNames = new ArrayList<>();
        allFontsList = new ArrayList<>();
        rv_fonts = view.findViewById(R.id.rv_fonts);

        getAllFontStyles();

        fontAdapter = new FontAdapter(context, allFontsList, this);
        // Four fonts per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        rv_fonts.setLayoutManager(gridLayoutManager);
        rv_fonts.setAdapter(fontAdapter);
        fontAdapter.updateList(fontStyleName);

    }

    @Override
    public void onFontSelect(TypefaceModel fontModel) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Read again at pick time, so a subtype change made while the page is open is honoured.
        locale = inputMethodManager.getCurrentInputMethodSubtype().getLocale();
        if (locale.equalsIgnoreCase("en_US")) {
            // fontStyleName follows the pick, so onSelectionRemove restores the stored font.
            fontStyleName = fontModel.getFontName();
            fontAdapter.updateList(fontModel.getFontName());
            // The stored value is the asset file name as listed, the same name the adapter is
            // given to mark the cell.
            Preferences.setDefaults("myfont",fontModel.getFontName(),context);
            LatinIME.getInstance().changeMyTheme();
            editText.requestFocus();
            ((CustomThemeTabActivity)getActivity()).openKeyboardPreview(false);

        }else{

            Toast.makeText(context, R.string.font_not_supported, Toast.LENGTH_SHORT).show();

        }
    }

    private void getAllFontStyles() {
        AssetManager mgr = context.getAssets();
        try {
            String[] list = mgr.list("fonts");
            // If listing fails, fontFileNames stays the empty list set in initViews, and the grid
            // is shown empty.
            fontFileNames = new ArrayList<>(Arrays.asList(list));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each Typeface is loaded from "fonts/" plus its listed name, and all of them are loaded
        // before the grid is shown.
        for (String font : fontFileNames) {
            TypefaceModel fontModel = new TypefaceModel();
            fontModel.setFontName(font);
            fontModel.setFont(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
            fontModel.setSelected(false);
            allFontsList.add(fontModel);
        }

    }

    @Override
    public void onSelectionRemove() {
        if (fontAdapter!=null){
            Log.e("KeyTextFontFragment", "onSelectionRemove: ");
            // Restores the mark to the stored font, which onFontSelect keeps current.
            fontAdapter.updateList(fontStyleName);

        }
    }
}
