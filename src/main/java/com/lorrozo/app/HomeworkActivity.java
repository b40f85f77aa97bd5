/*
 * Loads the user's homework subjects from the server into a list and lets teachers send the list
 * back. onCreate builds the toolbar and list, then calls fetchHomework once if a network is up.
 * Only a successful fetch wires the submit button. sendMsg posts the very Data objects the
 * HomeworkAdapter was given, so any change made to them before the tap is what gets sent. Both
 * calls run asynchronously through Retrofit's enqueue and report results by toast and log.
 */
package com.lorrozo.app;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrozo.app.adapter.HomeworkAdapter;
import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.helper.CheckConnection;
import com.lorrozo.app.helper.Utility;
import com.lorrozo.app.model.GenericResponse;
import com.lorrozo.app.model.homework.Data;
import com.lorrozo.app.model.homework.HomeworkPost;
import com.lorrozo.app.model.homework.HomeworkResponse;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lists the homework subjects of the user; teachers (types 2 and 3) edit and submit their
 * messages, parents (type 4) read them.
 */
public class HomeworkActivity extends AppCompatActivity {

    private static final String TAG = HomeworkActivity.class.getSimpleName();

    /**
     * Filled in onCreate and reached later from the fetch callback, which gives it a new adapter.
     */
    private RecyclerView recycler_;
    /**
     * Gets no click listener from this class until a fetch succeeds, so earlier taps send nothing.
     */
    private TextView txt_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        setToolBar();

        recycler_ = findViewById(R.id.recycler_);
        recycler_.setLayoutManager(new LinearLayoutManager(this));
        txt_submit = findViewById(R.id.txt_submit);
        // Only types 2 and 3 see the button; parents read the list without a way to submit.
        txt_submit.setVisibility(AppPreference.getType() == 2 || AppPreference.getType() == 3 ? View.VISIBLE : View.GONE);

        // Offline, nothing is fetched and nothing retries; the list stays empty until the screen
        // is opened again.
        if (CheckConnection.isConnected(this))
            fetchHomework(this);
        else
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * The request carries only the stored user id, so the server decides which subjects appear.
     */
    private void fetchHomework(final Context context) {
        HomeworkPost post = new HomeworkPost();
        post.setUserId(AppPreference.getUserId());

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        Call<HomeworkResponse> call = apiService.fetchHomeworkData(post);
        call.enqueue(new Callback<HomeworkResponse>() {
            @Override
            public void onResponse(Call<HomeworkResponse> call, final Response<HomeworkResponse> response) {
                // isSuccessful covers HTTP 2xx codes; the body's own success flag then splits a
                // served list from a refusal whose msg is toasted.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i(TAG, "in the fetchHomework success");
                        // A new adapter for each reply replaces any list shown before.
                        recycler_.setAdapter(new HomeworkAdapter(response.body().getData()));
                        // The listener keeps this reply, so every later tap posts the same list
                        // object the adapter was given.
                        txt_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Connectivity is checked again at tap time, since it may have
                                // changed after the fetch.
                                if (CheckConnection.isConnected(view.getContext()))
                                    sendMsg(response.body().getData(), view.getContext());
                                else
                                    Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Log.i(TAG, "in the fetchHomework not success");
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i(TAG, "in the fetchHomework else");
                    // HTTP errors here and failures in onFailure show the same long toast text.
                    Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<HomeworkResponse> call, Throwable t) {
                Log.i(TAG, "in the fetchHomework failure: " + t.getCause() + " " + t.getStackTrace());
                Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the user id with the whole subject list, each Data carrying its message and check
     * values as they stand at the tap.
     */
    private void sendMsg(List<Data> data, final Context context) {
        HomeworkPost post = new HomeworkPost();
        post.setUserId(AppPreference.getUserId());
        post.setData(data);

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        Call<GenericResponse> call = apiService.sendMsg(post);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i(TAG, "in the sendMsg success");
                        // Success only toasts; the list is not fetched again.
                        Toast.makeText(context, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i(TAG, "in the sendMsg not success");
                        Toast.makeText(context, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i(TAG, "in the sendMsg else");
                    Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Log.i(TAG, "in the sendMsg failure: " + t.getCause() + " " + t.getStackTrace());
                Toast.makeText(context, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Homework");
            // The up arrow turned on here is reported as android.R.id.home, which
            // onOptionsItemSelected handles.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            Utility.applyFontForToolbarTitle(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like back, returning to the screen that opened this one rather than
                // starting a new one.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
