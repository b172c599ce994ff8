/*
 * Shows each DeviceSet as a card with an editable title and a nested five-column grid of its
 * devices. Each bind builds a fresh ReceiverAdapter for the group's devices with this adapter as
 * its listener. Device taps from any card therefore arrive at onReceiverClicked here and go on to
 * the ReceiverGroupListener. One button serves as both edit and save: tapping the title bar opens
 * the edit field and makes the button a save button. Saving non-blank text closes the editor and
 * reports the trimmed name with the group. The title text itself only changes when the card is
 * rebound from the group's code.
 */
package in.zalterex.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import in.zalterex.R;
import in.zalterex.data.DeviceSet;
import in.zalterex.data.db.DeviceRealm;

import java.util.List;

public class ReceiverGroupAdapter extends RecyclerView.Adapter<ReceiverGroupAdapter.ReceiverGroupViewHolder>
        implements ReceiverAdapter.ReceiverListener {

    private List<DeviceSet> groups;
    private ReceiverGroupListener listener;

    public ReceiverGroupAdapter(List<DeviceSet> groups, ReceiverGroupListener listener) {
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public ReceiverGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceiverGroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_receiver_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ReceiverGroupViewHolder holder, int position) {
        holder.bind(groups.get(position));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Bridges the nested grids to the outer listener; every card's ReceiverAdapter calls this same
     * method.
     */
    @Override
    public void onReceiverClicked(DeviceRealm receiver) {
        // No null check here, so the group listener must be set before a device can be tapped.
        listener.onReceiverClicked(receiver);
    }

    /**
     * Swaps the list reference and rebinds every card, which also rebuilds every nested grid.
     */
    public void setGroups(List<DeviceSet> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public class ReceiverGroupViewHolder extends RecyclerView.ViewHolder {

        private DeviceSet group;
        private View editWrapper;
        private View titleBar;
        private TextView name;
        private EditText editView;
        private RecyclerView recyclerView;
        private ImageView saveButton;

        private ReceiverGroupViewHolder(View itemView) {
            super(itemView);

            editWrapper = itemView.findViewById(R.id.receiver_edit_wrapper);
            titleBar = itemView.findViewById(R.id.room_name_title_bar);
            name = itemView.findViewById(R.id.receiver_name);
            editView = itemView.findViewById(R.id.receiver_edit_view);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            // This button is looked up by the delete_btn id but works as the edit and save button.
            saveButton = itemView.findViewById(R.id.delete_btn);

            // Cards start in view mode with the editor hidden.
            editWrapper.setVisibility(View.GONE);

            // Tapping the title switches to edit mode; the button then saves
            titleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While editing, the title bar is made unclickable and the button clickable,
                    // so only save can leave edit mode.
                    titleBar.setClickable(false);
                    saveButton.setImageResource(R.drawable.ic_common_save);
                    name.setVisibility(View.GONE);
                    editWrapper.setVisibility(View.VISIBLE);
                    saveButton.setClickable(true);
                }
            });

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is trimmed first. For example, "  Hall " is saved as "Hall", while
                    // "   " becomes empty, shows the toast and leaves the card in edit mode.
                    String newName = editView.getText().toString().trim();
                    if (newName.isEmpty()) {
                        Toast.makeText(saveButton.getContext(), "Please enter the receiver name.", Toast.LENGTH_LONG).show();
                    } else {
                        saveButton.setClickable(false);
                        titleBar.setClickable(true);
                        saveButton.setImageResource(R.drawable.ic_common_edit);
                        editWrapper.setVisibility(View.GONE);
                        name.setVisibility(View.VISIBLE);
                        // The UI is returned to view mode before the listener runs, but the name
                        // view still shows the old text until the group is rebound.
                        listener.onReceiverNameChanged(group, newName);
                    }
                }
            });

            // These initial flags match view mode: only the title bar responds until editing
            // starts.
            titleBar.setClickable(true);
            saveButton.setClickable(false);
        }

        private void bind(DeviceSet group) {
            this.group = group;

            name.setText(group.getCode());
            // The edit field is filled with the current title, so editing starts from the group's
            // code.
            editView.setText(name.getText());

            // A new layout manager and adapter are created on every bind, so a recycled card never
            // shows the previous group's devices.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 5));
            // The outer adapter, not the holder, is the nested listener, so device taps are routed
            // without knowing which card they came from.
            recyclerView.setAdapter(new ReceiverAdapter(group.getDevices(), ReceiverGroupAdapter.this));
        }
    }

    public interface ReceiverGroupListener {

        void onReceiverClicked(DeviceRealm receiver);

        void onReceiverNameChanged(DeviceSet group, String receiverName);
    }
}
