/*
 * Lets a teacher pick a class and section, then submit attendance for that section's students.
 * onCreate builds the toolbar and a three-column grid, and if a connection is present it calls
 * fetchClasses for the stored school and user ids. Choosing a class fills the section spinner from
 * that class's nested list, and choosing a section calls fetchStudents, which shows the students
 * through SelectStudentAdapter and wires the submit button. Submit hands the student list from
 * that same response to sendData, which posts it with the teacher, class and section ids and
 * closes the screen on success. Every network call is an asynchronous Retrofit call whose
 * callbacks update the views.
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

import com.lorrozo.app.adapter.SelectStudentAdapter;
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

public class MarkAttendanceActivity extends AppCompatActivity {

    public static final String TAG = MarkAttendanceActivity.class.getSimpleName();


    /**
     * These are assigned in onCreate and read later inside Retrofit callbacks, so those callbacks
     * depend on onCreate having run first.
     */
    private CustomSpinner spinner_class, spinner_section;
    private RecyclerView recycler_;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance);
        setToolBar();

        spinner_class = findViewById(R.id.spinner_class);
        spinner_section = findViewById(R.id.spinner_section);
        recycler_ = findViewById(R.id.recycler_);
        // Shows three students per row; the performance screen uses two columns for the same kind
        // of list.
        recycler_.setLayoutManager(new GridLayoutManager(this, 3));


        // Without a connection only a toast is shown and no request is made here, so the spinners
        // and grid stay empty.
        if (CheckConnection.isConnected(this))
            fetchClasses(this);
        else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }


    /**
     * Loads the classes for the current school and user. It uses the same fetchReviewPerfData call
     * as the performance screen, so both screens list the same class and section data.
     */
    private void fetchClasses(final Context context) {

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);

        // Classes are requested by school id and user id, both read from AppPreference at call
        // time.
        Call<ClassResponse> call = apiService.fetchReviewPerfData(AppPreference.getSchoolId(), AppPreference.getUserId());
        call.enqueue(new Callback<ClassResponse>() {
            @Override
            public void onResponse(final Call<ClassResponse> call, final Response<ClassResponse> response) {

                // There are three outcomes: a non-2xx HTTP status goes to the outer else, a 2xx
                // body with a false success flag shows the server message, and only a successful
                // body reaches the spinners.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                        Log.i(TAG, "in  the fetchClass success");

                        // A null or empty class list fills nothing and shows no message, so the
                        // screen stays blank.
                        if (response.body().getData() != null && response.body().getData().size() > 0) {
                            List<String> list_class = new ArrayList<>();
                            // Names are added in the same order as getData(), so spinner position
                            // i indexes straight back into getData().get(i).
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                list_class.add(response.body().getData().get(i).getClassName());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item);
                            adapter.addAll(list_class);
                            spinner_class.setAdapter(adapter);


                            // The listener keeps the whole response, so later selections read
                            // class and section ids from it without another request.
                            spinner_class.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, final int i, long l) {

                                    // Every class selection builds a new section list, replaces
                                    // the section adapter and attaches a new section listener that
                                    // captures the chosen class index i.
                                    List<String> list_section = new ArrayList<>();
                                    for (int j = 0; j < response.body().getData().get(i).getData().size(); j++) {
                                        list_section.add(response.body().getData().get(i).getData().get(j).getSectionName());
                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item);
                                    adapter.addAll(list_section);
                                    spinner_section.setAdapter(adapter);

                                    spinner_section.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {

                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i1, long l) {
                                            // Both ids come from the captured response; for
                                            // example, class position 1 and section position 0
                                            // send getData().get(1).getClassId() and
                                            // getData().get(1).getData().get(0).getSectionId().
                                            fetchStudents(response.body().getData().get(i).getClassId(), response.body().getData().get(i).getData().get(i1).getSectionId(), context);
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {

                                        }
                                    });
                                    // The section listener is attached before this call, so a
                                    // selection event raised here reaches the new listener and
                                    // loads the first section's students.
                                    spinner_section.setSelection(0);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            // The class listener is attached before selecting position 0, so the
                            // first class can drive the section spinner, which in turn loads
                            // students.
                            spinner_class.setSelection(0);

                        }

                    } else {
                        Log.i(TAG, "in  the fetchClass not success");
                        // The server message is shown as-is for a response whose success flag is
                        // false.
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }


                } else {
                    Log.i(TAG, "in  the fetchClass else");
                    // The same generic message is used for an HTTP error status and for onFailure
                    // below.
                    Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClassResponse> call, Throwable t) {

                // onFailure is reached when Retrofit gets no usable response at all, for example
                // on a network error.
                Log.i(TAG, "in  the fetchClass failure: " + t.getStackTrace() + " " + t.getCause());
                Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * This runs on every section selection, so each successful response replaces both the grid
     * adapter and the submit click handler.
     */
    private void fetchStudents(final String classId, final String sectionId, final Context context) {

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);

        // Students are requested by class id, section id and the stored user id.
        Call<StudentResponse> call = apiService.getStudentsData(classId, sectionId, AppPreference.getUserId());
        call.enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, final Response<StudentResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                        Log.i(TAG, "in the fetchStudents success");

                        SelectStudentAdapter adapter = new SelectStudentAdapter(response.body().getData());
                        recycler_.setAdapter(adapter);

                        // setOnClickListener replaces any earlier handler, so submit always posts
                        // the class, section and list from the most recent successful response.
                        TextView txt_submit = findViewById(R.id.txt_submit);
                        txt_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The connection is checked again at click time, because it may
                                // have dropped since the students loaded.
                                if (CheckConnection.isConnected(view.getContext()))
                                    sendData(classId, sectionId, response.body().getData(), view.getContext());
                                else
                                    Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        });


                    } else {
                        Log.i(TAG, "in the fetchStudents not success");
                        // A null message shows no toast here, whereas fetchClasses shows its
                        // message with no null check.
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
     * Builds one StudentDataPost that holds the teacher id, class id, section id and student list,
     * then posts it to the attendance endpoint.
     */
    private void sendData(String classId, String sectionId, List<StudentData> data, final Context context) {

        StudentDataPost post = new StudentDataPost();
        // The teacher id is the same AppPreference user id that was used to fetch the classes and
        // students.
        post.setTeacherId(AppPreference.getUserId());
        post.setClassId(classId);
        post.setSectionId(sectionId);
        post.setData(data);

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);

        Call<GenericResponse> call = apiService.sendData(post);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                        Log.i(TAG, "in the sendData success");
                        Toast.makeText(context, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                        // The activity closes only after the server reports success; on any other
                        // result it stays open so the same list can be submitted again.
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
     * This must run after setContentView, because it looks up the toolbar in the inflated layout.
     */
    private void setToolBar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Title, up arrow and font are applied only when the action bar was set from the toolbar.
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
            // The toolbar's up arrow acts the same as the system back action.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
