/*
 * Lists curtain controllers read from the local Realm database, and its floating button opens
 * ReceiverAddActivity. onCreate starts LoadCurtainsTask, which scans every RoomRealm on a
 * background thread and keeps rooms whose factory type is "curtain_control". For each such room it
 * builds a new RoomRealm holding only the type-2 devices. Back on the main thread, showCurtains
 * installs a CurtainAdapter on the first non-empty result, shows a toast when nothing was found,
 * or passes the result to the adapter that already exists.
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

import in.zalterex.R;
import in.zalterex.adapter.CurtainAdapter;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.RoomRealm;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class CurtainsActivity extends BaseActivity implements CurtainAdapter.CurtainListener {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Stays null until showCurtains gets a non-empty list; until then the recycler view has
     * neither a layout manager nor an adapter.
     */
    private CurtainAdapter curtainAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_curtains;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CurtainsActivity.this, ReceiverAddActivity.class);
                startActivity(intent);
            }
        });

        // The Realm scan runs off the main thread, and the list is shown from onPostExecute.
        new LoadCurtainsTask().execute();
    }

    private class LoadCurtainsTask extends AsyncTask<String, Void, List<RoomRealm>> {

        @Override
        protected List<RoomRealm> doInBackground(String... params) {

            // The background thread opens its own Realm instance, because Realm instances are
            // confined to the thread that opened them; it is closed after the loop.
            Realm realm = Realm.getDefaultInstance();
            List<RoomRealm> curtains = new ArrayList<>();
            try {

                for (RoomRealm receiver : realm.where(RoomRealm.class).findAll()) {
                    // equals is called on the factory type, so a room with a null factory type
                    // throws, ending the scan through the catch below.
                    if (receiver.getFactoryType().equals("curtain_control")) {
                        // A fresh RoomRealm is built instead of returning the queried row. It
                        // holds only the receiver id, the name and the filtered devices, and it is
                        // used after realm.close().
                        RoomRealm curtain = new RoomRealm();

                        curtain.setReceiverId(receiver.getReceiverId());
                        curtain.setName(receiver.getName());

                        for (DeviceRealm device : receiver.getDevices()) {
                            // Only devices of type 2 are attached, each through copy(); a curtain
                            // room without such devices is still listed, with no devices.
                            if (device.getType() == 2) {
                                curtain.addDevice(device.copy());
                            }
                        }

                        curtains.add(curtain);
                    }
                }

            } catch (Exception e) {
                // A failure is only logged, and the curtains collected so far are still returned.
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            // Reached after a caught failure as well, so the instance is closed either way.
            realm.close();
            return curtains;
        }

        @Override
        protected void onPostExecute(List<RoomRealm> curtains) {
            showCurtains(curtains);
        }

        protected void showCurtains(List<RoomRealm> curtains) {
            if (curtainAdapter == null) {
                // With zero curtains no adapter is installed, only a toast is shown, and
                // curtainAdapter stays null.
                if (curtains.size() > 0) {
                    curtainAdapter = new CurtainAdapter(curtains, CurtainsActivity.this);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(CurtainsActivity.this));
                    mRecyclerView.setAdapter(curtainAdapter);
                } else {
                    Toast.makeText(CurtainsActivity.this, "No controller found. Add to continue", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Once an adapter exists, new results go to it instead of creating another
                // adapter.
                curtainAdapter.updateCurtains(curtains);
            }
        }

    }
}
