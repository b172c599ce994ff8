/*
 * Lists the stored schedules (DeviceConfig rows) from Realm and lets the user open, delete or
 * switch each one through ScheduleAdapter2's callbacks. Switching and deleting show a SpotsDialog
 * and queue a ScheduleOnOffTask or ScheduleDeleteTask. The ScheduleOnOff and ScheduleDelete events
 * that follow close the dialog and reload through LoadSchedulesTask, and a successful delete also
 * posts RefreshEvent so HomeFragment reloads. LoadSchedulesTask copies the rows on a worker
 * thread, and showSchedules builds the adapter once per view or shows the hint view when there are
 * none.
 */
package in.zalterex.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.rey.material.app.SimpleDialog;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.adapter.ScheduleAdapter2;
import in.zalterex.activity.ScheduleCreateActivity;
import in.zalterex.event.HideEvent;
import in.zalterex.event.RefreshEvent;
import in.zalterex.data.db.DeviceConfig;
import in.zalterex.jobs.ScheduleDeleteTask;
import in.zalterex.jobs.ScheduleOnOffTask;
import in.zalterex.http.model.ScheduleDelete;
import in.zalterex.http.model.ScheduleOnOff;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ScheduleFragment extends Fragment implements ScheduleAdapter2.ScheduleListener {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SpotsDialog progressDialog;
    /**
     * Null after each onCreateView until the first non-empty load creates it.
     */
    private ScheduleAdapter2 scheduleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        // Removed in onDestroyView, so the result handlers only run while this view exists.
        AppConfig.getEventBus().register(this);

        ButterKnife.bind(this, view);

        // A new view needs its own adapter.
        scheduleAdapter = null;
        new LoadSchedulesTask().execute();

        return view;
    }

    /**
     * Dismisses the dialog of onScheduleToggled, if this view started the toggle. The list reloads
     * whatever the outcome.
     */
    public void onEventMainThread(ScheduleOnOff response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new LoadSchedulesTask().execute();

        if (!response.success) {
            Toast.makeText(getContext(), response.message.description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the dialog of deleteSchedule, if this view started the delete. A failed delete
     * only closes the dialog, with no reload and no toast.
     */
    public void onEventMainThread(ScheduleDelete response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (response.success) {
            new LoadSchedulesTask().execute();
            AppConfig.getEventBus().post(new RefreshEvent());
            // Here the server's message is shown on success, while the switch handler above shows
            // it only on failure.
            Toast.makeText(getContext(), response.message.description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * HomeFragment posts HideEvent after a successful user load, so this list reloads along with
     * it.
     */
    public void onEventMainThread(HideEvent response) {
        new LoadSchedulesTask().execute();
    }

    @Override
    public void onScheduleClicked(DeviceConfig schedule) {
        Intent intent = new Intent(getContext(), ScheduleCreateActivity.class);
        // The schedule is passed to ScheduleCreateActivity by its schedule id, under the key "id".
        intent.putExtra("id", schedule.getScheduleId());
        startActivity(intent);
    }

    @Override
    public void onScheduleDeleted(final DeviceConfig schedule) {
        // Only the DELETE action calls deleteSchedule, using the name and id captured from the
        // final schedule parameter.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                deleteSchedule(schedule.getScheduleName(), schedule.getScheduleId());
                mDialog.dismiss();
            }
        };
        builder.message("Delete " + schedule.getScheduleName() + " schedule?")
                .positiveAction("DELETE")
                .negativeAction("CANCEL");
        com.rey.material.app.DialogFragment.newInstance(builder).show(getFragmentManager(), null);
    }

    @Override
    public void onScheduleToggled(DeviceConfig schedule, boolean status) {
        // Example: a schedule named Night with status false gives "Switching Night schedule off".
        String message = "Switching " + schedule.getScheduleName() + " schedule " + (status ? "On" : "off");
        progressDialog = new SpotsDialog(getContext(), message);
        progressDialog.show();

        // Unlike moods, switching a schedule has no offline branch here and always queues a
        // ScheduleOnOffTask.
        AlphaOne.getInstance().jobManager.addJob(new ScheduleOnOffTask(schedule.getScheduleId(), status));
    }

    private void deleteSchedule(String name, String scheduleId) {
        String message = "Deleting " + name + " schedule...";
        progressDialog = new SpotsDialog(getContext(), message);
        progressDialog.show();

        // The result comes back as ScheduleDelete, and that handler closes this dialog.
        AlphaOne.getInstance().jobManager.addJob(new ScheduleDeleteTask(scheduleId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppConfig.getEventBus().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppConfig.getEventBus().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.getEventBus().unregister(this);
    }

    /**
     * Each reload needs a new instance, since an AsyncTask executes only once.
     */
    private class LoadSchedulesTask extends AsyncTask<String, Void, List<DeviceConfig>> {

        @Override
        protected List<DeviceConfig> doInBackground(String... params) {
            return loadSchedules(params);
        }

        @Override
        protected void onPostExecute(List<DeviceConfig> result) {
            // Nothing to show once the view is gone.
            if (getView() != null) {
                showSchedules(result);
            }
        }

        protected List<DeviceConfig> loadSchedules(String... params) {
            // Opened on the worker thread and closed after the try, even when the query throws.
            Realm realm = Realm.getDefaultInstance();
            List<DeviceConfig> schedules = new ArrayList<>();

            try {
                RealmResults<DeviceConfig> deviceConfigs = realm.where(DeviceConfig.class).findAll();

                for (DeviceConfig deviceConfig : deviceConfigs) {
                    // Copies let the list be used after the Realm below is closed.
                    schedules.add(deviceConfig.copy());
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }

            realm.close();

            return schedules;
        }

        protected void showSchedules(List<DeviceConfig> schedules) {
            // Example: a first load with no schedules hides the list and shows the hint. Once an
            // adapter exists, a later empty load goes to setSchedules and the hint stays hidden.
            if (scheduleAdapter == null) {
                if (schedules.size() > 0) {
                    scheduleAdapter = new ScheduleAdapter2(schedules, ScheduleFragment.this);

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    mRecyclerView.setAdapter(scheduleAdapter);

                    mRecyclerView.setVisibility(View.VISIBLE);
                    // getView is not null here because onPostExecute checked it before calling
                    // showSchedules.
                    getView().findViewById(R.id.hint_view).setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    getView().findViewById(R.id.hint_view).setVisibility(View.VISIBLE);
                }
            } else {
                scheduleAdapter.setSchedules(schedules);
            }
        }

    }
}
