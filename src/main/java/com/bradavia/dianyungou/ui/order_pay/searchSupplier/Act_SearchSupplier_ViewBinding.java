/*
 * Assigns the eight view fields of Act_SearchSupplier from a root view and clears them on unbind.
 * Each lookup uses Utils.findRequiredViewAsType, so a missing id or a view of the wrong type fails
 * at bind time with a message naming the field. unbind clears the stored target before the fields,
 * so a second call throws IllegalStateException.
 */
package com.bradavia.dianyungou.ui.order_pay.searchSupplier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

public class Act_SearchSupplier_ViewBinding implements Unbinder {
  private Act_SearchSupplier target;

  public Act_SearchSupplier_ViewBinding(Act_SearchSupplier target) {
    // Roots the lookups at the window's decor view, so the layout must be set before binding.
    // Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Act_SearchSupplier_ViewBinding(Act_SearchSupplier target, View source) {
    this.target = target;

    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_topTitle, "field 'tvTopTitle'", TextView.class);
    target.etGoods = Utils.findRequiredViewAsType(source, R.id.et_goods, "field 'etGoods'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.llNoFind = Utils.findRequiredViewAsType(source, R.id.ll_noFind, "field 'llNoFind'", LinearLayout.class);
    target.rcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'rcvGoods'", RecyclerView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local copy so the field can be cleared first and the view fields can still be
    // reached through it.
    Act_SearchSupplier target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTitle = null;
    target.etGoods = null;
    target.ivDelete = null;
    target.tvSearch = null;
    target.llNoFind = null;
    target.rcvGoods = null;
    target.rlLayout = null;
    target.ivBack = null;
  }
}
