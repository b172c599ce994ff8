/*
 * Lists rooms and controller groups. Each row holds its own grid of device buttons and a column of
 * speed buttons, and rows can be reordered by dragging. ItemTouchCallback drives the drag through
 * TouchListener. onItemSelected records where the dragged room started, onItemMoved shifts the
 * list one swap at a time, and onItemCleared writes each room's list index into its position. Each
 * row's power switch sends one command for the whole room: a RoomOnOffTask, or in offline mode one
 * offline request with all the room's devices and scenes.
 */
package in.zalterex.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.rey.material.widget.Switch;

import in.zalterex.AlphaOne;
import in.zalterex.R;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.model.ItemKind;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.HubRealm;
import in.zalterex.jobs.OfflineDeviceOnOffRequest;
import in.zalterex.jobs.RoomOnOffTask;
import in.zalterex.util.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoomAdapter2 extends RecyclerView.Adapter<RoomAdapter2.RoomViewHolder> implements ItemTouchCallback.TouchListener {

    /**
     * Reordered in place while dragging, and replaced as a whole by setRooms.
     */
    private ArrayList<DeviceSet> rooms;
    private DeviceSet selectedRoom;
    /**
     * Index of the room when the drag started. onItemSelected sets it and onItemCleared reads it.
     * It is -1 until a drag begins.
     */
    private int selectedPosition = -1;

    public RoomAdapter2(ArrayList<DeviceSet> deviceSets) {
        this.rooms = deviceSets;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RoomViewHolder createHolder(ViewGroup parent, int viewType) {
        return new RoomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_room_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(RoomViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * Rebinds every row, since no finer change is known.
     */
    public void setRooms(ArrayList<DeviceSet> rooms){
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves one room by swapping it with each neighbour on the way, so the rooms in between
        // shift by one. With A, B, C, D and a move from 1 to 3, the swaps give A, C, B, D and then
        // A, C, D, B.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(rooms, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(rooms, i, i - 1);
            }
        }
        // Only reports the move. RecyclerView animates it without rebinding the rows.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder) {
        try{
            // getAdapterPosition can return NO_POSITION, which is -1, and then rooms.get throws.
            // The catch keeps the previous selection.
            selectedPosition = holder.getAdapterPosition();
            selectedRoom = rooms.get(selectedPosition);
        }catch (Exception ex){

        }

    }

    @Override
    public void onItemCleared(RecyclerView.ViewHolder holder) {
        // By now the list is already reordered, so every room takes its index in it as its
        // position; in the example above B gets 3, C 1 and D 2.
        int newPos = holder.getAdapterPosition();
        // selectedPosition still holds the start index, so this reads the room that now sits where
        // the dragged one began.
        DeviceSet displacedRoom = rooms.get(selectedPosition);

        selectedRoom.setPosition(newPos);
        displacedRoom.setPosition(selectedPosition);
        for (int i = 0; i < rooms.size(); i++) {
            rooms.get(i).setPosition(i);
        }
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        HubRealm hubRealm = realm.where(HubRealm.class).equalTo("hubAddress", displacedRoom.getAddress()).findFirst();
        realm.beginTransaction();
        realm.commitTransaction();

    }

    /**
     * Each bind builds fresh adapters for both inner grids from the room's devices and scenes.
     */
    public class RoomViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recycler, speedRecycler;
        private TextView roomName;
        private ImageView divider;
        private SpinKitView spinKit;
        private ImageView roomIcon;
        private Switch roomPower;
        private View progressContainer;
        private DeviceSet room;

        private RoomViewHolder(View itemView) {
            super(itemView);
            roomIcon = itemView.findViewById(R.id.room_icon);
            roomName = itemView.findViewById(R.id.room_name);
            roomPower = itemView.findViewById(R.id.room_power);
            divider = itemView.findViewById(R.id.divider_view);
            speedRecycler = itemView.findViewById(R.id.recycler_view_speed);
            recycler = itemView.findViewById(R.id.recycler_view);
            spinKit = itemView.findViewById(R.id.spin_kit);
            progressContainer = itemView.findViewById(R.id.progress_container);

            progressContainer.setVisibility(View.GONE);
            spinKit.setVisibility(View.GONE);


            // bind sets the switch to the room's online state with setCheckedImmediately. If that
            // fires this listener, checked equals isOnline, so nothing is sent.
            roomPower.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(Switch view, boolean checked) {
                    // Only send a command when the switch differs from the room's state
                    if (!room.isOnline() && checked) {
                        sendPowerCommand(room.getAddress(), checked);
                    } else if (room.isOnline() && !checked) {
                        sendPowerCommand(room.getAddress(), checked);
                    }
                }
            });
        }

        /**
         * Shows the progress overlay before posting; the next bind of this row hides it again.
         * Offline mode sends all of the room's devices and scenes in one request tagged "room";
         * otherwise a RoomOnOffTask is posted for the room id.
         */
        private void sendPowerCommand(String roomId, boolean checked) {
            progressContainer.setVisibility(View.VISIBLE);
            spinKit.setVisibility(View.VISIBLE);
            UserPreferences preferences = new UserPreferences();
            if (preferences.isOfflineMode()) {
                AlphaOne.getInstance().jobManager.addJobInBackground(new OfflineDeviceOnOffRequest(room.getDevices(),room.getScenes(),roomId , "room" , checked));
            }
            else{
            RoomOnOffTask task = new RoomOnOffTask(roomId, checked);
            AlphaOne.getInstance().jobManager.addJobInBackground(task);}
        }

        /**
         * Rows are reused, so each call resets the overlay, the header style, the icon and both
         * inner lists for the room at position.
         */
        private void bind(int position) {
            room = rooms.get(position);
            progressContainer.setVisibility(View.GONE);
            spinKit.setVisibility(View.GONE);

            roomName.setText(room.getCode());
            // Rooms of the API (type 0) get the header with icon and power switch; controller
            // groups (type 1) get the small title.
            if (room.getType() == 0) {
                roomIcon.setVisibility(View.VISIBLE);
                roomPower.setVisibility(View.VISIBLE);
                roomPower.setCheckedImmediately(room.isOnline());

                divider.setImageDrawable(ContextCompat.getDrawable(divider.getContext(), R.drawable.bg_divider_line));
                roomName.setTextSize(TypedValue.COMPLEX_UNIT_PX, roomName.getContext().getResources().getDimension(R.dimen.header_text_size));
                try {
                    // The room's name is looked up as an ItemKind. An unknown or null name falls
                    // back to the default room icon.
                    roomIcon.setImageResource(ItemKind.valueOf(room.getName()).getIconRes());
                }catch (Exception ex){
                    roomIcon.setImageResource(R.drawable.ic_room_default);
                }
            } else {
                roomIcon.setVisibility(View.GONE);
                roomPower.setVisibility(View.GONE);

                divider.setImageDrawable(ContextCompat.getDrawable(divider.getContext(), R.drawable.bg_dotted_line));
                roomName.setTextSize(TypedValue.COMPLEX_UNIT_PX, roomName.getContext().getResources().getDimension(R.dimen.header_text_size_small));
            }

            List<DeviceRealm> items = room.getDevices();
            List<DeviceRealm> scenes = room.getScenes();
            // Devices go in a four-column grid. A new adapter on each bind means the inner grid
            // never keeps items from the room the row showed before.
            DeviceButtonAdapter deviceButtonAdapter = new DeviceButtonAdapter(items);
            GridLayoutManager manager = new GridLayoutManager(recycler.getContext(), 4);
            recycler.setLayoutManager(manager);
            recycler.setAdapter(deviceButtonAdapter);

            // Scenes go to SpeedButtonAdapter in a one-column grid, with one slider row each.
            SpeedButtonAdapter speedButtonAdapter = new SpeedButtonAdapter(scenes);
            GridLayoutManager speedManager = new GridLayoutManager(speedRecycler.getContext(), 1);
            speedRecycler.setLayoutManager(speedManager);
            speedRecycler.setAdapter(speedButtonAdapter);
        }
    }
}
