/*
 * Connects RoomCreateActivity's five view fields to its layout. bind looks up each required view
 * by resource id in the source, casts it to the field's type and assigns it to the target; unbind
 * sets the same fields back to null.
 */
package in.zalterex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.rey.material.widget.Button;

import in.zalterex.R;

public class RoomCreateActivity$$ViewBinder<T extends RoomCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name is used in the error raised when a required view is missing from the
   * layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_title, "field 'mNameTitleView'");
    target.mNameTitleView = finder.castView(view, R.id.name_title, "field 'mNameTitleView'");
    view = finder.findRequiredView(source, R.id.icon_holder, "field 'mIconHolderView'");
    target.mIconHolderView = finder.castView(view, R.id.icon_holder, "field 'mIconHolderView'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_create, "field 'mBtnCreateAction'");
    target.mBtnCreateAction = finder.castView(view, R.id.btn_create, "field 'mBtnCreateAction'");
    view = finder.findRequiredView(source, R.id.cancel_action, "field 'mBtnCancelAction'");
    target.mBtnCancelAction = finder.castView(view, R.id.cancel_action, "field 'mBtnCancelAction'");
  }

  /**
   * Clears every bound field, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mNameTitleView = null;
    target.mIconHolderView = null;
    target.mRecyclerView = null;
    target.mBtnCreateAction = null;
    target.mBtnCancelAction = null;
  }
}
