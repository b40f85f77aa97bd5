/*
 * Shows a dialog that plays the device's default notification sound as soon as its view is built.
 * The sound keeps playing until the OK text is tapped or the view is torn down. The ringtone is
 * kept in a field so that both the click handler and onDestroyView stop the same instance.
 */
package com.lorrozo.app.fragment;

import android.app.DialogFragment;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrozo.app.R;

public class NotificationAlertFragment extends DialogFragment {

    /**
     * Stays null until onCreateView runs, and also when RingtoneManager finds no ringtone for the
     * URI, so every use checks it first.
     */
    private Ringtone ringtoneSound;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Tapping outside cannot close the dialog.
        getDialog().setCanceledOnTouchOutside(false);

        LinearLayout linear_ = (LinearLayout) LayoutInflater.from(inflater.getContext()).inflate(R.layout.fragment_notification,
                container,
                false
        );


        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        ringtoneSound = RingtoneManager.getRingtone(linear_.getContext(), ringtoneUri);
        if (ringtoneSound != null) {
            ringtoneSound.play();
        }


        TextView txt_ok = linear_.findViewById(R.id.txt_ok);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringtoneSound != null) {
                    ringtoneSound.stop();
                }
                // Stop comes before dismiss; dismissing also leads to onDestroyView, which calls
                // stop again on the same ringtone.
                dismiss();
            }
        });

        return linear_;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The back key and a rotation also close the view, so the sound stops here too.
        if (ringtoneSound != null) {
            ringtoneSound.stop();
        }
    }


}
