/*
 * Robolectric tests of ProfileGroupsActivity. open() first lets
 * Navigator.openTournamentGroupsActivity start the screen for a tournament with mission 42, parsed
 * from JSON. It then builds the activity from nextStarted(), so the screen gets the extras
 * Navigator put in, and waits for a two-row task list. The tests check the injected presenter and
 * the shown fields, the location text when permission is denied and then granted, dialling once
 * CALL_PHONE is held, and the storage request that follows a rationale dialog for a selfie task.
 */
package com.belredex.allysian.ui.groups.profile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.utils.Navigator;
import com.google.gson.Gson;
import com.sirqul.responses.SkylabTournamentResponse;
import com.sirqul.sdk.responses.TournamentResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileGroupsActivityTest extends AppTestCase {

    /** Location is asked on start; a device asks one set of permissions at a time. */
    private ProfileGroupsActivity open() {
        // Gson's lenient parsing accepts the unquoted names and single quotes; only missionId and
        // title are set, so every other field keeps its default.
        TournamentResponse tournament = new Gson().fromJson("{missionId:42,title:'Spring cup'}", TournamentResponse.class);
        // This throwaway activity is only the context Navigator starts from; the screen under test
        // is built from the intent that call starts.
        Navigator.openTournamentGroupsActivity(Robolectric.buildActivity(ProfileGroupsActivity.class).get(),
                new SkylabTournamentResponse(tournament), 42L, null);
        ProfileGroupsActivity activity = Robolectric.buildActivity(ProfileGroupsActivity.class, nextStarted()).setup().get();
        // Two tasks are expected, and the selfie test taps the second one at position 1.
        await(() -> activity.listTasks.getCount() == 2);
        return activity;
    }

    @Test
    public void injectedScreenShowsTheMissionsGroup() {
        ProfileGroupsActivity activity = open();
        assertNotNull(activity.profileGroupsPresenter);
        assertEquals("Spring cup", activity.tvTitle.getText().toString());
        assertEquals("+15550142", activity.tvPhone.getText().toString());
    }

    @Test
    public void locationShowsOnceGrantedAndNotWhenDenied() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(59.33);
        location.setLongitude(18.07);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        ProfileGroupsActivity activity = open();
        // Permission is denied first, so the text stays empty; granting it afterwards shows the
        // last known GPS fix set above, each coordinate with five decimals (59.33 as 59.33000).
        answerPermissions(activity, false);
        assertEquals("", activity.tvLocation.getText().toString());
        answerPermissions(activity, true);
        assertEquals("59.33000, 18.07000", activity.tvLocation.getText().toString());
    }

    @Test
    public void phoneCallsOnceCallPhoneIsHeld() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(open().tvPhone);
        assertEquals("tel:+15550142", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void selfieTaskShowsItsDataOnceStorageIsHeldAfterTheRationale() {
        // Location is granted ahead, so storage is the only request left. The rationale flag makes
        // the task tap show an explanation dialog, and its positive button sends the request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ProfileGroupsActivity activity = open();
        shadowOf(activity.listTasks).performItemClick(1);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Index 1 shows that write access is asked in the same request as another permission.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);
        answerPermissions(activity, true);
        assertEquals("Finish line selfie · Warm up · Photo", activity.tvTaskData.getText().toString());
    }
}
