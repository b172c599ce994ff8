/*
 * Looks up the required recycler view in the source, casts it into the activity's mRecyclerView
 * field, and clears that field again on unbind.
 */
package in.zalterex.activity;

import android.view.View;

import in.zalterex.R;

public class CurtainsActivity$$ViewBinder<T extends in.zalterex.activity.CurtainsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
