/*
 * Shows rooms as titled rows, each holding a nested five-column grid of ItemSelectAdapter cells.
 * This adapter is the OnItemSelectListener for every grid and passes each selection and
 * deselection on to its OnRoomItemListener, so one listener gathers device picks across all rooms.
 */
package in.zalterex.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.zalterex.R;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.db.DeviceRealm;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.RoomHolder> implements ItemSelectAdapter.OnItemSelectListener {

    private List<DeviceSet> rooms;
    private OnRoomItemListener listener;

    public class RoomHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private RecyclerView itemList;

        private DeviceSet room;

        private RoomHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.room_name);
            itemList = view.findViewById(R.id.recycler_view);
        }

        private void bind(DeviceSet room, int position) {
            this.room = room;

            nameText.setText(room.getCode());
            itemList.setLayoutManager(new GridLayoutManager(itemList.getContext(), 5));
            // A fresh layout manager and nested adapter on each bind keep a recycled row from
            // showing the previous room's devices. Taps in the grid set selection flags on the
            // devices that room.getDevices() returned.
            itemList.setAdapter(new ItemSelectAdapter(room.getDevices(), RoomAdapter.this));
        }

    }

    public interface OnRoomItemListener {

        void onSelected(DeviceRealm item);

        void onDeselected(DeviceRealm item);

    }

    public RoomAdapter(List<DeviceSet> rooms, OnRoomItemListener listener) {
        this.rooms = rooms;
        this.listener = listener;
    }

    @Override
    public RoomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RoomHolder holder, int position) {
        bindHolder(holder, position);
    }

    public RoomHolder createHolder(ViewGroup parent, int viewType) {
        return new RoomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_room_group, parent, false));
    }

    public void bindHolder(RoomHolder holder, int position) {
        holder.bind(rooms.get(position), position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onSelected(DeviceRealm item) {
        // A null listener from the constructor would fail here on the first tap. ItemSelectAdapter
        // checks only its own listener, which is this adapter.
        listener.onSelected(item);
    }

    @Override
    public void onDeselected(DeviceRealm item) {
        listener.onDeselected(item);
    }

}
