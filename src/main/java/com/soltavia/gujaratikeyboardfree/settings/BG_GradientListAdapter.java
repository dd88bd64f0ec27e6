/*
 * Shows gradient backgrounds in a RecyclerView and passes the tapped item to an onGradientSelect
 * callback. Each row's look depends on its gradient name: "fromUser" shows an add icon, "seeMore"
 * shows a dark overlay with a label, and any other name is loaded by Glide from the gradients
 * asset folder. Selection is stored on the BgGradient items themselves. updateList changes those
 * flags and rebinds every row, and updateWholeList swaps in a new list. The adapter keeps the
 * caller's list by reference, so outside changes to that list appear at the next rebind.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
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

public class BG_GradientListAdapter extends RecyclerView.Adapter<BG_GradientListAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor always replaces this initial empty list with the one passed in.
     */
    private ArrayList<BgGradient> bgGradientList = new ArrayList<>();
    private onGradientSelect onGradientSelect;

    public BG_GradientListAdapter(Context context, ArrayList<BgGradient> bgGradientList, onGradientSelect onGradientSelect) {
        this.context = context;
        this.bgGradientList = bgGradientList;
        this.onGradientSelect = onGradientSelect;
    }

    /**
     * Selects every item whose name equals image_id, ignoring case, and clears all others, so
     * duplicate names are all selected. A null image_id matches nothing and clears every flag.
     * Each item needs a non-null name, because that name is the receiver of equalsIgnoreCase.
     */
    public void updateList(String image_id) {
        for (int p = 0; p < bgGradientList.size(); p++) {
            if (bgGradientList.get(p).getGradientName().equalsIgnoreCase(image_id)) {
                bgGradientList.get(p).setSelected(true);
                Log.e("BG_GradientListAdapter", "updateList: + if ");
            } else {
                bgGradientList.get(p).setSelected(false);
                Log.e("BG_GradientListAdapter", "updateList:+ else ");
            }
        }
        // Rebinds all rows, because any number of flags may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gradient_itemview, parent, false);
        return new BG_GradientListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both visibility states are set because holders are reused, and a recycled row would
        // otherwise keep the check mark of the item it showed before.
        if (bgGradientList.get(position).isSelected()) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.GONE);
        }

        // Marker names match case-insensitively, so "FROMUSER" also takes this branch.
        if (bgGradientList.get(position).getGradientName().equalsIgnoreCase("fromUser")) {
            holder.bg_images.setImageResource(R.drawable.ic_adds);
            holder.txt_see_more.setVisibility(View.GONE);

            // Every branch sets the image size and the see-more label explicitly. Otherwise a
            // recycled view could keep WRAP_CONTENT from an add row, or keep the label from a
            // see-more row.
            ViewGroup.LayoutParams params = holder.bg_images.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.bg_images.setLayoutParams(params);

        } else if (bgGradientList.get(position).getGradientName().equalsIgnoreCase("seeMore")) {
            ViewGroup.LayoutParams params = holder.bg_images.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.bg_images.setLayoutParams(params);

            holder.bg_images.setImageResource(R.drawable.trans_black);
            holder.txt_see_more.setVisibility(View.VISIBLE);
        } else {
            holder.txt_see_more.setVisibility(View.GONE);
            // Any name other than the two markers is treated as a file name under the gradients
            // asset folder.
            ViewGroup.LayoutParams params = holder.bg_images.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.bg_images.setLayoutParams(params);
            // The asset file is decoded at 100dp square, about 275px at a 2.75 density, with a 10%
            // thumbnail shown first.
            Glide
                    .with(context)
                    .load(Uri.parse("file:///android_asset/gradients/" + bgGradientList.get(position).getGradientName()))
                    .override((int) Preferences.pxFromDp(context, 100), (int) Preferences.pxFromDp(context, 100))
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.bg_images);
        }

        // The lambda captures the position passed to this bind and sends the item at that index to
        // the callback. When the callback is null, taps do nothing.
        holder.card_main.setOnClickListener(view -> {
            // Below lines are for sending the data
            if (onGradientSelect != null) {
                onGradientSelect.onGradientClick(bgGradientList.get(position));
            }

        });
    }

    @Override
    public int getItemCount() {
        return bgGradientList.size();
    }

    /**
     * Looks up the row's views once per inflated item, so binding does not repeat findViewById.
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
     * clear() empties the list held until now before the reference is swapped. That earlier list
     * object, such as the one given to the constructor, is therefore left empty for its owner, and
     * passing the same list object back leaves the adapter showing no rows.
     */
    public void updateWholeList(ArrayList<BgGradient> bgGradients) {
        bgGradientList.clear();
        bgGradientList = bgGradients;
        notifyDataSetChanged();
    }
}
