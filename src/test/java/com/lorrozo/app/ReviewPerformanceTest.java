/*
 * Checks a type 3 session's performance review screen: seek bar moves are stored on submit, and
 * rebinding a row's holder to another position changes no student's score.
 */
package com.lorrozo.app;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonArray;
import com.lorrozo.app.adapter.PerformanceAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReviewPerformanceTest extends AppTestBase {

    @Test
    public void movingASeekBarAndSubmittingStoresTheScore_aReusedRowWritesIntoNoStudent() {
        loginAs("T102", 3, "");
        ReviewPerformanceActivity activity = Robolectric.setupActivity(ReviewPerformanceActivity.class);
        RecyclerView recycler_ = activity.findViewById(R.id.recycler_);
        waitFor(() -> recycler_.getAdapter() != null && recycler_.getChildCount() == 3);

        SeekBar isb_ = recycler_.getChildAt(1).findViewById(R.id.isb_);
        assertEquals(View.VISIBLE, isb_.getVisibility());
        // Six right-arrow key presses must bring the bar to 7.
        for (int i = 0; i < 6; i++) {
            isb_.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertEquals(7, isb_.getProgress());
        PerformanceAdapter adapter = (PerformanceAdapter) recycler_.getAdapter();
        // Rebinding row 1's holder to position 0 moves the same bar to 1. Neither ST602's stored 7
        // nor student 0's 0 may change because of it.
        adapter.onBindViewHolder((PerformanceAdapter.ViewHolder) recycler_.getChildViewHolder(recycler_.getChildAt(1)), 0);
        assertEquals(1, isb_.getProgress());
        activity.findViewById(R.id.txt_submit).performClick();
        waitFor(activity::isFinishing);

        JsonArray students = call("getStudentsForPerformance?classId=C6&sectionId=C6A&userId=T102", null).getAsJsonArray("data");
        // Row 1 is ST602 with 7 stored, and student 0 keeps 0.
        assertEquals("ST602", students.get(1).getAsJsonObject().get("studentId").getAsString());
        assertEquals(7, students.get(1).getAsJsonObject().get("score").getAsInt());
        assertEquals(0, students.get(0).getAsJsonObject().get("score").getAsInt());
    }
}
