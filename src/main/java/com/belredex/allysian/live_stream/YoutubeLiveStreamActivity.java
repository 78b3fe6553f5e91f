/*
 * Shows a camera preview, the streamer's name from the intent, and a chat list kept only in
 * memory. The camera is opened when the preview surface is created and released when that surface
 * is destroyed. The no-argument click handler flips the camera's facing and reopens it. Clicks on
 * chat toggle, close, send and share go through the other handler, and the chat adapter holds the
 * messages typed on this device.
 */
package com.belredex.allysian.live_stream;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A live stream: camera preview, streamer's name and chat, bound by its given _ViewBinding. */
public class YoutubeLiveStreamActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_WATCH_URL = "watch_url";

    /**
     * The binding fills these view fields from the layout; they are null until bind runs in
     * onCreate.
     */
    SurfaceView surfaceView;
    AppCompatImageView imgRotate;
    RelativeLayout relRotationLock;
    ImageView cirImage;
    AppCompatTextView txtName;
    ImageView imgIcon;
    AppCompatTextView txtStart;
    LinearLayout linStartLive;
    AppCompatTextView txtLiveCount;
    AppCompatImageView imgChatOnOff;
    AppCompatImageView imgClose;
    AppCompatTextView img_send;
    AppCompatImageView imgShare;
    AppCompatEditText aetMessage;
    RelativeLayout relBottom;
    RecyclerView recyclerViewChat;
    RecyclerView recyclerEmoji;
    RecyclerView recyclerPaidUsers;
    AppCompatImageView imgSwitchCamera;
    AppCompatImageView imgHeart;
    View transparentCover;
    RelativeLayout relEdittext;

    /**
     * Messages live only in this adapter, so they are lost when the activity is recreated.
     */
    private final ChatAdapter chatAdapter = new ChatAdapter();
    private Camera camera;
    /**
     * Starts on the front camera; each switch toggles between front and back.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, or the view lookups find nothing.
        setContentView(R.layout.activity_youtube_live_stream);
        ButterKnife.bind(this);
        txtName.setText(getIntent().getStringExtra(EXTRA_NAME));
        recyclerViewChat.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewChat.setAdapter(chatAdapter);
        // The preview is started from surfaceCreated once the surface exists, not here.
        surfaceView.getHolder().addCallback(this);
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_chat_on_off:
                // Toggles between VISIBLE and GONE, so a hidden chat takes up no layout space.
                recyclerViewChat.setVisibility(recyclerViewChat.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.img_send:
                // Surrounding spaces are trimmed, so "  hi " is added as "hi"; a blank message is
                // dropped and the field keeps its text.
                String message = String.valueOf(aetMessage.getText()).trim();
                if (!message.isEmpty()) {
                    chatAdapter.messages.add(message);
                    // The new message is the last item, so only that position is announced instead
                    // of redrawing the whole list.
                    chatAdapter.notifyItemInserted(chatAdapter.messages.size() - 1);
                    aetMessage.setText("");
                }
                break;
            case R.id.img_share:
                // Shares the watch_url extra as plain text through a chooser titled with the
                // live_share string.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra(EXTRA_WATCH_URL)), getString(R.string.live_share)));
                break;
        }
    }

    void onViewClicked() {
        // Flips between front and back, so front becomes back; startPreview then releases the open
        // camera and opens the new one.
        cameraFacing = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        startPreview(surfaceView.getHolder());
    }

    private void startPreview(SurfaceHolder holder) {
        // Any camera already held is released first, so at most one camera is open at a time.
        stopPreview();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Opens the first camera with the wanted facing; if none matches, no camera is opened and
        // the preview stays blank.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == cameraFacing) {
                camera = Camera.open(id);
                try {
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                } catch (IOException e) {
                    // If the display cannot be attached, the camera is released rather than left
                    // open.
                    stopPreview();
                }
                return;
            }
        }
    }

    private void stopPreview() {
        // The null check makes repeated calls harmless, such as one from startPreview followed by
        // one from surfaceDestroyed.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released when the surface goes away, so it is not held while there is
        // nothing to draw on.
        stopPreview();
    }

    private static class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> messages = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass wrapped around a plain
            // TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(messages.get(position));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
