/*
 * Covers the school id screen, which checks the entered id with the server and opens login only
 * for a known one. Also covers the login screen, which stores the session the server returns and
 * opens Home.
 */
package com.lorrozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorrozo.app.helper.AppPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SchoolIdAndLoginTest extends AppTestBase {

    @Test
    public void knownSchoolIdOpensLogin_unknownIsRefused_emptySendsNothing() {
        SchollIdActivity activity = Robolectric.setupActivity(SchollIdActivity.class);
        EditText etxt_number = activity.findViewById(R.id.etxt_number);
        View txt_go = activity.findViewById(R.id.txt_go);

        // With the field empty the progress bar stays hidden, so no request was started.
        txt_go.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        etxt_number.setText("NOPE42");
        // An unknown id brings the server's refusal toast and no next screen.
        txt_go.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This School Is Not Registered With LorroZo", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        etxt_number.setText("LZ1001");
        txt_go.performClick();
        // LZ1001 is the same school id that loginAs stores.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginStoresTheSessionAndOpensHome_wrongPasswordShowsTheServersMessage() {
        // Starts with no session, since Robolectric resets preferences between tests.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        EditText etxt_email = activity.findViewById(R.id.etxt_email);
        EditText etxt_password = activity.findViewById(R.id.etxt_password);

        etxt_email.setText("ramesh.kumar@example.org");
        // The toast shows the message the server returns for a bad password, and no session is
        // saved.
        etxt_password.setText("wrong");
        activity.findViewById(R.id.txt_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Email Or Password", ShadowToast.getTextOfLatestToast());
        assertTrue(!AppPreference.isLogin());

        etxt_password.setText("ramesh@123");
        activity.findViewById(R.id.txt_login).performClick();
        waitFor(AppPreference::isLogin);
        // Type, user, school and route come from the server's answer for this account, and the
        // password is never written to preferences.
        assertEquals(6, AppPreference.getType());
        assertEquals("B201", AppPreference.getUserId());
        assertEquals("LZ1001", AppPreference.getSchoolId());
        assertEquals("R1", AppPreference.getRouteId());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(AppPreference.PREF_NAME, Context.MODE_PRIVATE).contains(AppPreference.PASSWORD));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
