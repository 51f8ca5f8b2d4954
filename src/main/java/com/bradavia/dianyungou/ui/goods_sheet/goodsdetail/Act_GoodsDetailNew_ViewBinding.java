/*
 * Wires the goods detail activity's view fields to the views in its layout and routes clicks on
 * the count and add-to-cart views to the activity's onClicked. The constructor looks each view up
 * by id in the given root and stores it on the target, and unbind clears them all again. The two
 * clickable views are also kept here so unbind can remove their listeners. Binding must happen
 * after the layout is set, and unbind may run only once, since a second call throws.
 */
package com.bradavia.dianyungou.ui.goods_sheet.goodsdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.view.MyWebView;
import com.youth.banner.Banner;

public class Act_GoodsDetailNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to tell whether bindings are
   * already cleared.
   */
  private Act_GoodsDetailNew target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View tvCountView;
  private View tvToCartView;

  @UiThread
  public Act_GoodsDetailNew_ViewBinding(Act_GoodsDetailNew target) {
    // With only the activity given, lookups search its window's decor view, so the content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_GoodsDetailNew_ViewBinding(final Act_GoodsDetailNew target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_itemName, "field 'tvItemName'", TextView.class);
    target.iv_minus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'iv_minus'", ImageView.class);
    // The count view is both a field and a click target, so it is looked up untyped first, kept in
    // tvCountView, then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'onClicked'");
    target.tv_count = Utils.castView(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    tvCountView = view;
    // A debouncing listener filters rapid repeat clicks before passing the view on to onClicked,
    // which tells the two click targets apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_basePrice = Utils.findRequiredViewAsType(source, R.id.tv_basePrice, "field 'tv_basePrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_oldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvNewMoreSize = Utils.findRequiredViewAsType(source, R.id.tv_newMoreSize, "field 'tvNewMoreSize'", TextView.class);
    target.iv_stockType = Utils.findRequiredViewAsType(source, R.id.iv_stockType, "field 'iv_stockType'", ImageView.class);
    target.tv_isProhibit = Utils.findRequiredViewAsType(source, R.id.tv_isProhibit, "field 'tv_isProhibit'", TextView.class);
    target.tv_enReturnGoods = Utils.findRequiredViewAsType(source, R.id.tv_enReturnGoods, "field 'tv_enReturnGoods'", TextView.class);
    target.iv_returnGoods = Utils.findRequiredViewAsType(source, R.id.iv_returnGoods, "field 'iv_returnGoods'", ImageView.class);
    target.tv_attachInfo = Utils.findRequiredViewAsType(source, R.id.tv_attachInfo, "field 'tv_attachInfo'", TextView.class);
    target.tv_retailPrice = Utils.findRequiredViewAsType(source, R.id.tv_retailPrice, "field 'tv_retailPrice'", TextView.class);
    target.ll_retailPrice = Utils.findRequiredViewAsType(source, R.id.ll_retailPrice, "field 'll_retailPrice'", LinearLayout.class);
    target.tv_countPrice = Utils.findRequiredViewAsType(source, R.id.tv_countPrice, "field 'tv_countPrice'", TextView.class);
    target.tv_replenishing = Utils.findRequiredViewAsType(source, R.id.tv_replenishing, "field 'tv_replenishing'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // Same pattern as the count view: the add-to-cart view is kept in tvToCartView so its listener
    // can be cleared later.
    view = Utils.findRequiredView(source, R.id.tv_toCart, "field 'tv_toCart' and method 'onClicked'");
    target.tv_toCart = Utils.castView(view, R.id.tv_toCart, "field 'tv_toCart'", TextView.class);
    tvToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.ll_changeGoodsNo = Utils.findRequiredViewAsType(source, R.id.ll_changeGoodsNo, "field 'll_changeGoodsNo'", LinearLayout.class);
    target.ll_promotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'll_promotion'", LinearLayout.class);
    target.tv_promotionText = Utils.findRequiredViewAsType(source, R.id.tv_promotionText, "field 'tv_promotionText'", TextView.class);
    // Bound as a plain View, so any view type in the layout satisfies this field.
    target.view_promotion = Utils.findRequiredView(source, R.id.view_promotion, "field 'view_promotion'");
    target.rl_goodsDetailNew = Utils.findRequiredViewAsType(source, R.id.rl_goodsDetailNew, "field 'rl_goodsDetailNew'", RelativeLayout.class);
    target.ll_integral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'll_integral'", LinearLayout.class);
    target.rcyDetailGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rcy_detail_goodsDetail, "field 'rcyDetailGoodsDetail'", RecyclerView.class);
    // The layout's view must be a MyWebView, or the typed lookup fails.
    target.wv_goodsDetail = Utils.findRequiredViewAsType(source, R.id.wv_goodsDetail, "field 'wv_goodsDetail'", MyWebView.class);
    target.banner_goodsPic = Utils.findRequiredViewAsType(source, R.id.banner_goodsPic, "field 'banner_goodsPic'", Banner.class);
    target.rcyPromotionGoodsDetail = Utils.findRequiredViewAsType(source, R.id.rcy_promotion_goodsDetail, "field 'rcyPromotionGoodsDetail'", RecyclerView.class);
    target.fl_goodsDetail = Utils.findRequiredViewAsType(source, R.id.fl_goodsDetail, "field 'fl_goodsDetail'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_GoodsDetailNew target = this.target;
    // Reading and clearing target first makes unbind one-shot. A second call finds null and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its references to the views once unbound.
    target.iv_collect = null;
    target.tvItemName = null;
    target.iv_minus = null;
    target.tv_count = null;
    target.iv_add = null;
    target.tv_price = null;
    target.tv_basePrice = null;
    target.tvOldPrice = null;
    target.tvNewMoreSize = null;
    target.iv_stockType = null;
    target.tv_isProhibit = null;
    target.tv_enReturnGoods = null;
    target.iv_returnGoods = null;
    target.tv_attachInfo = null;
    target.tv_retailPrice = null;
    target.ll_retailPrice = null;
    target.tv_countPrice = null;
    target.tv_replenishing = null;
    target.rlTop = null;
    target.tv_toCart = null;
    target.ll_changeGoodsNo = null;
    target.ll_promotion = null;
    target.tv_promotionText = null;
    target.view_promotion = null;
    target.rl_goodsDetailNew = null;
    target.ll_integral = null;
    target.rcyDetailGoodsDetail = null;
    target.wv_goodsDetail = null;
    target.banner_goodsPic = null;
    target.rcyPromotionGoodsDetail = null;
    target.fl_goodsDetail = null;

    // Removing the listeners breaks the views' links back to the target through the anonymous
    // listeners.
    tvCountView.setOnClickListener(null);
    tvCountView = null;
    tvToCartView.setOnClickListener(null);
    tvToCartView = null;
  }
}
