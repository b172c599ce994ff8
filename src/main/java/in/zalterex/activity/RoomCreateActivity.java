/*
 * Offers a form to create a room, or to edit one when an "id" extra is given. The form takes a
 * name, an icon picked from a dialog and a set of selected devices. In edit mode onCreate fills
 * the form from the stored HubRealm whose hubAddress matches the id. A background task then builds
 * grouped device lists from RoomRealm records for the RecyclerView, and the adapter callbacks keep
 * selectedButtons up to date. Submitting queues RoomCreateTask and shows a progress dialog, which
 * the RoomCreate reply closes before the screen finishes or shows the error.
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
import in.zalterex.adapter.RoomAdapter;
import in.zalterex.dialog.IconPickerDialog;
import in.zalterex.event.IconPickListener;
import in.zalterex.event.ShowEvent;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.model.DeviceInfo;
import in.zalterex.data.model.ItemKind;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.HubRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.jobs.RoomCreateTask;
import in.zalterex.http.model.RoomCreate;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class RoomCreateActivity extends BaseActivity implements View.OnClickListener, RoomAdapter.OnRoomItemListener, IconPickListener {

    /**
     * Device uuids chosen for the room. It is a list, not a set: onSelected appends without
     * checking, and onDeselected removes only the first equal entry.
     */
    private final List<String> selectedButtons = new ArrayList<>();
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
    /**
     * Stays null when creating a room without picking an icon, and is passed as null to
     * RoomCreateTask in that case.
     */
    private String iconName;
    private String roomId;
    /**
     * Copied from the stored room in edit mode; otherwise it keeps the default false.
     */
    private boolean isEnabled;
    /**
     * Set before the room query runs, so it stays true even if that query fails.
     */
    private boolean isUpdate;
    private SpotsDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_room;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        Bundle extras = getIntent().getExtras();
        try {
            // Missing extras make this throw, and the catch puts the screen in create mode.
            roomId = extras.getString("id");
        } catch (Exception e) {
            roomId = null;
        }
        setTitle("Create New Room");
        Realm realm = Realm.getDefaultInstance();
        try {
            if (roomId != null) {
                isUpdate = true;
                // The room is matched on its hubAddress field. If no room matches, the loop below
                // throws and the form stays empty apart from isUpdate.
                HubRealm room = realm.where(HubRealm.class).equalTo("hubAddress", roomId).findFirst();
                for (DeviceRealm device : room.getDevices()) {
                    selectedButtons.add(device.getUuid());
                }
                mNameTitleView.setText(room.getName());
                isEnabled = room.isEnabled();
                try {
                    // valueOf throws for a name that is not an ItemKind constant, or for a null
                    // name. The catch then falls back to "default" and the default room drawable.
                    mIconHolderView.setImageResource(ItemKind.valueOf(room.getIcon()).getIconRes());
                    iconName = room.getIcon();
                } catch (Exception e) {
                    iconName = "default";
                    mIconHolderView.setImageResource(R.drawable.ic_room_default);
                }
                setTitle("Update " + room.getName() + " Room");
            }
        } catch (Exception e) {
            Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
        }
        realm.close();
        // Runs after the prefill, so the task sees the stored device uuids and can mark those
        // devices as already chosen.
        new LoadRoomGroupsTask().execute(selectedButtons);
        mBtnCreateAction.setOnClickListener(this);
        mBtnCancelAction.setOnClickListener(this);
        mIconHolderView.setOnClickListener(this);
        if (isUpdate) {
            mBtnCreateAction.setText("Update Room");
        }
    }

    @Override
    public void onSelected(DeviceInfo deviceInfo) {
        // Called by the icon picker. Picking an icon also replaces whatever name the user had
        // typed with the picked item's text.
        iconName = deviceInfo.getName();
        mNameTitleView.setText(deviceInfo.getModel());
        mIconHolderView.setImageResource(deviceInfo.getKind());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_action:
                finish();
                break;
            case R.id.btn_create:
                submitRoom();
                break;
            case R.id.icon_holder: {
                // Offer only the icons of category 0
                ItemKind[] kinds = ItemKind.values();
                List<DeviceInfo> icons = new ArrayList<>();
                for (ItemKind kind : kinds) {
                    if (kind.getCategory() == 0) {
                        icons.add(new DeviceInfo(kind.getKey(), kind.getLabel(), kind.getIconRes()));
                    }
                }
                IconPickerDialog iconPickerDialog = new IconPickerDialog();
                iconPickerDialog.setItems(icons, this);
                iconPickerDialog.show(getSupportFragmentManager(), "dialog");
                break;
            }
        }
    }

    /**
     * A name that is blank after trimming stops the submit. Otherwise the job is queued with
     * roomId, which is null in create mode, and a dialog matching the mode is shown.
     */
    private void submitRoom() {
        String name = mNameTitleView.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(RoomCreateActivity.this, "Please enter the group/room name.", Toast.LENGTH_LONG).show();
        } else {
            AlphaOne.getInstance().jobManager.addJobInBackground(new RoomCreateTask(roomId, 0, iconName, name, selectedButtons, isEnabled));
            progressDialog = new SpotsDialog(this, getString(isUpdate ? R.string.load_update_room : R.string.load_create_room));
            progressDialog.show();
        }

    }

    /**
     * On success it posts ShowEvent, which makes RoomListActivity reload, and closes this screen.
     * On failure it shows the server's message description and keeps the form open.
     */
    public void onEventMainThread(RoomCreate response) {
        progressDialog.dismiss();
        if (response.success) {
            Toast.makeText(RoomCreateActivity.this, isUpdate ? "Room updated successfully." : "Room created successfully.", Toast.LENGTH_LONG).show();
            AppConfig.getEventBus().post(new ShowEvent());
            finish();
        } else {
            Toast.makeText(RoomCreateActivity.this, response.message.description, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSelected(DeviceRealm device) {
        selectedButtons.add(device.getUuid());
    }

    @Override
    public void onDeselected(DeviceRealm device) {
        selectedButtons.remove(device.getUuid());
    }

    /**
     * Reads RoomRealm records off the main thread with its own Realm instance. It returns detached
     * DeviceSet groups, and the main thread hands them to RoomAdapter.
     */
    private class LoadRoomGroupsTask extends AsyncTask<List<String>, Integer, List<DeviceSet>> {

        @Override
        protected List<DeviceSet> doInBackground(List<String>... ids) {
            Realm realm = Realm.getDefaultInstance();
            List<DeviceSet> sets = new ArrayList<>();
            try {
                List<RoomRealm> rooms = realm.where(RoomRealm.class).findAll();
                for (RoomRealm room : rooms) {
                    // Rooms whose factory type is curtain_control are left out entirely.
                    if (room.getFactoryType().equals("curtain_control")) {
                        continue;
                    }
                    DeviceSet set = new DeviceSet(1, room.getReceiverId());
                    set.setCode(room.getName());
                    for (DeviceRealm device : room.getDevices()) {
                        // Only devices of type 2 are offered for selection.
                        if (device.getType() == 2) {
                            if (ids[0].contains(device.getUuid())) {
                                device.setSelected(true);
                            }
                            set.addDevice(device.copy());
                        }
                    }
                    // Groups left with no devices are dropped. For example, a room whose devices
                    // are all of other types adds no entry to the list.
                    if (set.getDevices().size() > 0) {
                        sets.add(set);
                    }
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
            }
            realm.close();

            // If a read error occurs part way through, the groups built before it are still
            // returned.
            return sets;
        }

        @Override
        protected void onPostExecute(List<DeviceSet> sets) {
            showRoomGroups(sets);
        }

        protected void showRoomGroups(List<DeviceSet> sets) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(RoomCreateActivity.this));
            mRecyclerView.setAdapter(new RoomAdapter(sets, RoomCreateActivity.this));
        }
    }

}
