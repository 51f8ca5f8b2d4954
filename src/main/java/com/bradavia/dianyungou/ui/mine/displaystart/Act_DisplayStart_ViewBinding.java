/*
 * Binds the picture grid into Act_DisplayStart and routes the commit view's clicks to
 * onViewClicked through ButterKnife's debouncing listener, which ignores repeated clicks in quick
 * succession. The commit view is kept in a field so unbind can remove its listener.
 */
package com.bradavia.dianyungou.ui.mine.displaystart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

public class Act_DisplayStart_ViewBinding implements Unbinder {
  private Act_DisplayStart target;

  private View view2131231964;

  @UiThread
  public Act_DisplayStart_ViewBinding(Act_DisplayStart target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_DisplayStart_ViewBinding(final Act_DisplayStart target, View source) {
    this.target = target;

    View view;
    target.rcyDisplayStart = Utils.findRequiredViewAsType(source, R.id.rcy_displayStart, "field 'rcyDisplayStart'", RecyclerView.class);
    // Required lookup: a missing commit view throws at bind time.
    view = Utils.findRequiredView(source, R.id.tv_displayCommit, "method 'onViewClicked'");
    view2131231964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_DisplayStart target = this.target;
    // A second unbind throws; the target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyDisplayStart = null;

    // Removing the listener stops later clicks from reaching the released activity.
    view2131231964.setOnClickListener(null);
    view2131231964 = null;
  }
}
