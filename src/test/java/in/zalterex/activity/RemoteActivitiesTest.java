/*
 * Tests the IR remote screens RemoteCreateActivity, RemoteListActivity and RemotePairActivity
 * under Robolectric against an ApiStandIn server started fresh for each test. setUp signs up,
 * assigns a receiver, turns its first device into an ir_blaster through ApiClient.saveDevice, then
 * runs UserLoadTask so the blaster reaches the local Realm that the screens read. Tests create,
 * list and delete remotes and pair and press buttons, checking the server snapshot, Realm
 * (ScenarioRealm for remotes, RemoteRealm for buttons) and the views. Pairing results arrive as
 * RemoteUpdateResponseMqtt events, which the tests post directly on the app event bus.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.rey.material.app.DialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.RemoteRealm;
import in.zalterex.data.db.ScenarioRealm;
import in.zalterex.http.ApiClient;
import in.zalterex.http.model.DeviceSave;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.RemoteSave;
import in.zalterex.http.model.RemoteUpdateResponseMqtt;
import in.zalterex.http.model.UserLoadResponse;
import in.zalterex.jobs.ReceiverAssignRequest;
import in.zalterex.jobs.RemoteSaveTask;
import in.zalterex.jobs.UserLoadTask;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/** The IR remote screens: list, create and pair, opened as the drawer and the list open them. */
@RunWith(RobolectricTestRunner.class)
public class RemoteActivitiesTest {

    private static final String EMAIL = "ravi@example.com";

    private ApiStandIn server;
    /**
     * The blaster's device id; every remote saved in these tests must reference it as device_id.
     */
    private String blasterId;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(0);
        TestSupport.signUp(EMAIL, "P-200");
        ReceiverAssign assign = runJob(new ReceiverAssignRequest("AA:00:00:00:00:02", "Den"), ReceiverAssign.class);
        // The receiver comes with several devices, and only the first is used as the blaster.
        blasterId = assign.data.get(0).devices.get(0).deviceId;
        // The receiver's first device becomes an IR blaster, loaded as a refresh loads it.
        DeviceSave.Device device = new DeviceSave.Device();
        device.deviceId = blasterId;
        device.name = "Den blaster";
        device.icon = "bulb";
        device.factoryType = "ir_blaster";
        device.type = "ir_blaster";
        DeviceSave.Body body = new DeviceSave.Body();
        // ApiClient.saveDevice takes the token in the request body, read here from
        // UserPreferences.
        body.token = new UserPreferences().getToken();
        body.devices.add(device);
        // Called directly on the test thread, so the save is done before the load below starts.
        assertTrue(ApiClient.saveDevice(body).success);
        // Without this load the blaster is not in Realm, and the create screen reports that there
        // is no IR device, as createNeedsANameAndAnIrReceiver shows by deleting it.
        assertTrue(runJob(new UserLoadTask(), UserLoadResponse.class).success);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RemoteSave.Body remote(String name, String type) {
        // The icon follows the type, for example "tv" gives "tv_remote"; callers fill deviceId,
        // plus token when they call ApiClient directly.
        RemoteSave.Body body = new RemoteSave.Body();
        body.name = name;
        body.type = type;
        body.icon = type + "_remote";
        return body;
    }

    private JSONObject serverRemote() throws Exception {
        JSONArray remotes = server.snapshot(EMAIL).getJSONArray("remotes");
        // The account's first remote, or null once it has none, which the delete and refusal
        // checks rely on.
        return remotes.length() == 0 ? null : remotes.getJSONObject(0);
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list in a 1000 by 4000 box so view holders exist; a position
        // that is not laid out gives a null holder and a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(android.app.Activity activity) {
        // Takes the next started intent off the queue, so two calls return different intents or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void createSavesTheRemoteAndOpensPairing() throws Exception {
        RemoteCreateActivity activity = Robolectric.buildActivity(RemoteCreateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemoteCreateActivity.class)).setup().get();
        // The receiver spinner lists blasters by name, and the only one is selected.
        assertEquals("Den blaster", activity.receiversSpinner.getSelectedItem());

        // The TV icon (second of the remote kinds) sets the type and the name.
        row(activity.mRecyclerView, 1).performClick();
        // Tapping the second remote kind moves the type spinner to position 1 and fills the name
        // with "TV".
        assertEquals(1, activity.typesSpinner.getSelectedItemPosition());
        assertEquals("TV", activity.mButtonNameView.getText().toString());
        activity.mButtonNameView.setText("Bedroom TV");
        activity.mBtnCreateAction.performClick();
        // The screen finishes only after the server has saved the remote.
        waitFor(activity::isFinishing);

        JSONObject saved = serverRemote();
        assertEquals("Bedroom TV", saved.getString("name"));
        assertEquals("tv", saved.getString("type"));
        assertEquals("tv_remote", saved.getString("icon"));
        assertEquals(blasterId, saved.getString("device_id"));
        Intent pair = next(activity);
        assertEquals(RemotePairActivity.class.getName(), pair.getComponent().getClassName());
        // The pairing screen gets the new remote_id as its "id" extra.
        assertEquals(saved.getString("remote_id"), pair.getStringExtra("id"));
        // The chosen type is stored for the pairing screen; openPair stores it by hand for the
        // same reason.
        assertEquals("tv", new UserPreferences().getSelectedRemoteType());
        Realm realm = Realm.getDefaultInstance();
        ScenarioRealm stored = realm.where(ScenarioRealm.class).equalTo("id", saved.getString("remote_id")).findFirst();
        realm.close();
        assertEquals("Bedroom TV", stored.getName());
        // Every button the server created has a local copy, so the two counts match.
        assertEquals(saved.getJSONArray("buttons").length(), stored.getButtons().size());
    }

    @Test
    public void createNeedsANameAndAnIrReceiver() throws Exception {
        RemoteCreateActivity activity = Robolectric.buildActivity(RemoteCreateActivity.class).setup().get();
        activity.mButtonNameView.setText(" ");
        activity.mBtnCreateAction.performClick();
        // A blank name gives an error on the field, not a toast, and the screen stays open.
        assertEquals(activity.getString(R.string.error_field_required), activity.mButtonNameView.getError().toString());
        assertFalse(activity.isFinishing());

        // Without an IR blaster nothing can be created.
        Realm realm = Realm.getDefaultInstance();
        // Realm allows writes only inside a transaction.
        realm.beginTransaction();
        realm.where(DeviceRealm.class).equalTo("uuid", blasterId).findFirst().deleteFromRealm();
        realm.commitTransaction();
        realm.close();
        activity = Robolectric.buildActivity(RemoteCreateActivity.class).setup().get();
        // The toast comes during setup, when the screen finds no IR device in Realm.
        assertEquals("No IR device found. Need to link IR device to continue.", ShadowToast.getTextOfLatestToast());
        activity.mButtonNameView.setText("Hall AC");
        activity.mBtnCreateAction.performClick();
        // Runs pending main-thread work, so a save started by the click would have reached the
        // server before the null check.
        ShadowLooper.idleMainLooper();
        assertNull(serverRemote());
    }

    @Test
    public void listLoadsOpensAddsAndDeletes() throws Exception {
        // Nothing stored: the first load opens the create screen.
        RemoteListActivity empty = Robolectric.buildActivity(RemoteListActivity.class).setup().get();
        // The empty list starts the create screen once its load has finished.
        waitFor(() -> shadowOf(empty).peekNextStartedActivity() != null);
        assertEquals(RemoteCreateActivity.class.getName(), next(empty).getComponent().getClassName());

        // A remote saved on the server reaches the list through the load.
        RemoteSave.Body body = remote("Hall AC", "ac");
        body.deviceId = blasterId;
        body.token = new UserPreferences().getToken();
        // Saved straight to the server with no Realm write, so the list below can only show it
        // through its own load.
        String id = ApiClient.saveRemote(body).data.remoteId;
        RemoteListActivity activity = Robolectric.buildActivity(RemoteListActivity.class).setup().get();
        waitFor(() -> activity.mRecyclerView.getAdapter() != null);
        assertEquals(1, activity.mRecyclerView.getAdapter().getItemCount());
        assertEquals("Hall AC", ((TextView) row(activity.mRecyclerView, 0).findViewById(R.id.title_name)).getText().toString());

        // Tapping a row opens pairing with the remote's id and stores its type, here "ac".
        row(activity.mRecyclerView, 0).performClick();
        Intent pair = next(activity);
        assertEquals(RemotePairActivity.class.getName(), pair.getComponent().getClassName());
        assertEquals(id, pair.getStringExtra("id"));
        assertEquals("ac", new UserPreferences().getSelectedRemoteType());
        activity.findViewById(R.id.fab).performClick();
        assertEquals(RemoteCreateActivity.class.getName(), next(activity).getComponent().getClassName());

        // Deleting asks for confirmation first; idling the looper commits the dialog fragment so
        // it can be fetched as the only fragment.
        row(activity.mRecyclerView, 0).findViewById(R.id.delete_btn).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().getFragments().get(0)).getDialog();
        // Presses the dialog's positive action to confirm the delete.
        dialog.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // The row goes only after the server delete; the server copy and the local ScenarioRealm
        // are checked as gone too.
        waitFor(() -> activity.mRecyclerView.getAdapter().getItemCount() == 0);
        assertNull(serverRemote());
        assertEquals("Remote deleted successfully", ShadowToast.getTextOfLatestToast());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(ScenarioRealm.class).findAll().size());
        realm.close();
    }

    /**
     * Saves a TV remote through the job, stores its type so the pairing screen shows the TV
     * layout, and opens pairing on its id.
     */
    private RemotePairActivity openPair() throws Exception {
        RemoteSave.Body body = remote("Bedroom TV", "tv");
        body.deviceId = blasterId;
        RemoteSave saved = runJob(new RemoteSaveTask(body), RemoteSave.class);
        new UserPreferences().setSelectedRemoteType(saved.data.type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemotePairActivity.class)
                .putExtra("id", saved.data.remoteId);
        return Robolectric.buildActivity(RemotePairActivity.class, intent).setup().get();
    }

    @Test
    public void pairLearnsAButtonOverMqttThenPressesIt() throws Exception {
        RemotePairActivity activity = openPair();
        // Taken before any pairing and used only for ids, which stay the same.
        JSONObject remote = serverRemote();
        // tv_button_1 is the layout's first button, matching buttons[0] on the server and
        // button_number 1 below.
        View power = activity.findViewById(R.id.tv_button_1);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, power.getVisibility());
        // An alpha of 0.2 marks an unlearned button; a learned one shows at 1.
        assertEquals(0.2f, power.getAlpha(), 0.01f);

        // Tapping an unlearned button starts pairing; the dialog waits for the hub's ack.
        power.performClick();
        // The server marks the button paired first, while the dialog stays open until the hub's
        // acknowledgement arrives.
        waitFor(() -> serverRemote().getJSONArray("buttons").getJSONObject(0).getBoolean("is_paired"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // This id ties the acknowledgement to the button and is the remoteCode of its RemoteRealm
        // row.
        String buttonId = remote.getJSONArray("buttons").getJSONObject(0).getString("remote_button_id");
        RemoteUpdateResponseMqtt ack = LoganSquare.parse("{\"action\":\"remote/pairButtonAck\",\"remotes\":"
                + "[{\"remote_button_id\":\"" + buttonId + "\",\"is_paired\":true}]}", RemoteUpdateResponseMqtt.class);
        AppConfig.getEventBus().post(ack);
        // The post is delivered on the test thread, so the dialog is closed at once; the alpha
        // changes only after the looper runs.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper();
        assertEquals(1f, power.getAlpha(), 0.01f);
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(RemoteRealm.class).equalTo("remoteCode", buttonId).findFirst().isLearned());
        realm.close();

        // Now learned, a tap presses it.
        power.performClick();
        // A tap on a learned button sends a press, which the server records for the account.
        waitFor(() -> server.snapshot(EMAIL).getJSONArray("button_presses").length() == 1);
        JSONObject press = server.snapshot(EMAIL).getJSONArray("button_presses").getJSONObject(0);
        assertEquals(remote.getString("remote_id"), press.getString("remote_id"));
        assertEquals(1, press.getInt("button_number"));

        // The hub reports it unlearned again: it fades back.
        AppConfig.getEventBus().post(LoganSquare.parse("{\"action\":\"remote/pairButtonAck\",\"remotes\":"
                + "[{\"remote_button_id\":\"" + buttonId + "\",\"is_paired\":false}]}", RemoteUpdateResponseMqtt.class));
        ShadowLooper.idleMainLooper();
        assertEquals(0.2f, power.getAlpha(), 0.01f);
    }

    @Test
    public void pairFailureIsToldAndAMissingRemoteClosesTheScreen() throws Exception {
        RemotePairActivity activity = openPair();
        // A stale token makes the pairing request fail on the server.
        new UserPreferences().setToken("stale");
        // A long click on the second button starts a pairing request, which fails with the stale
        // token.
        activity.findViewById(R.id.tv_button_2).performLongClick();
        waitFor(() -> "Not able to pair the last button. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The second button on the server is still unpaired after the failure.
        assertFalse(serverRemote().getJSONArray("buttons").getJSONObject(1).getBoolean("is_paired"));

        // No remote has the id "gone", so the screen cannot load one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemotePairActivity.class).putExtra("id", "gone");
        RemotePairActivity missing = Robolectric.buildActivity(RemotePairActivity.class, intent).setup().get();
        // The screen finishes itself during setup and tells the user with a toast.
        assertTrue(missing.isFinishing());
        assertEquals("Something is wrong with this device. Please create new one", ShadowToast.getTextOfLatestToast());
    }
}
