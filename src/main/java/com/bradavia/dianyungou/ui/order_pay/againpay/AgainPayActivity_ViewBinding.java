/*
 * Wires eleven views of the re-payment screen's layout to the activity's single onClick handler,
 * then detaches them again. The one-argument constructor binds against the window's decor view.
 * The two-argument constructor looks up each required view by id, keeps it in a field, and
 * installs a debouncing listener that forwards clicks to target.onClick. unbind clears the target,
 * removes every listener and drops every view reference, and it may run only once per binding.
 */
package com.bradavia.dianyungou.ui.order_pay.againpay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

public class AgainPayActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can detect a second call; it is set to null there.
   */
  private AgainPayActivity target;

  public AgainPayActivity_ViewBinding(AgainPayActivity target) {
    // The decor view is the root of the window, so every id in the activity's content view can be
    // found from it. This constructor must therefore run after the content view is set, or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AgainPayActivity_ViewBinding(final AgainPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the quoted
    // description becomes part of that message.
    view = Utils.findRequiredView(source, R.id.rl_balancePay, "method 'onClick'");
    rlBalancePay = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven views share this one handler, so the activity's onClick must tell them apart
        // by v.getId().
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_prepay, "method 'onClick'");
    rlPrepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'onClick'");
    rlWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onClick'");
    rlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yeepay, "method 'onClick'");
    rlYeepay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_arrivalpay, "method 'onClick'");
    rlArrivalpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_useBalance, "method 'onClick'");
    llUseBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onClick'");
    tvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ccb, "method 'onClick'");
    rlCcb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ccbSft, "method 'onClick'");
    rlCcbSft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cup, "method 'onClick'");
    rlCup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class that holds target, so the view no longer
    // keeps the activity reachable.
    rlBalancePay.setOnClickListener(null);
    rlBalancePay = null;
    rlPrepay.setOnClickListener(null);
    rlPrepay = null;
    rlWxpay.setOnClickListener(null);
    rlWxpay = null;
    rlAlipay.setOnClickListener(null);
    rlAlipay = null;
    rlYeepay.setOnClickListener(null);
    rlYeepay = null;
    rlArrivalpay.setOnClickListener(null);
    rlArrivalpay = null;
    llUseBalance.setOnClickListener(null);
    llUseBalance = null;
    tvPay.setOnClickListener(null);
    tvPay = null;
    rlCcb.setOnClickListener(null);
    rlCcb = null;
    rlCcbSft.setOnClickListener(null);
    rlCcbSft = null;
    rlCup.setOnClickListener(null);
    rlCup = null;
  }

  /**
   * The view fields exist only so that unbind can reach the views again; the activity itself never
   * reads them.
   */
  private View rlBalancePay;

  private View rlPrepay;

  private View rlWxpay;

  private View rlAlipay;

  private View rlYeepay;

  private View rlArrivalpay;

  private View llUseBalance;

  private View tvPay;

  private View rlCcb;

  private View rlCcbSft;

  private View rlCup;
}
