/*
 * Checks a type 2 session's attendance screen: three students are listed for the default class and
 * section, taps change each row's state, and submitting stores the states on the server.
 */
package com.lorrozo.app;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MarkAttendanceTest extends AppTestBase {

    @Test
    public void tapsCycleAStudentsStateAndSubmitStoresThem() {
        loginAs("T101", 2, "");
        MarkAttendanceActivity activity = Robolectric.setupActivity(MarkAttendanceActivity.class);
        RecyclerView recycler_ = activity.findViewById(R.id.recycler_);
        waitFor(() -> recycler_.getAdapter() != null && recycler_.getChildCount() == 3);
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner_class)).getCount());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinner_section)).getCount());

        // One, two and three taps give stored values 1, 2 and 0, which fits a state that starts at
        // 0, steps on each tap and wraps to 0 on the third.
        recycler_.getChildAt(0).performClick();
        recycler_.getChildAt(1).performClick();
        recycler_.getChildAt(1).performClick();
        recycler_.getChildAt(2).performClick();
        recycler_.getChildAt(2).performClick();
        recycler_.getChildAt(2).performClick();
        activity.findViewById(R.id.txt_submit).performClick();
        waitFor(activity::isFinishing);

        // The server returns the students in row order, so index i holds row i's state.
        JsonArray students = call("getStudents?classId=C6&sectionId=C6A&userId=T101", null).getAsJsonArray("data");
        assertEquals(1, students.get(0).getAsJsonObject().get("isPresent").getAsInt());
        assertEquals(2, students.get(1).getAsJsonObject().get("isPresent").getAsInt());
        assertEquals(0, students.get(2).getAsJsonObject().get("isPresent").getAsInt());
    }
}
