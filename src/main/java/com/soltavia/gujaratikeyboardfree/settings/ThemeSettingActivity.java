/*
 * Shows the five preset theme names in a list, applies the tapped one through CustomThemes and
 * stores its name under "selectedTheme". The selection lives only in the adapter's selectedTheme
 * string: updateList replaces it and rebinds all rows, and since the names differ even ignoring
 * case, at most one row shows the tick. Back does not close the launcher; it starts the exit
 * screen on top of it.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.R;

/**
 * Launcher screen: the ready-made themes Theme1 to Theme5, the one stored under "selectedTheme"
 * marked, and an entry to the customise screen. Back opens the exit screen.
 */
public class ThemeSettingActivity extends AppCompatActivity {
    private static final String[] THEMES = {"Theme1", "Theme2", "Theme3", "Theme4", "Theme5"};
    /**
     * Static and replaced on each onCreate, so it refers to the adapter of the launcher created
     * most recently.
     */
    public static ThemeListAdapter themeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_setting);
        RecyclerView rv_themes = findViewById(R.id.rv_themes);
        rv_themes.setLayoutManager(new LinearLayoutManager(this));
        themeListAdapter = new ThemeListAdapter();
        rv_themes.setAdapter(themeListAdapter);
        // On a first start MyApplication has stored "Theme1", so that row is marked. After a
        // custom background the stored value is "false", which matches no row.
        themeListAdapter.updateList(Preferences.getDefaults("selectedTheme", this));
        findViewById(R.id.ll_customise).setOnClickListener(view -> startActivity(new Intent(this, CustomThemeTabActivity.class)));
    }

    /**
     * Applies the picked theme's preset, then stores and marks it.
     */
    private void onThemeSelect(String theme) {
        // Each name in THEMES has a case here, so every tap applies a preset before its name is
        // stored.
        switch (theme) {
            case "Theme1": CustomThemes.setDefaultTheme(this); break;
            case "Theme2": CustomThemes.setTheme2(this); break;
            case "Theme3": CustomThemes.setTheme3(this); break;
            case "Theme4": CustomThemes.setTheme4(this); break;
            case "Theme5": CustomThemes.setTheme5(this); break;
        }
        Preferences.setDefaults("selectedTheme", theme, this);
        // Rebinds every row, which moves the tick to the tapped theme.
        themeListAdapter.updateList(theme);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the launcher stays open beneath the exit screen.
        startActivity(new Intent(this, ExitActivity.class));
    }

    public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ViewHolder> {
        private String selectedTheme;

        /**
         * Marks the theme with this name, ignoring case; null or an unknown name marks none.
         */
        public void updateList(String theme) {
            selectedTheme = theme;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_itemview, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.txt_theme.setText(THEMES[position]);
            // selectedTheme is null until the first updateList, which onCreate calls right after
            // it attaches the adapter.
            holder.img_selected.setVisibility(THEMES[position].equalsIgnoreCase(selectedTheme) ? View.VISIBLE : View.GONE);
            // THEMES is fixed, so the bound position still names the same theme when the row is
            // tapped.
            holder.card_main.setOnClickListener(view -> onThemeSelect(THEMES[position]));
        }

        @Override
        public int getItemCount() {
            return THEMES.length;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView txt_theme;
            private ImageView img_selected;
            private CardView card_main;

            public ViewHolder(View itemView) {
                super(itemView);
                txt_theme = itemView.findViewById(R.id.txt_theme);
                img_selected = itemView.findViewById(R.id.img_selected);
                card_main = itemView.findViewById(R.id.card_main);
            }
        }
    }
}
