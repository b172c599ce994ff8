/*
 * Shows scenes, given as DeviceRealm items, as rows with an icon, a name and a level slider, and
 * sends each change as an on/off job. A tap on the icon group flips the item's active flag and
 * shares DeviceButtonAdapter's static 300 ms gate. Moving a slider sets the item's level instead.
 * Either way the holder changes its current device, redraws the row with bind, and queues a
 * DeviceOnOffRequest, or an OfflineDeviceOnOffRequest in offline mode. smooth_dimmer items get a
 * free SeekBar; all others get a DiscreteSlider with one tick per sensitivity step.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.etiennelawlor.discreteslider.library.ui.DiscreteSlider;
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

public class SpeedButtonAdapter extends RecyclerView.Adapter<SpeedButtonAdapter.SpeedViewHolder> {

    /**
     * The scenes of one room, held by reference.
     */
    private List<DeviceRealm> items;

    public SpeedButtonAdapter(List<DeviceRealm> scenes) {
        this.items = scenes;
    }

    @Override
    public SpeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SpeedViewHolder createHolder(ViewGroup parent, int viewType) {
        // Rows inflate item_home_speed_btn_icon with attachToRoot false, because RecyclerView
        // attaches them itself.
        return new SpeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_speed_btn_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(SpeedViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(SpeedViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the row's current device, plus one progress value that both sliders and bind read and
     * write.
     */
    public class SpeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private View iconGroup;
        private ImageView timerIcon, itemIcon, spinKit;
        private TextView timerText, itemName;
        private DiscreteSlider discreteSlider;
        private SeekBar smoothSlider;
        private boolean clickLocked;
        private DeviceRealm device;
        /**
         * The level being shown or sent. The SeekBar listener writes it while dragging, the
         * discrete listener computes it, and bind loads it from the device.
         */
        private int progress;

        private SpeedViewHolder(View itemView) {
            super(itemView);
            // Long taps work on the whole row and on the icon group. Only the icon group takes
            // taps, so only it toggles the device.
            itemView.setOnLongClickListener(this);
            iconGroup = itemView.findViewById(R.id.icon_group);
            iconGroup.setOnClickListener(this);
            iconGroup.setOnLongClickListener(this);
            timerIcon = itemView.findViewById(R.id.timer_on_icon);
            timerText = itemView.findViewById(R.id.timer_on_text);
            itemIcon = itemView.findViewById(R.id.item_icon);
            itemName = itemView.findViewById(R.id.item_name);
            spinKit = itemView.findViewById(R.id.spin_kit);
            spinKit.setVisibility(View.GONE);

            discreteSlider = itemView.findViewById(R.id.slider_sl_discrete);
            discreteSlider.setOnDiscreteSliderChangeListener(new DiscreteSlider.OnDiscreteSliderChangeListener() {
                @Override
                public void onPositionChanged(int position) {
                    // Turns the slider position into a level. The step is 100 divided by
                    // sensitivity, and position p gives step times (p + 1). With sensitivity 4 the
                    // step is 25, so position 2 sends 75. With sensitivity 3 the step is 33, so
                    // position 2 sends 99. A sensitivity of 0 throws ArithmeticException.
                    int step = 100 / device.getSensitivity();
                    progress = step * (position + 1);
                    device.setLevel(progress);
                    spinKit.setVisibility(View.VISIBLE);
                    // bind runs before the job is queued, so the row shows the new level at once.
                    // bind also recomputes the spinner from the device, which can hide it again.
                    bind(device);
                    UserPreferences preferences = new UserPreferences();
                    if (preferences.isOfflineMode()) {
                        AlphaOne.getInstance().jobManager.addJobInBackground(new OfflineDeviceOnOffRequest(device));
                    } else {
                        AlphaOne.getInstance().jobManager.addJobInBackground(new DeviceOnOffRequest(device));
                    }
                }
            });

            smoothSlider = itemView.findViewById(R.id.slider_sl_smooth);
            smoothSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only stored while dragging. Nothing is sent until the finger lifts.
                    SpeedViewHolder.this.progress = progress;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Logger.t("######").d("Stopped:" + SpeedViewHolder.this.progress, new Object[0]);
                    // progress here is the holder field, the last value onProgressChanged stored.
                    device.setLevel(progress);
                    spinKit.setVisibility(View.VISIBLE);
                    bind(device);
                    UserPreferences preferences = new UserPreferences();
                    if (preferences.isOfflineMode()) {
                        AlphaOne.getInstance().jobManager.addJobInBackground(new OfflineDeviceOnOffRequest(device));
                    } else {
                        AlphaOne.getInstance().jobManager.addJobInBackground(new DeviceOnOffRequest(device));
                    }
                }
            });

        }

        /**
         * Redraws every view from the model. It runs on bind, after slider changes and after taps.
         * Only the first active schedule shows a countdown; hour 5 and minute 30 read "5:30".
         */
        private void bind(final DeviceRealm model) {
            device = model;
            itemName.setText(device.getName());
            // Hidden first, so a row shows only a countdown of the device it now shows.
            timerIcon.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
            if (device.getSchedules().size() > 0) {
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

            // A null category throws here. smooth_dimmer gets the free SeekBar, and every other
            // category gets the discrete slider with one tick per sensitivity step.
            if (device.getCategory().equals("smooth_dimmer")) {
                smoothSlider.setVisibility(View.VISIBLE);
                discreteSlider.setVisibility(View.GONE);
            } else {
                smoothSlider.setVisibility(View.GONE);
                discreteSlider.setVisibility(View.VISIBLE);
                discreteSlider.setTickMarkCount(device.getSensitivity());
            }
            // Both sliders are set from the level on every bind, so they match the device
            // whichever one is visible. This reverses the slider mapping: level 75 with step 25
            // gives position 2, and a level below one step gives -1. It runs for smooth dimmers
            // too, so a sensitivity of 0 throws for them as well.
            progress = device.getLevel();
            int step = 100 / device.getSensitivity();
            discreteSlider.setPosition((progress / step) - 1);
            smoothSlider.setProgress(progress);


            // An active item gets the ItemKind on icon tinted white, and an inactive one gets the
            // off icon. An unknown or null icon name makes valueOf throw, and the catch draws the
            // default icons with the same style.
            try {


                if (device.isActive()) {
                    applyOnStyle(device);
                    itemIcon.setImageResource(ItemKind.valueOf(device.getIcon()).getIconRes());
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

            // Set or cleared on every bind, so a reused row never keeps another item's lock mark.
            if (device.isChildLocked()) {
                itemName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_black_24dp, 0, 0, 0);
            } else {
                itemName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            // The spinner shows while isActive and isPowerOn disagree.
            spinKit.setVisibility(device.isActive() == device.isPowerOn() ? View.GONE : View.VISIBLE);

            // There is no DONE case here, so DONE keeps the visibility set above and gets the sync
            // image. Error statuses force the error mark on, and a null status throws
            // NullPointerException.
            switch (device.getAckStatus()) {
                case "FAILED":
                case "RECEIVER_UNREACHABLE":
                    spinKit.setImageResource(R.drawable.ic_common_error_mark);
                    spinKit.setVisibility(View.VISIBLE);
                    break;
                default:
                    spinKit.setImageResource(R.drawable.ic_common_sync);
                    break;
            }
        }

        /**
         * The name takes the theme's iconOn color, and the background comes from the bg_circle
         * theme attribute. The TypedArray is recycled right after the read.
         */
        private void applyOnStyle(DeviceRealm device) {

            int onColor = DeviceUtils.getThemeColor(itemIcon.getContext(), R.attr.iconOn);
            int padding = (int) itemIcon.getContext().getResources().getDimension(R.dimen.button_icon_padding);

            itemName.setTextColor(onColor);
            itemIcon.setPadding(padding, padding, padding, padding);
            TypedArray attributes = itemIcon.getContext().obtainStyledAttributes(new int[]{R.attr.bg_circle});
            Drawable drawable = attributes.getDrawable(0);
            attributes.recycle();
            // setBackground exists only from Jelly Bean on, so older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                itemIcon.setBackground(drawable);
            } else {
                itemIcon.setBackgroundDrawable(drawable);
            }
        }


        /**
         * Uses the same padding as the on style, so the icon keeps its size across states. The off
         * background is a fixed drawable.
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
            Logger.t("#####").d(DeviceButtonAdapter.lastClickTime + ":" + System.currentTimeMillis() + ":" + (System.currentTimeMillis() - DeviceButtonAdapter.lastClickTime), new Object[0]);
            // Ignore clicks that follow the previous one within 300 ms
            if ((System.currentTimeMillis() - DeviceButtonAdapter.lastClickTime) >= 300) {
                // The time is stored before the lock check, so a tap the lock drops still restarts
                // the shared window. The log line after it therefore prints a difference near 0.
                DeviceButtonAdapter.lastClickTime = System.currentTimeMillis();
                Logger.t("#####").d("Clicked:" + (System.currentTimeMillis() - DeviceButtonAdapter.lastClickTime), new Object[0]);

                if (clickLocked) {
                    return;
                }

                // Locks this row for 2000 ms. The Handler uses the looper of the tapping main
                // thread, so the unlock runs there.
                clickLocked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickLocked = false;
                    }
                }, 2000);

                // The active flag flips and PENDING is set before any reply. bind then recomputes
                // the spinner set below: it stays shown while isActive and isPowerOn differ, and
                // PENDING gets the sync image.
                device.setActive(!device.isActive());
                device.setAckStatus("PENDING");

                spinKit.setVisibility(View.VISIBLE);

                bind(device);
                // Post event which will toggle the device
                UserPreferences preferences = new UserPreferences();
                if (preferences.isOfflineMode()) {
                    AlphaOne.getInstance().jobManager.addJobInBackground(new OfflineDeviceOnOffRequest(device));
                } else {
                    AlphaOne.getInstance().jobManager.addJobInBackground(new DeviceOnOffRequest(device));
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long tap, so onClick does not also fire on the icon
            // group.
            AppConfig.getEventBus().post(new DeviceHolder(device));
            return true;
        }
    }
}
