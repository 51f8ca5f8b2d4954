/*
 * Connects the two tab rows and the recharge button to Act_Balance.onClick through Butterknife,
 * using DebouncingOnClickListener so that repeat clicks in quick succession are dropped. The
 * one-argument constructor searches the activity's decor view, and findRequiredView throws if any
 * of the three views is missing. The view references are kept so that unbind can detach the
 * listeners.
 */
package com.bradavia.dianyungou.ui.mine.balance;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

public class Act_Balance_ViewBinding implements Unbinder {
  private Act_Balance target;

  private View view2131231287;

  private View view2131231311;

  private View view2131232165;

  public Act_Balance_ViewBinding(Act_Balance target) {
    this(target, target.getWindow().getDecorView());
  }

  public Act_Balance_ViewBinding(final Act_Balance target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_balanceDetail, "method 'onClick'");
    view2131231287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_creditDetail, "method 'onClick'");
    view2131231311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    view2131232165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231287.setOnClickListener(null);
    view2131231287 = null;
    view2131231311.setOnClickListener(null);
    view2131231311 = null;
    view2131232165.setOnClickListener(null);
    view2131232165 = null;
  }
}
