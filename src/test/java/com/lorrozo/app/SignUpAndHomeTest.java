/*
 * Covers sign-up, Home's redirect when logged out, and how Home's tiles, permission request,
 * navigation and logout depend on the stored session type. Sessions are either created through the
 * app or seeded with loginAs.
 */
package com.lorrozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorrozo.app.helper.AppPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SignUpAndHomeTest extends AppTestBase {

    @Test
    public void signUpIsStoredByTheServerAndOpensHome() {
        SignUpActivity activity = Robolectric.setupActivity(SignUpActivity.class);
        ((EditText) activity.findViewById(R.id.etxt_first_name)).setText("Kiran");
        ((EditText) activity.findViewById(R.id.etxt_last_name)).setText("Singh");
        ((EditText) activity.findViewById(R.id.etxt_email)).setText("kiran@example.com");
        ((EditText) activity.findViewById(R.id.etxt_password)).setText("kabir@123");
        ((EditText) activity.findViewById(R.id.etxt_phone_number)).setText("9810000603");
        activity.findViewById(R.id.relative_).performClick();

        // The server's answer gives type 4, id ST603 and route R2, which the session stores
        // without the password.
        waitFor(AppPreference::isLogin);
        assertEquals(4, AppPreference.getType());
        assertEquals("ST603", AppPreference.getUserId());
        assertEquals("R2", AppPreference.getRouteId());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(AppPreference.PREF_NAME, Context.MODE_PRIVATE).contains(AppPreference.PASSWORD));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The new credentials also log in when sent straight to the server.
        assertTrue(call("login", "{\"email\":\"kiran@example.com\",\"password\":\"kabir@123\"}").get("success").getAsBoolean());
    }

    @Test
    public void homeOpensSchoolIdWhenLoggedOut() {
        // With no stored session, Home finishes at once and opens the school id screen.
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(SchollIdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherAndParentSeeTheirScreens_onlyTheParentIsAskedForLocation_aTapOpensOne_logoutClearsTheSession() {
        // A type 2 session sees attendance marking and homework, but not the bus or attendance
        // view, and is asked for no permission.
        loginAs("T101", 2, "");
        HomeActivity teacher = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.txt_mark_attendance).getVisibility());
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.txt_homework).getVisibility());
        assertEquals(View.GONE, teacher.findViewById(R.id.txt_bus).getVisibility());
        assertEquals(View.GONE, teacher.findViewById(R.id.txt_see_attendance).getVisibility());
        // getLastRequestedPermission is null when nothing was requested.
        assertNull(shadowOf(teacher).getLastRequestedPermission());
        teacher.findViewById(R.id.txt_time_line).performClick();
        assertEquals(TimeLineActivity.class.getName(), shadowOf(teacher).getNextStartedActivity().getComponent().getClassName());

        // loginAs overwrites the same preferences, so a new Home reads a type 4 session. Its tiles
        // flip, fine location is requested on start, and the bus tile opens MapsActivity.
        loginAs("ST601", 4, "R1");
        HomeActivity parent = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(View.GONE, parent.findViewById(R.id.txt_mark_attendance).getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.txt_bus).getVisibility());
        assertEquals(View.VISIBLE, parent.findViewById(R.id.txt_see_performance).getVisibility());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(parent).getLastRequestedPermission().requestedPermissions[0]);
        parent.findViewById(R.id.txt_bus).performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(parent).getNextStartedActivity().getComponent().getClassName());

        // Logout clears the login flag and goes back to the school id screen.
        parent.findViewById(R.id.txt_logout).performClick();
        assertFalse(AppPreference.isLogin());
        Intent next = shadowOf(parent).getNextStartedActivity();
        assertEquals(SchollIdActivity.class.getName(), next.getComponent().getClassName());
    }
}
