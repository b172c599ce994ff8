/*
 * Binds DeviceRealm entries to grid cells and hands a tapped device to a ReceiverListener.
 * ReceiverGroupAdapter creates one of these per group and passes itself as the listener. Each
 * holder keeps the device from its latest bind, and its click handler reports that device.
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
import in.zalterex.data.db.DeviceRealm;

import java.util.List;

/**
 * Grid cell for one device in a receiver group. Shows the device's icon in its off state and its
 * name.
 */
public class ReceiverAdapter extends RecyclerView.Adapter<ReceiverAdapter.ReceiverViewHolder> {

    private List<DeviceRealm> receivers;
    private ReceiverListener listener;

    public ReceiverAdapter(List<DeviceRealm> receivers, ReceiverListener listener) {
        this.receivers = receivers;
        this.listener = listener;
    }

    @Override
    public ReceiverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReceiverViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_recevier_btn, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ReceiverViewHolder holder, int position) {
        holder.bind(receivers.get(position));
    }

    @Override
    public int getItemCount() {
        return receivers.size();
    }

    /**
     * The holder is its own click listener, so no new listener object is created on each bind.
     */
    public class ReceiverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DeviceRealm device;
        private ImageView icon;
        private TextView name;

        private ReceiverViewHolder(View itemView) {
            super(itemView);

            // The whole cell is the tap target; there is no separate button.
            itemView.setOnClickListener(this);

            icon = itemView.findViewById(R.id.item_icon);
            name = itemView.findViewById(R.id.item_name);
        }

        private void bind(DeviceRealm receiver) {
            this.device = receiver;

            try {
                // getIcon names an ItemKind constant. If it is null or unknown, valueOf throws and
                // the generic off-state icon is used, so fallback cells keep the off look.
                icon.setImageResource(ItemKind.valueOf(receiver.getIcon()).getOffIconRes());
            } catch (Exception e) {
                icon.setImageResource(R.drawable.ic_item_default_off);
            }

            name.setText(receiver.getName());
        }

        @Override
        public void onClick(View v) {
            // A null listener makes taps a no-op.
            if (listener != null) {
                listener.onReceiverClicked(device);
            }
        }
    }

    public interface ReceiverListener {
        void onReceiverClicked(DeviceRealm receiver);
    }
}
