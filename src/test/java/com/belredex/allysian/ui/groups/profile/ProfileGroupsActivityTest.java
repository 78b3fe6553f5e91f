package com.belredex.allysian.ui.groups.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.R;
import com.belredex.allysian.utils.Navigator;
import com.google.gson.Gson;
import com.sirqul.responses.SkylabTournamentResponse;
import com.sirqul.sdk.responses.TournamentResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ProfileGroupsActivityTest extends AppTestCase {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A test that asks for another permission grants location first: a device asks one set at a time. */
    private ProfileGroupsActivity open() {
        ProfileGroupsActivity launcher = Robolectric.buildActivity(ProfileGroupsActivity.class).get();
        TournamentResponse tournament = new Gson().fromJson("{missionId:42,title:'Spring cup'}", TournamentResponse.class);
        Navigator.openTournamentGroupsActivity(launcher, new SkylabTournamentResponse(tournament), 42L, null);
        ProfileGroupsActivity activity = Robolectric.buildActivity(ProfileGroupsActivity.class, nextStarted()).setup().get();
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
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        ProfileGroupsActivity activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("", activity.tvLocation.getText().toString());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("59.33000, 18.07000", activity.tvLocation.getText().toString());
    }

    @Test
    public void phoneCallsOnceCallPhoneIsHeld() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ProfileGroupsActivity activity = open();
        click(activity.findViewById(R.id.tvPhone));
        assertEquals("tel:+15550142", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void selfieTaskShowsItsDataOnceStorageIsHeldAfterTheRationale() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        ProfileGroupsActivity activity = open();
        shadowOf(activity.listTasks).performItemClick(1);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        click(rationale.getButton(AlertDialog.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(STORAGE[1], request.requestedPermissions[1]);

        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Finish line selfie · Warm up · Photo", activity.tvTaskData.getText().toString());
        shadowOf(activity.listTasks).performItemClick(0);
        assertEquals("Finish line selfie · Warm up · Photo", activity.tvTaskData.getText().toString());
    }
}
