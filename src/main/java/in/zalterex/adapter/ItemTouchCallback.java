/*
 * Turns RecyclerView touch gestures into three listener callbacks: a long press starts a vertical
 * drag, each step over another row reports the source and target adapter positions, and the end of
 * the gesture reports the released holder. Swipe directions are granted as zero, so no swipe
 * gesture starts and onSwiped is not reached that way.
 */
package in.zalterex.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    public interface TouchListener {
        void onItemMoved(int fromPos, int toPos);
        void onItemSelected(RecyclerView.ViewHolder viewHolder);
        void onItemCleared(RecyclerView.ViewHolder viewHolder);
    }

    private final TouchListener listener;

    public ItemTouchCallback(TouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Do nothing
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true makes ItemTouchHelper treat the swap as done, so the listener's data must
        // already reflect the new order when this returns.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Selection is reported for any non-idle state; the return to idle is reported through
        // clearView instead, after the superclass has reset the view.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
            listener.onItemSelected(viewHolder);
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        listener.onItemCleared(viewHolder);
    }
}
