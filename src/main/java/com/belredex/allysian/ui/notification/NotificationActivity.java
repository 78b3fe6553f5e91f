/*
 * Adds NotificationFragment for segment 0 only on a fresh start, because after recreation the
 * fragment manager restores it. The segment buttons don't call the fragment. Instead they
 * broadcast "notification.reload" with the chosen position to any receiver registered for that
 * action.
 */
package com.belredex.allysian.ui.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseActivity;

/** The notifications: NotificationFragment's list and its two segment controls. */
public class NotificationActivity extends BaseActivity {

    public int countNotify;
    public boolean isNeedToRefreshUnOpenNotification;

    @BindView(R.id.tvEmptyNotifications)
    TextView tvEmptyNotifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.notificationContainer, NotificationFragment.getInstance(0))
                    .commit();
        }
    }

    @OnClick({R.id.btnUnopened, R.id.btnOpened})
    void onSegmentClick(View segment) {
        countNotify = 0;
        // btnOpened maps to position 1, and any other segment to 0. countNotify is reset on every
        // switch.
        sendBroadcast(new Intent("notification.reload").putExtra("position", segment.getId() == R.id.btnOpened ? 1 : 0));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is set from outside. When it is true, the next fragment resume reloads segment
        // 0 once, as if btnUnopened had been tapped, and the flag is cleared first so the reload
        // doesn't repeat.
        if (isNeedToRefreshUnOpenNotification) {
            isNeedToRefreshUnOpenNotification = false;
            onSegmentClick(findViewById(R.id.btnUnopened));
        }
    }

    public void setupEmptyNotifications(boolean empty) {
        tvEmptyNotifications.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
