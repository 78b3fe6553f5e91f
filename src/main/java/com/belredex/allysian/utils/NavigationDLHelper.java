/*
 * Parses a deep link into a type and an id with one regular expression and opens the matching
 * screen through Navigator. A link that does not match stays UNDEFINED and opens nothing.
 */
package com.belredex.allysian.utils;

import android.app.Activity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads and opens the deep links "allysian://user/{id}" and "allysian://channel/{id}". */
public class NavigationDLHelper {

    private static final Pattern DEEP_LINK = Pattern.compile("allysian://(user|channel)/(\\d+)");

    public enum DLType {
        UNDEFINED, USER_PROFILE, CHANNEL
    }

    public static class DLHelpModel {
        public DLType type = DLType.UNDEFINED;
        public long id;
    }

    public static DLHelpModel getDlObject(String deepLink) {
        DLHelpModel model = new DLHelpModel();
        Matcher matcher = DEEP_LINK.matcher(String.valueOf(deepLink));
        if (matcher.matches()) {
            model.type = matcher.group(1).equals("user") ? DLType.USER_PROFILE : DLType.CHANNEL;
            // Digits beyond the range of long make parseLong throw.
            model.id = Long.parseLong(matcher.group(2));
        }
        return model;
    }

    /** Opens the screen the link names, then runs onOpened when it is given. */
    public static void parseDLData(Activity activity, String deepLink, Runnable onOpened) {
        DLHelpModel model = getDlObject(deepLink);
        if (model.type == DLType.USER_PROFILE) {
            Navigator.openUserProfile(activity, model.id);
        } else if (model.type == DLType.CHANNEL) {
            Navigator.openChannelDetail(activity, model.id);
        }
        // onOpened runs only for a recognised link, after its screen has been started.
        if (onOpened != null && model.type != DLType.UNDEFINED) {
            onOpened.run();
        }
    }
}
