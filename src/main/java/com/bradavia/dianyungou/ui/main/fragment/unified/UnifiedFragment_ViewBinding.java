/*
 * Butter Knife binding for UnifiedFragment: the constructor looks up five clickable views in the
 * given root and sends their clicks, debounced, to the fragment's onClick, and unbind later
 * removes those listeners. Each lookup is optional, so a view missing from the layout is simply
 * left unbound. unbind may run once; a null target field marks it as already done.
 */
package com.bradavia.dianyungou.ui.main.fragment.unified;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bradavia.dianyungou.R;

public class UnifiedFragment_ViewBinding implements Unbinder {
  private UnifiedFragment target;

  private View llTopRightClickView;

  private View tvChooseNormalClickView;

  private View tvChoosePriceClickView;

  private View tvChooseSalesClickView;

  private View tvChooseBrandClickView;

  public UnifiedFragment_ViewBinding(final UnifiedFragment target, View source) {
    this.target = target;

    View view;
    view = source.findViewById(R.id.ll_topRight);
    // findViewById returns null when the layout lacks this id; the field then stays null and
    // unbind skips it.
    if (view != null) {
      llTopRightClickView = view;
      // DebouncingOnClickListener ignores clicks on any Butter Knife view until a re-enable task
      // it posts to the view's queue has run, so rapid double taps reach onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    }
    view = source.findViewById(R.id.tv_chooseNormal);
    if (view != null) {
      tvChooseNormalClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    }
    view = source.findViewById(R.id.tv_choosePrice);
    if (view != null) {
      tvChoosePriceClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    }
    view = source.findViewById(R.id.tv_chooseSales);
    if (view != null) {
      tvChooseSalesClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    }
    view = source.findViewById(R.id.tv_chooseBrand);
    if (view != null) {
      tvChooseBrandClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    }
  }

  @Override
  public void unbind() {
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // These null checks mirror the optional lookups in the constructor.
    if (llTopRightClickView != null) {
      llTopRightClickView.setOnClickListener(null);
      llTopRightClickView = null;
    }
    if (tvChooseNormalClickView != null) {
      tvChooseNormalClickView.setOnClickListener(null);
      tvChooseNormalClickView = null;
    }
    if (tvChoosePriceClickView != null) {
      tvChoosePriceClickView.setOnClickListener(null);
      tvChoosePriceClickView = null;
    }
    if (tvChooseSalesClickView != null) {
      tvChooseSalesClickView.setOnClickListener(null);
      tvChooseSalesClickView = null;
    }
    if (tvChooseBrandClickView != null) {
      tvChooseBrandClickView.setOnClickListener(null);
      tvChooseBrandClickView = null;
    }
  }
}
