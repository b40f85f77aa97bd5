/*
 * Signs a user in by email and password and stores the returned profile as the logged-in session.
 * A tap on the login row checks both fields and the network, shows the progress bar and posts the
 * pair through Retrofit. On success the reply is written to the preference file and the app
 * restarts at HomeActivity, which reads the login flag and the user type. The sign-up row only
 * opens SignUpActivity.
 */
package com.lorrozo.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.helper.CheckConnection;
import com.lorrozo.app.model.loginSignup.LoginPost;
import com.lorrozo.app.model.loginSignup.LoginResponse;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private EditText etxt_email, etxt_password;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        etxt_email = findViewById(R.id.etxt_email);
        etxt_password = findViewById(R.id.etxt_password);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        TextView txt_login = findViewById(R.id.txt_login);
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Email is trimmed before its length test but the password is not, so a password
                // of only spaces passes; with either field empty the tap is ignored without a
                // message.
                if (etxt_email.getText().toString().trim().length() > 0 && etxt_password.getText().toString().length() > 0) {
                    if (CheckConnection.isConnected(view.getContext())) {
                        // Nothing blocks another tap while the bar shows, so each tap sends its
                        // own request.
                        progressBar.setVisibility(View.VISIBLE);
                        sendData();
                    } else {
                        Toast.makeText(view.getContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        TextView txt_sign_up = findViewById(R.id.txt_sign_up);
        txt_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
            }
        });
    }

    /**
     * Reads the fields again at send time and trims only the email, matching the check in the
     * click handler.
     */
    private void sendData() {
        final LoginPost post = new LoginPost();
        post.setEmail(etxt_email.getText().toString().trim());
        post.setPassword(etxt_password.getText().toString());

        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<LoginResponse> call = apiInterface.sendLoginData(post);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Hidden first so every reply path, a refusal included, clears the bar.
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Log.i(TAG, "in the sendData success");
                        LoginResponse.LoginData data = response.body().getData();
                        // Writes under AppPreference's file name and key constants in private
                        // mode.
                        SharedPreferences.Editor editor = getSharedPreferences(AppPreference.PREF_NAME, MODE_PRIVATE).edit();
                        editor.putInt(AppPreference.TYPE, data.getType());
                        editor.putString(AppPreference.USER_ID, data.getUserId());
                        editor.putString(AppPreference.SCHOOL_ID, data.getSchoolId());
                        editor.putString(AppPreference.FIRST_NAME, data.getFirstName());
                        editor.putString(AppPreference.LAST_NAME, data.getLastName());
                        editor.putString(AppPreference.EMAIL, data.getEmail());
                        // Any value under the password key is dropped; the password typed here is
                        // not stored.
                        editor.remove(AppPreference.PASSWORD);
                        editor.putString(AppPreference.PHONE_NUMBER, data.getPhoneNumber());
                        // Set in the same editor as the profile, so the flag and the data it marks
                        // land in one apply.
                        editor.putBoolean(AppPreference.IS_LOGIN, true);
                        // Only the first route id is kept; a null or empty list leaves any earlier
                        // ROUTE_ID value untouched.
                        if (data.getRouteId() != null && data.getRouteId().size() > 0) {
                            editor.putString(AppPreference.ROUTE_ID, data.getRouteId().get(0));
                        }
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, so HomeActivity, started next, already sees the values.
                        editor.apply();

                        Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                        // Clearing the task removes this screen and any opened before it, so back
                        // from home leaves the app.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Log.i(TAG, "in the sendData not success");
                        // A refused login shows the server's msg.
                        Toast.makeText(LoginActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.i(TAG, "in the sendData else");
                    Toast.makeText(LoginActivity.this, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.i(TAG, "in the sendData failure: " + t.getCause() + " " + t.getStackTrace());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime", Toast.LENGTH_LONG).show();
            }
        });
    }
}
