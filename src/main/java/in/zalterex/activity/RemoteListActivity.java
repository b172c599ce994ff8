/*
 * Shows the saved remotes. onCreate queues a RemoteGetAllRequest job behind a progress dialog. Its
 * result, like each successful save or delete, starts a RemoteLoadTask that copies every
 * ScenarioRealm from the local database off the main thread and hands the list to showRemotes.
 * Tapping a remote opens pairing for it, and deleting asks for confirmation first. The adapter
 * field stays null until a load returns at least one remote; while it is null, an empty load opens
 * RemoteCreateActivity instead.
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
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.R;
import in.zalterex.adapter.RoomAdapter3;
import in.zalterex.data.db.ScenarioRealm;
import in.zalterex.jobs.RemoteDeleteRequest;
import in.zalterex.jobs.RemoteGetAllRequest;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.RemoteDelete;
import in.zalterex.http.model.RemoteGetAllResponse;
import in.zalterex.http.model.RemoteSave;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RemoteListActivity extends BaseActivity implements RoomAdapter3.RoomListener {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private RoomAdapter3 adapter;
    /**
     * Shown for the initial fetch and for deletes, and dismissed by whichever result handler runs
     * next.
     */
    private SpotsDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatingActionButton floatBtn = (FloatingActionButton) findViewById(R.id.fab);
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RemoteListActivity.this, RemoteCreateActivity.class));
            }
        });
        AlphaOne.getInstance().jobManager.addJob(new RemoteGetAllRequest());
        progressDialog = new SpotsDialog(this, getString(R.string.load_remote_list_details));
        progressDialog.show();
    }

    /**
     * Reloads from the local database whatever the fetch outcome, since the response's success
     * flag is not checked.
     */
    public void onEventMainThread(RemoteGetAllResponse response) {
        if (progressDialog != null)
            progressDialog.dismiss();
        new RemoteLoadTask().execute();
    }

    public void onEventMainThread(RemoteSave response) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (response.success)
            new RemoteLoadTask().execute();
    }

    /**
     * The server's message is shown for both success and failure.
     */
    public void onEventMainThread(RemoteDelete response) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (response.success)
            new RemoteLoadTask().execute();
        Toast.makeText(this, response.message.description, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the remote's type as the selected remote type before RemotePairActivity opens with
     * its id.
     */
    @Override
    public void onRoomClicked(ScenarioRealm remote) {
        new UserPreferences().setSelectedRemoteType(remote.getType());
        Intent intent = new Intent(this, RemotePairActivity.class);
        intent.putExtra("id", remote.getId());
        startActivity(intent);
    }

    /**
     * Asks before deleting; only the positive "DELETE" action calls deleteRemote. The remote is
     * final so the dialog callback can use it.
     */
    @Override
    public void onRoomDeleted(final ScenarioRealm remote) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                super.onPositiveActionClicked(fragment);
                deleteRemote(remote.getId());
                fragment.dismiss();
            }
        };

        builder.message("Delete " + remote.getName() + "?")
                .positiveAction("DELETE")
                .negativeAction("CANCEL");
        DialogFragment dialog = DialogFragment.newInstance(builder);
        dialog.show(getSupportFragmentManager(), null);

    }

    /**
     * The list refreshes when the RemoteDelete result reports success.
     */
    private void deleteRemote(String id) {
        progressDialog = new SpotsDialog(this, getString(R.string.load_delete_remote));
        progressDialog.show();
        AlphaOne.getInstance().jobManager.addJob(new RemoteDeleteRequest(id));

    }

    private class RemoteLoadTask extends AsyncTask<String, Void, List<ScenarioRealm>> {

        @Override
        protected List<ScenarioRealm> doInBackground(String... params) {
            return loadRemotes(params);
        }

        @Override
        protected void onPostExecute(List<ScenarioRealm> scenarios) {
            showRemotes(scenarios);
        }

        /**
         * Copies each scenario, as the Realm instance is closed before the list is shown on the
         * main thread. A failing query is logged, and the copies made so far are returned.
         */
        protected List<ScenarioRealm> loadRemotes(String... params) {
            Realm realm = Realm.getDefaultInstance();
            List<ScenarioRealm> scenarios = new ArrayList<>();
            try {
                RealmResults<ScenarioRealm> realmResults = realm.where(ScenarioRealm.class).findAll();
                for (ScenarioRealm scenario : realmResults) {
                    scenarios.add(scenario.copy());
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();
            return scenarios;
        }

        /**
         * The first non-empty result creates the adapter and layout manager. An empty result
         * before that opens RemoteCreateActivity, and this can happen again on each reload until a
         * remote exists. Later results, even empty ones, go to setRooms.
         */
        protected void showRemotes(List<ScenarioRealm> scenarios) {
            if (adapter == null) {
                if (scenarios.size() > 0) {
                    adapter = new RoomAdapter3(scenarios, RemoteListActivity.this);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(RemoteListActivity.this));
                    mRecyclerView.setAdapter(adapter);
                } else {
                    Intent intent = new Intent(RemoteListActivity.this, RemoteCreateActivity.class);
                    startActivity(intent);
                }
            } else {
                adapter.setRooms(scenarios);
            }
        }
    }

}
