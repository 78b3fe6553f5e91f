/*
 * Shows one user's name and phone. onCreate binds views, injects the presenter, binds itself as
 * the presenter's view and asks it to load the id from the "user_id" extra, and the presenter
 * answers through showUser. Tapping the phone hands the shown number to the generated permissions
 * dispatcher, which calls initiatePhoneCall, and permission answers are routed back to that
 * dispatcher.
 */
package com.belredex.allysian.ui.user.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.entities.UserItem;
import com.belredex.allysian.di.AppInjector;
import com.belredex.allysian.ui.base.BaseActivity;

/** A user's profile: the name, and the phone, which calls the user once CALL_PHONE is held. */
public class ProfileActivity extends BaseActivity implements ProfilePresenter.View {

    ProfilePresenter profilePresenter;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        AppInjector.inject(this);
        // The view must be bound before loading, since the presenter's answer is delivered through
        // it; a missing extra loads id 0.
        profilePresenter.bindView(this);
        profilePresenter.loadUser(getIntent().getLongExtra("user_id", 0));
    }

    @Override
    public void showUser(UserItem user) {
        tvName.setText(user.name);
        tvPhone.setText(user.phone);
    }

    @OnClick(R.id.tvPhone)
    void onPhoneClick() {
        // The number is read from the text view, so it is whatever showUser last wrote there.
        ProfileActivityPermissionsDispatcher.initiatePhoneCallWithPermissionCheck(this, tvPhone.getText().toString());
    }

    void initiatePhoneCall(String phone) {
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ProfileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
