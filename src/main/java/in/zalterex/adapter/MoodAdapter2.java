/*
 * Lists GroupRealm moods as rows with a title, an icon and an on/off switch, and forwards row
 * taps, delete taps and switch changes to a MoodListener. Each holder wires its listeners once, in
 * its constructor. These handlers read the mood stored by the latest bind, so a recycled row
 * always reports the mood it currently shows. setMoods replaces the list and redraws every row.
 * The listener is called without a null check, so it must be set before any row can be tapped.
 */
package in.zalterex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.Switch;

import in.zalterex.R;
import in.zalterex.data.model.ItemKind;
import in.zalterex.data.db.GroupRealm;

import java.util.List;

public class MoodAdapter2 extends RecyclerView.Adapter<MoodAdapter2.MoodViewHolder> {

    private List<GroupRealm> moods;
    private MoodListener listener;

    public MoodAdapter2(List<GroupRealm> moods, MoodListener listener) {
        this.moods = moods;
        this.listener = listener;
    }

    @Override
    public MoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoodViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_mood_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(MoodViewHolder holder, int position) {
        holder.bind(moods.get(position), position);
    }

    @Override
    public int getItemCount() {
        return moods.size();
    }

    /**
     * The new list is taken by reference and not compared with the old one, so all visible rows
     * are rebound.
     */
    public void setMoods(List<GroupRealm> moods) {
        this.moods = moods;
        notifyDataSetChanged();
    }

    public class MoodViewHolder extends RecyclerView.ViewHolder {

        private GroupRealm mood;
        private TextView title;
        private ImageView icon;
        private Switch toggle;

        private MoodViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title_name);
            icon = itemView.findViewById(R.id.icon_holder);
            toggle = itemView.findViewById(R.id.toggle_btn);

            itemView.findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mood is the field set in bind, not a value captured when the handler was
                    // created.
                    listener.onMoodDeleted(mood);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMoodClicked(mood);
                }
            });

            toggle.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(Switch nSwitch, boolean checked) {
                    // Only report a change against the stored state
                    if (!mood.isOn() && checked) {
                        // When checked matches the stored state, neither branch fires. For
                        // example, if the mood is stored as on and the switch reports on, nothing
                        // is sent, so setting the switch from data does not read as a user change.
                        listener.onMoodToggled(mood, checked);
                    } else if (mood.isOn() && !checked) {
                        listener.onMoodToggled(mood, checked);
                    }
                }
            });
        }

        private void bind(GroupRealm mood, int position) {
            // The mood is stored before the switch is set, so if setting the switch triggers the
            // change handler, that handler compares against this mood and not the one from the
            // row's earlier bind.
            this.mood = mood;
            toggle.setCheckedImmediately(mood.isOn());
            title.setText(mood.getTitle());

            try {
                // getIcon must be the name of an ItemKind constant. valueOf throws for null or for
                // an unknown name, and the catch then shows the default room icon.
                this.icon.setImageResource(ItemKind.valueOf(mood.getIcon()).getIconRes());
            } catch (Exception e) {
                this.icon.setImageResource(R.drawable.ic_room_default);
            }
        }
    }

    public interface MoodListener {

        void onMoodClicked(GroupRealm mood);

        void onMoodToggled(GroupRealm mood, boolean enabled);

        void onMoodDeleted(GroupRealm mood);

    }
}
