/*
 * Renders one calendar cell per AttendanceResponse, where the day field holds either a weekday
 * letter or a day number. onBindViewHolder sorts each day into a header, a real date or a hidden
 * filler. It then colours the attendance dot from getIsPresent. The adapter only reads the list it
 * was given.
 */
package com.lorrozo.app.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrozo.app.R;
import com.lorrozo.app.model.attendance.AttendanceResponse;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list appear once the adapter is
     * notified.
     */
    private List<AttendanceResponse> list;

    public CalendarAdapter(List<AttendanceResponse> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linear_ = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar_column, parent, false);
        return new ViewHolder(linear_);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LinearLayout linear_ = holder.linear_;
        LinearLayout linear_dot = linear_.findViewById(R.id.linear_dot);
        TextView txt_ = linear_.findViewById(R.id.txt_);
        txt_.setText(list.get(position).getDay());
        // The letters S, M, T, W and F all map to 0 so they share the header branch; any other
        // text is parsed as an integer and throws NumberFormatException if it is not one.
        int day;
        if (list.get(position).getDay().equalsIgnoreCase("S") || list.get(position).getDay().equalsIgnoreCase("M") || list.get(position).getDay().equalsIgnoreCase("T") || list.get(position).getDay().equalsIgnoreCase("W") || list.get(position).getDay().equalsIgnoreCase("F")) {
            day = 0;
        } else {
            day = Integer.parseInt(list.get(position).getDay());
        }
        // 1 to 31 is a date with a visible dot and black text. 0 is a header in divider_2 whose
        // dot is INVISIBLE, so it still takes space. Anything else, such as -1 or 32, hides the
        // whole cell while keeping its slot in the grid.
        if (day >= 1 && day <= 31) {
            linear_.setVisibility(View.VISIBLE);
            linear_dot.setVisibility(View.VISIBLE);
            txt_.setTextColor(ContextCompat.getColor(linear_.getContext(), android.R.color.black));
        } else if (day == 0) {
            linear_.setVisibility(View.VISIBLE);
            linear_dot.setVisibility(View.INVISIBLE);
            txt_.setTextColor(ContextCompat.getColor(linear_.getContext(), R.color.divider_2));
        } else {
            linear_.setVisibility(View.INVISIBLE);
        }

        // The dot background is set for every cell, headers and hidden cells included: 0 gives
        // grey, 1 gives green, and any other value, such as 2, gives blue.
        if (list.get(position).getIsPresent() == 0) {
            linear_dot.setBackground(ContextCompat.getDrawable(linear_.getContext(), R.drawable.shape_calendar_grey));
        } else if (list.get(position).getIsPresent() == 1) {
            linear_dot.setBackground(ContextCompat.getDrawable(linear_.getContext(), R.drawable.shape_calendar_green));
        } else {
            linear_dot.setBackground(ContextCompat.getDrawable(linear_.getContext(), R.drawable.shape_calendar_blue));
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so the adapter can be built before data arrives.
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
