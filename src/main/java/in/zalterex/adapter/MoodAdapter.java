/*
 * Shows devices as grid cells that each tap moves through three states, drawn from the device's
 * selected and targetOn flags. Bind shows the ItemKind on or off icon, with a default fallback.
 * For selected devices it also shows a check mark and an ON or OFF label in theme colors. onClick
 * updates the flags, tells the listener when a device enters or leaves the selection, and redraws
 * that one cell. GroupAdapter is one such listener and forwards these calls outward.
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
import in.zalterex.util.DeviceUtils;

import java.util.List;

/**
 * Each device cycles through three states on tap: deselected, selected ON, selected OFF.
 */
public class MoodAdapter extends RecyclerView.Adapter<MoodAdapter.MoodHolder> {

    private List<DeviceRealm> devices;
    private MoodListener listener;

    public class MoodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView selectIcon, icon;
        private TextView nameText, statusText;
        private DeviceRealm device;
        /**
         * Position from the last bind, used to redraw this cell after a tap.
         */
        private int position;

        private MoodHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            selectIcon = view.findViewById(R.id.item_icon_select);
            icon = view.findViewById(R.id.item_icon);
            nameText = view.findViewById(R.id.item_name);
            statusText = view.findViewById(R.id.item_status);
        }

        private void bind(DeviceRealm device, int position) {
            this.device = device;
            this.position = position;

            if (device.isSelected()) {

                try {
                    // valueOf fails for a null or unknown icon name, and that case falls back to
                    // the default on image.
                    icon.setImageResource(ItemKind.valueOf(device.getIcon()).getIconRes());
                } catch (Exception ex) {
                    icon.setImageResource(R.drawable.ic_item_default_on);
                }

                String status;
                int textColor;

                selectIcon.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);

                if (device.isTargetOn()) {
                    // Selected with targetOn gets the primary theme color, an ON label and the
                    // colored check. Selected without it gets the primary text color, an OFF label
                    // and the black check.
                    textColor = DeviceUtils.getThemeColor(icon.getContext(), R.attr.colorPrimary);
                    status = "ON";
                    selectIcon.setImageResource(R.drawable.ic_common_check);
                } else {
                    textColor = DeviceUtils.getThemeColor(icon.getContext(), R.attr.primaryText);
                    status = "OFF";
                    selectIcon.setImageResource(R.drawable.ic_common_check_black);
                }

                statusText.setText(status);
                statusText.setTextColor(textColor);

            } else {
                try {
                    icon.setImageResource(ItemKind.valueOf(device.getIcon()).getOffIconRes());
                } catch (Exception ex) {
                    icon.setImageResource(R.drawable.ic_item_default_off);
                }

                // Deselected cells hide both the check and the status label.
                selectIcon.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
            }

            nameText.setText(device.getName());

        }

        @Override
        public void onClick(View view) {
            if (listener != null) {

                // Selected items toggle ON -> OFF first, and are only deselected from OFF
                if (device.isSelected()) {
                    // Trace from deselected: the first tap sets targetOn and selected and calls
                    // onSelected. The second tap only clears targetOn. The third calls
                    // onDeselected and clears selected, which is the starting state again.
                    if (device.isTargetOn()) {
                        device.setTargetOn(false);
                    } else {
                        // Called while the item is still selected. The ON-to-OFF step above
                        // notifies no one.
                        listener.onDeselected(device);
                        device.setSelected(false);
                    }
                } else {
                    device.setTargetOn(true);
                    device.setSelected(true);
                    listener.onSelected(device);
                }

                // Runs after every state change, so bind redraws the icon, check and label from
                // the new flags.
                notifyItemChanged(position);
            }
        }

    }

    public interface MoodListener {

        void onSelected(DeviceRealm item);

        void onDeselected(DeviceRealm item);

    }

    public MoodAdapter(List<DeviceRealm> devices, MoodListener listener) {
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public MoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MoodHolder holder, int position) {
        bindHolder(holder, position);
    }

    public MoodHolder createHolder(ViewGroup parent, int viewType) {
        return new MoodHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_icon_selection, parent, false));
    }

    public void bindHolder(MoodHolder holder, int position) {
        holder.bind(devices.get(position), position);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

}
