/*
 * Reads a title and a mission id from the launching intent, binds itself to the injected presenter
 * and asks for the mission's group, which returns through showGroup. The location lookup, the
 * phone call and the selfie task display are each started through
 * ProfileGroupsActivityPermissionsDispatcher. The dispatcher calls the matching method here when
 * permission allows, and permission results are handed back to it.
 */
package com.belredex.allysian.ui.groups.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.GroupResponse;
import com.belredex.allysian.data.api.models.TaskTypeResponse;
import com.belredex.allysian.data.entities.Category;
import com.belredex.allysian.di.AppInjector;
import com.belredex.allysian.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/** A tournament's group: location, contact phone and tasks, each behind its permissions. */
public class ProfileGroupsActivity extends BaseActivity implements ProfileGroupsPresenter.View {

    private static final String TASK_TYPE_SELFIE = "selfie";

    /**
     * Set by AppInjector.inject in onCreate, and null before that call.
     */
    ProfileGroupsPresenter profileGroupsPresenter;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvTaskData)
    TextView tvTaskData;
    @BindView(R.id.listTasks)
    ListView listTasks;

    /**
     * showGroup replaces this list. onTaskClick indexes it by list row, so it must stay in the
     * same order as the names in the adapter.
     */
    private List<TaskTypeResponse> tasks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_groups);
        ButterKnife.bind(this);
        // Injection must come before bindView and loadGroup, which both use the injected
        // presenter.
        AppInjector.inject(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        profileGroupsPresenter.bindView(this);
        // A missing "mission_id" extra gives 0, and that value is still sent to the server.
        profileGroupsPresenter.loadGroup(getIntent().getLongExtra("mission_id", 0));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the location label is refreshed each time the screen returns to
        // the foreground, when permission allows.
        ProfileGroupsActivityPermissionsDispatcher.getLocationWithPermissionCheck(this);
    }

    @Override
    public void showGroup(GroupResponse group) {
        tvPhone.setText(group.contact_phone);
        tasks = group.tasks;
        List<String> names = new ArrayList<>();
        // Names are added in task order, so list row N maps back to tasks.get(N).
        for (TaskTypeResponse task : tasks) {
            names.add(task.name);
        }
        listTasks.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @OnItemClick(R.id.listTasks)
    void onTaskClick(int position) {
        TaskTypeResponse task = tasks.get(position);
        // Only selfie tasks react to a tap; other types do nothing. The constant is compared
        // first, so a null type doesn't throw.
        if (TASK_TYPE_SELFIE.equals(task.type)) {
            ProfileGroupsActivityPermissionsDispatcher.showDataTaskTypeSelfieWithPermissionCheck(this,
                    task.parent_task, task.category, task);
        }
    }

    @OnClick(R.id.tvPhone)
    void onPhoneClick() {
        // The number is taken from the label as displayed, which showGroup filled from
        // group.contact_phone.
        ProfileGroupsActivityPermissionsDispatcher.initiatePhoneCallWithPermissionCheck(this, tvPhone.getText().toString());
    }

    void getLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Uses the last fix that the GPS provider has cached, without asking for a new one. When
        // there is none, the label keeps its previous text.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            tvLocation.setText(getString(R.string.location_format, location.getLatitude(), location.getLongitude()));
        }
    }

    void initiatePhoneCall(String phone) {
        // ACTION_CALL starts the call directly instead of opening the dialer, which is why it is
        // reached through the permission dispatcher.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    void showDataTaskTypeSelfie(TaskTypeResponse parentTask, Category parentCategory, TaskTypeResponse taskTypeResponse) {
        // A missing parent task or category becomes an empty string in the formatted text.
        tvTaskData.setText(getString(R.string.task_data_format, taskTypeResponse.name,
                parentTask == null ? "" : parentTask.name, parentCategory == null ? "" : parentCategory.name));
    }

    /**
     * OK resumes the pending permission request, and Cancel abandons it.
     */
    void showRationaleForStorage(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.storage_rationale)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request.proceed())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> request.cancel())
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the results on lets the dispatcher run or skip the method that was waiting for
        // permission.
        ProfileGroupsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
