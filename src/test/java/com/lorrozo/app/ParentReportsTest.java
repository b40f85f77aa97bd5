/*
 * Tests the report screens of a type 4 session. Each test first makes a server-side submission by
 * T101 for ST601, then reads the attendance calendar or the performance chart for the current
 * month and for another one. Calendar cells are checked by binding fresh view holders, whatever is
 * on screen.
 */
package com.lorrozo.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class ParentReportsTest extends AppTestBase {

    private final Calendar today = Calendar.getInstance();

    private void teacherSubmits(String endpoint, String field, int value) {
        // Submits one entry for ST601 in C6/C6A; the tests then expect it under today's date.
        call(endpoint, "{\"teacherId\":\"T101\",\"classId\":\"C6\",\"sectionId\":\"C6A\",\"data\":[{\"studentId\":\"ST601\",\"studentName\":\"Aarav Sharma\",\""
                + field + "\":" + value + "}]}");
    }

    private static View cell(RecyclerView recycler_, int position) {
        // Builds and binds a new holder, so any position can be checked whether or not it has been
        // laid out.
        RecyclerView.Adapter adapter = recycler_.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler_, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int dotColor(View cell) {
        // Fill colour of the day's dot background, compared with the fill of the calendar shape
        // resources.
        return ((GradientDrawable) cell.findViewById(R.id.linear_dot).getBackground()).getColor().getDefaultColor();
    }

    private static int shapeColor(Context context, int id) {
        return ((GradientDrawable) ContextCompat.getDrawable(context, id)).getColor().getDefaultColor();
    }

    @Test
    public void attendanceCalendarShowsWeekdaysPadsAndStoredStates_anEmptyMonthShowsNoData() {
        teacherSubmits("submitAttendance", "isPresent", 1);
        loginAs("ST601", 4, "R1");
        SeeAttendanceActivity activity = Robolectric.setupActivity(SeeAttendanceActivity.class);
        Spinner spinner_year = activity.findViewById(R.id.spinner_year);
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), spinner_year.getSelectedItem());
        RecyclerView recycler_ = activity.findViewById(R.id.recycler_);
        View txt_no_data = activity.findViewById(R.id.txt_no_data);
        Spinner spinner_month = activity.findViewById(R.id.spinner_month);

        // Six months away is never the current month: April (3) gives October (9), where nothing
        // is stored.
        int otherMonth = (today.get(Calendar.MONTH) + 6) % 12;
        spinner_month.setSelection(otherMonth);
        waitFor(() -> txt_no_data.getVisibility() == View.VISIBLE);

        spinner_month.setSelection(today.get(Calendar.MONTH));
        waitFor(() -> recycler_.getVisibility() == View.VISIBLE && recycler_.getAdapter() != null);
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Empty cells before day 1 in a week that starts on Sunday: a month that starts on
        // Wednesday (4) gets 3 pads. Today's cell comes after the 7 weekday headers and the pads,
        // so day 10 of that month sits at 7+3+9=19.
        int pads = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int todayCell = 7 + pads + today.get(Calendar.DAY_OF_MONTH) - 1;
        // Seven headers, plus pads, plus every day of the month.
        assertEquals(7 + pads + today.getActualMaximum(Calendar.DAY_OF_MONTH), recycler_.getAdapter().getItemCount());
        assertEquals(View.GONE, txt_no_data.getVisibility());

        // Cell 4 is the fifth header, T for Thursday, and its dot is hidden.
        View thursday = cell(recycler_, 4);
        assertEquals("T", ((TextView) thursday.findViewById(R.id.txt_)).getText().toString());
        assertEquals(View.INVISIBLE, thursday.findViewById(R.id.linear_dot).getVisibility());
        RecyclerView.ViewHolder reused = recycler_.getAdapter().createViewHolder(recycler_, 0);
        recycler_.getAdapter().bindViewHolder(reused, 4);
        // Rebinding a header's holder to the first day must show the dot again.
        recycler_.getAdapter().bindViewHolder(reused, 7 + pads);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.linear_dot).getVisibility());
        if (pads > 0) {
            // A pad cell is hidden as a whole.
            assertEquals(View.INVISIBLE, cell(recycler_, 7).getVisibility());
        }
        View todayView = cell(recycler_, todayCell);
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), ((TextView) todayView.findViewById(R.id.txt_)).getText().toString());
        // Stored value 1 shows green, while a neighbouring day in the same month with nothing
        // stored shows grey.
        assertEquals(shapeColor(activity, R.drawable.shape_calendar_green), dotColor(todayView));
        assertEquals(shapeColor(activity, R.drawable.shape_calendar_grey), dotColor(cell(recycler_, todayCell == 7 + pads ? todayCell + 1 : todayCell - 1)));

        teacherSubmits("submitAttendance", "isPresent", 2);
        spinner_month.setSelection(today.get(Calendar.MONTH));
        // Once value 2 is stored and the month is chosen again, today's dot turns blue.
        waitFor(() -> dotColor(cell(recycler_, todayCell)) == shapeColor(activity, R.drawable.shape_calendar_blue));
    }

    @Test
    public void performanceChartHoldsABarPerStoredWeek_offlineItSaysSoAndSendsNothing() {
        teacherSubmits("submitPerformance", "score", 8);
        loginAs("ST601", 4, "R1");
        SeePerformanceActivity activity = Robolectric.setupActivity(SeePerformanceActivity.class);
        BarChart chart_ = activity.findViewById(R.id.chart_);
        Spinner spinner_month = activity.findViewById(R.id.spinner_month);

        spinner_month.setSelection(today.get(Calendar.MONTH));
        waitFor(() -> chart_.getVisibility() == View.VISIBLE);
        BarData data = chart_.getData();
        assertEquals(1, data.getDataSets().size());
        assertEquals(1, data.getDataSets().get(0).getEntries().size());
        assertEquals(8f, data.getDataSets().get(0).getEntries().get(0).getVal(), 0f);
        // The label's week is (day-1)/7+1, so day 15 is week 3 and day 7 is week 1.
        assertEquals("Week: " + ((today.get(Calendar.DAY_OF_MONTH) - 1) / 7 + 1), data.getXVals().get(0));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, picking another month only shows a toast; after about 300 ms of
        // looper idling the old chart is still shown and the no-data text stays hidden.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        spinner_month.setSelection((today.get(Calendar.MONTH) + 6) % 12);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        long settled = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(View.VISIBLE, chart_.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_no_data).getVisibility());
    }
}
