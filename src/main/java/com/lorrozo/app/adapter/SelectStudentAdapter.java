/*
 * Lists students for attendance marking. Tapping a row cycles its isPresent value through 0, 1 and
 * 2 and redraws the list. The bind tints the name and icon from that value. The state lives in
 * each StudentData, so the marks stay in the list passed in.
 */
package com.lorrozo.app.adapter;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrozo.app.R;
import com.lorrozo.app.model.maps.StudentData;

import java.util.List;

public class SelectStudentAdapter extends RecyclerView.Adapter<SelectStudentAdapter.ViewHolder> {
    private List<StudentData> list;

    public SelectStudentAdapter(List<StudentData> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linear_ = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_student, null);
        return new ViewHolder(linear_);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LinearLayout linear_ = holder.linear_;
        TextView txt_ = linear_.findViewById(R.id.txt_);
        txt_.setText(list.get(position).getStudentName());
        ImageView img_ = linear_.findViewById(R.id.img_);

        linear_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 goes to 1, 1 goes to 2, and any other value, including 2, goes back to 0.
                if (list.get(position).getIsPresent() == 0) {
                    list.get(position).setIsPresent(1);
                } else if (list.get(position).getIsPresent() == 1) {
                    list.get(position).setIsPresent(2);
                } else {
                    list.get(position).setIsPresent(0);
                }
                // notifyDataSetChanged rebinds every visible row, not only the one that was
                // tapped.
                notifyDataSetChanged();
            }
        });

        // 0 is shown in divider_2, 1 in holo_green_dark and 2 in polyline_color, with the text and
        // the icon always given the same colour.
        if (list.get(position).getIsPresent() == 0) {
            txt_.setTextColor(ContextCompat.getColor(linear_.getContext(), R.color.divider_2));
            img_.setColorFilter(ContextCompat.getColor(linear_.getContext(), R.color.divider_2), PorterDuff.Mode.SRC_IN);
        } else if (list.get(position).getIsPresent() == 1) {
            txt_.setTextColor(ContextCompat.getColor(linear_.getContext(), android.R.color.holo_green_dark));
            img_.setColorFilter(ContextCompat.getColor(linear_.getContext(), android.R.color.holo_green_dark), PorterDuff.Mode.SRC_IN);
        } else if (list.get(position).getIsPresent() == 2) {
            txt_.setTextColor(ContextCompat.getColor(linear_.getContext(), R.color.polyline_color));
            img_.setColorFilter(ContextCompat.getColor(linear_.getContext(), R.color.polyline_color), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_;

        public ViewHolder(View itemView) {
            super(itemView);
            linear_ = (LinearLayout) itemView;
        }
    }
}
