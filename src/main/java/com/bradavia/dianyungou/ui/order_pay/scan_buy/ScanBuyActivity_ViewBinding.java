/*
 * Wires three ScanBuyActivity views (back, top-right area and to-cart button) to the activity's
 * onClick through debouncing listeners, and undoes that wiring on unbind. The constructor finds
 * each view under the given root and keeps it in a field only if it exists. unbind clears the
 * target first, then detaches and forgets each kept view, so a second unbind throws.
 */
package com.bradavia.dianyungou.ui.order_pay.scan_buy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavia.dianyungou.R;

public class ScanBuyActivity_ViewBinding implements Unbinder {
  private ScanBuyActivity target;

  private View view2131231113;

  private View view2131231410;

  private View view2131230786;

  public ScanBuyActivity_ViewBinding(ScanBuyActivity target) {
    // Searches from the window's decor view. Views not found there are skipped by the null checks
    // below rather than failing.
    this(target, target.getWindow().getDecorView());
  }

  public ScanBuyActivity_ViewBinding(final ScanBuyActivity target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.iv_back);
    // Each view is optional. A missing id leaves its field null and no listener set, and unbind
    // tolerates that.
    if (view != null) {
      view2131231113 = view;
      // All three views call the same target.onClick, which has to tell them apart by the clicked
      // view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
    view = source.findViewById(R.id.ll_topRight);
    if (view != null) {
      view2131231410 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
    view = source.findViewById(R.id.bt_toCar);
    if (view != null) {
      view2131230786 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (view2131231113 != null) {
      view2131231113.setOnClickListener(null);
      view2131231113 = null;
    }
    if (view2131231410 != null) {
      view2131231410.setOnClickListener(null);
      view2131231410 = null;
    }
    if (view2131230786 != null) {
      view2131230786.setOnClickListener(null);
      view2131230786 = null;
    }
  }
}
