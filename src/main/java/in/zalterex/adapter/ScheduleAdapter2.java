/*
 * Shows DeviceConfig entries as schedule rows with the schedule name and an on/off switch, and
 * passes row taps, delete taps and switch changes to a ScheduleListener. Each holder wires its
 * handlers once; the handlers read the schedule from the latest bind, so recycled rows report the
 * entry they show. setSchedules replaces the list and redraws all rows.
 */
package in.zalterex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rey.material.widget.Switch;

import in.zalterex.R;
import in.zalterex.data.db.DeviceConfig;

import java.util.List;

/**
 * Lists DeviceConfig entries as schedules.
 */
public class ScheduleAdapter2 extends RecyclerView.Adapter<ScheduleAdapter2.ScheduleViewHolder> {

    private List<DeviceConfig> schedules;
    private ScheduleListener listener;

    public ScheduleAdapter2(List<DeviceConfig> schedules, ScheduleListener listener) {
        this.schedules = schedules;
        this.listener = listener;
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_schedule_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, int position) {
        holder.bind(schedules.get(position), position);
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

    /**
     * The list reference is replaced and every row rebinds, which also resets each switch from
     * stored data.
     */
    public void setSchedules(List<DeviceConfig> schedules) {
        this.schedules = schedules;
        notifyDataSetChanged();
    }

    public class ScheduleViewHolder extends RecyclerView.ViewHolder {

        private DeviceConfig schedule;
        private TextView title;
        private Switch toggle;

        private ScheduleViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title_name);
            toggle = itemView.findViewById(R.id.toggle_btn);

            itemView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so it must be set.
                    listener.onScheduleDeleted(schedule);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onScheduleClicked(schedule);
                }
            });

            toggle.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(Switch nSwitch, boolean checked) {
                    // Only report a change against the stored state
                    if (!schedule.isOn() && checked) {
                        // With a schedule stored as off, turning the switch on reports true;
                        // turning it on while it is stored as on reports nothing.
                        listener.onScheduleToggled(schedule, checked);
                    } else if (schedule.isOn() && !checked) {
                        listener.onScheduleToggled(schedule, checked);
                    }
                }
            });
        }

        private void bind(DeviceConfig config, int position) {
            // The schedule is stored before the switch is set, so a change handler fired by
            // setting the switch compares against this config.
            this.schedule = config;
            // The switch shows the stored state and is not animated, because rows are rebound as
            // they scroll.
            toggle.setCheckedImmediately(config.isOn());
            title.setText(config.getScheduleName());
        }
    }

    public interface ScheduleListener {

        void onScheduleClicked(DeviceConfig schedule);

        void onScheduleToggled(DeviceConfig schedule, boolean enabled);

        void onScheduleDeleted(DeviceConfig schedule);

    }
}
