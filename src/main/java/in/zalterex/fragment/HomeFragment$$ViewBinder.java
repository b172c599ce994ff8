/*
 * Fills HomeFragment's mRecyclerView from the view with id recycler_view when ButterKnife binds
 * it, and sets the field back to null on unbind.
 */
package in.zalterex.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.zalterex.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
