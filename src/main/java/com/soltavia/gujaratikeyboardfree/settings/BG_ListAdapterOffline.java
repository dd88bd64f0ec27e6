/*
 * Lists bundled keyboard background images from the keyboard_backgrounds asset folder in a
 * RecyclerView and sends taps to an onBGSelect callback. Rows follow the same name rules as the
 * gradient list: "fromUser" gives an add tile, "seeMore" gives an overlay with a label, and any
 * other name is an asset image. Selection flags live on the BgImage items. updateList or
 * updateWholeList change the flags or the list, then rebind everything.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class BG_ListAdapterOffline extends RecyclerView.Adapter<BG_ListAdapterOffline.ViewHolder> {
    private Context context;
    /**
     * This starting list is always overwritten by the constructor argument, which is kept by
     * reference.
     */
    private ArrayList<BgImage> bgImageList = new ArrayList<>();
    private onBGSelect onBGSelect;

    public BG_ListAdapterOffline(Context context, ArrayList<BgImage> bgImageList, onBGSelect onBGSelect) {
        this.context = context;
        this.bgImageList = bgImageList;
        this.onBGSelect = onBGSelect;
    }

    /**
     * Uses a case-insensitive name match: every equal name is selected and all others are cleared,
     * and a null image_id clears them all. Each image name must be non-null.
     */
    public void updateList(String image_id) {
        for (int p = 0; p < bgImageList.size(); p++) {
            if (bgImageList.get(p).getImageName().equalsIgnoreCase(image_id)) {
                bgImageList.get(p).setSelected(true);
            } else {
                bgImageList.get(p).setSelected(false);
            }
        }
        // A full rebind redraws every check mark at once.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.bg_itemview, parent, false);
        return new BG_ListAdapterOffline.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Visibility is set in both cases so that a reused holder drops the check mark of its
        // previous item.
        if (bgImageList.get(position).isSelected()) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }

        // "fromUser" and "seeMore" are marker names compared ignoring case. They are not loaded as
        // assets.
        if (bgImageList.get(position).getImageName().equalsIgnoreCase("fromUser")) {
            holder.bg_images.setImageResource(R.drawable.ic_adds);
            holder.txt_see_more.setVisibility(View.GONE);

            // The add icon keeps its own size. The other branches reset the image to MATCH_PARENT
            // so a recycled view does not stay small.
            ViewGroup.LayoutParams params = holder.bg_images.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.bg_images.setLayoutParams(params);

        } else if (bgImageList.get(position).getImageName().equalsIgnoreCase("seeMore")) {
            ViewGroup.LayoutParams params = holder.bg_images.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.bg_images.setLayoutParams(params);

            holder.bg_images.setImageResource(R.drawable.trans_black);
            holder.txt_see_more.setVisibility(View.VISIBLE);
        } else {
            // Hides a label that may be left over from a see-more row that used this holder
            // before.
            holder.txt_see_more.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.bg_images.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.bg_images.setLayoutParams(params);
            // Decodes at 100dp square with a 10% thumbnail pass.
            Glide
                    .with(context)
                    .load(Uri.parse("file:///android_asset/keyboard_backgrounds/" + bgImageList.get(position).getImageName()))
                    .override((int) Preferences.pxFromDp(context, 100), (int) Preferences.pxFromDp(context, 100))
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.bg_images);
        }

        // Sends the item at the bind-time position. A null callback ignores the tap.
        holder.card_main.setOnClickListener(view -> {
            // Below lines are for sending the data
            if (onBGSelect != null) {
                onBGSelect.onBgimageClick(bgImageList.get(position));
            }

        });
    }

    @Override
    public int getItemCount() {
        return bgImageList.size();
    }

    /**
     * Keeps the row's views found once at inflation, so binds reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView bg_images;
        private ImageView img_selected;
        private CardView card_main;
        private TextView txt_see_more;
        private LinearLayout ll_main;


        public ViewHolder(View itemView) {
            super(itemView);

            bg_images = itemView.findViewById(R.id.bg_images);
            img_selected = itemView.findViewById(R.id.img_selected);
            card_main = itemView.findViewById(R.id.card_main);
            txt_see_more = itemView.findViewById(R.id.txt_see_more);
            ll_main = itemView.findViewById(R.id.ll_main);
        }
    }

    /**
     * The previously held list object is emptied before being replaced, so any caller still
     * holding it sees it empty. Passing in the current list object results in zero rows.
     */
    public void updateWholeList(ArrayList<BgImage> bgImages) {
        bgImageList.clear();
        bgImageList = bgImages;
        notifyDataSetChanged();
    }
}
