/*
 * Shows devices in a grid where each cell has an icon, a name and, when the device is selected, a
 * check mark. Binding takes the on or off icon from the ItemKind named by the device's icon and
 * falls back to default images when that lookup fails. When a listener is set, a tap flips the
 * device's selected flag and reports the new state. It then asks the adapter to redraw that cell,
 * so bind runs again with the new flag.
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
 * Grid of devices. A tap flips isSelected and reports the change to the listener.
 */
public class ItemSelectAdapter extends RecyclerView.Adapter<ItemSelectAdapter.ItemViewHolder> {

    private List<DeviceRealm> items;
    private OnItemSelectListener listener;

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView selectIcon, icon;
        private TextView nameText;

        private DeviceRealm item;
        /**
         * Adapter position from the last bind, passed to notifyItemChanged after a tap.
         */
        private int position;

        private ItemViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            selectIcon = view.findViewById(R.id.item_icon_select);
            icon = view.findViewById(R.id.item_icon);
            nameText = view.findViewById(R.id.item_name);
        }

        private void bind(DeviceRealm item, int position) {
            this.item = item;
            this.position = position;

            if (item.isSelected()) {
                selectIcon.setVisibility(View.VISIBLE);
                try {
                    // ItemKind.valueOf throws for a null or unknown name, so any device whose icon
                    // is not an ItemKind constant shows the default image.
                    icon.setImageResource(ItemKind.valueOf(item.getIcon()).getIconRes());
                } catch (Exception ex) {
                    icon.setImageResource(R.drawable.ic_item_default_on);
                }
            } else {
                selectIcon.setVisibility(View.GONE);
                // Same fallback for deselected items, using the default "off" icon.
                try {
                    icon.setImageResource(ItemKind.valueOf(item.getIcon()).getOffIconRes());
                } catch (Exception ex) {
                    icon.setImageResource(R.drawable.ic_item_default_off);
                }
            }

            nameText.setText(item.getName());

        }

        @Override
        public void onClick(View view) {
            // With no listener, taps change nothing, and both the flag and the image stay as
            // bound.
            if (listener != null) {
                if (item.isSelected()) {
                    item.setSelected(false);
                    listener.onDeselected(item);
                } else {
                    item.setSelected(true);
                    listener.onSelected(item);
                }
                // Redraws only this cell. The flag was set before the listener call, so the
                // listener already sees the new state.
                notifyItemChanged(position);
            }
        }

    }

    public interface OnItemSelectListener {

        void onSelected(DeviceRealm item);

        void onDeselected(DeviceRealm item);

    }

    public ItemSelectAdapter(List<DeviceRealm> items, OnItemSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_btn_icon_selection, parent, false));
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
