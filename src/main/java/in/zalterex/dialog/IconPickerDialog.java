/*
 * Bottom-sheet dialog that shows DeviceInfo items in a four-column grid and reports the one tapped
 * to a listener. setItems must run before the dialog is created, since the adapter is built from
 * items at that point. The sheet's behavior is looked up once the content is set, expanded in
 * onStart, and hidden before dismissal after a pick.
 */
package in.zalterex.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.zalterex.R;
import in.zalterex.adapter.IconSelectAdapter;
import in.zalterex.event.IconPickListener;
import in.zalterex.data.model.DeviceInfo;

import java.util.List;

public class IconPickerDialog extends BottomSheetDialogFragment implements IconSelectAdapter.IconSelectListener {

    private BottomSheetBehavior behavior;
    private List<DeviceInfo> items;
    private IconPickListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.dialog_icon_picker, null);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // items is read here only, so a later setItems call does not reach this adapter.
        recyclerView.setAdapter(new IconSelectAdapter(items, this));
        dialog.setContentView(contentView);

        // The content view's parent exists only after setContentView, so this lookup must follow
        // it; onStart and onIconSelected rely on behavior being set here.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());

        return dialog;
    }

    public void setItems(List<DeviceInfo> items, IconPickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // change the state of the bottom sheet
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onIconSelected(DeviceInfo info) {

        if (listener != null) {
            listener.onSelected(info);
        }

        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        dismiss();
    }
}
