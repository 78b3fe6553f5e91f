package com.belredex.allysian.utils;

import android.app.Activity;
import android.net.Uri;

import java.util.List;

/**
 * Reads the app's deep links, "allysian://user/{id}" and "allysian://channel/{id}", and opens the
 * screen they name.
 */
public class NavigationDLHelper {

    private static final String SCHEME = "allysian";

    public enum DLType {
        UNDEFINED, USER_PROFILE, CHANNEL
    }

    public static class DLHelpModel {
        public DLType type = DLType.UNDEFINED;
        public long id;
    }

    /**
     * UNDEFINED for a null link or one of another form.
     */
    public static DLHelpModel getDlObject(String deepLink) {
        DLHelpModel model = new DLHelpModel();
        if (deepLink == null) {
            return model;
        }
        Uri uri = Uri.parse(deepLink);
        List<String> segments = uri.getPathSegments();
        if (!SCHEME.equals(uri.getScheme()) || segments.size() != 1 || !segments.get(0).matches("\\d+")) {
            return model;
        }
        model.id = Long.parseLong(segments.get(0));
        if ("user".equals(uri.getHost())) {
            model.type = DLType.USER_PROFILE;
        } else if ("channel".equals(uri.getHost())) {
            model.type = DLType.CHANNEL;
        }
        return model;
    }

    /**
     * Opens the screen the link names, then runs onOpened when it is given.
     */
    public static void parseDLData(Activity activity, String deepLink, Runnable onOpened) {
        DLHelpModel model = getDlObject(deepLink);
        switch (model.type) {
            case USER_PROFILE:
                Navigator.openUserProfile(activity, model.id);
                break;
            case CHANNEL:
                Navigator.openChannelDetail(activity, model.id);
                break;
            default:
                return;
        }
        if (onOpened != null) {
            onOpened.run();
        }
    }
}
