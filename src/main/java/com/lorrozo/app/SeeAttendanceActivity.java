/*
 * Shows one student's attendance for a chosen month as a seven-column calendar grid. onCreate
 * fills the year spinner with only the current year and the month spinner with January to
 * December. Picking a year rebuilds the month spinner, and picking a month calls fetchData with
 * both spinner positions. fetchData asks the server for that month and user, then either fills the
 * RecyclerView with weekday headers followed by the server's day entries, or shows the no-data
 * text in their place. The back arrow and the OK text both close the screen.
 */
package com.lorrozo.app;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrozo.app.adapter.CalendarAdapter;
import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.helper.CustomSpinner;
import com.lorrozo.app.helper.Utility;
import com.lorrozo.app.model.attendance.AttendanceResponse;
import com.lorrozo.app.model.attendance.StudentAttendanceResponse;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeeAttendanceActivity extends AppCompatActivity {

    public static final String TAG = SeeAttendanceActivity.class.getSimpleName();
    private CustomSpinner spinner_month,spinner_year;
    private RecyclerView recycler_;
    private TextView txt_no_data;

    /**
     * fetchData reads listYear by index, so the year spinner's positions must stay in step with
     * this list's order.
     */
    private List<String> listYear,listMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_attendance);

        setToolBar();

        spinner_year = findViewById(R.id.spinner_year);
        spinner_month = findViewById(R.id.spinner_month);
        txt_no_data = findViewById(R.id.txt_no_data);
        txt_no_data.setVisibility(View.GONE);
        recycler_ = findViewById(R.id.recycler_);
        // The seven columns match the seven weekday headers that fetchData puts first, so each
        // following run of seven items forms one calendar row.
        recycler_.setLayoutManager(new GridLayoutManager(this,7));

        listYear = new ArrayList<>();
        listYear.add(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));

        listMonth = new ArrayList<>();
        listMonth.add("January");
        listMonth.add("February");
        listMonth.add("March");
        listMonth.add("April");
        listMonth.add("May");
        listMonth.add("June");
        listMonth.add("July");
        listMonth.add("August");
        listMonth.add("September");
        listMonth.add("October");
        listMonth.add("November");
        listMonth.add("December");

        ArrayAdapter<String> adapterYear = new ArrayAdapter<>(SeeAttendanceActivity.this, android.R.layout.simple_spinner_dropdown_item);
        adapterYear.addAll(listYear);
        spinner_year.setAdapter(adapterYear);
        // A new month adapter and listener are made on every year pick. This resets the month
        // spinner to January, and the listener captures the chosen year position as index.
        spinner_year.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int index, long l) {
                ArrayAdapter<String> adapterMonth = new ArrayAdapter<>(SeeAttendanceActivity.this, android.R.layout.simple_spinner_dropdown_item);
                adapterMonth.addAll(listMonth);
                spinner_month.setAdapter(adapterMonth);
                spinner_month.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Both values are spinner positions, not calendar numbers. January is sent
                        // as month 0, and fetchData turns the year position back into the year's
                        // text.
                        fetchData(index,i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // The month listener is attached before this selection is set, so any selection
                // event that setSelection raises reaches fetchData.
                spinner_month.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The year listener likewise exists before position 0, the current year, is selected.
        spinner_year.setSelection(0);

        TextView txt_ok = findViewById(R.id.txt_ok);
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * year indexes listYear, month is the 0-based spinner position, and the user ID comes from
     * AppPreference. The call is asynchronous, so the grid changes only once a reply or failure
     * comes back.
     */
    private void fetchData(int year,int month){
        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<StudentAttendanceResponse> call = apiInterface.fetchMyAttendanceData(listYear.get(year),month, AppPreference.getUserId());
        call.enqueue(new Callback<StudentAttendanceResponse>() {
            @Override
            public void onResponse(Call<StudentAttendanceResponse> call, Response<StudentAttendanceResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        Log.i(TAG,"in the fetchData success");
                        if(response.body().getData() != null && response.body().getData().size() > 0){
                            // weekday header row of the 7-column calendar grid
                            List<AttendanceResponse> list = new ArrayList<AttendanceResponse>();
                            list.add(new AttendanceResponse("S"));
                            list.add(new AttendanceResponse("M"));
                            list.add(new AttendanceResponse("T"));
                            list.add(new AttendanceResponse("W"));
                            list.add(new AttendanceResponse("T"));
                            list.add(new AttendanceResponse("F"));
                            list.add(new AttendanceResponse("S"));

                            // Server entries follow the seven headers in the order received. With
                            // three entries the list holds ten items: the headers fill row one and
                            // the entries take columns one to three of row two.
                            list.addAll(response.body().getData());
                            CalendarAdapter adapter = new CalendarAdapter(list);
                            recycler_.setAdapter(adapter);

                            recycler_.setVisibility(View.VISIBLE);
                            txt_no_data.setVisibility(View.GONE);
                        }else {
                            recycler_.setVisibility(View.GONE);
                            txt_no_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        Log.i(TAG,"in the fetchData not success");
                        recycler_.setVisibility(View.GONE);
                        txt_no_data.setVisibility(View.VISIBLE);
                        // In this case the server's own message is shown in a toast as well as the
                        // no-data text.
                        Toast.makeText(SeeAttendanceActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // An HTTP error status only shows a toast, leaving whatever grid or no-data
                    // text the previous month showed in place.
                    Log.i(TAG,"in the fetchData else");
                    Toast.makeText(SeeAttendanceActivity.this, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<StudentAttendanceResponse> call, Throwable t) {
                Log.i(TAG,"in the fetchData failure: "+  t.getStackTrace() + " " + t.getCause());
                // A network or conversion failure is handled like an HTTP error, and the views
                // stay as they were.
                Toast.makeText(SeeAttendanceActivity.this, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Gives the activity a white-titled toolbar with an up arrow. The title and font are set only
     * when setSupportActionBar leaves an action bar to work with.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Attendance");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow acts like the Back key, so it leaves this screen the same way as
                // pressing Back.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
