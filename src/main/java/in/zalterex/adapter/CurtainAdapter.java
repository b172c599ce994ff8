/*
 * Lists curtain rooms as rows, each with a title and two image buttons, and turns each button
 * press into a background job. Binding a row resets both of its devices. A click clears the other
 * device, flips the pressed one, and then queues an OfflineDeviceOnOffRequest or a
 * DeviceOnOffRequest through the application's jobManager, chosen by the offline preference. The
 * holder finds its room again in the adapter's curtains list by its stored position, so that list
 * must match what was last bound.
 */
package in.zalterex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.zalterex.AlphaOne;
import in.zalterex.R;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.RoomRealm;
import in.zalterex.jobs.DeviceOnOffRequest;
import in.zalterex.jobs.OfflineDeviceOnOffRequest;
import in.zalterex.util.UserPreferences;

import java.util.List;

/**
 * Each row is a curtain room driven by two devices: get(0) for the left button and get(1) for the
 * right. On each device, active and powerOn are kept equal, and powerOn is read as the toggle
 * state on the next press.
 */
public class CurtainAdapter extends RecyclerView.Adapter<CurtainAdapter.CurtainHolder> {

    private List<RoomRealm> curtains;
    private CurtainListener listener;

    public class CurtainHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleText;
        private ImageView leftButton, rightButton;

        private RoomRealm curtain;
        /**
         * Adapter position saved at bind. onClick uses it to fetch the room from curtains instead
         * of the stored curtain field.
         */
        private int position;

        private CurtainHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.title_name);
            leftButton = view.findViewById(R.id.left_btn);
            rightButton = view.findViewById(R.id.right_btn);
            // Both buttons share this holder as their listener, and onClick tells them apart by
            // view id.
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
        }

        private void bind(RoomRealm curtain, int position) {
            this.curtain = curtain;
            this.position = position;
            titleText.setText(curtain.getName());

            // Every bind, including after updateCurtains, clears active and powerOn on both devices
            // and shows the curtain_open_on image on both buttons.
            DeviceRealm leftDevice = curtain.getDevices().get(0);
            leftDevice.setActive(false);
            leftDevice.setPowerOn(false);
            setLeftClosed(false);

            // get(1) needs each room to hold at least two devices. With fewer, binding fails with
            // an IndexOutOfBoundsException from List.get.
            DeviceRealm rightDevice = curtain.getDevices().get(1);
            rightDevice.setActive(false);
            rightDevice.setPowerOn(false);
            setRightClosed(false);
        }

        private void setLeftClosed(boolean isClosed) {
            if (isClosed)
                leftButton.setImageResource(R.drawable.ic_item_curtain_close_on);
            else
                leftButton.setImageResource(R.drawable.ic_item_curtain_open_on);
        }

        private void setRightClosed(boolean isClosed) {
            if (isClosed)
                rightButton.setImageResource(R.drawable.ic_item_curtain_close_on);
            else
                rightButton.setImageResource(R.drawable.ic_item_curtain_open_on);
        }

        @Override
        public void onClick(View view) {
            // The room is looked up again by the bound position, so the list must not have shrunk
            // or been reordered since the last bind.
            RoomRealm curtain = curtains.get(position);
            DeviceRealm pressedDevice = null;
            DeviceRealm otherDevice = null;

            // Pressing one side resets the other side, then toggles the pressed one
            switch (view.getId()) {

                case R.id.left_btn:

                    otherDevice = curtain.getDevices().get(1);
                    otherDevice.setActive(false);
                    otherDevice.setPowerOn(false);
                    setRightClosed(false);

                    pressedDevice = curtain.getDevices().get(0);
                    // The first press after a bind finds powerOn false. It then sets active and
                    // powerOn true and shows the close image.
                    boolean isClosed = pressedDevice.isPowerOn();
                    // On a second press powerOn reads true, so both flags go back to false and the
                    // open image returns. Presses on the same side therefore alternate.
                    pressedDevice.setActive(!isClosed);
                    pressedDevice.setPowerOn(!isClosed);
                    setLeftClosed(!isClosed);

                    break;

                case R.id.right_btn:

                    // Here otherDevice holds get(0), the left device, which this branch resets.
                    otherDevice = curtain.getDevices().get(0);
                    otherDevice.setActive(false);
                    otherDevice.setPowerOn(false);
                    setLeftClosed(false);

                    pressedDevice = curtain.getDevices().get(1);
                    // Same toggle as the left branch, applied to get(1).
                    boolean isClosedRight = pressedDevice.isPowerOn();
                    pressedDevice.setActive(!isClosedRight);
                    pressedDevice.setPowerOn(!isClosedRight);
                    setRightClosed(!isClosedRight);

                    break;

            }

            // A new UserPreferences is made on every click, and its isOfflineMode decides which
            // job type carries the pressed device.
            if (new UserPreferences().isOfflineMode()) {
                // getInstance is non-null only once the application's onCreate has run. The job is
                // added in the background, so the click handler returns without waiting for it.
                AlphaOne.getInstance().jobManager.addJobInBackground(new OfflineDeviceOnOffRequest(pressedDevice));
            } else {
                AlphaOne.getInstance().jobManager.addJobInBackground(new DeviceOnOffRequest(pressedDevice));
            }

        }

    }

    public interface CurtainListener {

    }

    public CurtainAdapter(List<RoomRealm> curtains, CurtainListener listener) {
        this.curtains = curtains;
        this.listener = listener;
    }

    @Override
    public CurtainHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CurtainHolder holder, int position) {
        bindHolder(holder, position);
    }

    public CurtainHolder createHolder(ViewGroup parent, int viewType) {
        return new CurtainHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_curtains_list, parent, false));
    }

    public void bindHolder(CurtainHolder holder, int position) {
        // The position is passed along so the holder can find the same room again when it is
        // clicked.
        holder.bind(curtains.get(position), position);
    }

    @Override
    public int getItemCount() {
        return curtains.size();
    }

    /**
     * Replaces the list and rebinds every row, and each rebind clears active and powerOn on both
     * devices of each room.
     */
    public void updateCurtains(List<RoomRealm> curtains) {
        this.curtains = curtains;
        notifyDataSetChanged();
    }

}
