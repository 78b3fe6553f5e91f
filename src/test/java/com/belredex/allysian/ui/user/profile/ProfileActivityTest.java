/*
 * Robolectric tests of ProfileActivity, opened through Navigator.openUserProfile for user 2. The
 * screen is built from the intent that call started and is used once its phone text has loaded.
 * The tests check the shown name and phone, and that tapping the phone dials only while CALL_PHONE
 * is held or after it is granted.
 */
package com.belredex.allysian.ui.user.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.utils.Navigator;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileActivityTest extends AppTestCase {

    private ProfileActivity open() {
        Navigator.openUserProfile(app, 2);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, nextStarted()).setup().get();
        await(() -> activity.tvPhone.getText().length() > 0);
        return activity;
    }

    private void assertDialled(boolean dialled) {
        Intent call = shadowOf(app).getNextStartedActivity();
        // A missing intent compares as null, so the same check also proves that nothing was
        // dialled.
        assertEquals(dialled ? "tel:+15550102" : null, call == null ? null : call.getDataString());
    }

    @Test
    public void injectedScreenShowsTheLoadedUser() {
        ProfileActivity activity = open();
        assertNotNull(activity.profilePresenter);
        assertEquals("Bram Okafor", activity.tvName.getText().toString());
        assertEquals("+15550102", activity.tvPhone.getText().toString());
    }

    @Test
    public void phoneCallsOnceCallPhoneIsHeld() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(open().tvPhone);
        assertDialled(true);
        // For each answer, the permission is denied again and a fresh screen is opened. The tap
        // itself dials nothing, and only a granted answer dials.
        for (boolean granted : new boolean[]{true, false}) {
            shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
            ProfileActivity activity = open();
            click(activity.tvPhone);
            assertDialled(false);
            answerPermissions(activity, granted);
            assertDialled(granted);
        }
    }
}
