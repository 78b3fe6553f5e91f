/*
 * Starts ProfileActivity's phone call only once CALL_PHONE is held.
 * initiatePhoneCallWithPermissionCheck calls the activity directly when the permission is present;
 * otherwise it parks the phone number in a pending request and asks the system. The activity must
 * forward its permission result to onRequestPermissionsResult, which runs the parked call when all
 * results are granted and then clears it. The pending request lives in one static slot, so a
 * second request before a result replaces the first.
 */
package com.belredex.allysian.ui.user.profile;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ProfileActivityPermissionsDispatcher {
  /**
   * Request code 31 tags this request; results carrying any other code are ignored.
   */
  private static final int REQUEST_INITIATEPHONECALL = 31;

  private static final String[] PERMISSION_INITIATEPHONECALL = new String[] {"android.permission.CALL_PHONE"};

  private static GrantableRequest PENDING_INITIATEPHONECALL;

  private ProfileActivityPermissionsDispatcher() {
  }

  static void initiatePhoneCallWithPermissionCheck(ProfileActivity target,
      String phone) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_INITIATEPHONECALL)) {
      target.initiatePhoneCall(phone);
    } else {
      PENDING_INITIATEPHONECALL = new ProfileActivityInitiatePhoneCallPermissionRequest(target, phone);
      ActivityCompat.requestPermissions(target, PERMISSION_INITIATEPHONECALL, REQUEST_INITIATEPHONECALL);
    }
  }

  static void onRequestPermissionsResult(ProfileActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_INITIATEPHONECALL:
      // A denial of any result skips the call.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_INITIATEPHONECALL != null) {
          PENDING_INITIATEPHONECALL.grant();
        }
      }
      // Cleared whether granted or denied, so a later result cannot replay an old call.
      PENDING_INITIATEPHONECALL = null;
        break;
      default:
        break;
    }
  }

  private static final class ProfileActivityInitiatePhoneCallPermissionRequest implements GrantableRequest {
    /**
     * A weak reference keeps the pending request from holding a destroyed activity; if it is gone,
     * proceed and grant do nothing.
     */
    private final WeakReference<ProfileActivity> weakTarget;

    private final String phone;

    private ProfileActivityInitiatePhoneCallPermissionRequest(ProfileActivity target,
        String phone) {
      this.weakTarget = new WeakReference<ProfileActivity>(target);
      this.phone = phone;
    }

    @Override
    public void proceed() {
      ProfileActivity target = weakTarget.get();
      if (target == null) return;
      // Asks again with the same code, so the answer returns through the same result path.
      ActivityCompat.requestPermissions(target, PERMISSION_INITIATEPHONECALL, REQUEST_INITIATEPHONECALL);
    }

    @Override
    public void grant() {
      ProfileActivity target = weakTarget.get();
      if (target == null) return;
      target.initiatePhoneCall(phone);
    }

    @Override
    public void cancel() {
    }
  }
}
