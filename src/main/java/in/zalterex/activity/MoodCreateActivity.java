/*
 * Creates a new mood or, when started with an "id" extra, edits the stored GroupRealm with that
 * id. The user sets a name, picks an icon, and chooses devices with their power and level.
 * onCreate reads the existing group's members, title, icon and on state. LoadMoodsTask then lists
 * every room's devices in a GroupAdapter, preselecting members with their saved level and power.
 * Selection callbacks keep selectedDevices current, and saving turns that list into MoodDevice
 * entries for a background MoodCreateRequest job. The MoodCreate result arrives in
 * onEventMainThread, which closes the progress dialog and either finishes or shows the event's
 * message.
 */
package in.zalterex.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.rey.material.widget.Button;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.adapter.GroupAdapter;
import in.zalterex.dialog.IconPickerDialog;
import in.zalterex.event.DismissEvent;
import in.zalterex.event.IconPickListener;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.model.DeviceInfo;
import in.zalterex.data.model.ItemKind;
import in.zalterex.data.db.ChannelRealm;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.GroupRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.jobs.MoodCreateRequest;
import in.zalterex.http.model.MoodCreate;
import in.zalterex.http.model.MoodDevice;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MoodCreateActivity extends BaseActivity implements View.OnClickListener, GroupAdapter.OnGroupItemListener, IconPickListener {
    /**
     * Devices that make up the mood. The load task fills it with existing members, the adapter
     * callbacks edit it, and saveMood reads it.
     */
    private final List<DeviceRealm> selectedDevices = new ArrayList<>();

    @Bind(R.id.name_title)
    EditText mNameTitleView;

    @Bind(R.id.icon_holder)
    ImageView mIconHolderView;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.btn_create)
    Button mBtnCreateAction;

    @Bind(R.id.cancel_action)
    Button mBtnCancelAction;
    private SpotsDialog progressDialog;

    /**
     * Null for a new mood; in edit mode it holds the "id" extra and is passed to
     * MoodCreateRequest.
     */
    private String moodId;
    /**
     * Key of the chosen ItemKind, or "default" when the stored icon name matched none; for a new
     * mood it stays null until an icon is picked.
     */
    private String iconName;
    /**
     * Taken from the existing group and sent back unchanged with the request; false for a new
     * mood.
     */
    private boolean isOn;
    private boolean isUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_mood;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras; the resulting exception is
        // caught and the screen treats it as a new mood.
        try {
            moodId = extras.getString("id");
        } catch (Exception e) {
            moodId = null;
        }

        List<ChannelRealm> selectedItems = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        setTitle("Create Mood");
        try {
            if (moodId != null) {
                isUpdate = true;
                // findFirst returns null when no group has this id. The next line then throws and
                // the catch only logs, so isUpdate is already true while the form stays empty.
                GroupRealm group = realm.where(GroupRealm.class).equalTo("id", moodId).findFirst();
                // Each member's device id, level and power state later drive the preselection in
                // loadMoodDevices.
                for (ChannelRealm channel : group.getMembers()) {
                    selectedItems.add(channel);
                }

                // Update Name and icon
                mNameTitleView.setText(group.getTitle());
                isOn = group.isOn();

                try {
                    iconName = group.getIcon();
                    // ItemKind.valueOf throws for a null or unknown name, which falls back to the
                    // default icon and the "default" key.
                    mIconHolderView.setImageResource(ItemKind.valueOf(group.getIcon()).getIconRes());
                } catch (Exception e) {
                    iconName = "default";
                    mIconHolderView.setImageResource(R.drawable.ic_room_default);
                }

                setTitle("Update " + group.getTitle() + " Mood");
            }
        } catch (Exception e) {
            Logger.t("#### REALM ERROR : ").d(e.getMessage());
        }
        realm.close();
        // The member channels go to the task; for a new mood the list is empty and nothing is
        // preselected.
        new LoadMoodsTask().execute(selectedItems);

        mBtnCreateAction.setOnClickListener(this);
        mBtnCancelAction.setOnClickListener(this);
        mIconHolderView.setOnClickListener(this);

        // In edit mode only the button label changes; saving goes through the same path with
        // moodId set.
        if (isUpdate) {
            mBtnCreateAction.setText(getString(R.string.main_mood_update));
        }
    }

    @Override
    public void onSelected(DeviceInfo device) {
        // The picked entry gives the icon key, replaces the typed name with its model text, and
        // sets the image from its kind.
        iconName = device.getName();
        mNameTitleView.setText(device.getModel());
        mIconHolderView.setImageResource(device.getKind());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.btn_create:
                saveMood();
                break;
            case R.id.icon_holder:
                // Show the selectable icons
                ItemKind[] types = ItemKind.values();

                List<DeviceInfo> items = new ArrayList<>();

                for (ItemKind kind : types) {
                    // Only ItemKind values of category 1 are offered as mood icons.
                    if (kind.getCategory() == 1) {
                        items.add(new DeviceInfo(kind.getKey(), kind.getLabel(), kind.getIconRes()));
                    }
                }

                IconPickerDialog iconPickerDialog = new IconPickerDialog();
                // This activity is the pick listener, so a choice returns through
                // onSelected(DeviceInfo).
                iconPickerDialog.setItems(items, this);
                iconPickerDialog.show(getSupportFragmentManager(), "dialog");
                break;
        }
    }

    private void saveMood() {
        String name = mNameTitleView.getText().toString().trim();
        // trim() makes a name of only spaces count as empty, so no job is queued for it.
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter the mood name.", Toast.LENGTH_LONG).show();
        } else {
            List<MoodDevice> devices = new ArrayList<>();
            // An empty selection still queues a job, with an empty device list.
            for (DeviceRealm device : selectedDevices) {
                MoodDevice moodDevice = new MoodDevice();
                moodDevice.deviceId = device.getUuid();
                // Power comes from the target on state and level from the device level, whether
                // set in the list or preloaded from the saved mood.
                moodDevice.settings.power = device.isTargetOn();
                moodDevice.settings.level = device.getLevel();
                devices.add(moodDevice);
            }

            // The job runs in the background; its outcome comes back later as a MoodCreate event.
            AlphaOne.getInstance().jobManager.addJobInBackground(new MoodCreateRequest(moodId, 0, iconName, name, devices, isOn));
            // The dialog stays up until onEventMainThread dismisses it.
            progressDialog = new SpotsDialog(this, getString(isUpdate ? R.string.load_update_mood : R.string.load_create_mood));
            progressDialog.show();
        }
    }

    /**
     * Named for the event bus's main-thread delivery, it receives the MoodCreate result of the
     * queued job.
     */
    public void onEventMainThread(MoodCreate event) {
        progressDialog.dismiss();
        if (event.success) {
            Toast.makeText(MoodCreateActivity.this, mNameTitleView.getText().toString() + " mood " + (isUpdate ? "updated successfully" : "created successfully"), Toast.LENGTH_LONG).show();
            // On success a DismissEvent is posted before this screen closes.
            AppConfig.getEventBus().post(new DismissEvent());
            finish();
        } else {
            // On failure the screen stays open with the current selection, so saving can be
            // retried.
            Toast.makeText(MoodCreateActivity.this, event.message.description, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSelected(DeviceRealm device) {
        // Appends without checking, so the same device can appear twice.
        selectedDevices.add(device);
    }

    @Override
    public void onDeselected(DeviceRealm device) {
        // List.remove(Object) drops the first element equal to the given device and does nothing
        // if none matches.
        selectedDevices.remove(device);
    }

    private class LoadMoodsTask extends AsyncTask<List<ChannelRealm>, Void, List<DeviceSet>> {

        @Override
        protected List<DeviceSet> doInBackground(List<ChannelRealm>... lists) {
            return loadMoodDevices(lists);
        }

        @Override
        protected void onPostExecute(List<DeviceSet> sets) {
            showMoodDevices(sets);
        }

        protected List<DeviceSet> loadMoodDevices(List<ChannelRealm>... lists) {
            Realm realm = Realm.getDefaultInstance();

            List<DeviceSet> uniqueRooms = new ArrayList<>();
            // Device ids of the existing members in the same order as lists[0], so an index found
            // here also locates that channel's level and power.
            final List<String> memberIds = new ArrayList<>();

            for (ChannelRealm channel : lists[0]) {
                memberIds.add(channel.getDeviceId());
            }
            try {
                for (RoomRealm room : realm.where(RoomRealm.class).findAll()) {
                    DeviceSet roomGroup = new DeviceSet(1, room.getReceiverId());
                    roomGroup.setCode(room.getName());

                    for (DeviceRealm device : room.getDevices()) {
                        // The selected flag, level and ON/OFF are set on the value returned by
                        // copy(), not on the queried device.
                        DeviceRealm copy = device.copy();
                        try {
                            int index = memberIds.indexOf(copy.getUuid());
                            if (index >= 0) {
                                // Appended on the background thread before showMoodDevices
                                // runs, so preselected members count as chosen if the mood is
                                // saved unchanged.
                                selectedDevices.add(copy);
                                copy.setSelected(true);

                                // If memberIds is [a, b] and the copy's uuid is b, the index is 1,
                                // so the second channel's level and power go onto the copy.
                                copy.setLevel(lists[0].get(index).getLevel());
                                copy.setTargetOn(lists[0].get(index).isPowerOn());
                            }
                        } catch (Exception e) {
                        }
                        roomGroup.addDevice(copy);
                    }
                    // Every room is added, including a room with no devices.
                    uniqueRooms.add(roomGroup);
                }

            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();
            return uniqueRooms;
        }

        protected void showMoodDevices(List<DeviceSet> sets) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(MoodCreateActivity.this));
            // Each call builds a new GroupAdapter with this activity as its OnGroupItemListener.
            mRecyclerView.setAdapter(new GroupAdapter(sets, MoodCreateActivity.this));
        }

    }
}
