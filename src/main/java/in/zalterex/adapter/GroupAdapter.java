/*
 * Shows device groups as titled rows, each holding a nested five-column grid of MoodAdapter cells.
 * This adapter is the MoodListener for every nested grid. It forwards each selection and
 * deselection of a device straight to its own OnGroupItemListener, so one outer listener sees
 * changes from all groups through a single pair of callbacks.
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

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupHolder> implements MoodAdapter.MoodListener {

    private List<DeviceSet> groups;
    private OnGroupItemListener listener;

    public class GroupHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private RecyclerView itemList;

        private DeviceSet group;

        private GroupHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.room_name);
            itemList = view.findViewById(R.id.recycler_view);
        }

        private void bind(DeviceSet group) {
            this.group = group;

            nameText.setText(group.getCode());
            // A new layout manager and MoodAdapter are made on every bind, so a recycled row shows
            // only the group it was last bound to.
            itemList.setLayoutManager(new GridLayoutManager(itemList.getContext(), 5));
            itemList.setAdapter(new MoodAdapter(group.getDevices(), GroupAdapter.this));
        }

    }

    public interface OnGroupItemListener {

        void onSelected(DeviceRealm item);

        void onDeselected(DeviceRealm item);

    }

    public GroupAdapter(List<DeviceSet> groups, OnGroupItemListener listener) {
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        bindHolder(holder, position);
    }

    public GroupHolder createHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_room_group, parent, false));
    }

    public void bindHolder(GroupHolder holder, int position) {
        holder.bind(groups.get(position));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onSelected(DeviceRealm item) {
        // Needs the non-null listener given to the constructor. A tap in any nested grid ends up
        // here through MoodAdapter.onClick.
        listener.onSelected(item);
    }

    @Override
    public void onDeselected(DeviceRealm item) {
        listener.onDeselected(item);
    }

}
