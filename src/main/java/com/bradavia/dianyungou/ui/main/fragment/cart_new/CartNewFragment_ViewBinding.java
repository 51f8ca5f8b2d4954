/*
 * The constructor assigns each view field of the fragment by id from the given root view and sets
 * a click listener on the scan-to-buy view; unbind, which may run once, nulls those fields and
 * removes that listener. The scan-to-buy view is held in its own field because it has no field on
 * the fragment and its listener must be removed later.
 */
package com.bradavia.dianyungou.ui.main.fragment.cart_new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

/**
 * Binds the cart fragment's views from fra_cart1 and wires the scan-to-buy entry to onClick; the
 * other clickable views get their listeners in the fragment's init.
 */
public class CartNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private CartNewFragment target;

  private View llScanBuyClickView;

  @UiThread
  public CartNewFragment_ViewBinding(final CartNewFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws when the id is missing from the layout or the
    // view is not of the given class; the quoted text names the field in that error, so a renamed
    // id or field has to be changed here as well.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tvTopTitle'", TextView.class);
    target.tvToPay = Utils.findRequiredViewAsType(source, R.id.tv_toPay, "field 'tvToPay'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_orderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tv_checkAll = Utils.findRequiredViewAsType(source, R.id.tv_checkAll, "field 'tv_checkAll'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goodsCount, "field 'tvGoodsCount'", TextView.class);
    target.tvGoodsTypeCount = Utils.findRequiredViewAsType(source, R.id.tv_goodsTypeCount, "field 'tvGoodsTypeCount'", TextView.class);
    target.rlCartBottom = Utils.findRequiredViewAsType(source, R.id.rl_cartBottom, "field 'rlCartBottom'", RelativeLayout.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_selectAll, "field 'cbSelectAll'", CheckBox.class);
    target.expandListViewCart = Utils.findRequiredViewAsType(source, R.id.expandListView_cart, "field 'expandListViewCart'", ExpandableListView.class);
    target.llGoodsCount = Utils.findRequiredViewAsType(source, R.id.ll_goodsCount, "field 'llGoodsCount'", LinearLayout.class);
    target.llTopRight = Utils.findRequiredViewAsType(source, R.id.ll_topRight, "field 'llTopRight'", LinearLayout.class);
    target.tvReplenishment = Utils.findRequiredViewAsType(source, R.id.tv_replenishment, "field 'tvReplenishment'", TextView.class);
    target.swipeRefresh_cartNew = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_cartNew, "field 'swipeRefresh_cartNew'", SwipeRefreshLayout.class);
    target.layout_top = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layout_top'", RelativeLayout.class);
    target.tvTopRight = Utils.findRequiredViewAsType(source, R.id.tv_topRight, "field 'tvTopRight'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlFraCartNew = Utils.findRequiredViewAsType(source, R.id.rl_fraCartNew, "field 'rlFraCartNew'", RelativeLayout.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_topRight, "field 'ivTopRight'", ImageView.class);
    // Untyped lookup; the quoted text names the target method in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.ll_scanBuy, "method 'onClick'");
    llScanBuyClickView = view;
    // Butter Knife's DebouncingOnClickListener suppresses rapid repeated clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the fragment's onClick receives the scan-to-buy view.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CartNewFragment target = this.target;
    // A second unbind throws, so the fragment has to call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout it no longer uses.
    target.ivBack = null;
    target.tvTopTitle = null;
    target.tvToPay = null;
    target.tvOrderPrice = null;
    target.tv_checkAll = null;
    target.tvGoodsCount = null;
    target.tvGoodsTypeCount = null;
    target.rlCartBottom = null;
    target.cbSelectAll = null;
    target.expandListViewCart = null;
    target.llGoodsCount = null;
    target.llTopRight = null;
    target.tvReplenishment = null;
    target.swipeRefresh_cartNew = null;
    target.layout_top = null;
    target.tvTopRight = null;
    target.rlTop = null;
    target.rlFraCartNew = null;
    target.ivTopRight = null;

    // Removing the listener drops the reference from the view back to the fragment held by the
    // anonymous listener.
    llScanBuyClickView.setOnClickListener(null);
    llScanBuyClickView = null;
  }
}
