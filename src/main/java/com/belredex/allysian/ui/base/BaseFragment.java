/*
 * Subclasses supply a layout id. onCreateView inflates that layout without attaching it and binds
 * the subclass's annotated views to it. runOnUiThreadIfFragmentAlive posts work to the activity's
 * UI thread only while the fragment is attached.
 */
package com.belredex.allysian.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/** Base of the app's fragments: it inflates getLayoutId() and binds its views. */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    protected void runOnUiThreadIfFragmentAlive(Runnable action) {
        FragmentActivity activity = getActivity();
        // With no activity, or once the fragment is detached, the action is dropped, not queued
        // for later.
        if (activity != null && isAdded()) {
            activity.runOnUiThread(action);
        }
    }
}
