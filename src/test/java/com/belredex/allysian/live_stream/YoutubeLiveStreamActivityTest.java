/*
 * Checks the live stream screen with two fake cameras: it opens on the front camera with the
 * streamer's name, hides the chat, sends one message, shares the watch URL, closes, and switches
 * to the back camera. Each test builds the screen through open, which registers the cameras and
 * starts the preview.
 */
package com.belredex.allysian.live_stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.belredex.allysian.AppTestCase;
import com.belredex.allysian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

public class YoutubeLiveStreamActivityTest extends AppTestCase {

    /** Opens the stream with a back and a front camera, the surface ready as on a device. */
    private YoutubeLiveStreamActivity open() {
        // Facing runs from back to front and registers camera ids 0 and 1 with those same facings,
        // so id 1 below means front and id 0 means back.
        for (int facing = Camera.CameraInfo.CAMERA_FACING_BACK; facing <= Camera.CameraInfo.CAMERA_FACING_FRONT; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        Intent intent = new Intent(app, YoutubeLiveStreamActivity.class)
                .putExtra(YoutubeLiveStreamActivity.EXTRA_NAME, "Ada Lindqvist")
                .putExtra(YoutubeLiveStreamActivity.EXTRA_WATCH_URL, "https://live.example/watch/7");
        YoutubeLiveStreamActivity activity = Robolectric.buildActivity(YoutubeLiveStreamActivity.class, intent).setup().get();
        // The surface callback is called by hand because nothing in the test creates the surface.
        activity.surfaceCreated(activity.surfaceView.getHolder());
        return activity;
    }

    @Test
    public void opensWithTheFrontCameraPreviewAndTheStreamersName() {
        YoutubeLiveStreamActivity activity = open();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals("Ada Lindqvist", activity.txtName.getText().toString());
    }

    @Test
    public void controlsShowChatSendShareAndClose() {
        YoutubeLiveStreamActivity activity = open();
        click(activity.imgChatOnOff);
        assertEquals(View.GONE, activity.recyclerViewChat.getVisibility());
        activity.aetMessage.setText(" Hello ");
        click(activity.img_send);
        // The second send finds the field already emptied, so the count staying at 1 shows that an
        // empty message adds no item.
        click(activity.img_send);
        assertEquals(1, activity.recyclerViewChat.getAdapter().getItemCount());
        assertEquals("", activity.aetMessage.getText().toString());

        click(activity.imgShare);
        // The started intent is a chooser, whose EXTRA_INTENT holds the share intent with the URL
        // as its text.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://live.example/watch/7", share.getStringExtra(Intent.EXTRA_TEXT));
        click(activity.findViewById(R.id.img_close));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchCameraMovesThePreviewToTheBackCamera() {
        YoutubeLiveStreamActivity activity = open();
        click(activity.imgSwitchCamera);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }
}
