/*
 * Binds RemoteListActivity's recycler view from the layout into mRecyclerView, failing with a
 * named error if the view is missing, and clears the reference on unbind.
 */
package in.zalterex.activity;

import android.view.View;

import butterknife.ButterKnife;

import in.zalterex.R;

public class RemoteListActivity$$ViewBinder<T extends in.zalterex.activity.RemoteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
