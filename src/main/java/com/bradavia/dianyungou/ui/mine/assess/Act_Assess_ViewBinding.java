/*
 * Butter Knife binding for Act_Assess: the constructor assigns every view field of the activity
 * from the given root. It routes debounced clicks on the call icon, the text box and the submit
 * button to onViewClicked. Lookups are required, so a missing id or wrong view type fails at
 * construction with an exception naming the field. unbind clears the fields and the three
 * listeners and may be called only once.
 */
package com.bradavia.dianyungou.ui.mine.assess;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.bradavia.dianyungou.R;

public class Act_Assess_ViewBinding implements Unbinder {
  private Act_Assess target;

  private View ivCallClickView;

  private View editAssessClickView;

  private View tvSureClickView;

  public Act_Assess_ViewBinding(Act_Assess target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Act_Assess_ViewBinding(final Act_Assess target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception message when the view is absent or of
    // another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAssessCount = Utils.findRequiredViewAsType(source, R.id.tv_assessCount, "field 'tvAssessCount'", TextView.class);
    target.llAssessMsg = Utils.findRequiredViewAsType(source, R.id.ll_assessMsg, "field 'llAssessMsg'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAssessLevel = Utils.findRequiredViewAsType(source, R.id.tv_assessLevel, "field 'tvAssessLevel'", TextView.class);
    // The raw view is kept in ivCallClickView as well as cast into the field, so unbind can remove
    // its listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAssessText = Utils.findRequiredViewAsType(source, R.id.tv_assessText, "field 'tvAssessText'", TextView.class);
    target.ratingBarAssess = Utils.findRequiredViewAsType(source, R.id.ratingBar_assess, "field 'ratingBarAssess'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.edittext_assess, "field 'edittextAssess' and method 'onViewClicked'");
    target.edittextAssess = Utils.castView(view, R.id.edittext_assess, "field 'edittextAssess'", EditText.class);
    editAssessClickView = view;
    // Clicks on the text box also go to onViewClicked, which schedules a scroll of the page's
    // ScrollView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout_assess, "field 'flowLayout'", TagFlowLayout.class);
    target.iv_assessLevel = Utils.findRequiredViewAsType(source, R.id.iv_assessLevel, "field 'iv_assessLevel'", ImageView.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the activity reachable for clearing its fields after this.target is set
    // to null.
    Act_Assess target = this.target;
    // Calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAssessCount = null;
    target.llAssessMsg = null;
    target.tvType = null;
    target.tvAssessLevel = null;
    target.ivCall = null;
    target.tvAssessText = null;
    target.ratingBarAssess = null;
    target.edittextAssess = null;
    target.tvSure = null;
    target.flowLayout = null;
    target.iv_assessLevel = null;
    target.sv_content = null;

    // No null checks are needed here because required lookups never leave these click views null
    // after construction.
    ivCallClickView.setOnClickListener(null);
    ivCallClickView = null;
    editAssessClickView.setOnClickListener(null);
    editAssessClickView = null;
    tvSureClickView.setOnClickListener(null);
    tvSureClickView = null;
  }
}
