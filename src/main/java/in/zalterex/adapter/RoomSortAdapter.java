/*
 * Shows HubRealm entries as room rows with delete and row taps, and takes drag events as an
 * ItemTouchCallback.TouchListener. onItemMoved changes the list held by the adapter and then
 * reports the move, so list order and on-screen order stay in step. The list is the one given to
 * the constructor or to setRooms. Drag start and end hooks do nothing. Click handlers are wired
 * once per holder and report the room from the latest bind.
 */
package in.zalterex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.zalterex.R;
import in.zalterex.data.model.ItemKind;
import in.zalterex.data.db.HubRealm;

import java.util.Collections;
import java.util.List;

/**
 * Reorderable list of the API's rooms. Drag moves from ItemTouchCallback reorder, in place,
 * the very list this adapter was given.
 */
public class RoomSortAdapter extends RecyclerView.Adapter<RoomSortAdapter.RoomSortViewHolder> implements
        ItemTouchCallback.TouchListener {

    private List<HubRealm> rooms;
    private RoomSortListener listener;

    public RoomSortAdapter(List<HubRealm> rooms, RoomSortListener listener) {
        this.rooms = rooms;
        this.listener = listener;
    }

    @Override
    public RoomSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomSortViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_room_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RoomSortViewHolder holder, int position) {
        holder.bind(rooms.get(position), position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * Replacing the list also changes which list later drags reorder.
     */
    public void setRooms(List<HubRealm> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Move the item one step at a time so the order of the others is kept
        if (fromPosition < toPosition) {
            // Moving down from 0 to 2 in [A,B,C,D]: swap 0 and 1 gives [B,A,C,D], then swap 1 and
            // 2 gives [B,C,A,D]. A lands at 2, and B and C each move up one.
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(rooms, i, i + 1);
            }
        } else {
            // Moving up from 3 to 1 in [A,B,C,D]: swap 3 and 2 gives [A,B,D,C], then swap 2 and 1
            // gives [A,D,B,C]. When from equals to, this loop does not run and the list is
            // unchanged.
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(rooms, i, i - 1);
            }
        }
        // One move event is sent for the whole shift; it matches the list only because the loops
        // above have already placed the item at toPosition.
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Nothing happens when a drag starts.
     */
    @Override
    public void onItemSelected(RecyclerView.ViewHolder itemViewHolder) {

    }

    /**
     * Nothing happens when a drag ends; the new order exists only in the list until the caller
     * acts on it.
     */
    @Override
    public void onItemCleared(RecyclerView.ViewHolder itemViewHolder) {

    }

    public class RoomSortViewHolder extends RecyclerView.ViewHolder {

        private HubRealm room;
        private int position;
        private TextView title;
        private ImageView icon;

        private RoomSortViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title_name);
            icon = itemView.findViewById(R.id.icon_holder);

            itemView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the room from the latest bind; the listener must be non-null.
                    listener.onRoomDeleted(room);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRoomClicked(room);
                }
            });
        }

        private void bind(HubRealm room, int position) {
            this.room = room;
            this.position = position;

            title.setText(room.getName());

            try {
                // Enum.valueOf throws on a null or unknown room icon key, and the default room icon
                // is shown instead.
                this.icon.setImageResource(ItemKind.valueOf(room.getIcon()).getIconRes());
            } catch (Exception e) {
                this.icon.setImageResource(R.drawable.ic_room_default);
            }
        }
    }

    public interface RoomSortListener {

        void onRoomClicked(HubRealm room);

        void onRoomDeleted(HubRealm room);

    }
}
