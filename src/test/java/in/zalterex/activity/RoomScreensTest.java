/*
 * Tests RoomListActivity and RoomCreateActivity under Robolectric against an ApiStandIn server
 * started fresh for each test. setUp signs up and assigns one receiver, whose four devices fill
 * the editor's device grid; addRoom creates rooms directly through RoomCreateTask. Each test
 * checks the server snapshot, the HubRealm copy keyed by hubAddress, and the rows laid out by row,
 * which ReceiverScreensTest also uses. Tests cover creating, refusing a blank name, editing in
 * place, confirmed delete and drag reordering.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.dialog.IconPickerDialog;
import in.zalterex.data.db.HubRealm;
import in.zalterex.http.model.ReceiverAssign;
import in.zalterex.http.model.RoomCreate;
import in.zalterex.jobs.ReceiverAssignRequest;
import in.zalterex.jobs.RoomCreateTask;
import io.realm.Realm;
import standin.ApiStandIn;

/** The room list and the room editor, opened as the drawer and the list open them. */
@RunWith(RobolectricTestRunner.class)
public class RoomScreensTest {

    private static final String EMAIL = "asha@example.com";

    private ApiStandIn server;
    /**
     * The assigned receiver's response; deviceId reads its devices by position, in the same order
     * as the editor's grid.
     */
    private ReceiverAssign.Response receiver;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(0);
        TestSupport.signUp(EMAIL, "P-100");
        receiver = runJob(new ReceiverAssignRequest("AA:00:00:00:00:01", "Hall"), ReceiverAssign.class).data.get(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Package-private so ReceiverScreensTest can reuse it; the 1000 by 4000 layout gives every row
     * a view holder.
     */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String deviceId(int i) {
        return receiver.devices.get(i).deviceId;
    }

    private String addRoom(String name, String... deviceIds) throws Exception {
        // The icon "sofa" is what the list shows as ic_room_sofa; the device ids are sent in the
        // order given.
        return runJob(new RoomCreateTask(null, 0, "sofa", name, Arrays.asList(deviceIds), false), RoomCreate.class).data.roomId;
    }

    private RoomCreateActivity openEditor(String roomId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomCreateActivity.class);
        // Without an id the editor makes a new room; with one it loads that room for editing.
        if (roomId != null) {
            intent.putExtra("id", roomId);
        }
        RoomCreateActivity activity = Robolectric.buildActivity(RoomCreateActivity.class, intent).setup().get();
        // Waits for the editor's device groups to load.
        waitFor(() -> activity.mRecyclerView.getAdapter() != null);
        return activity;
    }

    private RoomListActivity openList() throws Exception {
        RoomListActivity activity = Robolectric.buildActivity(RoomListActivity.class).setup().get();
        // Either the rooms load into an adapter, or an empty list redirects to the editor.
        waitFor(() -> activity.mRecyclerView.getAdapter() != null || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    /** The device cell i of the editor's first controller group. */
    private static View deviceCell(RoomCreateActivity activity, int i) {
        // Row 0 is the first controller group, and its nested list holds the device cells.
        return row((RecyclerView) row(activity.mRecyclerView, 0).findViewById(R.id.recycler_view), i);
    }

    private static JSONObject serverRoom(ApiStandIn server, String id) throws Exception {
        JSONArray rooms = server.snapshot(EMAIL).getJSONArray("rooms");
        // Linear search through the account's rooms; null once the room is gone, which the delete
        // test waits for.
        for (int i = 0; i < rooms.length(); i++) {
            if (rooms.getJSONObject(i).getString("room_id").equals(id)) {
                return rooms.getJSONObject(i);
            }
        }
        return null;
    }

    private static HubRealm storedRoom(String id) {
        Realm realm = Realm.getDefaultInstance();
        // Rooms are stored as HubRealm objects whose hubAddress holds the server's room_id; null
        // when absent.
        HubRealm room = realm.where(HubRealm.class).equalTo("hubAddress", id).findFirst();
        realm.close();
        return room;
    }

    @Test
    public void createdRoomIsSavedAndListed() throws Exception {
        RoomListActivity list = openList();
        // With no rooms, the list starts the editor instead of showing rows.
        assertEquals("no rooms: the list opens the editor", RoomCreateActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        RoomCreateActivity editor = openEditor(null);
        editor.mIconHolderView.performClick();
        // Tapping the icon shows an IconPickerDialog under the tag "dialog"; idling the looper
        // commits that fragment.
        ShadowLooper.idleMainLooper();
        IconPickerDialog picker = (IconPickerDialog) editor.getSupportFragmentManager().findFragmentByTag("dialog");
        // Picking the first icon sets both the icon, saved as "balcony_1", and the name "Balcony".
        row((RecyclerView) picker.getDialog().findViewById(R.id.recycler_view), 0).performClick();
        assertEquals("the picked icon names the room", "Balcony", editor.mNameTitleView.getText().toString());
        editor.mNameTitleView.setText("Living room");
        deviceCell(editor, 0).performClick();
        // Tapping a cell selects it, so cells 0 and 2 are now chosen.
        deviceCell(editor, 2).performClick();
        assertEquals(View.VISIBLE, deviceCell(editor, 2).findViewById(R.id.item_icon_select).getVisibility());
        editor.mBtnCreateAction.performClick();
        waitFor(editor::isFinishing);

        JSONArray rooms = server.snapshot(EMAIL).getJSONArray("rooms");
        assertEquals(1, rooms.length());
        JSONObject room = rooms.getJSONObject(0);
        assertEquals("Living room", room.getString("name"));
        assertEquals("balcony_1", room.getString("icon"));
        // The device ids are saved in grid order: device 0, then device 2.
        assertEquals(new JSONArray(Arrays.asList(deviceId(0), deviceId(2))).toString(), room.getJSONArray("device_ids").toString());
        HubRealm stored = storedRoom(room.getString("room_id"));
        assertEquals("Living room", stored.getName());
        assertEquals(2, stored.getDevices().size());

        // The list opened empty; this waits for it to reload with the new room.
        waitFor(() -> list.mRecyclerView.getAdapter() != null);
        assertEquals("Living room", ((TextView) row(list.mRecyclerView, 0).findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        RoomCreateActivity editor = openEditor(null);
        editor.mNameTitleView.setText("   ");
        editor.mBtnCreateAction.performClick();
        assertEquals("Please enter the group/room name.", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals(0, server.snapshot(EMAIL).getJSONArray("rooms").length());
    }

    @Test
    public void openedRoomIsEditedInPlace() throws Exception {
        String id = addRoom("Kitchen", deviceId(0), deviceId(1));
        RoomListActivity list = openList();
        ImageView icon = row(list.mRecyclerView, 0).findViewById(R.id.icon_holder);
        // The stored icon "sofa" is drawn from ic_room_sofa.
        assertEquals(R.drawable.ic_room_sofa, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row(list.mRecyclerView, 0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(id, opened.getStringExtra("id"));

        RoomCreateActivity editor = openEditor(opened.getStringExtra("id"));
        assertEquals("Kitchen", editor.mNameTitleView.getText().toString());
        // In edit mode the action button reads "Update Room".
        assertEquals("Update Room", editor.mBtnCreateAction.getText().toString());
        // The room's devices 0 and 1 come back selected; device 3 does not.
        assertEquals(View.VISIBLE, deviceCell(editor, 1).findViewById(R.id.item_icon_select).getVisibility());
        assertEquals(View.GONE, deviceCell(editor, 3).findViewById(R.id.item_icon_select).getVisibility());
        editor.mNameTitleView.setText("Pantry");
        deviceCell(editor, 1).performClick();
        // Tapping toggles, so cell 1 is cleared and cell 3 is chosen, leaving devices 0 and 3.
        deviceCell(editor, 3).performClick();
        editor.mBtnCreateAction.performClick();
        waitFor(editor::isFinishing);

        JSONObject room = serverRoom(server, id);
        assertEquals("Pantry", room.getString("name"));
        // The icon is kept because this edit did not pick a new one.
        assertEquals("sofa", room.getString("icon"));
        assertEquals(new JSONArray(Arrays.asList(deviceId(0), deviceId(3))).toString(), room.getJSONArray("device_ids").toString());
        // An edit updates the existing room and adds no second one.
        assertEquals(1, server.snapshot(EMAIL).getJSONArray("rooms").length());
        assertEquals("Pantry", storedRoom(id).getName());
        waitFor(() -> "Pantry".equals(((TextView) row(list.mRecyclerView, 0).findViewById(R.id.title_name)).getText().toString()));
    }

    @Test
    public void confirmedDeleteRemovesTheRoom() throws Exception {
        String id = addRoom("Kitchen", deviceId(0));
        RoomListActivity list = openList();
        row(list.mRecyclerView, 0).findViewById(R.id.delete_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The confirm dialog is the only fragment once the looper has run.
        Fragment confirm = list.getSupportFragmentManager().getFragments().get(0);
        ((com.rey.material.app.DialogFragment) confirm).getDialog()
                .findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        // Waits until both the server and Realm have lost the room.
        waitFor(() -> serverRoom(server, id) == null && storedRoom(id) == null);
        waitFor(() -> list.mRecyclerView.getAdapter().getItemCount() == 0);
    }

    @Test
    public void dragMovesARoomDownTheList() throws Exception {
        addRoom("Kitchen", deviceId(0));
        addRoom("Study", deviceId(1));
        addRoom("Porch", deviceId(2));
        RoomListActivity list = openList();
        RecyclerView rooms = list.mRecyclerView;
        View first = row(rooms, 0);
        float x = first.getWidth() / 2f;
        // The centre of the first row, where the long press starts.
        float y = first.getTop() + first.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rooms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the clock past the long-press timeout, so holding the first row starts a drag.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 50, TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 2; i++) {
            // Drags to 1.6 row heights below the centre, that is 2.1 row heights from the top when
            // rows are equal, inside the third row; each move has its own time.
            rooms.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + i, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * 1.6f, 0));
        }
        rooms.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.6f, 0));
        // Runs the drop animation and any pending list updates.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        rooms.getAdapter().notifyDataSetChanged(); // rows drawn again from the adapter's list
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = ((TextView) row(rooms, i).findViewById(R.id.title_name)).getText().toString();
        }
        // Kitchen has moved down one place and Porch has stayed last.
        assertEquals(Arrays.asList("Study", "Kitchen", "Porch"), Arrays.asList(shown));
    }
}
