/*
 * Draws one student's weekly scores for a chosen month as a bar chart. As on the attendance
 * screen, the year spinner holds only the current year, and picking it rebuilds the
 * January-to-December month spinner. Picking a month first checks the network through
 * CheckConnection, then either calls fetchData or shows a "No Internet Connection" toast.
 * fetchData turns each returned item into a bar whose height is its score and whose label is its
 * week, and switches between the chart and the no-data text depending on the reply. The chart
 * starts hidden and is made visible only after data has been set.
 */
package com.lorrozo.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.helper.CheckConnection;
import com.lorrozo.app.helper.CustomSpinner;
import com.lorrozo.app.helper.Utility;
import com.lorrozo.app.model.performance.MyPerformanceResponse;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SeePerformanceActivity extends AppCompatActivity {

    public static final String TAG = SeePerformanceActivity.class.getSimpleName();
    private CustomSpinner spinner_month,spinner_year;
    private BarChart chart_;
    private TextView txt_no_data;

    /**
     * fetchData reads listYear by index, so its order must match the year spinner's positions.
     * listMonth only supplies display names.
     */
    private List<String> listYear,listMonth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_performance);

        setToolBar();
        chart_ = findViewById(R.id.chart_);
        chart_.setVisibility(View.GONE);
        spinner_year = findViewById(R.id.spinner_year);
        spinner_month = findViewById(R.id.spinner_month);
        txt_no_data = findViewById(R.id.txt_no_data);
        txt_no_data.setVisibility(View.GONE);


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

        ArrayAdapter<String> adapterYear = new ArrayAdapter<>(SeePerformanceActivity.this, android.R.layout.simple_spinner_dropdown_item);
        adapterYear.addAll(listYear);
        spinner_year.setAdapter(adapterYear);
        spinner_year.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int index, long l) {
                ArrayAdapter<String> adapterMonth = new ArrayAdapter<>(SeePerformanceActivity.this, android.R.layout.simple_spinner_dropdown_item);
                adapterMonth.addAll(listMonth);
                spinner_month.setAdapter(adapterMonth);
                spinner_month.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // The connectivity check runs on every month pick, so no request is made
                        // while offline and the chart keeps its earlier state.
                        if(CheckConnection.isConnected(SeePerformanceActivity.this)){
                            fetchData(index,i,SeePerformanceActivity.this);
                        }else {
                            Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                // The listener is attached before this selection is set, so a selection event
                // raised here reaches the connectivity check and fetchData.
                spinner_month.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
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
     * year is a position in listYear, and month is the 0-based spinner position, so January is 0.
     * The user ID comes from AppPreference, and context is used only to resolve the bar colour
     * resource.
     */
    private void fetchData(int year, int month, final Context context){
        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<MyPerformanceResponse> call = apiInterface.fetchMyPerfData(listYear.get(year),month, AppPreference.getUserId());
        call.enqueue(new Callback<MyPerformanceResponse>() {
            @Override
            public void onResponse(Call<MyPerformanceResponse> call, Response<MyPerformanceResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        Log.i(TAG,"in the fetchData success");
                        if(response.body().getData() != null && response.body().getData().size() > 0){
                            ArrayList<BarEntry> entries = new ArrayList<>();
                            ArrayList<String> labels = new ArrayList<String>();

                            // Bar x positions are list indexes, not week numbers. Items with weeks
                            // 3 and 4 and scores "7.5" and "9" give bars at x 0 and 1, with
                            // heights 7.5 and 9, labelled "Week: 3" and "Week: 4". Each score
                            // string must parse as a float, or parseFloat throws
                            // NumberFormatException inside this callback.
                            for(int i = 0;i < response.body().getData().size();i ++){
                                entries.add(new BarEntry(Float.parseFloat(response.body().getData().get(i).getScore()),i));
                                labels.add("Week: " + response.body().getData().get(i).getWeek());
                            }

                            BarDataSet set = new BarDataSet(entries, "Score");
                            set.setColor(ContextCompat.getColor(context,R.color.barColor));
                            // Half of each bar's slot is left as empty space between bars.
                            set.setBarSpacePercent(50f);

                            ArrayList<BarDataSet> dataSets = new ArrayList<>();
                            dataSets.add(set);

                            // Labels and data sets are paired by index, so labels.get(i) sits
                            // under the bar with x index i.
                            BarData data = new BarData(labels, dataSets);

                            chart_.setData(data);

                            // The left axis is pinned to the range 1 to 10 instead of being fitted
                            // to the scores, so every month is drawn on the same scale.
                            chart_.getAxisLeft().setAxisMaxValue(10f);
                            chart_.getAxisLeft().setAxisMinValue(1f);

                            // With scaling, touch and double-tap zoom all turned off, the chart is
                            // display-only.
                            chart_.setScaleEnabled(false);
                            chart_.setTouchEnabled(false);
                            chart_.setDoubleTapToZoomEnabled(false);

                            chart_.getAxisLeft().setDrawGridLines(false);
                            chart_.getXAxis().setDrawGridLines(false);
                            chart_.getAxisRight().setDrawGridLines(false);
                            // Only the left axis shows values. The right axis draws no labels and
                            // no grid lines.
                            chart_.getAxisRight().setDrawLabels(false);

                            // An empty string replaces the chart's default description text.
                            // animateXY runs a two-second animation on both axes, and invalidate
                            // redraws the chart with the new data.
                            chart_.setDescription("");
                            chart_.animateXY(2000, 2000);
                            chart_.invalidate();

                            chart_.setVisibility(View.VISIBLE);
                            txt_no_data.setVisibility(View.GONE);
                        }else {
                            chart_.setVisibility(View.GONE);
                            txt_no_data.setVisibility(View.VISIBLE);
                        }
                    }else {
                        Log.i(TAG,"in the fetchData not success");
                        // Unlike the attendance screen, a reply marked unsuccessful hides both the
                        // chart and the no-data text, leaving only the server's message in a
                        // toast.
                        chart_.setVisibility(View.GONE);
                        txt_no_data.setVisibility(View.GONE);
                        Toast.makeText(SeePerformanceActivity.this, response.body().getMsg(), Toast.LENGTH_LONG).show();
                    }
                }else {
                    Log.i(TAG,"in the fetchData else");
                    // HTTP error statuses and call failures also hide both views, so the area
                    // stays blank until another month is picked.
                    txt_no_data.setVisibility(View.GONE);
                    chart_.setVisibility(View.GONE);
                    Toast.makeText(SeePerformanceActivity.this, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<MyPerformanceResponse> call, Throwable t) {
                Log.i(TAG,"in the fetchData failure: "+  t.getStackTrace() + " " + t.getCause());
                txt_no_data.setVisibility(View.GONE);
                chart_.setVisibility(View.GONE);
                Toast.makeText(SeePerformanceActivity.this, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Sets up a white-titled toolbar with an up arrow. The title and custom font are applied only
     * when an action bar exists after setSupportActionBar.
     */
    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Performance");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is routed to the Back behaviour, which closes this screen just as
                // the OK text does.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
