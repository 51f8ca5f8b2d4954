/*
 * Builds a prompt dialog from an optional title, a message, optional cancel text and confirm text,
 * and reports the button pressed through ICustomDialog. All public constructors funnel into one
 * private constructor that only stores values. showDialog creates a new dialog each time, wires
 * both buttons to dismiss it and then notify the listener, and shows it.
 */
package com.bradavia.dianyungou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.R;

/**
 * 通用提示弹窗：标题(可无)、内容、取消键(可无)、确定键。
 * 点确定回传创建时的 type，点取消回传 0，调用方据此区分是哪个弹窗、点了哪个键。
 * 没有传回调时，若 activity 实现了 ICustomDialog 则由 activity 接收。
 */
public class Dialog_Custom {

    public interface ICustomDialog {
        /**
         * @param type 确定键为创建时的 type，取消键为 0
         */
        void onDismiss(int type);
    }

    private Activity activity;
    private ICustomDialog iCustomDialog;
    private String title;
    private String msg;
    private String cancelText;
    private String sureText;
    /**
     * Use a non-zero type; with 0 the confirm and cancel buttons report the same value.
     */
    private int type;

    //内容 + 确定键，回调为 activity
    public Dialog_Custom(Activity activity, String msg, String sureText, int type) {
        // If the activity does not implement ICustomDialog, the listener is null and the buttons
        // only close the dialog.
        this(activity, activityCallback(activity), null, msg, null, sureText, type);
    }

    //内容 + 确定键
    public Dialog_Custom(Activity activity, ICustomDialog iCustomDialog, String msg, String sureText, int type) {
        // The listener is taken as given; a null here gets no activity fallback.
        this(activity, iCustomDialog, null, msg, null, sureText, type);
    }

    //内容 + 取消键 + 确定键
    public Dialog_Custom(Activity activity, ICustomDialog iCustomDialog, String msg, String cancelText, String sureText, int type) {
        this(activity, iCustomDialog, null, msg, cancelText, sureText, type);
    }

    //标题 + 内容 + 取消键(可为空) + 确定键，回调为 activity
    public Dialog_Custom(Activity activity, String title, String msg, String cancelText, String sureText, int type) {
        this(activity, activityCallback(activity), title, msg, cancelText, sureText, type);
    }

    private Dialog_Custom(Activity activity, ICustomDialog iCustomDialog, String title, String msg, String cancelText, String sureText, int type) {
        this.activity = activity;
        this.iCustomDialog = iCustomDialog;
        this.title = title;
        this.msg = msg;
        this.cancelText = cancelText;
        this.sureText = sureText;
        this.type = type;
    }

    /**
     * Returns null rather than throwing for an activity without the interface.
     */
    private static ICustomDialog activityCallback(Activity activity) {
        return activity instanceof ICustomDialog ? (ICustomDialog) activity : null;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(activity, R.style.DialogsStyle);
        dialog.setContentView(R.layout.dialog_custom);
        //只能点按钮关闭，保证回调一定到达
        dialog.setCancelable(false);

        TextView tv_title = dialog.findViewById(R.id.tv_customTitle);
        TextView tv_msg = dialog.findViewById(R.id.tv_customMsg);
        TextView tv_cancel = dialog.findViewById(R.id.tv_customCancel);
        TextView tv_sure = dialog.findViewById(R.id.tv_customSure);
        View v_line = dialog.findViewById(R.id.v_customLine);

        // Only a non-empty title is made visible; null or "" leaves the title view as the layout
        // defines it.
        if (title != null && title.length() > 0) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        tv_msg.setText(msg);
        tv_sure.setText(sureText);
        //没有取消文字时只留确定键
        if (cancelText != null && cancelText.length() > 0) {
            tv_cancel.setText(cancelText);
        } else {
            // The divider is hidden with the cancel button, so the confirm key stands alone.
            tv_cancel.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // With a null listener the click only dismisses the dialog.
                if (iCustomDialog != null) {
                    iCustomDialog.onDismiss(0);
                }
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (iCustomDialog != null) {
                    iCustomDialog.onDismiss(type);
                }
            }
        });
        dialog.show();
    }
}
