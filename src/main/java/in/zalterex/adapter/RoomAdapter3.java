/*
 * Binds ScenarioRealm entries to room list rows that show the entry's name and an icon chosen from
 * its icon key. Row taps and delete taps reach a RoomListener. Each holder sets up its click
 * handlers once; those handlers read the scenario stored by the latest bind. setRooms replaces the
 * list and redraws all rows.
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
import in.zalterex.data.db.ScenarioRealm;

import java.util.List;

/**
 * Lists IR remotes in the room list's rows, with a delete button and a row click. Both report the
 * remote from the latest bind to the listener.
 */
public class RoomAdapter3 extends RecyclerView.Adapter<RoomAdapter3.RoomViewHolder> {

    private List<ScenarioRealm> rooms;
    private RoomListener listener;

    public RoomAdapter3(List<ScenarioRealm> rooms, RoomListener listener) {
        this.rooms = rooms;
        this.listener = listener;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_room_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RoomViewHolder holder, int position) {
        holder.bind(rooms.get(position), position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * The new list is used by reference and every row is rebound; no item-level change events are
     * sent.
     */
    public void setRooms(List<ScenarioRealm> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {

        private ScenarioRealm room;
        private int position;
        private TextView title;
        private ImageView icon;

        /**
         * Handlers are attached here once per holder rather than per bind; they rely on the room
         * field that bind keeps current.
         */
        private RoomViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title_name);
            icon = itemView.findViewById(R.id.icon_holder);

            itemView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is not null-checked, so it must be non-null whenever rows can
                    // be tapped.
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

        private void bind(ScenarioRealm scenario, int position) {
            this.room = scenario;
            this.position = position;

            title.setText(scenario.getName());

            try {
                // The icon key must name an ItemKind constant; a null or unknown key makes valueOf
                // throw, and the default room icon is shown.
                this.icon.setImageResource(ItemKind.valueOf(scenario.getIcon()).getIconRes());
            } catch (Exception e) {
                this.icon.setImageResource(R.drawable.ic_room_default);
            }
        }
    }

    public interface RoomListener {

        void onRoomClicked(ScenarioRealm room);

        void onRoomDeleted(ScenarioRealm room);

    }
}
