/*
 * Wires ten views of the register layout to Act_Register.onClick through debounced listeners,
 * finding each one by id in a source view. The constructor must run after the layout is set, since
 * every view is required. Each view is kept in a field so unbind can remove its listener and drop
 * the reference.
 */
package com.bradavia.dianyungou.ui.about_login.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradavia.dianyungou.R;

public class Act_Register_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private Act_Register target;

    private View viewBtRegister;
    private View viewTvUserAgreement;
    private View viewTvUserAgreementHide;
    private View viewTvBranchArea;
    private View viewIvBranchPic;
    private View viewIvLicensePic;
    private View viewTvBusiStartTime;
    private View viewTvBusiEndTime;
    private View viewTvDeliveryStartTime;
    private View viewTvDeliveryEndTime;

    public Act_Register_ViewBinding(Act_Register target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public Act_Register_ViewBinding(Act_Register target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the "method 'onClick'" text names the
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.bt_register, "method 'onClick'");
        viewBtRegister = view;
        // DebouncingOnClickListener drops a second click arriving before the first is handled. All
        // ten listeners forward to the one onClick, whose switch on the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_userAgreement, "method 'onClick'");
        viewTvUserAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_userAgreementHide, "method 'onClick'");
        viewTvUserAgreementHide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_branchArea, "method 'onClick'");
        viewTvBranchArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_branchPic, "method 'onClick'");
        viewIvBranchPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_licensePic, "method 'onClick'");
        viewIvLicensePic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_busiStartTime, "method 'onClick'");
        viewTvBusiStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_busiEndTime, "method 'onClick'");
        viewTvBusiEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_deliveryStartTime, "method 'onClick'");
        viewTvDeliveryStartTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_deliveryEndTime, "method 'onClick'");
        viewTvDeliveryEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing each listener drops the anonymous class that points back to the activity, and
        // nulling the field releases the view itself.
        viewBtRegister.setOnClickListener(null);
        viewBtRegister = null;
        viewTvUserAgreement.setOnClickListener(null);
        viewTvUserAgreement = null;
        viewTvUserAgreementHide.setOnClickListener(null);
        viewTvUserAgreementHide = null;
        viewTvBranchArea.setOnClickListener(null);
        viewTvBranchArea = null;
        viewIvBranchPic.setOnClickListener(null);
        viewIvBranchPic = null;
        viewIvLicensePic.setOnClickListener(null);
        viewIvLicensePic = null;
        viewTvBusiStartTime.setOnClickListener(null);
        viewTvBusiStartTime = null;
        viewTvBusiEndTime.setOnClickListener(null);
        viewTvBusiEndTime = null;
        viewTvDeliveryStartTime.setOnClickListener(null);
        viewTvDeliveryStartTime = null;
        viewTvDeliveryEndTime.setOnClickListener(null);
        viewTvDeliveryEndTime = null;
    }
}
