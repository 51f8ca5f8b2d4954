/*
 * Connects the back, box code and scan views of Act_BoxSearch to its onClick through debouncing
 * click listeners. Each view is kept so that unbind can detach its listener and drop the
 * reference. The one-argument constructor searches the activity's window decor view.
 */
package com.bradavia.dianyungou.ui.mine.box_search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

public class Act_BoxSearch_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds null and throws.
   */
  private Act_BoxSearch target;

  private View view2131231113;

  private View view2131231886;

  private View view2131231189;

  @UiThread
  public Act_BoxSearch_ViewBinding(Act_BoxSearch target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_BoxSearch_ViewBinding(final Act_BoxSearch target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131231113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boxNo, "method 'onClick'");
    view2131231886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the anonymous listeners, each of which holds the final
    // target reference.
    view2131231113.setOnClickListener(null);
    view2131231113 = null;
    view2131231886.setOnClickListener(null);
    view2131231886 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
  }
}
