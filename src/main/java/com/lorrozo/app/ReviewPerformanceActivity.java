/*
 * Lets a teacher pick a class and section, load those students' performance data and submit it
 * back. onCreate sets the toolbar and a two-column grid, and if a connection is present it calls
 * fetchClasses for the stored school and user ids. The class spinner fills the section spinner,
 * and each section choice calls fetchStudents, which shows the list through PerformanceAdapter and
 * rebinds the submit button. Submit passes that response's student list to sendData, which posts
 * it to the performance endpoint and finishes the activity when the server reports success. All
 * requests are asynchronous Retrofit calls whose callbacks update the views.
 */
package com.lorrozo.app;

import android.content.Context;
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

import com.lorrozo.app.adapter.PerformanceAdapter;
import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.helper.CheckConnection;
import com.lorrozo.app.helper.CustomSpinner;
import com.lorrozo.app.helper.Utility;
import com.lorrozo.app.model.GenericResponse;
import com.lorrozo.app.model.attendance.ClassResponse;
import com.lorrozo.app.model.attendance.StudentDataPost;
import com.lorrozo.app.model.attendance.StudentResponse;
import com.lorrozo.app.model.maps.StudentData;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ReviewPerformanceActivity extends AppCompatActivity {

    private static final String TAG = ReviewPerformanceActivity.class.getSimpleName();


    /**
     * These are set in onCreate and used later by the network callbacks, which assume onCreate has
     * already run.
     */
    private CustomSpinner spinner_class, spinner_section;
    private RecyclerView recycler_;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_performance);
        setToolBar();


        spinner_class = findViewById(R.id.spinner_class);
        spinner_section = findViewById(R.id.spinner_section);
        recycler_ = findViewById(R.id.recycler_);
        // Two cards per row, against three on the attendance screen.
        recycler_.setLayoutManager(new GridLayoutManager(this, 2));


        // With no connection the user gets a toast and nothing is requested, leaving the spinners
        // empty.
        if (CheckConnection.isConnected(this))
            fetchClasses(this);
        else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }


    /**
     * Loads the class list and its nested sections with one request, then links the two spinners
     * so that picking a section triggers fetchStudents.
     */
    private void fetchClasses(final Context context) {

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);

        Call<ClassResponse> call = apiService.fetchReviewPerfData(AppPreference.getSchoolId(), AppPreference.getUserId());
        call.enqueue(new Callback<ClassResponse>() {
            @Override
            public void onResponse(final Call<ClassResponse> call, final Response<ClassResponse> response) {

                if (response.isSuccessful()) {
                    // A false success flag in a 2xx body is handled separately from an HTTP error
                    // status, which falls to the outer else.
                    if (response.body().isSuccess()) {

                        Log.i(TAG, "in the fetchClasses success");

                        // A null or empty class list leaves both spinners unpopulated and shows no
                        // message.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            List<String> list_class = new ArrayList<>();
                            // Spinner position i maps back to getData().get(i), because the names
                            // are added in list order.
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                list_class.add(response.body().getData().get(i).getClassName());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item);
                            adapter.addAll(list_class);
                            spinner_class.setAdapter(adapter);


                            spinner_class.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {

                                    // The order of the section names must match
                                    // getData().get(i).getData(), because position i1 is mapped
                                    // back to a section id.
                                    List<String> list_section = new ArrayList<>();
                                    for (int j = 0; j < response.body().getData().get(i).getData().size(); j++) {
                                        list_section.add(response.body().getData().get(i).getData().get(j).getSectionName());
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item);
                                    adapter.addAll(list_section);
                                    // A fresh adapter and a fresh section listener replace the
                                    // previous ones on each class choice; the listener captures
                                    // the final class index i.
                                    spinner_section.setAdapter(adapter);

                                    spinner_section.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {

                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i1, long l) {
                                            // For example, with class index 2 and section index 1,
                                            // this passes getData().get(2).getClassId() and
                                            // getData().get(2).getData().get(1).getSectionId().
                                            fetchStudents(response.body().getData().get(i).getClassId(), response.body().getData().get(i).getData().get(i1).getSectionId(), context);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                    // The listener is already in place, so a selection event from
                                    // this call loads the first section's data.
                                    spinner_section.setSelection(0);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            // Selecting the first class only after its listener is attached lets
                            // the chain run from class to section to student data.
                            spinner_class.setSelection(0);
                        }

                    } else {

                        Log.i(TAG, "in the fetchClasses not success");
                        // For a response with a false success flag, the server's own message is
                        // shown.
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Log.i(TAG, "in the fetchClasses else");
                    Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClassResponse> call, Throwable t) {

                // Retrofit calls onFailure when no response was received, for example on a network
                // error.
                Log.i(TAG, "in the fetchClasses failure: " + t.getCause() + " " + t.getStackTrace());
                Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * This is called for each section selection and uses the performance data endpoint rather than
     * the attendance one.
     */
    private void fetchStudents(final String classId, final String sectionId, final Context context) {

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);

        Call<StudentResponse> call = apiService.getStudentPerfData(classId, sectionId, AppPreference.getUserId());
        call.enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, final Response<StudentResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                        Log.i(TAG, "in the fetchStudents success");

                        // The adapter receives the list taken from the response body, and the
                        // submit handler below reads the list from the same response.
                        PerformanceAdapter adapter = new PerformanceAdapter(response.body().getData());
                        recycler_.setAdapter(adapter);

                        TextView txt_submit = findViewById(R.id.txt_submit);
                        // This replaces any earlier click handler, so only the most recently
                        // loaded class, section and list are submitted.
                        txt_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The connection is checked again when the button is clicked.
                                if (CheckConnection.isConnected(view.getContext()))
                                    sendData(classId, sectionId, response.body().getData(), view.getContext());
                                else
                                    Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        });


                    } else {
                        Log.i(TAG, "in the fetchStudents not success");
                        // If the message is null, no toast is shown.
                        if (response.body().getMsg() != null)
                            Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Log.i(TAG, "in the fetchStudents else");
                    Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<StudentResponse> call, Throwable t) {

                Log.i(TAG, "in the fetchStudents failure: " + t.getCause() + " " + t.getStackTrace());
                Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds the same StudentDataPost shape as the attendance screen, but sends it through
     * sendPerfData.
     */
    private void sendData(String classId, String sectionId, List<StudentData> data, final Context context) {

        StudentDataPost post = new StudentDataPost();
        // The teacher id is the same stored user id that was sent with both fetch requests.
        post.setTeacherId(AppPreference.getUserId());
        post.setClassId(classId);
        post.setSectionId(sectionId);
        post.setData(data);

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);

        Call<GenericResponse> call = apiService.sendPerfData(post);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                        Log.i(TAG, "in the sendData success");
                        Toast.makeText(context, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                        // The screen closes only on reported success; error cases leave it open
                        // for another submit.
                        finish();


                    } else {
                        Log.i(TAG, "in the sendData not success");
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Log.i(TAG, "in the sendData else");
                    Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {

                Log.i(TAG, "in the sendData failure: " + t.getCause() + " " + t.getStackTrace());
                Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * This runs after setContentView so that the toolbar view exists.
     */
    private void setToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The title, up arrow and title font are applied only if setSupportActionBar produced an
        // action bar.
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
            // Tapping the toolbar's up arrow behaves like pressing back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
