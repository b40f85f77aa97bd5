/*
 * Shows a full-screen dialog listing students from a bus location response, three per grid row,
 * and posts their attendance to the server when the punch button is tapped. The response arrives
 * as a JSON string under the DATA argument key and is parsed once in onCreateView. sendData later
 * reads the same field without checks, so it relies on that parse having produced a non-empty
 * list. Sending runs on a new thread, and the enqueued call's callback shows a toast and closes
 * the dialog when the server reports success.
 */
package com.lorrozo.app.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorrozo.app.R;
import com.lorrozo.app.adapter.SelectStudentAdapter;
import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.model.maps.Attendance;
import com.lorrozo.app.model.maps.MarkAttendancePost;
import com.lorrozo.app.model.maps.MarkAttendanceResponse;
import com.lorrozo.app.model.maps.SendBusLocationResponse;
import com.lorrozo.app.retrofit.ApiInterface;
import com.lorrozo.app.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SelectStudentFragment extends DialogFragment {

    public static final String TAG = SelectStudentFragment.class.getSimpleName();

    /**
     * Argument key holding the response as a JSON string; built from TAG, it reads
     * "SelectStudentFragment.data".
     */
    public static final String DATA = TAG + ".data";

    /**
     * Stays null when the argument is absent; set in onCreateView and read again by sendData.
     */
    private SendBusLocationResponse response = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout linear_ = (LinearLayout) inflater.inflate(R.layout.fragment_student,
                container,
                false
        );

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(DATA)) {
            // Parses the JSON argument into a SendBusLocationResponse; this is the only place the
            // field is set.
            response = new Gson().fromJson(bundle.getString(DATA, null), SendBusLocationResponse.class);
        }

        RecyclerView recycler_ = linear_.findViewById(R.id.recycler_);
        recycler_.setLayoutManager(new GridLayoutManager(linear_.getContext(), 3));

        // Each level of the nested data is checked because any can be null; an empty list also
        // falls to the else branch.
        if (response != null && response.getData() != null
                && response.getData().getData() != null
                && response.getData().getData().size() > 0) {

            // The adapter and sendData both reach the student list through response.
            SelectStudentAdapter adapter = new SelectStudentAdapter(response.getData().getData());
            recycler_.setAdapter(adapter);

            TextView txt_punch = linear_.findViewById(R.id.txt_punch);
            txt_punch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is built off the main thread; the clicked view's context is
                    // carried along for the later toast.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            sendData(v.getContext());
                        }
                    }).start();
                }
            });

            LinearLayout linear_back = linear_.findViewById(R.id.linear_back);
            linear_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        } else {
            // With nothing to show, the dialog closes straight away, though the inflated view is
            // still returned.
            dismiss();
        }

        return linear_;
    }

    /**
     * Copies each student's name, id and presence flag into an Attendance entry in list order,
     * then adds the stored user and route ids. It must only run after onCreateView found a
     * non-empty list, because response is dereferenced here without checks.
     */
    private void sendData(Context context) {
        MarkAttendancePost post = new MarkAttendancePost();
        post.setUserId(AppPreference.getUserId());
        post.setRouteId(AppPreference.getRouteId());
        List<Attendance> list = new ArrayList<>();
        for(int i = 0; i<response.getData().getData().size(); i++){
            Attendance attendance = new Attendance();
            attendance.setName(response.getData().getData().get(i).getStudentName());
            attendance.setUserId(response.getData().getData().get(i).getStudentId());
            attendance.setIsPresent(response.getData().getData().get(i).getIsPresent());
            list.add(attendance);
        }
        post.setAttendance(list);

        // A new ApiInterface proxy is created on every send.
        Retrofit retrofit = RetrofitClient.getClient();

        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Call<MarkAttendanceResponse> call = apiInterface.sendAttendanceData(post);

        call.enqueue(new Callback<MarkAttendanceResponse>() {
            @Override
            public void onResponse(Call<MarkAttendanceResponse> call, Response<MarkAttendanceResponse> response) {
                // Only an HTTP success whose body reports success closes the dialog; every other
                // outcome just logs, so the dialog stays open and punch can be tapped again.
                if(response.isSuccessful()){
                    if(response.body() != null && response.body().isSuccess()){
                        Log.i(TAG, "in the success");
                        Toast.makeText(context, "Marked Successfully", Toast.LENGTH_SHORT).show();
                        SelectStudentFragment.this.dismiss();
                    } else{
                        Log.i(TAG, "in the not success");
                    }
                } else {
                    Log.i(TAG, "in the else");
                }
            }

            @Override
            public void onFailure(Call<MarkAttendanceResponse> call, Throwable t) {
                Log.i(TAG, "in the failure: "+t.getStackTrace()+" "+t.getCause());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Any failure while styling the window, such as a null window, is printed and the dialog
        // keeps its default look.
        try {
            Window window = getDialog().getWindow();
            // A white background and match-parent width and height make the dialog cover the
            // screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
