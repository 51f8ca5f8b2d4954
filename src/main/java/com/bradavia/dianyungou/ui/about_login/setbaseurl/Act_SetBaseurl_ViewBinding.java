/*
 * Butter Knife view binding for Act_SetBaseurl. It looks up the EditText and RadioButton, stores
 * them in the activity's fields, and routes clicks on the radio button and the confirm button to
 * the activity's onClick through debounced listeners. unbind reverses every step, clearing the
 * fields and detaching both listeners, and can run only once.
 */
package com.bradavia.dianyungou.ui.about_login.setbaseurl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

public class Act_SetBaseurl_ViewBinding implements Unbinder {
  private Act_SetBaseurl target;

  /**
   * Kept so that unbind can detach the listener even after the activity's field has been cleared.
   */
  private View rbHttpsView;
  private View btnSureView;

  @UiThread
  public Act_SetBaseurl_ViewBinding(Act_SetBaseurl target) {
    // Searches from the window's decor view, so the content view must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Act_SetBaseurl_ViewBinding(final Act_SetBaseurl target, View source) {
    this.target = target;

    View view;
    target.et_baseUrl = Utils.findRequiredViewAsType(source, R.id.et_baseUrl, "field 'et_baseUrl'", EditText.class);
    // findRequiredView throws when the id is absent from the layout, and the string names what
    // failed in that message.
    view = Utils.findRequiredView(source, R.id.rb_https, "field 'rb_https' and method 'onClick'");
    target.rb_https = Utils.castView(view, R.id.rb_https, "field 'rb_https'", RadioButton.class);
    rbHttpsView = view;
    // DebouncingOnClickListener ignores clicks that follow one it has just handled, which guards
    // against double taps on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    btnSureView = view;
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
    Act_SetBaseurl target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_baseUrl = null;
    target.rb_https = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    rbHttpsView.setOnClickListener(null);
    rbHttpsView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
