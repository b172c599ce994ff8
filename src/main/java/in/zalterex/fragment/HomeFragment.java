/*
 * Shows the user's rooms and receivers, read from the local Realm database, as DeviceSet rows in a
 * RecyclerView, and keeps that list in step with results posted on the app event bus. onCreateView
 * registers for events, binds the view, drops the old adapter, wires swipe-to-refresh and starts a
 * LoadDevicesTask. That task builds the list on a worker thread and hands it to showDevices on the
 * main thread. Each result handler below decides whether to reload the list, show a toast or close
 * the progress dialog. Swipe-to-refresh queues a UserLoadTask when online, and its
 * UserLoadResponse stops the spinner and reloads the list.
 */
package in.zalterex.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import in.zalterex.event.DismissEvent;
import in.zalterex.event.HideEvent;
import in.zalterex.event.IntHolder;
import in.zalterex.event.RefreshEvent;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.HubRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.util.UserPreferences;
import in.zalterex.adapter.ItemTouchCallback;
import in.zalterex.http.model.DeviceOnOff;
import in.zalterex.http.model.OfflineDeviceOnOff;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.RoomOnOff;
import in.zalterex.http.model.UserLoadResponse;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created together with the adapter on the first non-empty load of each view; later loads keep
     * it.
     */
    ItemTouchHelper itemTouchHelper;
    private Toast toast;
    private SpotsDialog progressDialog;
    /**
     * Null after each onCreateView until showDevices creates it, and its null check decides
     * between building the list and only swapping its data.
     */
    private RoomAdapter2 deviceAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens once per created view and is removed in onDestroyView, so the
        // handlers below only run while a view exists.
        AppConfig.getEventBus().register(this);

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        ButterKnife.bind(this, view);
        // A new view needs its own adapter.
        deviceAdapter = null;

        // Looked up directly instead of being bound like mRecyclerView; refresh and the
        // UserLoadResponse handler both use this field to stop the spinner.
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe asks for a fresh user load.
                refresh(0);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.primary_dark_blue,
                R.color.primary_dark_green,
                R.color.primary_dark_red,
                R.color.primary_dark_indigo,
                R.color.primary_dark_teal,
                R.color.primary_dark_pink);

        // First fill straight from the database, with no network call.
        new LoadDevicesTask().execute();

        return view;
    }

    /**
     * Offline there is no user load to wait for, so the spinner stops at once; online a
     * UserLoadTask is queued in the background, and the UserLoadResponse handler stops the spinner
     * when the task reports back.
     */
    public void refresh(int offlineMode) {
        if (new UserPreferences().isOfflineMode()) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            AlphaOne.getInstance().jobManager.addJobInBackground(new UserLoadTask());
        }
    }

    /**
     * Stops the spinner and reloads the list whatever the outcome. On success it also posts
     * DismissEvent and HideEvent, which MoodFragment and ScheduleFragment answer by reloading
     * their own lists; on failure it shows the server's message instead.
     */
    public void onEventMainThread(UserLoadResponse response) {
        swipeRefreshLayout.setRefreshing(false);

        if (response.success) {
            new LoadDevicesTask().execute();
            AppConfig.getEventBus().post(new DismissEvent());
            AppConfig.getEventBus().post(new HideEvent());
        } else {
            new LoadDevicesTask().execute();
            showToast(response.message.description);
        }
    }

    /**
     * Reloads after every room switch result, failed or not, and shows a toast with the message on
     * failure.
     */
    public void onEventMainThread(RoomOnOff response) {
        if (!response.success) {
            showToast(response.message.description);
        }

        new LoadDevicesTask().execute();
    }

    public void onEventMainThread(OfflineDeviceOnOff response) {
        // Clearing the field after dismissing keeps a later result from dismissing the same dialog
        // again.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // A successful switch leaves the list alone; only a failure reloads it from the database.
        if (!response.success) {
            showToast(response.message.description);
            new LoadDevicesTask().execute();
        }
    }

    /**
     * Handled the same way as OfflineDeviceOnOff above.
     */
    public void onEventMainThread(DeviceOnOff response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (!response.success) {
            showToast(response.message.description);
            new LoadDevicesTask().execute();
        }
    }

    /**
     * Only a successful receiver assignment reloads the list; a failure changes nothing on screen.
     */
    public void onEventMainThread(ReceiverAssign response) {
        if (response.success) {
            new LoadDevicesTask().execute();
        }
    }

    /**
     * MoodFragment posts RefreshEvent after a mood switch result or a successful mood delete, and
     * ScheduleFragment after a successful schedule delete, so those changes reload the device list
     * here.
     */
    public void onEventMainThread(RefreshEvent response) {
        new LoadDevicesTask().execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView; onDetach and onDestroy below repeat the
        // unregister.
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
     * AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread; an
     * instance can execute only once, so every reload creates a new one.
     */
    private class LoadDevicesTask extends AsyncTask<String, Void, ArrayList<DeviceSet>> {

        @Override
        protected ArrayList<DeviceSet> doInBackground(String... params) {
            return loadDevices(params);
        }

        @Override
        protected void onPostExecute(ArrayList<DeviceSet> result) {
            showDevices(result);
        }

        /**
         * Result order: rooms first (type 0, by order), then receivers (type 1, in query order).
         * Only devices of type 2 are taken.
         */
        protected ArrayList<DeviceSet> loadDevices(String... params) {
            // Realm instances are tied to the thread that opens them, so this worker opens its own
            // and closes it after the try, also when the queries throw.
            Realm realm = Realm.getDefaultInstance();
            ArrayList<DeviceSet> deviceSets = new ArrayList<>();

            try {
                // Sorted on the hubPort field, so room rows come out in that field's order.
                RealmResults<HubRealm> rooms = realm.where(HubRealm.class).findAllSorted("hubPort");

                // Devices already shown under a room are left out of the receiver lists
                List<String> usedDevices = new ArrayList<>();
                for (HubRealm room : rooms) {
                    // Rooms with no sort order (below 0) are not shown, and their devices stay free
                    // to appear under a receiver.
                    if (room.getOrder() >= 0) {
                        // Type 0 marks a room row keyed by room id; the room's name is passed to
                        // setCode and its icon to setName.
                        DeviceSet deviceSet = new DeviceSet(0, room.getRoomId());
                        deviceSet.setCode(room.getName());
                        deviceSet.setName(room.getIcon());

                        RealmList<DeviceRealm> devices = room.getDevices();

                        boolean isOnline = false;

                        // With no type-2 devices, a disabled room shows online and an enabled room
                        // shows offline. Example: disabled room with devices active, active,
                        // inactive gives offline. An enabled room with the same devices gives
                        // online.
                        if (!room.isEnabled()) {
                            // Online only while every device is active
                            isOnline = true;
                            for (DeviceRealm device : devices) {
                                if (device.getType() == 2) {
                                    // In rooms, these three categories are devices and every other
                                    // category is a scene.
                                    if (device.getCategory().equals("button") || device.getCategory().equals("rgb_led") || device.getCategory().equals("curtain_button")) {
                                        deviceSet.addDevice(device.copy());
                                    } else {
                                        deviceSet.addScene(device.copy());
                                    }

                                    // Recording the uuid keeps the receiver loop below from
                                    // listing the device again; the room loop does not check this
                                    // list, so a device in two rooms appears under both.
                                    usedDevices.add(device.getUuid());

                                    // Once isOnline is false it stays false: an active device then
                                    // differs and sets false again, and an inactive one matches
                                    // and changes nothing.
                                    if (device.isActive() != isOnline) {
                                        isOnline = false;
                                    }
                                }
                            }
                        } else {
                            // Online as soon as any device is active
                            for (DeviceRealm device : devices) {
                                if (device.getType() == 2) {
                                    if (device.getCategory().equals("button") || device.getCategory().equals("rgb_led") || device.getCategory().equals("curtain_button")) {
                                        deviceSet.addDevice(device.copy());
                                    } else {
                                        deviceSet.addScene(device.copy());
                                    }

                                    usedDevices.add(device.getUuid());

                                    if (device.isActive()) {
                                        isOnline = true;
                                    }
                                }
                            }
                        }

                        deviceSet.setOnline(isOnline);
                        deviceSets.add(deviceSet);
                    }
                }

                // Receivers come in query order, after every room row.
                RealmResults<RoomRealm> receivers = realm.where(RoomRealm.class).findAll();

                for (RoomRealm receiver : receivers) {
                    // Curtain-control receivers are never listed.
                    if (!receiver.getFactoryType().equals("curtain_control")) {
                        // Type 1 marks a receiver row keyed by receiver id.
                        DeviceSet deviceSet = new DeviceSet(1, receiver.getReceiverId());
                        deviceSet.setCode(receiver.getName());

                        boolean hasDevice = false;

                        for (DeviceRealm device : receiver.getDevices()) {
                            // Example: a receiver with type-2 devices A and B, where A already
                            // sits under a room, lists only B; if both do, hasDevice stays false.
                            if (device.getType() == 2 && !usedDevices.contains(device.getUuid())) {
                                // In receivers the split is reversed: only smooth_dimmer is a scene.
                                if (device.getCategory().equals("smooth_dimmer")) {
                                    deviceSet.addScene(device.copy());
                                } else {
                                    deviceSet.addDevice(device.copy());
                                }

                                hasDevice = true;
                            }
                        }

                        // A receiver whose devices were all taken by rooms, or that has none of
                        // type 2, is left out.
                        if (hasDevice) {
                            deviceSets.add(deviceSet);
                        }
                    }
                }
            } catch (Exception e) {
                // A failure midway still returns the rows built so far, so the list can end early
                // with later rooms or receivers left out.
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }

            realm.close();

            return deviceSets;
        }

        protected void showDevices(ArrayList<DeviceSet> deviceSets) {
            // An empty result posts an IntHolder carrying R.id.nav_item_controller instead of
            // showing a list.
            if (deviceSets.size() == 0) {
                AppConfig.getEventBus().post(new IntHolder(R.id.nav_item_controller));
            } else {
                // The first non-empty result after onCreateView builds the adapter, layout manager
                // and touch helper; later results only pass new data through setRooms.
                if (deviceAdapter == null) {
                    try {
                        deviceAdapter = new RoomAdapter2(deviceSets);
                    } catch (Exception e) {
                        // A constructor failure is answered the same way as an empty result.
                        AppConfig.getEventBus().post(new IntHolder(R.id.nav_item_controller));
                    }

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    // ItemTouchHelper turns drag and swipe gestures on the list into calls on this
                    // callback, which was built with deviceAdapter.
                    ItemTouchCallback callback = new ItemTouchCallback(deviceAdapter);
                    itemTouchHelper = new ItemTouchHelper(callback);
                    itemTouchHelper.attachToRecyclerView(mRecyclerView);

                    mRecyclerView.setAdapter(deviceAdapter);
                } else {
                    deviceAdapter.setRooms(deviceSets);
                }
            }
        }

    }

    /**
     * Cancelling the previous toast makes a burst of failures show only the latest message instead
     * of queueing each one.
     */
    private void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
