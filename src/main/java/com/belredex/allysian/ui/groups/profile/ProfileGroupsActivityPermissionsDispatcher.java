/*
 * Gates three ProfileGroupsActivity actions behind Android runtime permissions: getting the
 * location, placing a phone call and showing the selfie task, which needs storage access. Each
 * *WithPermissionCheck method runs the action at once when every listed permission is held, and
 * otherwise asks the system using that action's request code. The activity must forward its
 * onRequestPermissionsResult here, where the code selects which action to resume on a grant.
 * Actions that take arguments are captured in a GrantableRequest kept in a static field until the
 * result arrives. Only the selfie path can show a rationale before asking.
 */
package com.belredex.allysian.ui.groups.profile;

import androidx.core.app.ActivityCompat;

import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.entities.Category;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ProfileGroupsActivityPermissionsDispatcher {
    /**
     * Codes 32, 33 and 34 are how results are told apart, so they must stay distinct from each
     * other and from other requests the activity makes.
     */
    private static final int REQUEST_GETLOCATION = 32;

    /**
     * The coarse and fine permissions are requested together, and hasSelfPermissions succeeds only
     * when both are already granted.
     */
    private static final String[] PERMISSION_GETLOCATION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private static final int REQUEST_INITIATEPHONECALL = 33;

    private static final String[] PERMISSION_INITIATEPHONECALL = new String[] {"android.permission.CALL_PHONE"};

    private static final int REQUEST_SHOWDATATASKTYPESELFIE = 34;

    private static final String[] PERMISSION_SHOWDATATASKTYPESELFIE = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * One pending slot per action, so a second call before the result arrives overwrites the first
     * and only the latest arguments are replayed.
     */
    private static GrantableRequest PENDING_INITIATEPHONECALL;

    private static GrantableRequest PENDING_SHOWDATATASKTYPESELFIE;

    private ProfileGroupsActivityPermissionsDispatcher() {
    }

    static void getLocationWithPermissionCheck(ProfileGroupsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETLOCATION)) {
            target.getLocation();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETLOCATION, REQUEST_GETLOCATION);
        }
    }

    static void initiatePhoneCallWithPermissionCheck(ProfileGroupsActivity target,
            String phone) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITIATEPHONECALL)) {
            target.initiatePhoneCall(phone);
        } else {
            // Stored before the request so the phone number survives until the asynchronous result
            // comes back.
            PENDING_INITIATEPHONECALL = new ProfileGroupsActivityInitiatePhoneCallPermissionRequest(target, phone);
            ActivityCompat.requestPermissions(target, PERMISSION_INITIATEPHONECALL, REQUEST_INITIATEPHONECALL);
        }
    }

    static void showDataTaskTypeSelfieWithPermissionCheck(ProfileGroupsActivity target,
            TaskTypeResponse parentTask, Category parentCategory, TaskTypeResponse taskTypeResponse) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWDATATASKTYPESELFIE)) {
            target.showDataTaskTypeSelfie(parentTask, parentCategory, taskTypeResponse);
        } else {
            PENDING_SHOWDATATASKTYPESELFIE = new ProfileGroupsActivityShowDataTaskTypeSelfiePermissionRequest(target, parentTask, parentCategory, taskTypeResponse);
            // When a rationale is due, the activity gets the pending request and later calls
            // proceed() to ask, or cancel().
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWDATATASKTYPESELFIE)) {
                target.showRationaleForStorage(PENDING_SHOWDATATASKTYPESELFIE);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SHOWDATATASKTYPESELFIE, REQUEST_SHOWDATATASKTYPESELFIE);
            }
        }
    }

    /**
     * Unknown request codes are ignored; a denial of location simply does nothing.
     */
    static void onRequestPermissionsResult(ProfileGroupsActivity target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETLOCATION:
            // verifyPermissions fails when any result is denied or the array is empty, as when the
            // dialog is dismissed.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.getLocation();
            }
            break;
            case REQUEST_INITIATEPHONECALL:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_INITIATEPHONECALL != null) {
                    PENDING_INITIATEPHONECALL.grant();
                }
            }
            // Cleared on grant and denial alike, so a finished request can never be replayed by a
            // later result.
            PENDING_INITIATEPHONECALL = null;
            break;
            case REQUEST_SHOWDATATASKTYPESELFIE:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (PENDING_SHOWDATATASKTYPESELFIE != null) {
                    PENDING_SHOWDATATASKTYPESELFIE.grant();
                }
            }
            PENDING_SHOWDATATASKTYPESELFIE = null;
            break;
            default:            break;
        }
    }

    /**
     * Holds the activity weakly so the static pending field does not keep a destroyed activity
     * alive; proceed and grant do nothing once it has been collected.
     */
    private static final class ProfileGroupsActivityInitiatePhoneCallPermissionRequest implements GrantableRequest {
        private final WeakReference<ProfileGroupsActivity> weakTarget;

        private final String phone;

        private ProfileGroupsActivityInitiatePhoneCallPermissionRequest(ProfileGroupsActivity target,
                String phone) {
            this.weakTarget = new WeakReference<ProfileGroupsActivity>(target);
            this.phone = phone;
        }

        @Override
        public void proceed() {
            ProfileGroupsActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Reuses the same request code so the answer is routed back through
            // onRequestPermissionsResult to grant().
            ActivityCompat.requestPermissions(target, PERMISSION_INITIATEPHONECALL, REQUEST_INITIATEPHONECALL);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            ProfileGroupsActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.initiatePhoneCall(phone);
        }
    }

    /**
     * Captures the three selfie arguments so the screen can be opened with them after storage
     * access is granted.
     */
    private static final class ProfileGroupsActivityShowDataTaskTypeSelfiePermissionRequest implements GrantableRequest {
        private final WeakReference<ProfileGroupsActivity> weakTarget;

        private final TaskTypeResponse parentTask;

        private final Category parentCategory;

        private final TaskTypeResponse taskTypeResponse;

        private ProfileGroupsActivityShowDataTaskTypeSelfiePermissionRequest(ProfileGroupsActivity target,
                TaskTypeResponse parentTask, Category parentCategory, TaskTypeResponse taskTypeResponse) {
            this.weakTarget = new WeakReference<ProfileGroupsActivity>(target);
            this.parentTask = parentTask;
            this.parentCategory = parentCategory;
            this.taskTypeResponse = taskTypeResponse;
        }

        @Override
        public void proceed() {
            ProfileGroupsActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Reached from the rationale UI after the user accepts the explanation.
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWDATATASKTYPESELFIE, REQUEST_SHOWDATATASKTYPESELFIE);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            ProfileGroupsActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Runs the deferred action with exactly the arguments given to
            // showDataTaskTypeSelfieWithPermissionCheck.
            target.showDataTaskTypeSelfie(parentTask, parentCategory, taskTypeResponse);
        }
    }
}
