/*
 * Creates a new remote or edits an existing one. With an "id" extra, it loads that ScenarioRealm
 * into saveBody and hides the receiver and type rows. Without one, it lists IR blaster devices as
 * receivers and fills both spinners. Both modes then build a grid of remote-category icons. The
 * create button completes saveBody from the name field, the chosen icon and, for new remotes, the
 * spinners, then queues a RemoteSaveTask. The RemoteSave result opens RemotePairActivity for the
 * saved remote.
 */
package in.zalterex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.rey.material.widget.Button;

import dmax.dialog.SpotsDialog;

import in.zalterex.AlphaOne;
import in.zalterex.R;
import in.zalterex.adapter.IconSelectAdapter;
import in.zalterex.data.model.DeviceInfo;
import in.zalterex.data.model.ItemKind;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.ScenarioRealm;
import in.zalterex.jobs.RemoteSaveTask;
import in.zalterex.util.UserPreferences;
import in.zalterex.http.model.RemoteSave;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RemoteCreateActivity extends BaseActivity implements View.OnClickListener, IconSelectAdapter.IconSelectListener {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.button_item_name)
    EditText mButtonNameView;

    @Bind(R.id.spinner_receivers)
    Spinner receiversSpinner;

    @Bind(R.id.spinner_types)
    Spinner typesSpinner;

    @Bind(R.id.receivers_row)
    TableRow receiversRow;

    @Bind(R.id.type_row)
    TableRow typeRow;

    @Bind(R.id.btn_create)
    Button mBtnCreateAction;

    @Bind(R.id.cancel_action)
    Button mBtnCancelAction;


    /**
     * TYPE_VALUES, TYPE_LABELS and TYPE_REMOTES are parallel arrays. typesSpinner shows the
     * labels, and its selected position indexes all three, so they must keep the same length and
     * order. Example: position 1 shows "TV", sends type "tv" and uses ItemKind.tv_remote.
     */
    final static public String[] TYPE_VALUES = new String[] {"ac", "tv", "dish_tv", "curtain", "led"};

    final private static String[] TYPE_LABELS = new String[] {"AC", "TV", "Dish tv", "Curtain", "LED"};

    final private static ItemKind[] TYPE_REMOTES = new ItemKind[] {ItemKind.ac_remote, ItemKind.tv_remote, ItemKind.dish_tv_remote, ItemKind.curtain_remote, ItemKind.led_remote};

    private IconSelectAdapter adapter;

    /**
     * Icons shown in the grid; onIconSelected keeps at most one of them enabled as the current
     * choice.
     */
    private final List<DeviceInfo> remoteItems = new ArrayList<>();

    /**
     * Parallel to receiverNames: receiversSpinner shows the names, and its position picks the uuid
     * sent as deviceId.
     */
    private final List<String> receiverIds = new ArrayList<String>();

    private final List<String> receiverNames = new ArrayList<String>();

    /**
     * The currently chosen icon, or null until one is loaded or tapped.
     */
    private DeviceInfo selectedRemote = null;

    /**
     * Filled in over time: first with the scenario's stored values in edit mode, then with name,
     * icon, device and type on create. A non-null remoteId marks an update.
     */
    private RemoteSave.Body saveBody = new RemoteSave.Body();

    private SpotsDialog progressDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_new_remote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle extras = getIntent().getExtras();
        String id = "";
        if (extras != null) {
            id = extras.getString("id");
        }
        String selectedIcon = "";

        // A missing or empty id means a new remote.
        if (id != null && !id.isEmpty()) {
            receiversRow.setVisibility(View.GONE);
            typeRow.setVisibility(View.GONE);
            Realm realm = Realm.getDefaultInstance();
            try {
                ScenarioRealm scenario = realm.where(ScenarioRealm.class).equalTo("id", id).findFirst();
                // The scenario's icon becomes selectedIcon, so the matching grid item starts
                // selected.
                if (scenario != null) {
                    saveBody.remoteId = scenario.getId();
                    saveBody.icon = scenario.getIcon();
                    saveBody.icon = scenario.getIcon();
                    saveBody.type = scenario.getType();
                    saveBody.deviceId = scenario.getDeviceId();
                    selectedIcon = scenario.getIcon();
                    mButtonNameView.setText(scenario.getName());
                    mBtnCreateAction.setText(getString(R.string.main_update));
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();
        } else {
            Realm realm = Realm.getDefaultInstance();
            try {
                // Only devices whose description is "ir_blaster" are offered as receivers.
                RealmResults<DeviceRealm> blasters = realm.where(DeviceRealm.class).equalTo("description", "ir_blaster").findAll();
                if (blasters.size() > 0) {
                    for (DeviceRealm blaster : blasters) {
                        receiverIds.add(blaster.getUuid());
                        receiverNames.add(blaster.getName());
                    }
                }
            } catch (Exception e) {
                Logger.t("#### REALM ERROR : ").d(e.getMessage());
            }
            realm.close();

            // Without any blaster, the method returns before the icon grid and the button
            // listeners are set up, so only the message is shown.
            if (receiverIds.size() == 0) {
                Toast.makeText(this, "No IR device found. Need to link IR device to continue.", Toast.LENGTH_LONG).show();
                return;
            }

            populateSpinners();
        }

        // only kinds of the remote category are offered as icons
        for (ItemKind kind : ItemKind.values()) {
            // Only kinds of category 4 are offered. The one whose key equals selectedIcon starts
            // enabled and becomes selectedRemote.
            if (kind.getCategory() == 4) {
                if (kind.getKey().equals(selectedIcon)) {
                    selectedRemote = new DeviceInfo(kind.getKey(), kind.getLabel(), kind.getIconRes(), true);
                    remoteItems.add(selectedRemote);
                } else {
                    remoteItems.add(new DeviceInfo(kind.getKey(), kind.getLabel(), kind.getIconRes()));
                }
            }
        }

        setupRemoteList();
        mBtnCancelAction.setOnClickListener(this);
        mBtnCreateAction.setOnClickListener(this);
    }

    public void populateSpinners() {
        ArrayAdapter<String> receiverAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, receiverNames);
        receiverAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        receiversSpinner.setAdapter(receiverAdapter);

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, TYPE_LABELS);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typesSpinner.setAdapter(typeAdapter);
    }
 
    public void setupRemoteList() {
        mRecyclerView.setNestedScrollingEnabled(false);
        // Four icons per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new IconSelectAdapter(remoteItems, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create:
                String name = mButtonNameView.getText().toString().trim();
                if (name.length() == 0) {
                    mButtonNameView.setError(getString(R.string.error_field_required));
                    mButtonNameView.requestFocus();
                    return;
                }
                saveBody.name = name;
                // With no icon chosen, the icon key comes from the type spinner; for example,
                // position 4 gives ItemKind.led_remote's key. Otherwise the chosen icon's name is
                // used.
                if (selectedRemote == null) {
                    ItemKind selectKind = TYPE_REMOTES[typesSpinner.getSelectedItemPosition()];
                    saveBody.icon = selectKind.getKey();
                } else {
                    saveBody.icon = selectedRemote.getName();
                }

                // Receiver and type are read from the spinners only for new remotes. An edit keeps
                // the deviceId and type loaded from the scenario.
                if (saveBody.remoteId == null && receiverIds.size() > 0) {
                    saveBody.deviceId = receiverIds.get(receiversSpinner.getSelectedItemPosition());
                }

                if (saveBody.remoteId == null) {
                    saveBody.type = TYPE_VALUES[typesSpinner.getSelectedItemPosition()];
                }

                // The dialog shown next is dismissed when the RemoteSave result arrives.
                AlphaOne.getInstance().jobManager.addJobInBackground(new RemoteSaveTask(saveBody));
                progressDialog = new SpotsDialog(this, getString(R.string.load_update_details));
                progressDialog.show();
                break;
            case R.id.cancel_action:
                finish();
                break;
        }
    }

    /**
     * On success, the saved remote's type is stored as the selected remote type,
     * RemotePairActivity opens with its remoteId, and this screen finishes. On failure the screen
     * stays open for another try.
     */
    public void onEventMainThread(RemoteSave response) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (response.success) {
            Toast.makeText(this, "Remote date updated successfully",  Toast.LENGTH_SHORT).show();
            // Setting remote type in prefs while creating new remote
            new UserPreferences().setSelectedRemoteType(response.data.type);

            Intent intent = new Intent(this, RemotePairActivity.class);
            intent.putExtra("id", response.data.remoteId);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, response.message.description, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Turns off the previous choice, turns on the new one and redraws the grid. The type spinner
     * then moves to the entry whose value plus "_remote" equals the icon name; for example,
     * "dish_tv_remote" selects index 2. Finally the name field is set to the icon's model,
     * replacing any typed text.
     */
    @Override
    public void onIconSelected(DeviceInfo icon) {
        if (selectedRemote != null) {
            selectedRemote.setEnabled(false);
        }

        this.selectedRemote = icon;
        this.selectedRemote.setEnabled(true);
        adapter.notifyDataSetChanged();
        int index = 0;
        for (String type : TYPE_VALUES) {
            String typeIcon = type + "_remote";
            if (typeIcon.equals(icon.getName())) {
                typesSpinner.setSelection(index);
            }
            index++;
        }
        mButtonNameView.setText(icon.getModel());
    }
}
