/*
 * Lists device schedules, each row with an enable checkbox, an on/off spinner and a time label,
 * and writes changes straight back onto each DeviceSetting. The checkbox and spinner listeners are
 * attached once per holder and act on whichever schedule the holder last bound. They mark that
 * schedule edited only when a value actually changes. Taps on the time label, the edit button or
 * the delete button go to the ScheduleListener along with the bound schedule.
 */
package in.zalterex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;

import in.zalterex.R;
import in.zalterex.data.db.DeviceSetting;
import in.zalterex.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of DeviceSetting. isPowerOn picks "On at" (0) or "Off at" (1), and hour, minute and amPm
 * fill the time text. The checkbox is isActive; any edit from the checkbox or spinner sets
 * isEdited.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleHolder> {

    private List<DeviceSetting> schedules;
    private ScheduleListener listener;

    public class ScheduleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox enableCheck;
        private Spinner onOffSpinner;
        private TextView timeText;

        private DeviceSetting schedule;
        /**
         * Position from the last bind, passed to onTimeClick so the caller can refer to the row.
         */
        private int position;

        public ScheduleHolder(View itemView) {
            super(itemView);

            enableCheck = itemView.findViewById(R.id.checkbox_on_off);
            // Attached once in the constructor, so it reads the schedule field at call time. A
            // callback before the first bind would find schedule null.
            enableCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only two transitions write. Unchecking while isActive is true clears
                    // it, and checking while it is false sets it. Both mark the schedule
                    // edited, so it goes out with the next save.
                    if(schedule.isActive() &&  ! isChecked){
                        schedule.setActive(false);
                        schedule.setEdited(true);
                    }else if(!schedule.isActive() && isChecked){
                        schedule.setActive(true);
                        schedule.setEdited(true);
                    }
                }
            });

            onOffSpinner = itemView.findViewById(R.id.spinner_on_off);
            List<String> alternatives = new ArrayList<>();
            // The list order fixes what each index means: 0 is on and 1 is off, as bind and
            // onItemSelected both assume.
            alternatives.add("On at");
            alternatives.add("Off at");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(itemView.getContext(), android.R.layout.simple_spinner_item, alternatives);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            onOffSpinner.setAdapter(adapter);
            onOffSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // Writes only when the choice differs from isPowerOn, so re-selecting the
                    // shown value leaves the schedule unedited.
                    if(position == 1 && schedule.isPowerOn()){
                        schedule.setPowerOn(false);
                        schedule.setEdited(true);
                    }else if(position == 0 && !schedule.isPowerOn()){
                        schedule.setPowerOn(true);
                        schedule.setEdited(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            timeText = itemView.findViewById(R.id.txt_schedule_time);
            timeText.setOnClickListener(this);

            itemView.findViewById(R.id.delete_btn).setOnClickListener(this);
            itemView.findViewById(R.id.edit_btn).setOnClickListener(this);

        }

        public void bind(DeviceSetting schedule, int position) {
            this.schedule = schedule;
            this.position = position;
            // Whether or not this fires the check listener, the new value equals isActive, so the
            // listener writes nothing and edited is left unchanged.
            enableCheck.setCheckedImmediately(schedule.isActive());

            // isPowerOn true selects "On at" (index 0); false selects "Off at" (index 1).
            if (schedule.isPowerOn()) {
                // Likewise, if setSelection reports this position to onItemSelected, it matches
                // isPowerOn and nothing is written.
                onOffSpinner.setSelection(0);
            } else {
                onOffSpinner.setSelection(1);
            }

            // The label is built from the stored fields on each bind, so a changed time shows only
            // after the row is bound again.
            String timeStr = DeviceUtils.twoDigits(schedule.getHour()) + ":" + DeviceUtils.twoDigits(schedule.getMinute()) + " " + schedule.getAmPm();
            timeText.setText(timeStr);

        }

        @Override
        public void onClick(View v) {
            // Without a listener, taps on the time label, edit and delete do nothing, while
            // checkbox and spinner edits still apply.
            if (listener != null) {
                switch (v.getId()) {
                    // The time label and the edit button share one action that also passes the row
                    // position. Delete passes only the schedule.
                    case R.id.txt_schedule_time:
                    case R.id.edit_btn:
                        listener.onTimeClick(schedule, position);
                        break;
                    case R.id.delete_btn:
                        listener.onDelete(schedule);
                        break;
                }
            }
        }

    }

    public interface ScheduleListener {

        void onDelete(DeviceSetting schedule);

        void onTimeClick(DeviceSetting schedule, int position);

    }

    public ScheduleAdapter(List<DeviceSetting> schedules, ScheduleListener listener) {
        this.schedules = schedules;
        this.listener = listener;
    }

    @Override
    public ScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ScheduleHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ScheduleHolder createHolder(ViewGroup parent, int viewType) {
        return new ScheduleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_btn_schedule_list_item, parent, false));
    }

    public void bindHolder(ScheduleHolder holder, int position) {
        holder.bind(schedules.get(position), position);
    }

    @Override
    public int getItemCount() {
        return schedules.size();
    }

}
