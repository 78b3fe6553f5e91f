/*
 * Shows the influence figures for the id that UserDBEntity.loggedInId gives, over a map. onCreate
 * binds the views, starts the map and requests the figures on an IO thread, then writes them into
 * the three text views on the main thread. Each lifecycle callback is passed on to the MapView,
 * which needs them to run, and onDestroy ends the request so a late answer never reaches a
 * destroyed screen. The click handlers only flip visibility or finish the screen.
 */
package com.belredex.allysian.ui.user.maps;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.BaseActivity;
import com.google.android.gms.maps.MapView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The user's influence map and figures, bound by its given _ViewBinding. */
public class MyInfluenceMapActivity extends BaseActivity {

    MapView mapView;
    LinearLayout llLabelHeader;
    LinearLayout llLabelDescription;
    LinearLayout llNormalAct;
    LinearLayout llHighAct;
    LinearLayout llLowAct;
    AppCompatTextView tvTitle;
    AppCompatTextView tvRippleNumber;
    AppCompatTextView tvSharedNumber;
    AppCompatTextView tvSignUpsNumber;

    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_influence_map);
        ButterKnife.bind(this);
        // The saved state goes to the map so it can restore itself; this must follow bind, which
        // assigns mapView.
        mapView.onCreate(savedInstanceState);
        tvTitle.setText(R.string.influence_map_title);
        subscription = Dependencies.getServerAPI()
                .getInfluence(UserDBEntity.loggedInId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(influence -> {
                    // Each figure is formatted into its string resource; a failed request runs the
                    // empty error handler and leaves the texts as the layout set them.
                    tvRippleNumber.setText(getString(R.string.influence_ripples, influence.ripples));
                    tvSharedNumber.setText(getString(R.string.influence_shares, influence.shares));
                    tvSignUpsNumber.setText(getString(R.string.influence_sign_ups, influence.sign_ups));
                }, throwable -> {
                });
    }

    void onAgendaClick() {
        toggle(llLabelDescription);
    }

    void onFilterClick() {
        toggle(llNormalAct);
        toggle(llHighAct);
        toggle(llLowAct);
    }

    void onCloseClick() {
        finish();
    }

    private static void toggle(View view) {
        // GONE and INVISIBLE both become VISIBLE and VISIBLE becomes GONE, so the filter's three
        // rows flip one by one and stay out of step if they already differ.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and stopped before super, the reverse of start and resume, so it winds
        // down while the screen is still whole.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        mapView.onDestroy();
        super.onDestroy();
    }
}
