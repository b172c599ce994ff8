/*
 * Lists the stored rooms (HubRealm records) in a RecyclerView with drag handling from
 * ItemTouchHelper. LoadRoomsTask copies the rooms off the main thread and either builds the
 * adapter or refreshes it. Tapping a room opens RoomCreateActivity with its id for editing, and
 * the floating button opens it empty. Deleting asks for confirmation, queues RoomDeleteTask and
 * shows a dialog. The RoomDelete reply, or a ShowEvent posted after a create or update, reloads
 * the list and posts RefreshEvent.
 */
package in.zalterex.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.adapter.RoomSortAdapter;
import in.zalterex.event.RefreshEvent;
import in.zalterex.event.ShowEvent;
import in.zalterex.data.db.HubRealm;
import in.zalterex.jobs.RoomDeleteTask;
import in.zalterex.adapter.ItemTouchCallback;
import in.zalterex.http.model.RoomDelete;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class RoomListActivity extends BaseActivity implements RoomSortAdapter.RoomSortListener{

    /**
     * Stays null until a load returns at least one room. Later loads pass their rooms to it
     * through setRooms.
     */
    private RoomSortAdapter adapter;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private SpotsDialog progressDialog;
    ItemTouchHelper itemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RoomListActivity.this, RoomCreateActivity.class));
            }
        });

        new LoadRoomsTask().execute();
    }

    /**
     * progressDialog was created by deleteRoom just before the job was queued. On success the list
     * is reloaded and other screens are told to refresh.
     */
    public void onEventMainThread(RoomDelete response) {
        progressDialog.dismiss();
        if (response.success) {
            new LoadRoomsTask().execute();
            AppConfig.getEventBus().post(new RefreshEvent());
        } else {
            Toast.makeText(this, response.message.description, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * RoomCreateActivity posts ShowEvent after a successful create or update, so the list reloads
     * to show the change.
     */
    public void onEventMainThread(ShowEvent event) {
        new LoadRoomsTask().execute();
        AppConfig.getEventBus().post(new RefreshEvent());
    }

    @Override
    public void onRoomClicked(HubRealm room) {
        Intent intent = new Intent(this, RoomCreateActivity.class);
        // RoomCreateActivity looks up the HubRealm whose hubAddress equals this extra.
        intent.putExtra("id", room.getRoomId());
        startActivity(intent);
    }

    @Override
    public void onRoomDeleted(final HubRealm room) {
        // Overrides the positive action so that confirming deletes this room. The cancel action
        // uses the builder's default handling.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                deleteRoom(room.getRoomId());
                // Dismisses the dialog held by the builder
                mDialog.dismiss();
            }
        };
        builder.message("Delete " + room.getName() + "?")
                .positiveAction("DELETE")
                .negativeAction("CANCEL");
        DialogFragment.newInstance(builder).show(getSupportFragmentManager(), null);
    }

    private void deleteRoom(String id) {
        progressDialog = new SpotsDialog(this, getString(R.string.load_delete_room));
        progressDialog.show();
        AlphaOne.getInstance().jobManager.addJob(new RoomDeleteTask(id));
    }

    private class LoadRoomsTask extends AsyncTask<String, Integer, List<HubRealm>> {

        @Override
        protected List<HubRealm> doInBackground(String... params) {
            Realm realm = Realm.getDefaultInstance();
            List<HubRealm> rooms = new ArrayList<>();
            try {
                // Keeps what copy() returns, because the list is used on the main thread after
                // this Realm instance is closed.
                for (HubRealm room : realm.where(HubRealm.class).findAll()) {
                    rooms.add(room.copy());
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage(), new Object[0]);
            }
            realm.close();

            return rooms;
        }

        @Override
        protected void onPostExecute(List<HubRealm> rooms) {
            showRooms(rooms);
        }

        protected void showRooms(List<HubRealm> rooms) {
            // When the first load finds no rooms, the create screen opens and adapter stays null.
            // For example, with 0 rooms the create screen opens; after a room is created,
            // ShowEvent reloads, finds 1 room and builds the adapter here.
            if (adapter == null) {
                if (rooms.size() > 0){
                    adapter = new RoomSortAdapter(rooms, RoomListActivity.this);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(RoomListActivity.this));
                    ItemTouchCallback callback = new ItemTouchCallback(adapter);
                    itemTouchHelper = new ItemTouchHelper(callback);
                    itemTouchHelper.attachToRecyclerView(mRecyclerView);
                    mRecyclerView.setAdapter(adapter);
                } else {
                    startActivity(new Intent(RoomListActivity.this, RoomCreateActivity.class));
                }
            } else {
                adapter.setRooms(rooms);
            }
        }
    }
}
