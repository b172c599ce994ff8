/*
 * Tests the curtains screen with the server on port 80, which also answers for the hub. A
 * controller is assigned and its local RoomRealm row is then marked curtain_control, so the screen
 * lists it as one row with left and right buttons for its first two devices. Each press switches
 * one device's power. Online this is checked on the server snapshot and on the stored row; offline
 * the API URL is moved away, so changes reach the server only through the hub. With no curtain
 * controller the screen shows a toast and its add button opens the controller form.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static in.zalterex.activity.RoomScreensTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.jobs.ReceiverAssignRequest;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/** The curtains screen, opened as the drawer opens it; the hub's endpoints on port 80. */
@RunWith(RobolectricTestRunner.class)
public class CurtainsActivityTest {

    private static final String EMAIL = "asha@example.com";

    private ApiStandIn server;
    /**
     * The assigned controller's answer. Its device 0 is driven by the left button and device 1 by
     * the right one.
     */
    private ReceiverAssign.Response receiver;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(80);
        TestSupport.signUp(EMAIL, "P-100");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A controller whose kind the hub reports as a curtain control. */
    private void addCurtainController() throws Exception {
        receiver = runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class).data.get(0);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The room row is found by a roomName equal to the receiver id and changed inside a
        // transaction, since Realm only allows writes there.
        realm.where(RoomRealm.class).equalTo("roomName", receiver.receiverId).findFirst().setFactoryType("curtain_control");
        realm.commitTransaction();
        realm.close();
    }

    private static CurtainsActivity open() throws Exception {
        CurtainsActivity activity = Robolectric.buildActivity(CurtainsActivity.class).setup().get();
        // Waits for either a list adapter or a toast, because with no controllers the screen shows
        // a toast instead of a list.
        waitFor(() -> activity.mRecyclerView.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return activity;
    }

    /**
     * Indexes the server's devices by position, not id, so it relies on the server keeping them in
     * assignment order.
     */
    private boolean serverPower(int device) throws Exception {
        JSONArray devices = server.snapshot(EMAIL).getJSONArray("devices");
        return devices.getJSONObject(device).getJSONObject("settings").getBoolean("power");
    }

    /** The job writes the row after the server's answer, so the test waits for it. */
    private boolean storedActive(int device) {
        Realm realm = Realm.getDefaultInstance();
        DeviceRealm row = realm.where(DeviceRealm.class).equalTo("uuid", receiver.devices.get(device).deviceId).findFirst();
        realm.close();
        return row.isActive();
    }

    /**
     * Returns the resource id Robolectric recorded when the button's image was set, so the art
     * shown can be compared with a drawable constant.
     */
    private static int shownArt(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pressedSideIsSwitchedOnline() throws Exception {
        addCurtainController();
        View row = row(open().mRecyclerView, 0);
        assertEquals("Hall", ((TextView) row.findViewById(R.id.title_name)).getText().toString());

        // Pressing left turns device 0 on, both on the server and in the stored row, and shows the
        // close art.
        row.findViewById(R.id.left_btn).performClick();
        waitFor(() -> serverPower(0) && storedActive(0));
        assertEquals(R.drawable.ic_item_curtain_close_on, shownArt(row, R.id.left_btn));

        // Pressing right turns device 1 on; the left button then shows the open art and the right
        // the close art.
        row.findViewById(R.id.right_btn).performClick();
        waitFor(() -> serverPower(1));
        assertEquals(R.drawable.ic_item_curtain_open_on, shownArt(row, R.id.left_btn));
        assertEquals(R.drawable.ic_item_curtain_close_on, shownArt(row, R.id.right_btn));
        assertTrue("only the pressed side is sent", serverPower(0));

        // A second press on the same side turns its device off again.
        row.findViewById(R.id.right_btn).performClick();
        waitFor(() -> !serverPower(1));
    }

    @Test
    public void pressedSideIsSwitchedThroughTheHubOffline() throws Exception {
        addCurtainController();
        // In offline mode with the API URL pointed elsewhere, a press can only reach the server
        // through the hub endpoints on port 80.
        new UserPreferences().setOfflineMode(true);
        System.setProperty("zalterex.api.url", "http://127.0.0.1:9/app/1.3/");
        View row = row(open().mRecyclerView, 0);
        row.findViewById(R.id.left_btn).performClick();
        waitFor(() -> serverPower(0));
        // Only the pressed side's device changes.
        assertFalse(serverPower(1));
    }

    @Test
    public void withoutCurtainsTheAddButtonOpensTheControllerForm() throws Exception {
        CurtainsActivity activity = open();
        // With nothing assigned the screen shows this toast and the add button starts
        // ReceiverAddActivity.
        assertEquals("No controller found. Add to continue", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.fab).performClick();
        assertEquals(ReceiverAddActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
