/*
 * Picks the startup route from a stored environment entry and, on the route without one, first
 * checks for an app update. onCreate handles only a push payload when the activity is not the task
 * root; otherwise checkIfPlanetLogged either sets the server address and tenant and lets
 * verifyPlanetFinished open SplashActivity, or calls init so that onStart runs the update check.
 * The check result, a check error or the dialog's ignore callback all lead to initialize, which
 * opens a push target or loads white-label settings and goes to planet choice. Push payloads are
 * turned into a deep link, album or tournament target and opened through Navigator or
 * ChatManagerV3.
 */
package com.belredex.allysian.ui.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.client.PortalProduct;
import com.belredex.allysian.data.api.models.CheckUpdateRequest;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.NotificationItem;
import com.belredex.allysian.sirqul.SirqulProxy;
import com.belredex.allysian.ui.base.BaseLaunchActivity;
import com.belredex.allysian.ui.chat_v3.ChatManagerV3;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.utils.NavigationDLHelper;
import com.belredex.allysian.utils.Navigator;
import com.belredex.allysian.utils.WebHelper;
import com.sirqul.common.api.SirqulApiHelper;
import com.sirqul.common.help.BundleHelp;
import com.sirqul.responses.SkylabTournamentResponse;
import com.sirqul.sdk.Sirqul;
import com.sirqul.sdk.api.SirqulApiCall;
import com.sirqul.sdk.enums.Ownership;
import com.sirqul.sdk.responses.NotificationMessageResponse;

import me.leolin.shortcutbadger.ShortcutBadger;

public class SplashPortalActivity extends BaseLaunchActivity implements SplashPortalPresenter.SplashView {

    private static final String TAG = "SplashPortal";

    /**
     * Set to true once the "planet_logged" key is found in the ENVIRONMENT preferences; while it
     * is true, onStart skips the update check.
     */
    private boolean planet_logged = false;
    private SharedPreferences  sharedPrefs;

    /**
     * Created only in init and cleared in onDestroy.
     */
    private SplashPortalPresenter splashPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When not the task root, only a notification payload is handled; otherwise quit
        if (!isTaskRoot()) {
            // With a logged-in user, a payload that handleSirqulNotification opens keeps this
            // instance; every other case finishes it before checkIfPlanetLogged, so the startup
            // flow does not run again over the existing task.
            if (UserDBEntity.loggedIn()) {
                if (checkForNotificationPayload(getIntent().getExtras())) {
                    return;
                }

            }
            finish();
            return;
        }
        checkIfPlanetLogged();
    }

    /**
     * Called only when no planet is stored, so splashPresenter is set only on that path. onStart
     * uses the presenter only when it is set and planet_logged is false, which is the same path.
     */
    public void init(){
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        splashPresenter = new SplashPortalPresenter();
        splashPresenter.bindView(this);

        ShortcutBadger.applyCount(this, 0);
        splashPresenter.removeBadgeCount();
    }

    private void checkIfPlanetLogged(){
        // The presence of the key, not its value, selects the direct route; the stored string is
        // passed as the tenant name to getEnvironment along with PortalProduct.SERVER_ADDRESS.
        sharedPrefs = getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE);
        if (sharedPrefs.contains("planet_logged")) {
            planet_logged = true;
            String planet_logged = sharedPrefs.getString("planet_logged","");
            if(planet_logged.equals("skylab")){
                getEnvironment(PortalProduct.SERVER_ADDRESS, planet_logged);
            } else {
                getEnvironment(PortalProduct.SERVER_ADDRESS, planet_logged);
            }
        }else{
            init();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start while the activity lives, so coming back to it repeats the check;
        // when there is no connection, the check is skipped and startup continues through
        // initialize.
        if(!planet_logged && splashPresenter != null) {
            if(isNetworkAvailable()) {
                checkUpdate();
            }else{
                initialize();
            }
        }
    }

    @Override
    public void onNewIntent(Intent in) {
        super.onNewIntent(in);
        setIntent(in);
    }

    @Override
    protected void onDestroy() {
        splashPresenter = null;
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        Log.d(TAG, "Checking network available");
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The request carries the device manufacturer, a fixed platform name and a fixed app version
     * string; the presenter answers on the main thread through updateChecked or
     * onErrorUpdateChecked.
     */
    private void checkUpdate(){
        Log.d(TAG, "Check update");
        CheckUpdateRequest checkUpdateRequest = new CheckUpdateRequest();
        checkUpdateRequest.device = Build.MANUFACTURER;
        checkUpdateRequest.platform = "android";
        checkUpdateRequest.version = "5.7.5";
        splashPresenter.checkUpdate(checkUpdateRequest);
    }

    @Override
    public void updateChecked(String current, boolean alert, boolean required) {
        Log.d(TAG, "Update checked");
        if(alert || required){
            Bundle argument = new Bundle();
            argument.putString("current_version", current == null ? "5.7.5" : current);
            argument.putBoolean("alert_update", alert);
            argument.putBoolean("required_update", required);
            DialogFactory.showUpdateDialog(getFragmentManager(), argument, this);
        }else{
            initialize();
        }
    }

    @Override
    public void onErrorUpdateChecked() {
        Log.d(TAG, "Error updating");
        initialize();
    }

    @Override
    public void ignore() {
        initialize();
    }

    @Override
    public void goToGooglePlay() {
        Log.d(TAG, "Go to google play");
        WebHelper.openUrlByExternalBrowser(this, "https://play.google.com/store/apps/details?id=com.skylab.portal2");
    }

    @Override
    public void close() { Log.d(TAG, "Close");
        finish();
    }

    /**
     * Dependencies.init runs before the payload check and the white-label calls, the same order as
     * in verifyPlanetFinished. When a push target is opened, the activity finishes without planet
     * choice. Otherwise the stored white-label settings are applied, the user environment is
     * fetched, and if it changed the view is rebound and the settings applied again before
     * choosing a planet with "to_login" and finishing.
     */
    private void initialize() {
        Log.d(TAG, "Initializing");
        Dependencies.init(getApplication());
        if(checkForNotificationPayload(getIntent().getExtras())){
            finish();
            return;
        }
        whiteLabelSettingPresenter().bindView(this);
        whiteLabelSettingPresenter().s3BucketWLSetting();

        Log.d(TAG, "Call white label user environment");
        whiteLabelSettingPresenter().callWhiteLabelUserEnv(isChanged -> {
            if (isChanged) {
                Log.d(TAG, "Changing s3 Bucket Setting");

                whiteLabelSettingPresenter().bindView(this);
                whiteLabelSettingPresenter().s3BucketWLSetting();
            }

            Navigator.choosePlanet(this, "to_login");
            finish();
        });
    }

    /**
     * Only extras carrying "google.message_id" count as a push. The result depends on "payload":
     * it is parsed with the Sirqul Gson into a NotificationMessageResponse, and true comes back
     * only when handleSirqulNotification starts a navigation. A missing or empty payload, or a
     * null parse result, gives false.
     */
    private boolean checkForNotificationPayload(Bundle extras){
        if(BundleHelp.contains(extras, "google.message_id")){
            String message = BundleHelp.getString(extras, "message");
            String subTitle = BundleHelp.getString(extras, "subtitle");
            String body = BundleHelp.getString(extras, "body");
            String title = BundleHelp.getString(extras, "title");
            String tickerText = BundleHelp.getString(extras, "tickerText");
            String collapse_key = BundleHelp.getString(extras, "collapse_key");
            String payload = BundleHelp.getString(extras, "payload");
            String google_message_id = BundleHelp.getString(extras, "google.message_id");
            String google_delivered_priority = BundleHelp.getString(extras, "google.delivered_priority");
            String google_original_priority = BundleHelp.getString(extras, "google.original_priority");
            Long google_sent_time = BundleHelp.getLong(extras, "google.sent_time");
            Long google_ttl = BundleHelp.getLong(extras, "google.ttl");
            Long from = BundleHelp.getLong(extras, "from");

            if(!TextUtils.isEmpty(payload)){
                NotificationMessageResponse resp = Sirqul.getInstance().getGson()
                        .fromJson(payload, NotificationMessageResponse.class);
                if(resp != null && handleSirqulNotification(resp)){
                    return true;
                }
            }
            return false;
        }else{
            return false;
        }
    }

    /**
     * Checks run in order: deep link, then album event, then tournament event. True means a
     * navigation was started, for albums and tournaments only inside an asynchronous callback;
     * false lets the caller go on. Removing "google.message_id" from the current intent makes a
     * later checkForNotificationPayload on the same intent return false.
     */
    private boolean handleSirqulNotification(NotificationMessageResponse response) {
        NotificationItem item = SirqulProxy.toNotificationItem(response);


        NavigationDLHelper.DLHelpModel dlHelpModel =
                NavigationDLHelper.getDlObject(response.getDeepLinkURI());

        if (getIntent() != null) {
            getIntent().removeExtra("google.message_id");
        }

        if (dlHelpModel.type != NavigationDLHelper.DLType.UNDEFINED) {
            NavigationDLHelper.parseDLData(this, response.getDeepLinkURI(), null);
            return true;
        }

        if (item.action_object.isEventAnAlbum()) {

            // On a Valid status, album type "activity" opens the activity card; the chat types
            // open the chat; any other type opens something only when it has the "tournament-"
            // form. Any other status does nothing, yet true is already returned below.
            SirqulApiHelper.set(this)
                    .accountId(UserDBEntity.loggedInId())
                    .albumApi()
                    .performGetAlbum(item.action_object.id,
                            (status, response1, statusException, apiCall) -> {
                                switch (status) {
                                    case Valid:

                                        if (response1.getAlbumType().equals("activity")) {
                                            Navigator.openActivityCardDetail(this, SirqulProxy
                                                    .toActivityItem(response1));
                                        } else if (!response1.getAlbumType().equals("chat_single")
                                                && !response1.getAlbumType().equals("chat_group")
                                                && !response1.getAlbumType().equals("GROUP")
                                                && !response1.getAlbumType().equals("chat_smart")
                                                && !response1.getAlbumType().equals("chat_broadcast")) {

                                            // Album types of the form "tournament-<id>" point to a tournament
                                            if (response1.getAlbumType().contains("tournament-")) {
                                                // Example: "tournament-42" keeps the text after the
                                                // first '-', "42", which parses to 42. If parsing
                                                // fails, tourId stays -1 and nothing is opened.
                                                String tourStr = response1.getAlbumType().substring(response1.getAlbumType().indexOf("-") + 1);
                                                long tourId = -1;
                                                try {
                                                    tourId = Long.parseLong(tourStr);
                                                } catch (Exception e) {
                                                }
                                                if (tourId != -1) {
                                                    SirqulApiHelper.set(this)
                                                            .accountId(UserDBEntity.loggedInId())
                                                            .tournamentApi()
                                                            .performGetTournament(tourId, null, Ownership.MINE,
                                                                    (status1, response2, statusException2, apiCall2) -> {
                                                                        if (status1.equals(SirqulApiCall.Status.Valid)) {
                                                                            SkylabTournamentResponse skyResp = new SkylabTournamentResponse(response2);
                                                                            Navigator.openTournamentGroupsActivity(this,
                                                                                    skyResp, skyResp.getItem().getMissionId(),
                                                                                    null);

                                                                        }
                                                                    });
                                                }
                                            }
                                        } else {
                                            ChatManagerV3.getInstance().openChat(getApplicationContext(), response1);
                                        }
                                        break;
                                }
                            });
            return true;
        } else if (item.action_object.isEventTournament()) {
            // The mission id comes from the parent when parentType is "mission"; only without it
            // and with contentType "album" is the action object's id sent as the game slug.
            // Example: parentType "mission" with parentId 7 gives missionId 7 and gameSlug null.
            Long missionId = null;
            String gameSlug = null;

            if(item.action_object.parentType != null && item.action_object.parentType.equals("mission")){
                missionId = item.action_object.parentId;
            }

            if((missionId == null) && item.action_object.contentType != null && item.action_object.contentType.equals("album")){
                gameSlug = Long.toString(item.action_object.id);
            }
            SirqulApiHelper.set(this)
                    .accountId(UserDBEntity.loggedInId())
                    .tournamentApi()
                    .performGetTournament(missionId, gameSlug, Ownership.MINE, (status, response2, statusException, apiCall) -> {
                        if (status.equals(SirqulApiCall.Status.Valid)) {
                            SkylabTournamentResponse tResp = new SkylabTournamentResponse(response2);
                            Navigator.openTournamentGroupsActivity(this, tResp, tResp.getItem().getMissionId(), null);
                        }
                    });


            return true;
        }

        return false;
    }

    /**
     * Sets the server address and tenant in PortalProduct, then always calls verifyPlanetFinished
     * with true.
     */
    public void getEnvironment(String server_address, String tennant_name) {
        Log.d(TAG, "Getting environment");
        PortalProduct.setServerAddress(server_address);
        PortalProduct.setTenantName(tennant_name);
        verifyPlanetFinished(true);
    }

    public void verifyPlanetFinished(boolean planet_verified) {
        Log.d(TAG, "Verify planet");
        if (planet_verified) {
            Log.d(TAG, "Init server API");
            Dependencies.init(getApplication());
            whiteLabelSettingPresenter().bindView(this);
            whiteLabelSettingPresenter().s3BucketWLSetting();

            Log.d(TAG, "Call white label user environment");
            // When the callback arrives, the settings are applied again if the environment
            // changed, then SplashActivity is started and this activity finishes.
            whiteLabelSettingPresenter().callWhiteLabelUserEnv(isChanged -> {
                if (isChanged) {
                    Log.d(TAG, "Changing s3 Bucket Setting");
                    whiteLabelSettingPresenter().s3BucketWLSetting();
                }

                Log.d(TAG, "Planet verified");
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                finish();
            });

        } else {
            // Shown when the planet is not verified; the activity stays open.
            DialogFactory.showConfirmDialog(this, getString(R.string.portal_error_title),
                    getString(R.string.portal_error_message), false).show();
        }
    }

}
