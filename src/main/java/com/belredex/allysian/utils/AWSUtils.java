/*
 * Shows an image from the tenant's bucket. displayImage sets the placeholder at once; one shared
 * background thread then downloads and decodes each image in turn and posts it to the activity's
 * UI thread. The bucket is a static value set through setBucket and read as each URL is built.
 */
package com.belredex.allysian.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belredex.allysian.data.api.client.PortalProduct;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads images from the tenant's S3 bucket, which the white-label settings set. */
public class AWSUtils {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private static String bucket;

    public static void setBucket(String name) {
        bucket = name;
    }

    public static void displayImage(Activity activity, ImageView imageView, Drawable placeholder, String path, String name) {
        if (path == null || name == null) {
            return;
        }
        imageView.setImageDrawable(placeholder);
        String url = PortalProduct.getServerAddress() + "s3/" + bucket + "/" + path + "/" + name;
        EXECUTOR.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                activity.runOnUiThread(() -> imageView.setImageBitmap(bitmap));
            } catch (Exception e) {
                // A failed download or decode is only logged, leaving the placeholder shown.
                android.util.Log.w("AWSUtils", "Could not load " + url, e);
            }
        });
    }
}
