/*
 * Shows homework entries as expandable cards, each with a name, an icon loaded by Glide and a
 * message box. Tapping a card flips the entry's check flag and rebinds that row. The bind reads
 * check and AppPreference.getType() to decide whether the message area is open and whether it can
 * be edited. For types 2 and 3, an Edit/Done toggle writes the changed message back into the same
 * Data object, while type 4 sees the message read-only. Expanded state and message text live in
 * the list items, so they survive view recycling.
 */
package com.lorrozo.app.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrozo.app.R;
import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.model.homework.Data;

import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.ViewHolder> {
    private List<Data> list;

    public HomeworkAdapter(List<Data> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardView card_ = (CardView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_homework, parent, false);
        return new ViewHolder(card_);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CardView card_ = holder.card_;
        ImageView img_ = card_.findViewById(R.id.img_);
        TextView txt_name = card_.findViewById(R.id.txt_name);
        final ImageView img_pm = card_.findViewById(R.id.img_pm);
        final LinearLayout linear_message = card_.findViewById(R.id.linear_message);
        final EditText etxt_message = card_.findViewById(R.id.etxt_message);
        // Every bind starts read-only, so a recycled view never carries an open edit over from
        // another row.
        etxt_message.setEnabled(false);

        txt_name.setText(list.get(position).getName());
        // Glide loads the icon asynchronously, and a later load into the same recycled ImageView
        // replaces the earlier request.
        Glide.with(card_.getContext()).load(list.get(position).getIconUrl()).into(img_);

        final RelativeLayout relative_edit = card_.findViewById(R.id.relative_edit);
        final TextView txt_edit = card_.findViewById(R.id.txt_edit);
        txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enabled flag on the EditText is the only record of edit mode, and every bind
                // resets it to false.
                if (etxt_message.isEnabled()) {
                    txt_edit.setText("Edit");
                    etxt_message.setEnabled(false);
                    // Only the Done tap copies the text into the model, and each bind refills the
                    // field from getMessage.
                    list.get(position).setMessage(etxt_message.getText().toString());
                } else {
                    txt_edit.setText("Done");
                    etxt_message.setEnabled(true);
                    etxt_message.requestFocus();
                    // Putting the cursor at the end lets the user append text without first
                    // tapping into the field.
                    etxt_message.setSelection(etxt_message.getText().length());

                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_IMPLICIT is a soft request, so the system may choose not to open the
                    // keyboard.
                    imm.showSoftInput(etxt_message, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        // Types 2 and 3 get an editable message with a Write Message hint and the Edit control.
        // Type 4 gets the message read-only with a No Message hint and the Edit control hidden.
        // For any other type this block changes nothing.
        if (AppPreference.getType() == 2 || AppPreference.getType() == 3) {
            if (list.get(position).isCheck()) {
                // The text is cleared before the hint is set, because a recycled view may still
                // hold another row's message and a hint only shows when the field is empty.
                if (list.get(position).getMessage() != null && !list.get(position).getMessage().equalsIgnoreCase("")) {
                    etxt_message.setText(list.get(position).getMessage());
                } else {
                    etxt_message.setText("");
                    etxt_message.setHint("Write Message");
                }
                // The arrow points up while the card is expanded and down while it is collapsed.
                img_pm.setImageResource(R.drawable.ic_arrow_drop_up);
                linear_message.setVisibility(View.VISIBLE);
                relative_edit.setVisibility(View.VISIBLE);
            } else {
                img_pm.setImageResource(R.drawable.ic_arrow_drop_down);
                linear_message.setVisibility(View.GONE);
            }
        } else if (AppPreference.getType() == 4) {
            if (list.get(position).isCheck()) {
                if (list.get(position).getMessage() != null && !list.get(position).getMessage().equalsIgnoreCase("")) {
                    etxt_message.setText(list.get(position).getMessage());
                } else {
                    etxt_message.setText("");
                    etxt_message.setHint("No Message");
                }
                img_pm.setImageResource(R.drawable.ic_arrow_drop_up);
                relative_edit.setVisibility(View.GONE);
                linear_message.setVisibility(View.VISIBLE);
            } else {
                img_pm.setImageResource(R.drawable.ic_arrow_drop_down);
                linear_message.setVisibility(View.GONE);
            }
        }

        card_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flipping the flag and calling notifyItemChanged rebinds just this row, which
                // redraws the arrow and the message area from the new state.
                if (list.get(position).isCheck()) {
                    list.get(position).setCheck(false);
                } else {
                    list.get(position).setCheck(true);
                }
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CardView card_;

        public ViewHolder(View itemView) {
            super(itemView);
            card_ = (CardView) itemView;
        }
    }
}
