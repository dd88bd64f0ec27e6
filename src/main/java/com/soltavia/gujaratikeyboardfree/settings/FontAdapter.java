/*
 * A RecyclerView adapter that shows each TypefaceModel as the text "ABC" in its font, with a tick
 * on the selected entry. Tapping a card passes that model to the onFontSelection callback.
 * updateList re-marks the selection by font name and redraws every row.
 */
package com.soltavia.gujaratikeyboardfree.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltavia.gujaratikeyboardfree.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder>
{
    private Context mContext;
    /**
     * The constructor overwrites this initial list with the caller's list reference, so both see
     * the same entries.
     */
    private ArrayList<TypefaceModel> typefaceModels=new ArrayList<>();
    onFontSelection onFontSelection;
    public FontAdapter(Context context, ArrayList<TypefaceModel> typefaceModels, onFontSelection onFontSelection)
    {
        this.mContext = context;
        this.typefaceModels = typefaceModels;
        this.onFontSelection=onFontSelection;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView img_selected;
        TextView txt_abc;
        CardView card_main;

        public ViewHolder(View v)
        {
            super(v);
            img_selected = v.findViewById(R.id.img_selected);
            txt_abc = v.findViewById(R.id.txt_abc);
            card_main=v.findViewById(R.id.card_main);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_font, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Matches names ignoring case, so a name that differs only in case is still selected. Every
     * match is marked, and if nothing matches, including a null argument, all entries are cleared.
     */
    public void updateList(String string) {
        for (int i = 0; i < typefaceModels.size(); i++) {
            if(typefaceModels.get(i).getFontName().equalsIgnoreCase(string))
            {
                typefaceModels.get(i).setSelected(true);
            }
            else
            {
                typefaceModels.get(i).setSelected(false);
            }

        }
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i)
    {
        if(typefaceModels.get(i).isSelected())
        {
            viewHolder.img_selected.setVisibility(View.VISIBLE);
        }else
        {
            // INVISIBLE keeps the tick's space, so the "ABC" sample stays aligned across rows.
            viewHolder.img_selected.setVisibility(View.INVISIBLE);
        }
        viewHolder.txt_abc.setText("ABC");
        viewHolder.txt_abc.setTypeface(typefaceModels.get(i).getFont());

        viewHolder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
               // Uses the position captured at bind time; the callback receives the model object
               // itself.
               onFontSelection.onFontSelect(typefaceModels.get(i));
            }
        });
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Returning the position gives every row its own view type, so a holder is never reused for a
     * different position.
     */
    @Override
    public int getItemViewType(int position)
    {
        return position;
    }

    @Override
    public int getItemCount()
    {
        return typefaceModels.size();
    }
}
