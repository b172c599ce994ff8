/*
 * Shows a grid of device buttons, one per DeviceRealm in the list it is given, and turns taps into
 * on/off jobs. The adapter only maps positions to items. Each ButtonViewHolder keeps the device it
 * shows, draws it in bind and writes to it on click. A tap flips the device's active flag and
 * marks it PENDING. It then redraws the row at once and queues a DeviceOnOffRequest, or an
 * OfflineDeviceOnOffRequest in offline mode, on the app's job manager. A long tap posts the device
 * on the event bus instead. The static lastClickTime is shared with SpeedButtonAdapter, so its 300
 * ms tap gate covers both grids.
 */
package in.zalterex.adapter;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import in.zalterex.AlphaOne;
import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.event.DeviceHolder;
import in.zalterex.data.model.ItemKind;
import in.zalterex.data.db.DeviceRealm;
import in.zalterex.data.db.DeviceSetting;
import in.zalterex.jobs.DeviceOnOffRequest;
import in.zalterex.jobs.OfflineDeviceOnOffRequest;
import in.zalterex.util.DeviceUtils;
import in.zalterex.util.UserPreferences;

import java.util.List;

public class DeviceButtonAdapter extends RecyclerView.Adapter<DeviceButtonAdapter.ButtonViewHolder> {

    /**
     * Held by reference, not copied. If the list changes elsewhere, the adapter must be notified
     * before rows show the change.
     */
    private List<DeviceRealm> items;

    public DeviceButtonAdapter(List<DeviceRealm> devices) {
        this.items = devices;
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * onCreateViewHolder only delegates here. Rows inflate with attachToRoot false because
     * RecyclerView attaches them itself.
     */
    public ButtonViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ButtonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_btn_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The position comes from RecyclerView's last known count. If the list shrank without a
     * notify, get throws IndexOutOfBoundsException.
     */
    public void bindHolder(ButtonViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Time in milliseconds of the last accepted tap. It is static, so every row of this adapter
     * and of SpeedButtonAdapter reads and writes the same value. It starts at 0, so the first tap
     * always passes the gate.
     */
    public static long lastClickTime = 0;

    /**
     * Keeps the item it last showed in device, so a click acts on the row's current item even
     * after recycling. clickLocked blocks further taps on this row for two seconds.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ImageView timerIcon, itemIcon, spinKit;
        private TextView timerText, itemName;
        private boolean clickLocked;
        private DeviceRealm device;

        /**
         * The whole row takes both taps and long taps. The spinner starts hidden, and bind decides
         * later whether to show it.
         */
        private ButtonViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            timerIcon = itemView.findViewById(R.id.timer_on_icon);
            timerText = itemView.findViewById(R.id.timer_on_text);
            itemIcon = itemView.findViewById(R.id.item_icon);
            itemName = itemView.findViewById(R.id.item_name);
            spinKit = itemView.findViewById(R.id.spin_kit);
            spinKit.setVisibility(View.GONE);
        }

        /**
         * onClick calls this again after changing the model, so it sets every view state each time
         * rather than only turning things on.
         */
        private void bind(final DeviceRealm model) {
            device = model;
            itemName.setText(device.getName());
            // Hidden first, so a row shows only a countdown of the device it now shows.
            timerIcon.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
            if (device.getSchedules().size() > 0) {
                // Only the first active schedule shows a countdown, because the loop stops there.
                // For hour 5 and minute 30 the text reads "5:30".
                for (DeviceSetting deviceSetting : model.getSchedules()) {
                    if (deviceSetting.isActive()) {
                        timerIcon.setVisibility(View.VISIBLE);
                        String countDown = deviceSetting.getHour() + ":" + deviceSetting.getMinute();
                        timerText.setText(countDown);
                        timerText.setVisibility(View.VISIBLE);

                        if(deviceSetting.isPowerOn()){
                            timerText.setTextColor(DeviceUtils.getThemeColor(itemIcon.getContext(), R.attr.primaryText));
                        }else {
                            timerText.setTextColor(DeviceUtils.getThemeColor(itemIcon.getContext(), R.attr.secondaryText));
                        }
                        break;
                    }
                }
            } else {
                timerIcon.setVisibility(View.GONE);
                timerText.setVisibility(View.GONE);
            }
            // Sensor categories reuse the timer text to show their reading and override any
            // countdown; a gas sensor, for example, shows its status followed by " ppm". A motion
            // sensor only sets On for a status above 0, and Off otherwise. It keeps the visibility
            // from the schedule step, so its text shows only while a schedule is active. A
            // category not listed changes nothing, and a null category throws
            // NullPointerException.
            if (device.isActive()) {
                switch (device.getCategory()) {
                    case "gas_sensor":
                        timerText.setText(String.valueOf(device.getStatus()) + " ppm");
                        timerText.setVisibility(View.VISIBLE);
                        break;
                    case "temperature_sensor":
                        timerText.setText(String.valueOf(device.getStatus()) + " °C");
                        timerText.setVisibility(View.VISIBLE);
                        break;
                    case "light_sensor":
                        timerText.setText(String.valueOf(device.getStatus()) + " lx");
                        timerText.setVisibility(View.VISIBLE);
                        break;
                    case "smoke_sensor":
                        timerText.setText(String.valueOf(device.getStatus()) + " ppm");
                        timerText.setVisibility(View.VISIBLE);
                        break;
                    case "motion_sensor":
                        if (device.getStatus() > 0) {
                            timerText.setText("On");
                        } else {
                            timerText.setText("Off");
                        }
                        break;
                    case "button":
                        break;
                }
            }

            setIcon(device);

            // The lock mark is set or cleared on every bind, so a reused row never keeps the mark
            // of an earlier device.
            if (device.isChildLocked()) {
                itemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_black_24dp, 0, 0, 0);
            } else {
                itemName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The spinner shows while isActive and isPowerOn disagree; the ack status switch
            // below can then override that.
            spinKit.setVisibility(device.isActive() == device.isPowerOn() ? View.GONE : View.VISIBLE);

            // Error statuses force the error mark on and DONE hides it. Any other status only sets
            // the sync image and keeps the visibility chosen above. A null status throws
            // NullPointerException.
            switch (device.getAckStatus()) {
                case "RECEIVER_UNREACHABLE":
                case "FAILED":
                    spinKit.setImageResource(R.drawable.ic_common_error_mark);
                    spinKit.setVisibility(View.VISIBLE);
                    break;
                case "DONE":
                    spinKit.setVisibility(View.GONE);
                    break;
                default:
                    spinKit.setImageResource(R.drawable.ic_common_sync);
                    break;
            }
        }

        /**
         * The icon is looked up in ItemKind by the device's icon name. An active device gets the
         * on icon tinted white on the on background, and an inactive one gets the off icon on the
         * off background. An unknown or null name makes valueOf throw. The catch then draws the
         * default on or off icon with the same style.
         */
        private void setIcon(DeviceRealm device) {
            try {
                if (device.isActive()) {
                    applyOnStyle(device);
                    itemIcon.setImageResource(ItemKind.valueOf(device.getIcon()).getIconRes());
                    // The tint is applied after setImageResource, so it acts on the drawable that
                    // was just set.
                    DrawableCompat.setTint(itemIcon.getDrawable(), ContextCompat.getColor(itemIcon.getContext(), android.R.color.white));
                } else {
                    applyOffStyle(device);
                    itemIcon.setImageResource(ItemKind.valueOf(device.getIcon()).getOffIconRes());
                }
            } catch (Exception ex) {
                if (device.isActive()) {
                    applyOnStyle(device);
                    itemIcon.setImageResource(R.drawable.ic_item_default_on_white);
                } else {
                    applyOffStyle(device);
                    itemIcon.setImageResource(R.drawable.ic_item_default_off);
                }
            }
        }

        /**
         * The name takes the theme's iconOn color, and the circle background comes from the
         * theme's bg_circle attribute. The TypedArray is recycled right after the drawable is
         * read, as the platform expects.
         */
        private void applyOnStyle(DeviceRealm device) {

            int onColor = DeviceUtils.getThemeColor(itemIcon.getContext(), R.attr.iconOn);
            int padding = (int) itemIcon.getContext().getResources().getDimension(R.dimen.button_icon_padding);

            itemName.setTextColor(onColor);
            itemIcon.setPadding(padding, padding, padding, padding);
            TypedArray attributes = itemIcon.getContext().obtainStyledAttributes(new int[]{R.attr.bg_circle});
            Drawable drawable = attributes.getDrawable(0);
            attributes.recycle();
            // setBackground exists only from Jelly Bean on, so older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                itemIcon.setBackground(drawable);
            } else {
                itemIcon.setBackgroundDrawable(drawable);
            }
        }


        /**
         * Uses the same padding as the on style, so the icon keeps its size when the state flips.
         * The off background is a fixed drawable, not a theme attribute.
         */
        private void applyOffStyle(DeviceRealm device) {

            int offColor = DeviceUtils.getThemeColor(itemIcon.getContext(), R.attr.iconOff);
            int padding = (int) itemIcon.getContext().getResources().getDimension(R.dimen.button_icon_padding);

            itemIcon.setPadding(padding, padding, padding, padding);
            itemName.setTextColor(offColor);
            Drawable drawableOff = ContextCompat.getDrawable(itemIcon.getContext(), R.drawable.bg_circle_off_item);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                itemIcon.setBackground(drawableOff);
            } else {
                itemIcon.setBackgroundDrawable(drawableOff);
            }
        }

        @Override
        public void onClick(View v) {

            Logger.t("#####").d(lastClickTime + ":" + System.currentTimeMillis() + ":" + (System.currentTimeMillis() - lastClickTime), new Object[0]);
            // Ignore clicks that follow the previous one within 300 ms
            if ((System.currentTimeMillis() - lastClickTime) >= 300) {
                Logger.t("#####").d("Clicked:" + (System.currentTimeMillis() - lastClickTime), new Object[0]);
                // The time is stored before the lock check. A tap that the lock then drops still
                // restarts the 300 ms window.
                lastClickTime = System.currentTimeMillis();

                if (clickLocked) return;

                // Locks this row for 2000 ms. The no-argument Handler uses the looper of the
                // tapping thread, the main thread, so the unlock runs there too.
                clickLocked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 2000);

                // The change shows before any reply comes back. If isActive matched isPowerOn,
                // flipping it makes bind show the spinner. PENDING falls to the default case,
                // which sets the sync image.
                device.setActive(!device.isActive());
                device.setAckStatus("PENDING");

                spinKit.setVisibility(View.VISIBLE);
                spinKit.setImageResource(R.drawable.ic_common_sync);


                bind(device);
                // Post event which will toggle the device
                UserPreferences preferences = new UserPreferences();
                // A new UserPreferences is made on each tap, and the job type is chosen from its
                // offline flag. Both jobs get the same device object that bind just drew.
                if (preferences.isOfflineMode()) {
                    AlphaOne.getInstance().jobManager.addJobInBackground(new OfflineDeviceOnOffRequest(device));
                } else {
                    AlphaOne.getInstance().jobManager.addJobInBackground(new DeviceOnOffRequest(device));
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long tap, so onClick does not also run for it.
            AppConfig.getEventBus().post(new DeviceHolder(device));
            return true;
        }
    }
}
