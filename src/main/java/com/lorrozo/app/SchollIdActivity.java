/*
 * Takes a school ID typed by the user, posts it to the server's school-verification call through
 * Retrofit, and opens the login screen only when the server answers that the school is known.
 * onCreate wires the Go text to sendSchoolId. The shared progressBar field is shown before each
 * request and hidden again in every response and failure path.
 */
package com.lorrozo.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrozo.app.model.GenericResponse;
import com.lorrozo.app.model.loginSignup.VeriFySchoolPost;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SchollIdActivity extends AppCompatActivity {

    private static final String TAG = "SchollIdActivity";
    /**
     * Held as a field because the asynchronous callbacks in sendSchoolId must hide it after
     * onCreate has returned.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_id);

        final EditText schoolId = findViewById(R.id.etxt_number);
        final TextView txt_go = findViewById(R.id.txt_go);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        txt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is ignored with no message. The check trims, but the
                // untrimmed text is what gets sent, so " 123 " goes out with its spaces.
                if(schoolId.getText().toString().trim().length() > 0){
                    progressBar.setVisibility(View.VISIBLE);
                    sendSchoolId(schoolId.getText().toString());
                }
            }
        });
    }

    /**
     * Builds the request body, creates the ApiInterface proxy from RetrofitClient's Retrofit
     * instance and enqueues the call, so the reply arrives later in the callback instead of
     * blocking the click handler.
     */
    private void sendSchoolId(String schoolId){
        VeriFySchoolPost veriFySchoolPost = new VeriFySchoolPost();
        veriFySchoolPost.setSchoolId(schoolId);
        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Call<GenericResponse> call = apiInterface.verifySchool(veriFySchoolPost);
        call.enqueue(new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if(response.isSuccessful()){
                    progressBar.setVisibility(View.GONE);
                    if(response.body().isSuccess()){
                        Log.i(TAG,"in the snapToRoad success pe");
                        startActivity(new Intent(SchollIdActivity.this,LoginActivity.class));
                        // Finishing removes this screen from the back stack, so Back from the
                        // login screen does not return here.
                        finish();
                    }else {
                        Log.i(TAG,"in the snapToRoad not success pe");
                        Toast.makeText(SchollIdActivity.this, "This School Is Not Registered With LorroZo", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Log.i(TAG,"in the snapToRoad else pe");
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                Log.i(TAG,"in the snapToRoad failure pe: " + t.getCause() + " " + t.getStackTrace());
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
