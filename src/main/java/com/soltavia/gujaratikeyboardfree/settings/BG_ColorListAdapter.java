/*
 * Binds a list of BgColor entries to swatch tiles in a RecyclerView and reports taps through an
 * onBGColorSelect callback. The adapter keeps the caller's list itself, so the selection flags
 * that updateList sets land on the same BgColor objects the caller holds. updateList sets the
 * flags and rebinds every row, and each bind reads the flag to show or hide the check mark.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.R;

import java.util.ArrayList;

/**
 * Shows colours as swatches. The name "fromUser", matched ignoring case, is the picker tile and is
 * not a colour.
 */
public class BG_ColorListAdapter extends RecyclerView.Adapter<BG_ColorListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BgColor> bgColorList = new ArrayList<>();
    /**
     * May be null, and taps on tiles then do nothing.
     */
    private onBGColorSelect onBGColorSelect;

    public BG_ColorListAdapter(Context context, ArrayList<BgColor> bgColorList, onBGColorSelect onBGColorSelect) {
        this.context = context;
        this.bgColorList = bgColorList;
        this.onBGColorSelect = onBGColorSelect;
    }

    /**
     * Selects every entry whose name matches color_id, ignoring case, and deselects the rest; null
     * or an unknown name leaves none selected.
     */
    public void updateList(String color_id) {
        for (int p = 0; p < bgColorList.size(); p++) {
            // For example, with the entries "#000000" and "#FFFFFF" and color_id "#ffffff", only
            // the second entry ends up selected.
            bgColorList.get(p).setSelected(bgColorList.get(p).getColorName().equalsIgnoreCase(color_id));
        }
        // Rebinds every row so the check marks follow the new flags.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.color_itemview, parent, false);
        return new BG_ColorListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.img_selected.setVisibility(bgColorList.get(position).isSelected() ? View.VISIBLE : View.GONE);

        if (bgColorList.get(position).getColorName().equalsIgnoreCase("fromUser")) {
            holder.bg_images.setImageResource(R.drawable.ic_adds);
            holder.bg_images.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Holders are reused, so the image must be cleared here, or a row that once showed the
            // add icon would keep it over its colour.
            holder.bg_images.setImageDrawable(null);
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
            // every entry other than the picker tile must hold a colour string.
            holder.bg_images.setBackgroundColor(Color.parseColor(bgColorList.get(position).getColorName()));
        }

        holder.card_main.setOnClickListener(view -> {
            if (onBGColorSelect != null) {
                onBGColorSelect.onBgColorClick(bgColorList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return bgColorList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView bg_images;
        private ImageView img_selected;
        private CardView card_main;

        public ViewHolder(View itemView) {
            super(itemView);

            bg_images = itemView.findViewById(R.id.bg_images);
            img_selected = itemView.findViewById(R.id.img_selected);
            card_main = itemView.findViewById(R.id.card_main);
        }
    }
}
