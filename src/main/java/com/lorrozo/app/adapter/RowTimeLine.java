/*
 * Shows timeline punch entries as cards listing place, who punched and time. The ViewHolder looks
 * up the three text views once when it is created, so binding only copies strings from
 * TimeLIneData.
 */
package com.lorrozo.app.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrozo.app.R;
import com.lorrozo.app.model.timeline.TimeLIneData;

import java.util.ArrayList;

public class RowTimeLine extends RecyclerView.Adapter<RowTimeLine.ViewHolder> {
    /**
     * Package-private and held by reference, so the rows show whatever the caller's list contains.
     */
    ArrayList<TimeLIneData> list;

    public RowTimeLine(ArrayList<TimeLIneData> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView card_ = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timeline, parent, false);
        return new ViewHolder(card_);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txt_place.setText(list.get(position).getPlace());
        holder.txt_punch_by.setText(list.get(position).getPunchBy());
        holder.txt_punch_time.setText(list.get(position).getTime());
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly; an empty list gives no
        // rows.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView card_;
        private TextView txt_punch_time, txt_place, txt_punch_by;

        public ViewHolder(View itemView) {
            super(itemView);
            card_ = (CardView) itemView;
            // Caching these lookups in the holder saves a findViewById on every bind.
            txt_punch_time = itemView.findViewById(R.id.txt_punch_time);
            txt_place = itemView.findViewById(R.id.txt_place);
            txt_punch_by = itemView.findViewById(R.id.txt_punch_by);
        }
    }
}
