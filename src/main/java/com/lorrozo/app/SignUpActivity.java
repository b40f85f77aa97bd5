/*
 * Collects a new user's name, email, password and phone number and posts them to the sign-up call.
 * On an accepted reply it stores the new account's details in the app's private SharedPreferences,
 * then opens the home screen as a fresh task. The form has no button of its own: a tap on the
 * relative_ layout triggers sendData, and everything after that happens in Retrofit's asynchronous
 * callback.
 */
package com.lorrozo.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorrozo.app.model.loginSignup.SignUpPost;
import com.lorrozo.app.model.loginSignup.SignUpResponse;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SignUpActivity extends AppCompatActivity {

    /**
     * The fields are kept on the instance so that sendData can read them when the layout is
     * tapped, long after onCreate has finished.
     */
    private EditText etxt_first_name,etxt_last_name,etxt_email,etxt_password,etxt_phone_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        etxt_first_name = findViewById(R.id.etxt_first_name);
        etxt_last_name = findViewById(R.id.etxt_last_name);
        etxt_email = findViewById(R.id.etxt_email);
        etxt_password = findViewById(R.id.etxt_password);
        etxt_phone_number = findViewById(R.id.etxt_phone_number);

        RelativeLayout relative_ = findViewById(R.id.relative_);
        relative_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendData(view.getContext());
            }
        });

    }

    private void sendData(final Context context){
        // Field values are copied as typed, with no trimming or checks here. post is final because
        // the callback later reads these same values back to store them.
        final SignUpPost post = new SignUpPost();
        post.setFirstName(etxt_first_name.getText().toString());
        post.setLastName(etxt_last_name.getText().toString());
        post.setEmail(etxt_email.getText().toString());
        post.setPassword(etxt_password.getText().toString());
        post.setPhoneNumber(etxt_phone_number.getText().toString());
        
        Retrofit retrofit = RetrofitClient.getClient();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<SignUpResponse> call = apiInterface.sendSignUpData(post);
        call.enqueue(new Callback<SignUpResponse>() {
            @Override
            public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        Log.i("signupdata","in the success");
                        // Type and user ID come from the server's reply, while names, email and
                        // phone are taken from the submitted post. Any stored password is removed
                        // rather than saved.
                        SharedPreferences sharedPref = getSharedPreferences("com.lorrozo.app", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt("com.lorrozo.app.type",response.body().getData().getType());
                        editor.putString("com.lorrozo.app.userid",response.body().getData().getUserId());
                        editor.putString("com.lorrozo.app.firstname",post.getFirstName());
                        editor.putString("com.lorrozo.app.lastname",post.getLastName());
                        editor.putString("com.lorrozo.app.email",post.getEmail());
                        editor.remove("com.lorrozo.app.password");
                        editor.putString("com.lorrozo.app.phonenumber",post.getPhoneNumber());
                        editor.putBoolean("com.lorrozo.app.islogin",true);
                        // Only the first route ID is kept. A null or empty list leaves any earlier
                        // routeId value in place.
                        if(response.body().getData().getRouteId() != null && response.body().getData().getRouteId().size() > 0){
                            editor.putString("com.lorrozo.app.routeId",response.body().getData().getRouteId().get(0));
                        }
                        // apply writes to disk in the background but updates the in-memory values
                        // at once, so the home screen can read them straight away.
                        editor.apply();

                        Intent intent = new Intent(context, HomeActivity.class);
                        // CLEAR_TASK combined with NEW_TASK empties the current task, so
                        // HomeActivity becomes its only screen and Back cannot return to sign-up.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else {
                        // A reply marked unsuccessful is only logged, and the user stays on the
                        // form with no message.
                        Log.i("signupdata","in the not success");
                    }
                }else {
                    Log.i("signupdata","in the else");
                    Toast.makeText(context,"Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignUpResponse> call, Throwable t) {
                Log.i("signupdata","in the failure: " + t.getCause() + " " + t.getStackTrace());
                Toast.makeText(context,"Looks Like The Server Is Taking To Long To Respond\n Please Try Again In Sometime",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
