/*
 * Hands the URL to whichever app handles ACTION_VIEW for it; when no app does, startActivity
 * throws.
 */
package com.belredex.allysian.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebHelper {

    public static void openUrlByExternalBrowser(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
