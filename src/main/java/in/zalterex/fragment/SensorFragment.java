/*
 * Shows a list of receivers read from the local Realm database, keeping only receivers that hold
 * devices of type 3. onCreateView registers with the event bus, binds the views and starts the
 * first LoadSensorsTask. Pull-to-refresh queues a UserLoadTask unless offline mode is on. Each bus
 * result handler below starts a new LoadSensorsTask. That task reads Realm on a background thread,
 * then either builds the adapter once per view or passes it the new list. An empty result posts an
 * IntHolder for nav_item_controller instead of showing a list.
 */
package in.zalterex.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.adapter.RoomAdapter2;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.event.DismissEvent;
import in.zalterex.event.HideEvent;
import in.zalterex.event.IntHolder;
import in.zalterex.event.RefreshEvent;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.DeviceOnOff;
import in.zalterex.http.model.OfflineDeviceOnOff;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.RoomOnOff;
import in.zalterex.http.model.UserLoadResponse;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class SensorFragment extends Fragment {


    /**
     * Package-private, not private, because the generated ViewBinder assigns this field directly.
     */
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Built lazily by showSensors on the first non-empty load, and reused for later loads through
     * setRooms.
     */
    private RoomAdapter2 adapter;


    private SwipeRefreshLayout swipeRefresh;
    /**
     * Dismissed and set to null by the device on/off handlers, so a second result does not dismiss
     * it twice.
     */
    private SpotsDialog loadingDialog;
    /**
     * The most recent toast is kept so that showToast can cancel it before showing the next one.
     */
    private Toast toast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before any load starts, so the onEventMainThread handlers below receive bus
        // results for as long as this view exists.
        AppConfig.getEventBus().register(this);
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);
        // A new view needs its own adapter.
        adapter = null;
        swipeRefresh = v.findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(0);
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.primary_dark_blue, R.color.primary_dark_green, R.color.primary_dark_red, R.color.primary_dark_indigo, R.color.primary_dark_teal, R.color.primary_dark_pink);

        new LoadSensorsTask().execute();

        return v;
    }

    /**
     * In offline mode no job is queued, so the spinner is stopped here. Otherwise the spinner
     * keeps turning until onEventMainThread(UserLoadResponse) stops it.
     */
    public void refresh(int delay) {
        if (new UserPreferences().isOfflineMode()) {
            swipeRefresh.setRefreshing(false);
        } else {
            AlphaOne.getInstance().jobManager.addJob(new UserLoadTask());
        }
    }

    /**
     * Stops the refresh spinner and reloads the list from Realm whatever the outcome. Success also
     * posts DismissEvent and HideEvent; failure shows the message description instead.
     */
    public void onEventMainThread(UserLoadResponse userLoadResponse) {
        swipeRefresh.setRefreshing(false);
        if (userLoadResponse.success) {
            new LoadSensorsTask().execute();
            AppConfig.getEventBus().post(new DismissEvent());
            AppConfig.getEventBus().post(new HideEvent());
        } else {
            new LoadSensorsTask().execute();
            showToast(userLoadResponse.message.description);
        }
    }

    /**
     * Every room switch result reloads the list so shown states match the database; a failure also
     * shows its message.
     */
    public void onEventMainThread(RoomOnOff roomOnOff) {

        if (!roomOnOff.success) {
            showToast(roomOnOff.message.description);
        }
        new LoadSensorsTask().execute();
    }

    /**
     * Closes any open progress dialog, toasts a failure, and reloads the list in both outcomes.
     */
    public void onEventMainThread(OfflineDeviceOnOff offlineDeviceOnOff) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (!offlineDeviceOnOff.success) {
            showToast(offlineDeviceOnOff.message.description);
        }
        new LoadSensorsTask().execute();
    }

    /**
     * Unlike the offline handler, this one reloads the list only after a failure; a success leaves
     * the current list as it is.
     */
    public void onEventMainThread(DeviceOnOff deviceOnOff) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (!deviceOnOff.success) {
            showToast(deviceOnOff.message.description);
            new LoadSensorsTask().execute();
        }
    }

    /**
     * A failed assignment leaves the list untouched.
     */
    public void onEventMainThread(ReceiverAssign receiverAssign) {
        if (receiverAssign.success) {
            new LoadSensorsTask().execute();
        }
    }

    /**
     * Reloads from the local database alone; no job is queued.
     */
    public void onEventMainThread(RefreshEvent refreshEvent) {
        new LoadSensorsTask().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view registers afresh.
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
     * Cancelling the previous toast makes quick successive messages replace each other instead of
     * queueing.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * loadSensors runs in doInBackground off the main thread, and showSensors runs in
     * onPostExecute on the main thread, so views are only touched there. Each reload creates a new
     * instance, because an AsyncTask runs only once.
     */
    private class LoadSensorsTask extends AsyncTask<String, Void, ArrayList<DeviceSet>> {

        protected ArrayList<DeviceSet> loadSensors(String... strings) {
            // The task opens its own Realm instance on the worker thread. The list holds the
            // results of copy() rather than Realm-managed devices, since this realm is closed
            // before the list is returned.
            Realm realm = Realm.getDefaultInstance();
            ArrayList<DeviceSet> deviceSets = new ArrayList<>();
            try {
                RealmResults<RoomRealm> receivers = realm.where(RoomRealm.class).findAll();
                for (RoomRealm receiver : receivers) {
                    DeviceSet deviceSet = new DeviceSet(1, receiver.getReceiverId());
                    deviceSet.setCode(receiver.getName());
                    // Only receivers holding at least one device of type 3 are listed
                    boolean hasDevice = false;
                    for (DeviceRealm device : receiver.getDevices()) {
                        if (device.getType() == 3) {
                            // Sorts type-3 devices by category. For example, a receiver with one
                            // "smooth_dimmer" and two other type-3 devices gets one scene and two
                            // devices and is listed. A receiver with no type-3 device is skipped.
                            if (device.getCategory().equals("smooth_dimmer")) {
                                deviceSet.addScene(device.copy());
                            } else {
                                deviceSet.addDevice(device.copy());
                            }
                            hasDevice = true;
                        }
                    }
                    if (hasDevice) {
                        deviceSets.add(deviceSet);
                    }
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            // Placed after the try/catch, so the realm is closed even when the scan failed.
            realm.close();
            return deviceSets;
        }

        protected void showSensors(ArrayList<DeviceSet> deviceSets) {
            // An empty list leaves any existing adapter untouched and asks, via IntHolder, for
            // nav_item_controller.
            if (deviceSets.size() == 0) {
                AppConfig.getEventBus().post(new IntHolder(R.id.nav_item_controller));
            } else {
                // Only the first non-empty load for a view sets the layout manager and adapter. If
                // the constructor throws, adapter stays null and the next load tries again.
                if (adapter == null) {
                    try {
                        adapter = new RoomAdapter2(deviceSets);
                    } catch (Exception e) {
                        AppConfig.getEventBus().post(new IntHolder(R.id.nav_item_controller));
                    }
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    mRecyclerView.setAdapter(adapter);
                } else {
                    adapter.setRooms(deviceSets);
                }
            }
        }

        @Override
        protected ArrayList<DeviceSet> doInBackground(String... strings) {

            return loadSensors(strings);
        }

        @Override
        protected void onPostExecute(ArrayList<DeviceSet> deviceSets) {

            showSensors(deviceSets);
        }
    }


}
