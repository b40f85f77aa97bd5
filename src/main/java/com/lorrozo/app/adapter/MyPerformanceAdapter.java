/*
 * Draws one row per weekly score: the score and week as text, plus a bar whose fill length and
 * colour come from the score. The score string is parsed as a double. That value is mapped to a
 * ClipDrawable level and to one of three coloured backgrounds chosen by threshold.
 */
package com.lorrozo.app.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrozo.app.R;
import com.lorrozo.app.model.performance.MyPerfData;

import java.util.List;

public class MyPerformanceAdapter extends RecyclerView.Adapter<MyPerformanceAdapter.ViewHolder> {
    private List<MyPerfData> list;

    public MyPerformanceAdapter(List<MyPerfData> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linear_ = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_performance, parent, false);
        return new ViewHolder(linear_);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LinearLayout linear_ = holder.linear_;
        TextView txt_ = linear_.findViewById(R.id.txt_);
        // The text shows the score string exactly as it arrives, while the bar below uses its
        // parsed value.
        txt_.setText("Score: " + list.get(position).getScore());
        txt_.setTypeface(null, Typeface.ITALIC);
        TextView txt_week = linear_.findViewById(R.id.txt_week);
        txt_week.setText("Week: " + list.get(position).getWeek());
        txt_week.setTypeface(null, Typeface.BOLD_ITALIC);
        ImageView img_ = linear_.findViewById(R.id.img_);
        // ClipDrawable levels run from 0 to 10000, so a 0–10 score is scaled by 1000, and the
        // *100/100 leaves it unchanged. For example, 7.5 gives 0.75 * 10000 = 7500, a
        // three-quarter bar. The int cast truncates any fraction, and text that is not a number
        // throws NumberFormatException.
        int clip_level = (int) (((Double.parseDouble(list.get(position).getScore()) / 10) * 100 / 100) * 10000);
        // Decimal scores such as "4.5" are read as the line above reads them; 5 and up is green,
        // 3 up to 5 is yellow, and anything lower is red.
        if (Double.parseDouble(list.get(position).getScore()) >= 5) {
            img_.setBackground(ContextCompat.getDrawable(linear_.getContext(), R.drawable.clip_green));
        } else if (Double.parseDouble(list.get(position).getScore()) >= 3 && Double.parseDouble(list.get(position).getScore()) < 5) {
            img_.setBackground(ContextCompat.getDrawable(linear_.getContext(), R.drawable.clip_yellow));
        } else {
            img_.setBackground(ContextCompat.getDrawable(linear_.getContext(), R.drawable.clip_red));
        }
        // The cast requires each clip_ drawable to be a ClipDrawable. The level is set after
        // setBackground so it applies to the drawable now attached.
        ClipDrawable clipDrawable = (ClipDrawable) img_.getBackground();
        clipDrawable.setLevel(clip_level);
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
