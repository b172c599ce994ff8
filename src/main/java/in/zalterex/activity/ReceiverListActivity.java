/*
 * Lists the controllers stored in the local Realm database as one group per room, and lets the
 * user rename one, open its devices or add a new one. Successful assignments and renames, and
 * every DeviceSave result, start a fresh ReceiverLoadTask. That task reads the rooms off the main
 * thread and hands the groups to showReceivers. The adapter field stays null until a load finds at
 * least one room, and while it is null an empty load opens the add screen instead.
 */
package in.zalterex.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.orhanobut.logger.Logger;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.adapter.ReceiverGroupAdapter;
import in.zalterex.event.RefreshEvent;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.data.DeviceSet;
import in.zalterex.jobs.ReceiverNameChangeRequest;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.ReceiverNameChange;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ReceiverListActivity extends BaseActivity implements ReceiverGroupAdapter.ReceiverGroupListener {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Null until the first non-empty load; after that, loads only replace its groups.
     */
    private ReceiverGroupAdapter adapter;
    private SpotsDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receiver_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FloatingActionButton floatBtn = (FloatingActionButton) findViewById(R.id.fab);
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReceiverListActivity.this, ReceiverAddActivity.class));
            }
        });
        // Initial load; with no rooms stored, this opens ReceiverAddActivity.
        new ReceiverLoadTask().execute();
    }

    public void onEventMainThread(ReceiverAssign response) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (response.success)
            new ReceiverLoadTask().execute();
    }

    /**
     * A successful rename reloads the list and posts a RefreshEvent on the app event bus; a
     * failure shows the server's description.
     */
    public void onEventMainThread(ReceiverNameChange response) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (response.success) {
            new ReceiverLoadTask().execute();
            AppConfig.getEventBus().post(new RefreshEvent());
        } else {
            Toast.makeText(this, response.message.description, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onReceiverClicked(DeviceRealm deviceRealm) {
        Intent intent = new Intent(this, ButtonCreateActivity.class);
        intent.putExtra("id", deviceRealm.getUuid());
        startActivity(intent);
    }

    /**
     * Any DeviceSave result triggers a reload, whether or not it succeeded.
     */
    public void onEventMainThread(DeviceSave response) {
        new ReceiverLoadTask().execute();
    }

    private class ReceiverLoadTask extends AsyncTask<String, Void, List<DeviceSet>> {

        @Override
        protected List<DeviceSet> doInBackground(String... params) {
            return loadReceivers(params);
        }

        @Override
        protected void onPostExecute(List<DeviceSet> receiverGroups) {
            showReceivers(receiverGroups);
        }

        /**
         * Builds one DeviceSet per room, with the room's receiver id as the address and its name
         * as the code, and adds a copy of every device. Copies are used because the Realm instance
         * is closed before the list reaches the main thread. If a query throws, the error is
         * logged and the groups built so far are returned, possibly none. Example: a room "Hall"
         * with 3 devices and a room "Bed" with none give two groups, holding 3 and 0 devices.
         */
        protected List<DeviceSet> loadReceivers(String... params) {
            Realm realm = Realm.getDefaultInstance();
            List<DeviceSet> receiverGroups = new ArrayList<>();
            try {
                RealmResults<RoomRealm> rooms = realm.where(RoomRealm.class).findAll();
                for (RoomRealm room : rooms) {
                    DeviceSet receiverGroup = new DeviceSet(1, room.getReceiverId());
                    receiverGroup.setCode(room.getName());
                    receiverGroup.setAddress(room.getReceiverId());
                    for (DeviceRealm deviceRealm : room.getDevices()) {
                        receiverGroup.addDevice(deviceRealm.copy());
                    }
                    receiverGroups.add(receiverGroup);
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();
            return receiverGroups;
        }

        /**
         * Runs on the main thread. An empty result while no adapter exists opens
         * ReceiverAddActivity and attaches nothing to the list. Once an adapter exists, even an
         * empty result is passed to setGroups.
         */
        protected void showReceivers(List<DeviceSet> receiverGroups) {
            if (adapter == null) {
                if (receiverGroups.size() > 0) {
                    adapter = new ReceiverGroupAdapter(receiverGroups, ReceiverListActivity.this);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(ReceiverListActivity.this));
                    mRecyclerView.setAdapter(adapter);
                } else {
                    Intent intent = new Intent(ReceiverListActivity.this, ReceiverAddActivity.class);
                    startActivity(intent);
                }
            } else {
                adapter.setGroups(receiverGroups);
            }
        }
    }

    @Override
    public void onReceiverNameChanged(DeviceSet receiver, String name) {
        // Shows a progress dialog until the ReceiverNameChange result arrives. The job gets the
        // group's address, which loadReceivers set to the room's receiver id.
        progressDialog = new SpotsDialog(this, "Updating name");
        progressDialog.show();
        AlphaOne.getInstance().jobManager.addJob(new ReceiverNameChangeRequest(receiver.getAddress(), name));
    }
}
