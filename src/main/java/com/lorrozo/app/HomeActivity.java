/*
 * Decides what the app shows on launch, using the session that AppPreference holds. With no login
 * it hands off to SchollIdActivity. Otherwise it builds the home rows for the stored type, asks
 * parents and type 6 for fine location, and wires logout. showScreen both hides and links each
 * row, so a row's visibility and its target screen are set in one call.
 */
package com.lorrozo.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorrozo.app.helper.AppPreference;
import com.lorrozo.app.helper.Utility;

/**
 * The launcher: sends a logged-out user to the school id screen, and shows a logged-in user the
 * screens of their type: teachers (2 and 3), parents (4, the student's account) or bus staff (6).
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Request code sent with the fine location prompt, so a permission result can be matched to
     * it.
     */
    private static final int REQUEST_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView so a logged-out user never inflates this layout; return
        // keeps the rest of onCreate from running after finish.
        if (!AppPreference.isLogin()) {
            startActivity(new Intent(this, SchollIdActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        setToolBar();

        int type = AppPreference.getType();
        // A type outside 2, 3, 4 and 6 hides every row set below; for example, type 5 fails the
        // teacher, parent and type 6 tests alike.
        boolean teacher = type == 2 || type == 3;
        boolean parent = type == 4;
        showScreen(R.id.txt_mark_attendance, teacher, MarkAttendanceActivity.class);
        showScreen(R.id.txt_review_performance, teacher, ReviewPerformanceActivity.class);
        showScreen(R.id.txt_time_line, teacher, TimeLineActivity.class);
        showScreen(R.id.txt_bus, parent || type == 6, MapsActivity.class);
        showScreen(R.id.txt_see_attendance, parent, SeeAttendanceActivity.class);
        showScreen(R.id.txt_see_performance, parent, SeePerformanceActivity.class);
        showScreen(R.id.txt_homework, teacher || parent, HomeworkActivity.class);
        // Asked only while the permission is missing; the rows work the same whether or not the
        // user grants it.
        if ((parent || type == 6) && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }

        TextView txt_logout = findViewById(R.id.txt_logout);
        txt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first makes isLogin false, so any later launch of this screen goes back
                // to the school id step.
                AppPreference.clearPreference();
                Intent intent = new Intent(HomeActivity.this, SchollIdActivity.class);
                // CLEAR_TASK with NEW_TASK drops this screen and all below it, so back cannot
                // reach the logged-in home.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Hidden rows still get a listener, but GONE keeps them off the layout so they cannot be
     * tapped.
     */
    private void showScreen(int id, boolean isShown, final Class<?> screen) {
        TextView txt_ = findViewById(id);
        txt_.setVisibility(isShown ? View.VISIBLE : View.GONE);
        txt_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Set before applyFontForToolbarTitle, which finds the title view by matching this
            // text.
            getSupportActionBar().setTitle("Hi " + AppPreference.getFirstName());
            Utility.applyFontForToolbarTitle(this);
        }
    }
}
