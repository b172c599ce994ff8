/*
 * Shows DeviceInfo entries as selectable icon cells and passes a tapped entry to an
 * IconSelectListener. onBindViewHolder hands each entry to its holder's bind, which loads the icon
 * from the entry's kind resource and shows its model as the label. For an enabled entry bind also
 * shows the selection mark and tints the icon with the theme's on color; otherwise it hides the
 * mark and uses the off color. After bind the adapter sets the label color, so every label ends up
 * in the on color whatever the entry's state.
 */
package in.zalterex.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.zalterex.R;
import in.zalterex.data.model.DeviceInfo;
import in.zalterex.util.DeviceUtils;

import java.util.List;

public class IconSelectAdapter extends RecyclerView.Adapter<IconSelectAdapter.IconViewHolder> {

    private List<DeviceInfo> icons;
    private IconSelectListener listener;

    public IconSelectAdapter(List<DeviceInfo> icons, IconSelectListener listener) {
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; attaching it here
        // as well would add it to the parent twice.
        return new IconViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_btn_icon_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        holder.bind(icons.get(position));

        // The label color is applied after bind and is the same for every row, enabled or not;
        // only the icon tint and the selection mark show the state.
        int iconOnColor = DeviceUtils.getThemeColor(holder.icon.getContext(), R.attr.iconOn);
        holder.name.setTextColor(iconOnColor);
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    /**
     * The holder is an inner, non-static class so its click handler can read the adapter's
     * listener field.
     */
    public class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DeviceInfo item;
        private ImageView icon;
        private TextView name;
        private ImageView selectIcon;

        private IconViewHolder(View itemView) {
            super(itemView);

            // The whole cell is the click target; the holder is its own listener, so one listener
            // object serves each holder across rebinds.
            itemView.setOnClickListener(this);

            selectIcon = itemView.findViewById(R.id.item_icon_select);
            icon = itemView.findViewById(R.id.item_icon);
            name = itemView.findViewById(R.id.item_name);
        }

        private void bind(DeviceInfo item) {
            this.item = item;
            try {
                // getKind is used directly as a drawable resource id. If loading that id throws,
                // for example for an id that is not a drawable, the default room icon is shown
                // instead, and the tint below is applied to that fallback.
                icon.setImageDrawable(ContextCompat.getDrawable(icon.getContext(), item.getKind()));
            } catch (Exception e) {
                icon.setImageResource(R.drawable.ic_room_default);
            }

            name.setText(item.getModel());

            if (item.isEnabled()) {
                selectIcon.setVisibility(View.VISIBLE);
                int iconOnColor = DeviceUtils.getThemeColor(icon.getContext(), R.attr.iconOn);
                // mutate gives this view its own drawable state, so the tint does not carry over
                // to other views that load the same resource.
                DrawableCompat.setTint(icon.getDrawable().mutate(), iconOnColor);
            } else {
                selectIcon.setVisibility(View.GONE);
                int iconOffColor = DeviceUtils.getThemeColor(icon.getContext(), R.attr.iconOff);
                DrawableCompat.setTint(icon.getDrawable().mutate(), iconOffColor);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps are ignored rather than failing.
            if (listener != null) {
                // item is whatever the latest bind stored, so a recycled cell reports the entry it
                // shows now.
                listener.onIconSelected(item);
            }
        }
    }

    public interface IconSelectListener {
        void onIconSelected(DeviceInfo icon);
    }
}
