/*
 * Lists the stored moods (GroupRealm rows) from Realm and lets the user open, delete or switch
 * each one through MoodAdapter2's callbacks. Switching and deleting show a SpotsDialog and queue a
 * job. Offline, switching first writes each member device's new state in a Realm transaction and
 * sends copies in an OfflineDeviceOnOffRequest; online it queues a MoodOnOffRequest. The results
 * come back as events that close the dialog, reload through LoadMoodsTask and post RefreshEvent so
 * HomeFragment reloads too. LoadMoodsTask copies the rows on a worker thread, and showMoods builds
 * the adapter once per view or shows the hint view when there are none.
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
import in.zalterex.adapter.MoodAdapter2;
import in.zalterex.activity.MoodCreateActivity;
import in.zalterex.event.DismissEvent;
import in.zalterex.event.RefreshEvent;
import in.zalterex.data.db.ChannelRealm;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.GroupRealm;
import in.zalterex.jobs.MoodDeleteRequest;
import in.zalterex.jobs.MoodOnOffRequest;
import in.zalterex.jobs.OfflineDeviceOnOffRequest;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.MoodDelete;
import in.zalterex.http.model.MoodOnOff;
import in.zalterex.http.model.OfflineDeviceOnOff;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MoodFragment extends Fragment implements MoodAdapter2.MoodListener {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private SpotsDialog progressDialog;
    /**
     * Null after each onCreateView until the first non-empty load creates it.
     */
    private MoodAdapter2 moodAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mood, container, false);
        // Removed in onDestroyView, so the result handlers only run while this view exists.
        AppConfig.getEventBus().register(this);

        ButterKnife.bind(this, view);

        // A new view needs its own adapter.
        moodAdapter = null;
        new LoadMoodsTask().execute();

        return view;
    }

    /**
     * Dismisses the dialog of onMoodToggled, if this view started the toggle.
     */
    public void onEventMainThread(MoodOnOff response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Reloads whatever the outcome, and the RefreshEvent makes HomeFragment reload its device
        // list as well.
        new LoadMoodsTask().execute();
        AppConfig.getEventBus().post(new RefreshEvent());

        if (!response.success) {
            Toast.makeText(getContext(), response.message.description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads only when progressDialog is set, which is the case once this fragment has shown a
     * switch or delete dialog, because the field is not cleared after dismiss.
     */
    public void onEventMainThread(OfflineDeviceOnOff response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            new LoadMoodsTask().execute();
        }
    }

    /**
     * Dismisses the dialog of deleteMood, if this view started the delete. On failure the list is
     * not reloaded.
     */
    public void onEventMainThread(MoodDelete response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (response.success) {
            new LoadMoodsTask().execute();
            AppConfig.getEventBus().post(new RefreshEvent());
        } else {
            Toast.makeText(getContext(), response.message.description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * HomeFragment posts DismissEvent after a successful user load, so a refresh there reloads
     * this list too.
     */
    public void onEventMainThread(DismissEvent response) {
        new LoadMoodsTask().execute();
    }

    @Override
    public void onMoodClicked(GroupRealm group) {
        Intent intent = new Intent(getContext(), MoodCreateActivity.class);
        // The mood is passed to MoodCreateActivity by its id, under the key "id".
        intent.putExtra("id", group.getId());
        startActivity(intent);
    }

    @Override
    public void onMoodDeleted(final GroupRealm group) {
        // Only the DELETE action calls deleteMood, using the title and id captured from the final
        // group parameter.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                deleteMood(group.getTitle(), group.getId());
                mDialog.dismiss();
            }
        };
        builder.message("Delete " + group.getTitle() + " mood?")
                .positiveAction("DELETE")
                .negativeAction("CANCEL");
        com.rey.material.app.DialogFragment.newInstance(builder).show(getFragmentManager(), null);
    }

    @Override
    public void onMoodToggled(GroupRealm group, final boolean status) {
        // Example: a mood titled Evening switched on gives "Switching Evening mood On".
        String message = "Switching " + group.getTitle() + " mood " + (status ? "On" : "off");
        progressDialog = new SpotsDialog(getContext(), message);
        progressDialog.show();

        UserPreferences userPreferences = new UserPreferences();

        if (userPreferences.isOfflineMode()) {
            // Offline: switch the mood's devices locally and send them directly
            final List<DeviceRealm> devices = new ArrayList<>();
            // Opened on the calling thread and closed after the try, also when the transaction
            // throws.
            Realm realm = Realm.getDefaultInstance();

            try {
                // If no mood has this id, findFirst gives null and the transaction throws. The
                // catch logs it, and the job below still gets an empty device list.
                final GroupRealm groupRealm = realm.where(GroupRealm.class).equalTo("id", group.getId()).findFirst();

                // executeTransaction commits every device update together, or none of them if the
                // body throws.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        for (ChannelRealm channelRealm : groupRealm.getMembers()) {
                            DeviceRealm device = realm.where(DeviceRealm.class).equalTo("uuid", channelRealm.getDeviceId()).findFirst();
                            if (device == null) {
                                // Members whose device row no longer exists are skipped.
                                continue;
                            }
                            // A device goes on only if its channel is powered on and the mood is
                            // switched on. Example: a powered-on channel with status true gives
                            // active; a powered-off channel gives inactive either way.
                            device.setActive(channelRealm.isPowerOn() && status);
                            // The job is given copies, not the rows of the Realm that is closed
                            // below.
                            devices.add(device.copy());
                        }
                    }
                });
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }

            realm.close();

            // Offline, the job gets the already updated device copies, an empty second list, the
            // mood id, the kind "mood" and the requested status.
            AlphaOne.getInstance().jobManager.addJob(new OfflineDeviceOnOffRequest(devices, new ArrayList(), group.getId(), "mood", status));
        } else {
            // Online, only the mood id and status are sent; no device rows are touched here.
            AlphaOne.getInstance().jobManager.addJob(new MoodOnOffRequest(group.getId(), status));
        }
    }

    /**
     * The result comes back as MoodDelete, and that handler closes this dialog.
     */
    private void deleteMood(String name, String moodId) {
        String message = "Deleting " + name + " mood...";
        progressDialog = new SpotsDialog(getContext(), message);
        progressDialog.show();

        AlphaOne.getInstance().jobManager.addJob(new MoodDeleteRequest(moodId));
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
    private class LoadMoodsTask extends AsyncTask<String, Void, List<GroupRealm>> {

        @Override
        protected List<GroupRealm> doInBackground(String... params) {
            return loadMoods(params);
        }

        @Override
        protected void onPostExecute(List<GroupRealm> result) {
            // Nothing to show once the view is gone.
            if (getView() != null) {
                showMoods(result);
            }
        }

        protected List<GroupRealm> loadMoods(String... params) {
            // Opened on the worker thread and closed after the try, even when the query throws.
            Realm realm = Realm.getDefaultInstance();
            List<GroupRealm> moods = new ArrayList<>();

            try {
                RealmResults<GroupRealm> groups = realm.where(GroupRealm.class).findAll();

                for (GroupRealm group : groups) {
                    // Copies let the list be used after the Realm below is closed.
                    moods.add(group.copy());
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }

            realm.close();

            return moods;
        }

        protected void showMoods(List<GroupRealm> moods) {
            // Example: a first load with no moods hides the list and shows the hint. Once an
            // adapter exists, a later empty load goes to setMoods and the hint stays hidden.
            if (moodAdapter == null) {
                if (moods.size() > 0) {
                    moodAdapter = new MoodAdapter2(moods, MoodFragment.this);

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    mRecyclerView.setAdapter(moodAdapter);

                    mRecyclerView.setVisibility(View.VISIBLE);
                    // getView is not null here because onPostExecute checked it before calling
                    // showMoods.
                    getView().findViewById(R.id.hint_view).setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    getView().findViewById(R.id.hint_view).setVisibility(View.VISIBLE);
                }
            } else {
                moodAdapter.setMoods(moods);
            }
        }

    }
}
