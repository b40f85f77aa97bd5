/*
 * Shows a student's timeline for a chosen day. On start the class list loads; picking a class
 * fills the section spinner, picking a section requests that section's students, and picking a
 * student stores its id. A date dialog changes the shared calendar, date and label, and tapping
 * search sends the stored id with that date and shows the returned entries. Each step runs from a
 * spinner listener that reads the response it captured, and the static fields shared with the
 * static dialog fragment must be set in onCreate before the dialog opens.
 */
package com.lorrozo.app;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrozo.app.adapter.RowTimeLine;
import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.helper.CheckConnection;
import com.lorrozo.app.helper.CustomSpinner;
import com.lorrozo.app.helper.Utility;
import com.lorrozo.app.model.attendance.ClassResponse;
import com.lorrozo.app.model.attendance.StudentResponse;
import com.lorrozo.app.model.maps.StudentData;
import com.lorrozo.app.model.timeline.TimeLinePost;
import com.lorrozo.app.model.timeline.TimeLineResponse;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TimeLineActivity extends AppCompatActivity {

    private CustomSpinner spinner_class;
    private CustomSpinner spinner_section;
    private CustomSpinner spinner_students;
    private RecyclerView recycler_;
    /**
     * The tag comes from SeeAttendanceActivity's simple name, so log lines here and the date
     * dialog tag carry that name.
     */
    public static final String TAG = SeeAttendanceActivity.class.getSimpleName();
    private static final String DATE_PICKER= TAG + ".datepicker";
    /**
     * Id of the last student picked in the student spinner; the search tap reads it. Each student
     * list that loads clears it, so it stays empty until a student of that list is selected.
     */
    private String studentId="";
    /**
     * Static so the static DatePickerFragment, which has no outer instance, can read and change
     * the chosen day; it is created in onCreate, so the dialog depends on onCreate having run.
     */
    private static Calendar cal_;
    private static TextView txt_date;
    private TextView txt_no_data;
    private static TextView txt_search;
    /**
     * Time sent with the timeline request, rebuilt from cal_ on every pick; since only year, month
     * and day are changed, its time of day stays the one taken when cal_ was created.
     */
    private static Date date;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);
        setToolBar();
        spinner_class=findViewById(R.id.spinner_class);
        spinner_section=findViewById(R.id.spinner_section);
        spinner_students=findViewById(R.id.spinner_student);
        recycler_=findViewById(R.id.recycler_);
        recycler_.setLayoutManager(new LinearLayoutManager(this));

        cal_=Calendar.getInstance();
        txt_search=findViewById(R.id.txt_search);
        txt_date=findViewById(R.id.txt_date);
        // The date starts as the current moment and the label shows it before any pick.
        date=cal_.getTime();
        txt_date.setText(dateFormat(date));

        // Only the class request is gated by the connection check; the later requests start
        // from spinner picks and the search tap without it.
        if (CheckConnection.isConnected(this)){
            fetchClasses(this);
        }else {
            Toast.makeText(this, "No Internet Connection",Toast.LENGTH_SHORT).show();
        }
        txt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getFragmentManager(), DATE_PICKER);
            }
        });
        txt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever student id and date are current at the moment of the tap.
                fetchTimeLineData(studentId,v.getContext());
            }
        });
    }

    /**
     * Requests the classes for the stored school and user ids and builds the class-to-section
     * cascade. The response is final so the nested listeners can read it later: the class index
     * picks that class's section list, and the class index plus section position pick the ids
     * passed to fetchStudents.
     */
    private void fetchClasses(final Context context){

        Retrofit retrofit = RetrofitClient.getClient();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<ClassResponse> call = apiInterface.fetchReviewPerfData(AppPreference.getSchoolId(),AppPreference.getUserId());
        call.enqueue(new Callback<ClassResponse>() {
            @Override
            public void onResponse(Call<ClassResponse> call, final Response<ClassResponse> response) {

                // A non-2xx response gives no parsed body to use, so only a generic toast is
                // shown.
                if (!response.isSuccessful()){
                    Log.i(TAG, "in  the fetchClass else");
                    Toast.makeText(context,"Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime",Toast.LENGTH_SHORT).show();
                }else if (response.body().isSuccess()){
                    Log.i(TAG, "in  the fetchClass success");

                    // A null or empty class list leaves all spinners as they were and shows no
                    // message.
                    if (response.body().getData() != null && response.body().getData().size()>0){
                        final List<String> list_class=new ArrayList<>();
                        for (int i=0;i<response.body().getData().size();i++)
                            list_class.add(response.body().getData().get(i).getClassName());


                        ArrayAdapter<String> adapter=new ArrayAdapter<>(context,android.R.layout.simple_spinner_dropdown_item);
                        adapter.addAll(list_class);
                        spinner_class.setAdapter(adapter);
                        spinner_class.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, final int index, long id) {
                                final List<String> list_section=new ArrayList<>();
                                // Section names are added in the order of the class's section
                                // data, so a section spinner position maps straight to that data
                                // index.
                                for (int i=0;i<response.body().getData().get(index).getData().size();i++)
                                    list_section.add(response.body().getData().get(index).getData().get(i).getSectionName());

                                ArrayAdapter<String> adapter=new ArrayAdapter<>(context,android.R.layout.simple_spinner_dropdown_item);
                                adapter.addAll(list_section);
                                spinner_section.setAdapter(adapter);
                                spinner_section.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // index comes from the enclosing class pick, so the class
                                        // id and section id always come from the same class entry.
                                        fetchStudents(response.body().getData().get(index).getClassId(),response.body().getData().get(index).getData().get(position).getSectionId(),context);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                                // Selecting the first section makes the section listener load that
                                // section's students without a user pick.
                                spinner_section.setSelection(0);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Selecting the first class starts the cascade: its sections fill, then
                        // its first section's students are requested.
                        spinner_class.setSelection(0);
                    }
                }
                else {
                    Log.i(TAG, "in  the fetchClass not success");
                    // Reached when the HTTP call worked but the body reports failure; the server's
                    // message is shown.
                    Toast.makeText(context,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ClassResponse> call, Throwable t) {
                Log.i(TAG, "in  the fetchClass failure: "+t.getStackTrace()+" "+t.getCause());
                Toast.makeText(context,"Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the students of one class and section and replaces the student spinner's adapter. Each
     * section pick calls this again, so the spinner shows whichever response arrives last.
     */
    private void fetchStudents(String classid, String sectionId, final Context context){

        Retrofit retrofit = RetrofitClient.getClient();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<StudentResponse> call = apiInterface.getStudentsData(classid,sectionId,AppPreference.getUserId());
        call.enqueue(new Callback<StudentResponse>() {
            @Override
            public void onResponse(Call<StudentResponse> call, final Response<StudentResponse> response) {
                if (!response.isSuccessful()){
                    Log.i(TAG, "in the fetchStudents else");
                    Toast.makeText(context,"Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime",Toast.LENGTH_LONG).show();
                }
                else if (response.body().isSuccess()){
                    Log.i(TAG, "in the fetchStudents success");
                    studentId="";
                    final List<String> list_student=new ArrayList<>();
                    for (int i=0;i<response.body().getData().size();i++)
                        list_student.add(response.body().getData().get(i).getStudentName());

                    ArrayAdapter<String> adapter=new ArrayAdapter<>(context,android.R.layout.simple_spinner_dropdown_item);
                    adapter.addAll(list_student);
                    spinner_students.setAdapter(adapter);
                    spinner_students.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Names were added in data order, so the spinner position indexes the
                            // same student in the response.
                            studentId=response.body().getData().get(position).getStudentId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
                else{
                    Log.i(TAG, "in the fetchStudents not success");
                    // A toast appears only when the server sent a message.
                    if (response.body().getMsg() != null)
                        Toast.makeText(context,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StudentResponse> call, Throwable t) {
                Log.i(TAG, "in the fetchStudents failure: "+t.getCause()+" "+t.getStackTrace());
                Toast.makeText(context,"Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Must run after setContentView, because it looks up the toolbar in the inflated layout; the
     * up arrow it enables is handled in onOptionsItemSelected.
     */
    private void setToolBar(){
        //setting the toolbar
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Time Line");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                // The toolbar's up arrow arrives as android.R.id.home and acts like the back key;
                // returning true marks the item handled.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Label format: abbreviated weekday, a comma, two-digit day and abbreviated month name, with
     * no year.
     */
    public static String dateFormat(Date date){
        return new SimpleDateFormat("EEE, dd MMM").format(date);
    }

    /**
     * Request format: date and time down to milliseconds, in UTC as the quoted Z says, with ASCII
     * digits whatever the phone's locale.
     */
    public static String sendDateFormat(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Static nested fragment, so it reaches the activity's state only through the static fields
     * cal_, date and txt_date.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState){

            // The dialog opens on the day last stored in cal_, so reopening it shows the previous
            // pick.
            int year=cal_.get(Calendar.YEAR);
            int month=cal_.get(Calendar.MONTH);
            int day=cal_.get(Calendar.DAY_OF_MONTH);

            // Calendar.MONTH is zero-based, as the dialog expects, so the values pass through
            // without adjustment; for example, the third month is 2 both here and in onDateSet.
            DatePickerDialog dialog=new DatePickerDialog(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert,this,year,month,day);
            // Days after the current moment cannot be chosen.
            dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Only the day fields change; hours, minutes and seconds keep the values they had when
            // cal_ was created in onCreate.
            cal_.set(Calendar.YEAR,year);
            cal_.set(Calendar.MONTH,month);
            cal_.set(Calendar.DAY_OF_MONTH,day);
            // The date and the label are refreshed together, so a search sends the day the label
            // shows.
            date=cal_.getTime();
            txt_date.setText(dateFormat(date));
            Log.i(TAG,"day of week: "+cal_.get(Calendar.DAY_OF_WEEK));
        }
    }

    /**
     * Posts the given student id and the current date in request format. On success the returned
     * entries go into a new adapter, so each search shows only its own results.
     */
    private void fetchTimeLineData(String studentId, final Context context){
        TimeLinePost post=new TimeLinePost();
        post.setDate(sendDateFormat(date));
        post.setStudentId(studentId);

        Retrofit retrofit = RetrofitClient.getClient();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<TimeLineResponse> call = apiInterface.getTimelineData(post);
        call.enqueue(new Callback<TimeLineResponse>() {
            @Override
            public void onResponse(Call<TimeLineResponse> call, final Response<TimeLineResponse> response) {
                if (!response.isSuccessful()){
                    Log.i(TAG, "in the fetchhomework else");
                    Toast.makeText(context,"Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime",Toast.LENGTH_LONG).show();
                }
                else if (response.body().isSuccess()){
                    // A fresh adapter replaces any earlier one rather than updating it.
                    RowTimeLine adapter=new RowTimeLine(response.body().getData());
                    recycler_.setAdapter(adapter);
                }
                else{
                    Log.i(TAG, "in the fetchhomework not success");
                    if (response.body().getMsg() != null)
                        Toast.makeText(context,response.body().getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TimeLineResponse> call, Throwable t) {
                Log.i(TAG, "in the fetchhomework failure: "+t.getCause()+" "+t.getStackTrace());
                Toast.makeText(context,"Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime",Toast.LENGTH_LONG).show();
            }
        });
    }
}
