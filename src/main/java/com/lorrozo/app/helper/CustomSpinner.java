package com.lorrozo.app.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

/**
 * A Spinner whose listener hears every setSelection, also one that keeps the position, and the
 * user's picks from the drop-down, which the platform's popup makes through setSelection. Like a
 * Spinner, it reports no position that its adapter does not hold, as in an empty list.
 */
public class CustomSpinner extends Spinner {

    private OnItemSelectedListener listener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        notifyListener(position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        super.setSelection(position, animate);
        notifyListener(position);
    }

    private void notifyListener(int position) {
        if (listener != null && position < getCount()) {
            View view = getSelectedView() != null ? getSelectedView() : this;
            listener.onItemSelected(this, view, position, getItemIdAtPosition(position));
        }
    }
}
