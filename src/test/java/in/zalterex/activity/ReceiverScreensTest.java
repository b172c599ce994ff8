/*
 * Tests ReceiverListActivity and ReceiverAddActivity under Robolectric against an ApiStandIn
 * server started fresh for each test, with one account signed up. A test either submits the add
 * form through submit or assigns a receiver directly with ReceiverAssignRequest, then checks three
 * places: the server's JSON snapshot, the RoomRealm copy found by storedReceiver, and the list
 * rows laid out with RoomScreensTest.row. openList waits for the list's asynchronous load, which
 * ends either with an adapter or with a redirect to the form when there are no receivers.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static in.zalterex.activity.RoomScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.jobs.ReceiverAssignRequest;
import io.realm.Realm;
import standin.ApiStandIn;

/** The controller list and the add-controller form, opened as the drawer opens them. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverScreensTest {

    /**
     * Account that receives the assigned controllers; snapshot(EMAIL) reads back this account's
     * data.
     */
    private static final String EMAIL = "asha@example.com";

    private ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        // Port 0 here, while OfflineModeActivityTest needs 80 for its hub search on the LAN.
        server = TestSupport.startServer(0);
        TestSupport.signUp(EMAIL, "P-100");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ReceiverListActivity openList() throws Exception {
        ReceiverListActivity activity = Robolectric.buildActivity(ReceiverListActivity.class).setup().get();
        // The wait ends on either outcome of the load: an adapter when receivers exist, or a
        // started activity when there are none, as in the first test.
        waitFor(() -> activity.mRecyclerView.getAdapter() != null || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /**
     * A newly set-up form each call; it is returned so callers can wait for it to finish or check
     * that it stayed open.
     */
    private static ReceiverAddActivity submit(String macId, String nickName) {
        ReceiverAddActivity form = Robolectric.buildActivity(ReceiverAddActivity.class).setup().get();
        // Text is set untrimmed, so tests can check that the form trims it.
        form.mMacID.setText(macId);
        form.mNickName.setText(nickName);
        form.mSubmit.performClick();
        return form;
    }

    private static String text(View row, int id) {
        // Throws ClassCastException if the id does not name a TextView in the row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RoomRealm storedReceiver(String id) {
        Realm realm = Realm.getDefaultInstance();
        // A receiver is stored as a RoomRealm whose roomName holds the server's receiver_id;
        // findFirst gives null when there is no match.
        RoomRealm receiver = realm.where(RoomRealm.class).equalTo("roomName", id).findFirst();
        realm.close();
        return receiver;
    }

    @Test
    public void addedControllerIsListedWithItsDevices() throws Exception {
        ReceiverListActivity list = openList();
        // With no receivers, the list starts the form instead of showing rows;
        // getNextStartedActivity also takes that intent off the queue.
        assertEquals("no controllers: the list opens the form", ReceiverAddActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The padding around the mac id is stripped before sending, so the server stores
        // "AA:00:00:00:00:01".
        ReceiverAddActivity form = submit(" AA:00:00:00:00:01 ", "Hall");
        // The form finishes only after the server has accepted the new receiver.
        waitFor(form::isFinishing);
        assertEquals("New Controller added", ShadowToast.getTextOfLatestToast());

        // The only receiver of the account; its JSON carries mac_id, name and receiver_id.
        JSONObject receiver = server.snapshot(EMAIL).getJSONArray("receivers").getJSONObject(0);
        assertEquals("AA:00:00:00:00:01", receiver.getString("mac_id"));
        assertEquals("Hall", receiver.getString("name"));
        RoomRealm stored = storedReceiver(receiver.getString("receiver_id"));
        assertEquals("Hall", stored.getName());
        // The server creates four devices with each receiver, and the nested list below shows the
        // same four.
        assertEquals(4, stored.getDevices().size());

        // The list opened empty and redirected; this waits until it reloads with the new receiver
        // and sets an adapter.
        waitFor(() -> list.mRecyclerView.getAdapter() != null);
        View group = row(list.mRecyclerView, 0);
        assertEquals("Hall", text(group, R.id.receiver_name));
        // Each controller row holds its own nested RecyclerView of devices.
        RecyclerView devices = group.findViewById(R.id.recycler_view);
        assertEquals(4, devices.getAdapter().getItemCount());
        // Position 2 is the third device, named "Button 3", so device names count from 1.
        assertEquals("Button 3", text(row(devices, 2), R.id.item_name));
    }

    @Test
    public void formRefusesMissingFieldsAndShowsTheServersAnswer() throws Exception {
        // A blank mac id is refused before any request is sent, so the toast can be read at once.
        submit("  ", "Hall");
        assertEquals("Please enter mac id", ShadowToast.getTextOfLatestToast());
        submit("AA:00:00:00:00:01", " ");
        assertEquals("Please provide module nick name", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the server.
        assertEquals(0, server.snapshot(EMAIL).getJSONArray("receivers").length());

        // Assigns the same mac id directly, so the next form submit is a duplicate.
        runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class);
        ReceiverAddActivity form = submit("AA:00:00:00:00:01", "Porch");
        // The server's error text is shown in the toast as it is; the wait is needed because the
        // request runs asynchronously.
        waitFor(() -> "Receiver AA:00:00:00:00:01 is already assigned".equals(ShadowToast.getTextOfLatestToast()));
        // A refused duplicate leaves the form open for the user to correct.
        assertFalse(form.isFinishing());
    }

    @Test
    public void renamedControllerIsSavedAndShown() throws Exception {
        // The id the server gave the receiver, which is also the key storedReceiver looks up.
        String id = runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class).data.get(0).receiverId;
        ReceiverListActivity list = openList();
        View group = row(list.mRecyclerView, 0);
        // Tapping the title bar shows the inline edit wrapper with the name field.
        group.findViewById(R.id.room_name_title_bar).performClick();
        assertEquals(View.VISIBLE, group.findViewById(R.id.receiver_edit_wrapper).getVisibility());
        EditText edit = group.findViewById(R.id.receiver_edit_view);
        edit.setText("  ");
        // In edit mode this button submits the new name; a blank name is refused with a toast and
        // no request.
        group.findViewById(R.id.delete_btn).performClick();
        assertEquals("Please enter the receiver name.", ShadowToast.getTextOfLatestToast());

        // Padding is stripped, so the name saved and shown is "Lobby".
        edit.setText(" Lobby ");
        group.findViewById(R.id.delete_btn).performClick();
        // The row is fetched again on every poll because the list may rebuild its rows when it
        // reloads.
        waitFor(() -> "Lobby".equals(text(row(list.mRecyclerView, 0), R.id.receiver_name)));
        JSONArray receivers = server.snapshot(EMAIL).getJSONArray("receivers");
        assertEquals("Lobby", receivers.getJSONObject(0).getString("name"));
        assertEquals("Lobby", storedReceiver(id).getName());
    }

    @Test
    public void deviceCellOpensTheDeviceEditor() throws Exception {
        ReceiverAssign assign = runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class);
        ReceiverListActivity list = openList();
        // The first controller's nested device list; position 1 is its second device.
        RecyclerView devices = row(list.mRecyclerView, 0).findViewById(R.id.recycler_view);
        row(devices, 1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ButtonCreateActivity.class.getName(), opened.getComponent().getClassName());
        // The editor gets the device id in the "id" extra, here the server's second device of the
        // receiver.
        assertEquals(assign.data.get(0).devices.get(1).deviceId, opened.getStringExtra("id"));
    }
}
