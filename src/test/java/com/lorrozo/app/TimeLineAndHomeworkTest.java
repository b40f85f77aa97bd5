/*
 * Drives the time-line and homework screens under Robolectric, using the call, loginAs and waitFor
 * helpers inherited from AppTestBase, and waits with waitFor on each asynchronous result before
 * asserting. The first test sends one bus location and one attendance mark through call and logs
 * in as T101. It then checks the search results for each selected student, and the toast shown
 * after a class and section change leaves the student list empty. The second test edits and
 * submits a message on T101's first homework card, then logs in as ST601 and expects the same text
 * with editing hidden. Locale and time zone are saved when the test instance is built and restored
 * after each test, because the first test changes both process-wide defaults.
 */
package com.lorrozo.app;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.TimeZone;

public class TimeLineAndHomeworkTest extends AppTestBase {

    /**
     * JUnit 4 builds a new instance for every test method, so these hold the defaults that were in
     * force just before the current test.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreLocaleAndZone() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void timeLineListsThePunchesOfTheChosenStudent_onAPhoneWithArabicDigitsAndIndianTime_anEmptySectionSearchesNoStudent() {
        // These calls change process-wide defaults that number and date formatting read.
        // restoreLocaleAndZone puts them back even when an assertion fails.
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // Both calls run before the activity starts, so its first load can already see this
        // location and ST601's present mark on route R1.
        call("uploadBusLocation", "{\"latitude\":\"28.5520\",\"longitude\":\"77.2860\",\"routeId\":\"R1\",\"userId\":\"B201\"}");
        call("markAttendance", "{\"userId\":\"B201\",\"routeId\":\"R1\",\"attendance\":[{\"name\":\"Aarav Sharma\",\"userId\":\"ST601\",\"isPresent\":1}]}");
        loginAs("T101", 2, "");
        TimeLineActivity activity = Robolectric.setupActivity(TimeLineActivity.class);
        Spinner spinner_student = activity.findViewById(R.id.spinner_student);
        // The spinner fills only after the activity's request returns, which is why the test
        // waits. It expects three students before any selection.
        waitFor(() -> spinner_student.getCount() == 3);

        // The test expects the student at index 0 to have exactly one punch and the student at
        // index 1 to have none.
        spinner_student.setSelection(0);
        activity.findViewById(R.id.txt_search).performClick();
        RecyclerView recycler_ = activity.findViewById(R.id.recycler_);
        waitFor(() -> recycler_.getChildCount() == 1);
        View row = recycler_.getChildAt(0);
        assertEquals("Sarita Vihar Block C", ((TextView) row.findViewById(R.id.txt_place)).getText().toString());
        assertEquals("Ramesh Kumar", ((TextView) row.findViewById(R.id.txt_punch_by)).getText().toString());

        spinner_student.setSelection(1);
        activity.findViewById(R.id.txt_search).performClick();
        waitFor(() -> recycler_.getChildCount() == 0);

        Spinner spinner_class = activity.findViewById(R.id.spinner_class);
        Spinner spinner_section = activity.findViewById(R.id.spinner_section);
        // Keeping the old adapter lets the wait below notice, by reference comparison, that the
        // class change replaced the student list.
        SpinnerAdapter sixA = spinner_student.getAdapter();
        spinner_class.setSelection(1);
        waitFor(() -> spinner_student.getAdapter() != sixA);
        spinner_section.setSelection(1);
        waitFor(() -> spinner_student.getCount() == 0);
        activity.findViewById(R.id.txt_search).performClick();
        waitFor(() -> "Student Id Is Required".equals(ShadowToast.getTextOfLatestToast()));

        // There is no waitFor here, so the section spinner must already be empty when setSelection
        // returns for class index 2.
        spinner_class.setSelection(2);
        assertEquals(0, spinner_section.getCount());
    }

    @Test
    public void teacherWritesAMessageAndAParentReadsIt() {
        loginAs("T101", 2, "");
        HomeworkActivity teacher = Robolectric.setupActivity(HomeworkActivity.class);
        RecyclerView recycler_ = teacher.findViewById(R.id.recycler_);
        waitFor(() -> recycler_.getChildCount() == 4);

        // Clicking a card expands it, and linear_message becoming visible is the sign that the
        // expansion took effect.
        recycler_.getChildAt(0).performClick();
        waitFor(() -> recycler_.getChildAt(0).findViewById(R.id.linear_message).getVisibility() == View.VISIBLE);
        View card = recycler_.getChildAt(0);
        assertEquals("Mathematics, Class 6 A", ((TextView) card.findViewById(R.id.txt_name)).getText().toString());
        // txt_edit is clicked before and after setText, bracketing the edit. The test then expects
        // Submitted Successfully after txt_submit.
        card.findViewById(R.id.txt_edit).performClick();
        ((EditText) card.findViewById(R.id.etxt_message)).setText("Exercise 4.2, sums 1 to 5");
        card.findViewById(R.id.txt_edit).performClick();
        teacher.findViewById(R.id.txt_submit).performClick();
        waitFor(() -> "Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));

        // The same run logs in as ST601 on route R1, so the parent's screen must read the message
        // the teacher just submitted. The parent's card title is the bare subject, without the
        // class.
        loginAs("ST601", 4, "R1");
        HomeworkActivity parent = Robolectric.setupActivity(HomeworkActivity.class);
        // This is checked before the list loads, so the submit button must be hidden from the
        // moment the screen is created for this login.
        assertEquals(View.GONE, parent.findViewById(R.id.txt_submit).getVisibility());
        RecyclerView list = parent.findViewById(R.id.recycler_);
        waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.linear_message).getVisibility() == View.VISIBLE);
        assertEquals("Exercise 4.2, sums 1 to 5", ((EditText) list.getChildAt(0).findViewById(R.id.etxt_message)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.relative_edit).getVisibility());
        assertEquals("Mathematics", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
    }
}
