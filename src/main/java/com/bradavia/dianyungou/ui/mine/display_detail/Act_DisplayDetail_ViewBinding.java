/*
 * Attaches the layout's views to Act_DisplayDetail's package-private fields and detaches them
 * again. The one-argument constructor searches from the activity's decor view, and the
 * two-argument form does the lookups. unbind nulls every field that was set, so the activity no
 * longer holds those views.
 */
package com.bradavia.dianyungou.ui.mine.display_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

public class Act_DisplayDetail_ViewBinding implements Unbinder {
  private Act_DisplayDetail target;

  @UiThread
  public Act_DisplayDetail_ViewBinding(Act_DisplayDetail target) {
    // The activity's content view must already be set, since every lookup starts from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_DisplayDetail_ViewBinding(Act_DisplayDetail target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at bind time, and the
    // message names the field.
    target.tvDisplayName = Utils.findRequiredViewAsType(source, R.id.tv_displayName, "field 'tvDisplayName'", TextView.class);
    target.tvDisPlayDate = Utils.findRequiredViewAsType(source, R.id.tv_disPlayDate, "field 'tvDisPlayDate'", TextView.class);
    target.tvDisplayMoney = Utils.findRequiredViewAsType(source, R.id.tv_displayMoney, "field 'tvDisplayMoney'", TextView.class);
    target.tvDisplayExplain = Utils.findRequiredViewAsType(source, R.id.tv_displayExplain, "field 'tvDisplayExplain'", TextView.class);
    target.tvDisplayMemo = Utils.findRequiredViewAsType(source, R.id.tv_displayMemo, "field 'tvDisplayMemo'", TextView.class);
    target.displayPlace = Utils.findRequiredViewAsType(source, R.id.display_place, "field 'displayPlace'", EditText.class);
    target.tvDisplayMatter = Utils.findRequiredViewAsType(source, R.id.tv_displayMatter, "field 'tvDisplayMatter'", TextView.class);
    target.llMatter = Utils.findRequiredViewAsType(source, R.id.ll_matter, "field 'llMatter'", LinearLayout.class);
    target.displayTemp = Utils.findRequiredViewAsType(source, R.id.display_temp, "field 'displayTemp'", RecyclerView.class);
    target.tv_startDisplay = Utils.findRequiredViewAsType(source, R.id.tv_startDisplay, "field 'tv_startDisplay'", TextView.class);
    target.tv_displayTempText = Utils.findRequiredViewAsType(source, R.id.tv_displayTempText, "field 'tv_displayTempText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Act_DisplayDetail target = this.target;
    // A second unbind throws; clearing target first marks this binder as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use any of these fields after unbind, since each is now null.
    target.tvDisplayName = null;
    target.tvDisPlayDate = null;
    target.tvDisplayMoney = null;
    target.tvDisplayExplain = null;
    target.tvDisplayMemo = null;
    target.displayPlace = null;
    target.tvDisplayMatter = null;
    target.llMatter = null;
    target.displayTemp = null;
    target.tv_startDisplay = null;
    target.tv_displayTempText = null;
  }
}
