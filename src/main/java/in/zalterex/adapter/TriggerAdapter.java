/*
 * Shows TimeWindow entries as trigger rows with a name, an enabled switch and a time range. The
 * range is built from the window's start and end minute-of-day values. Row taps, delete taps and
 * switch changes go to a TriggerListener. Handlers are wired once per holder and read the window
 * from the latest bind. setTriggers replaces the list and redraws all rows.
 */
package in.zalterex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rey.material.widget.Switch;

import in.zalterex.R;
import in.zalterex.data.db.TimeWindow;
import in.zalterex.util.DeviceUtils;

import java.util.List;

public class TriggerAdapter extends RecyclerView.Adapter<TriggerAdapter.TriggerViewHolder> {

    private List<TimeWindow> triggers;
    private TriggerListener listener;

    public TriggerAdapter(List<TimeWindow> triggers, TriggerListener listener) {
        this.triggers = triggers;
        this.listener = listener;
    }

    @Override
    public TriggerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TriggerViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_trigger_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(TriggerViewHolder holder, int position) {
        holder.bind(triggers.get(position), position);
    }

    @Override
    public int getItemCount() {
        return triggers.size();
    }

    /**
     * Every row is rebound, so each time range is recomputed from the new list.
     */
    public void setTriggers(List<TimeWindow> triggers) {
        this.triggers = triggers;
        notifyDataSetChanged();
    }

    public class TriggerViewHolder extends RecyclerView.ViewHolder {

        private TimeWindow trigger;
        private int position;
        private TextView title;
        private TextView timeTitle;
        private Switch toggle;

        private TriggerViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title_name);
            timeTitle = itemView.findViewById(R.id.time_title);
            toggle = itemView.findViewById(R.id.toggle_btn);

            itemView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is not null-checked and must be set before rows are shown.
                    listener.onTriggerDeleted(trigger);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTriggerClicked(trigger);
                }
            });

            toggle.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(Switch nSwitch, boolean checked) {
                    // Only report a change against the stored state
                    if (!trigger.isEnabled() && checked) {
                        // For a window stored as disabled, switching on reports true; a switch
                        // change that matches the stored state reports nothing.
                        listener.onTriggerToggled(trigger, checked);
                    } else if (trigger.isEnabled() && !checked) {
                        listener.onTriggerToggled(trigger, checked);
                    }
                }
            });
        }

        private void bind(TimeWindow window, int position) {
            this.trigger = window;
            // The window is stored before the switch is set, so the change handler sees the window
            // being bound.
            this.position = position;

            title.setText(window.getName());
            toggle.setCheckedImmediately(window.isEnabled());

            // A window whose start and end are both 0 shows no time text, so a range from midnight
            // to midnight cannot be shown.
            if (window.getStartMinute() == 0 && window.getEndMinute() == 0) {
                timeTitle.setText("");
            } else {
                // Start and end are minutes of the day, shown as a 12-hour range
                String startTime = "", stopTime = "";
                // Example: start 810 gives hour 13 and minute 30. Since 13 > 12 the hour is shown
                // as 1, and since 13 is not below 12 the suffix is pm.
                int startHrs = window.getStartMinute() / 60;
                int startMins = window.getStartMinute() % 60;
                if (startHrs > 12) {
                    startTime = DeviceUtils.twoDigits(startHrs - 12) + ":" + DeviceUtils.twoDigits(startMins);
                } else {
                    // Hours 1 to 12 are shown as they are, and hour 0 is shown as 12. A start of 0
                    // with a nonzero end shows 12 with the am suffix.
                    startTime = DeviceUtils.twoDigits(startHrs == 0 ? 12 : startHrs) + ":" + DeviceUtils.twoDigits(startMins);
                }

                // The suffix is chosen from the 24-hour value, so hour 12 keeps 12 and gets pm.
                startTime = startHrs < 12 ? startTime + " am-" : startTime + " pm-";

                int endHrs = window.getEndMinute() / 60;
                int endMins = window.getEndMinute() % 60;
                if (endHrs > 12) {
                    // The end part is appended to the start text. Start 810 and end 1125 (hour 18,
                    // minute 45) give hour 1 and minute 30 pm, a dash, then hour 6 and minute 45
                    // pm.
                    stopTime = startTime + DeviceUtils.twoDigits(endHrs - 12) + ":" + DeviceUtils.twoDigits(endMins);
                } else {
                    stopTime = startTime + DeviceUtils.twoDigits(endHrs == 0 ? 12 : endHrs) + ":" + DeviceUtils.twoDigits(endMins);
                }

                // The whole combined range is written once, after the end suffix is added.
                stopTime = endHrs < 12 ? stopTime + " am" : stopTime + " pm";
                timeTitle.setText(stopTime);
            }
        }
    }

    public interface TriggerListener {

        void onTriggerClicked(TimeWindow trigger);

        void onTriggerToggled(TimeWindow trigger, boolean enabled);

        void onTriggerDeleted(TimeWindow trigger);

    }
}
