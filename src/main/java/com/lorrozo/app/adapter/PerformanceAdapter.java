/*
 * Lists students, each with a seek bar, so a score can be set per student. Each bind fills in the
 * name, sets fixed colours and puts the stored score on the bar. It then attaches a listener that
 * writes touch-driven section changes back into the same StudentData. Scores written back are the
 * tick position plus one.
 */
package com.lorrozo.app.adapter;

import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrozo.app.R;
import com.lorrozo.app.model.maps.StudentData;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.List;

public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.ViewHolder> {
    private List<StudentData> list;

    public PerformanceAdapter(List<StudentData> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent, without attaching, keeps the root layout params from XML.
        LinearLayout linear_ = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_student, parent, false);
        return new ViewHolder(linear_);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LinearLayout linear_ = holder.linear_;
        TextView txt_ = linear_.findViewById(R.id.txt_);
        txt_.setText(list.get(position).getStudentName());
        ImageView img_ = linear_.findViewById(R.id.img_);

        // SelectStudentAdapter tints this same row layout by attendance, but here the name and
        // icon always get black and colorPrimaryDark.
        txt_.setTextColor(ContextCompat.getColor(linear_.getContext(), android.R.color.black));
        img_.setColorFilter(ContextCompat.getColor(linear_.getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);

        final IndicatorSeekBar isb_ = linear_.findViewById(R.id.isb_);
        // The bar is made visible on every bind, because the same row layout is also used by
        // SelectStudentAdapter, which never touches isb_.
        isb_.setVisibility(View.VISIBLE);
        isb_.setProgress(list.get(position).getScore());
        // Only the teacher's moves are stored: setProgress above still reaches the listener of the
        // student this row showed before.
        isb_.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {

            }

            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {
                if (fromUserTouch) {
                    // Tick positions start at 0, so the first tick stores 1 and the fifth stores
                    // 5. position is the row index captured when this listener was attached.
                    list.get(position).setScore(thumbPosOnTick + 1);
                }
                // Logs every section change, whether it comes from touch or from setProgress.
                Log.i("intheseekbar", "value: " + thumbPosOnTick);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int thumbPosOnTick) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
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
