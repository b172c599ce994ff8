/*
 * Lets the user pick favourite devices and set the favourite notification options, and saves both
 * to UserPreferences. onCreate seeds selectedItems with the stored favourite uuids and passes that
 * list to LoadFavouritesTask. The task groups the type-2 devices of every Realm room into
 * DeviceSet entries, marks stored favourites as selected, and shows them through a RoomAdapter.
 * The adapter's callbacks add uuids to selectedItems or remove them. The create button writes the
 * list, posts a NameHolder on the event bus, and stores both checkbox states.
 */
package in.zalterex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;

import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.adapter.RoomAdapter;
import in.zalterex.event.NameHolder;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.util.UserPreferences;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class FavouriteItemSelectActivity extends BaseActivity implements View.OnClickListener, RoomAdapter.OnRoomItemListener {

    @Bind(R.id.checkbox_operation_mode_on)
    CheckBox mOfflineOperationCheckbox;

    @Bind(R.id.checkbox_notification_on)
    CheckBox mNotificationOn;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.btn_create)
    Button mBtnCreateAction;

    @Bind(R.id.cancel_action)
    Button mBtnCancelAction;

    private final UserPreferences settings = new UserPreferences();

    /**
     * Device uuids of the chosen favourites. It starts as the stored list and is edited by the
     * adapter callbacks on the main thread.
     */
    private final List<String> selectedItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_favourite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Create Favourite Shortcut");

        // Start from the stored favourite items
        for (String item : settings.getFavouriteItems()) {
            selectedItems.add(item);
        }

        // The same list object is handed to the task, so lists[0] there is selectedItems itself.
        new LoadFavouritesTask().execute(selectedItems);

        mBtnCreateAction.setOnClickListener(this);
        mBtnCancelAction.setOnClickListener(this);

        // The checkboxes only show the stored values here; saveSelection writes them back.
        mNotificationOn.setChecked(settings.isFavouriteNotificationEnable());
        mOfflineOperationCheckbox.setChecked(settings.isFavouriteNotificationModeOffline());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.btn_create:
                saveSelection();

                break;
        }
    }

    /**
     * Saving leaves the activity open; only the cancel button finishes it.
     */
    private void saveSelection() {
        // Save favourites
        settings.setFavouriteItems(selectedItems);

        if (mNotificationOn.isChecked()) {
            // The notification choice is sent as a NameHolder: an empty name when notifications
            // are on, "cancel" when they are off.
            AppConfig.getEventBus().post(new NameHolder(""));
        } else {
            AppConfig.getEventBus().post(new NameHolder("cancel"));
        }
        // The event and the toast come before the two checkbox values are stored below.
        Toast.makeText(FavouriteItemSelectActivity.this, "Updated notification setting", Toast.LENGTH_SHORT).show();

        // Save notification settings
        settings.setFavouriteNotificationModeOffline(mOfflineOperationCheckbox.isChecked());
        settings.setFavouriteNotificationEnable(mNotificationOn.isChecked());
    }

    @Override
    public void onSelected(DeviceRealm device) {
        // Appends without a contains check, so the same uuid can be held twice.
        selectedItems.add(device.getUuid());
    }

    @Override
    public void onDeselected(DeviceRealm device) {
        // List.remove(Object) drops only the first equal uuid and does nothing when it is absent.
        selectedItems.remove(device.getUuid());
    }

    private class LoadFavouritesTask extends AsyncTask<List<String>, Void, List<DeviceSet>> {

        @Override
        protected List<DeviceSet> doInBackground(List<String>... lists) {
            return loadFavouriteItems(lists);
        }

        @Override
        protected void onPostExecute(List<DeviceSet> sets) {
            showFavouriteItems(sets);
        }

        /**
         * lists[0] is the uuid list given to execute; an empty list leaves every device
         * unselected.
         */
        protected List<DeviceSet> loadFavouriteItems(List<String>... lists) {
            Realm realm = Realm.getDefaultInstance();

            List<DeviceSet> uniqueRooms = new ArrayList<>();
            try {
                for (RoomRealm room : realm.where(RoomRealm.class).findAll()) {
                    // Each room becomes a DeviceSet built from 1 and the room's receiver id, with
                    // the room name set as its code.
                    DeviceSet roomGroup = new DeviceSet(1, room.getReceiverId());
                    roomGroup.setCode(room.getName());

                    for (DeviceRealm device : room.getDevices()) {
                        if (device.getType() == 2) {
                            // A device counts as a favourite when its uuid appears in the list
                            // passed to the task.
                            if (lists[0].contains(device.getUuid())) {
                                device.setSelected(true);
                            }
                            roomGroup.addDevice(device.copy());
                        }
                    }
                    // ONLY ADD IF CONTAINS
                    if (roomGroup.getDevices().size() > 0) {
                        uniqueRooms.add(roomGroup);
                    }
                }

            } catch (Exception e) {
                // The error is logged and the rooms grouped before it are still returned.
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();
            return uniqueRooms;
        }

        protected void showFavouriteItems(List<DeviceSet> sets) {
            // Each call builds a new RoomAdapter with this activity as its selection listener.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(FavouriteItemSelectActivity.this));
            mRecyclerView.setAdapter(new RoomAdapter(sets, FavouriteItemSelectActivity.this));
        }
    }
}
