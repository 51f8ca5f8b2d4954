/*
 * Binds a LoginAct's widgets and click handlers to views found under a source view, and undoes
 * that binding in unbind. The constructor looks up each view by its R.id, casts the typed ones
 * into the activity's fields, and sends every click through a DebouncingOnClickListener to the one
 * LoginAct.onClick method, which must tell the views apart by itself. Each clickable view is also
 * kept in a field here so that unbind can detach its listener later. unbind may run only once.
 */
package com.bradavia.dianyungou.ui.about_login.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

/**
 * Holds the activity and the clickable views until unbind. After unbind, target is null, and that
 * is how a second call is detected.
 */
public class LoginAct_ViewBinding implements Unbinder {
    private LoginAct target;

    /**
     * These eleven fields each hold one clickable view. The class reads them only in unbind, to
     * clear that view's listener.
     */
    private View view7f0700ac;
    private View view7f0700ae;
    private View view7f0700af;
    private View view7f0700a6;
    private View view7f0700ad;
    private View view7f07009f;
    private View view7f0700a7;
    private View view7f0700b6;
    private View view7f0700a4;
    private View view7f0700a1;
    private View view7f0700a2;

    /**
     * Searches from the window's decor view, so every id bound below must exist somewhere in the
     * activity's current content.
     */
    public LoginAct_ViewBinding(LoginAct target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginAct_ViewBinding(final LoginAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the id is absent. A
        // layout that drops one of these views therefore fails here, during binding, and not later
        // as a null field.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
        view7f0700ac = view;
        // The debouncing listener ignores further clicks on debounced views until the current
        // click has been handled. A quick double tap therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views get no listener and no field here, so unbind only has to null the
        // activity's reference to them.
        target.tv_versionsNo = Utils.findRequiredViewAsType(source, R.id.tv_versionsNo, "field 'tv_versionsNo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_showPass, "field 'iv_showPass' and method 'onClick'");
        target.iv_showPass = Utils.castView(view, R.id.iv_showPass, "field 'iv_showPass'", ImageView.class);
        view7f0700ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_topRight = Utils.findRequiredViewAsType(source, R.id.tv_topRight, "field 'tv_topRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_moreUser, "field 'iv_moreUser' and method 'onClick'");
        target.iv_moreUser = Utils.castView(view, R.id.iv_moreUser, "field 'iv_moreUser'", ImageView.class);
        view7f0700af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rcy_login = Utils.findRequiredViewAsType(source, R.id.rcy_login, "field 'rcy_login'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_passBottom, "field 'll_passBottom' and method 'onClick'");
        target.ll_passBottom = Utils.castView(view, R.id.ll_passBottom, "field 'll_passBottom'", LinearLayout.class);
        view7f0700a6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login, "field 'll_login' and method 'onClick'");
        target.ll_login = Utils.castView(view, R.id.ll_login, "field 'll_login'", LinearLayout.class);
        view7f0700ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views are bound for clicks only. The activity keeps no field for them,
        // so these local fields are the only references unbind can use.
        view = Utils.findRequiredView(source, R.id.ll_topRight, "method 'onClick'");
        view7f0700b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_userAgreement, "method 'onClick'");
        view7f0700a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_userAgreementHide, "method 'onClick'");
        view7f0700a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_updata, "method 'onClick'");
        view7f0700a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
        view7f07009f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
        view7f0700a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginAct target = this.target;
        // A second unbind throws instead of passing silently, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's references to the views lets the view tree be released
        // independently of the activity.
        target.btn_login = null;
        target.tv_versionsNo = null;
        target.iv_showPass = null;
        target.tv_topRight = null;
        target.iv_moreUser = null;
        target.rcy_login = null;
        target.ll_passBottom = null;
        target.ll_login = null;

        // Each listener is removed before its field is cleared. The anonymous listeners capture
        // target, so leaving them on the views would keep the activity reachable through them.
        this.view7f0700ac.setOnClickListener(null);
        this.view7f0700ac = null;
        this.view7f0700ae.setOnClickListener(null);
        this.view7f0700ae = null;
        this.view7f0700af.setOnClickListener(null);
        this.view7f0700af = null;
        this.view7f0700a6.setOnClickListener(null);
        this.view7f0700a6 = null;
        this.view7f0700ad.setOnClickListener(null);
        this.view7f0700ad = null;
        this.view7f0700b6.setOnClickListener(null);
        this.view7f0700b6 = null;
        this.view7f0700a4.setOnClickListener(null);
        this.view7f0700a4 = null;
        this.view7f0700a1.setOnClickListener(null);
        this.view7f0700a1 = null;
        this.view7f0700a7.setOnClickListener(null);
        this.view7f0700a7 = null;
        this.view7f07009f.setOnClickListener(null);
        this.view7f07009f = null;
        this.view7f0700a2.setOnClickListener(null);
        this.view7f0700a2 = null;
    }
}
