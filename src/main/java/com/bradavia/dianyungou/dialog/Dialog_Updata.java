/*
 * Prompts for an app update, showing the version name and scrollable release notes. Both buttons
 * call optional listeners that are read from the fields at click time, so they can be set before
 * or after showDialog. Back and outside taps never close the dialog; in forced mode the cancel
 * button and its divider are hidden and the update button leaves the dialog open, so nothing
 * closes it.
 */
package com.bradavia.dianyungou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.R;

/**
 * 版本更新弹窗：显示新版本号和更新说明，立即更新 / 以后再说；强制更新时没有取消键
 */
public class Dialog_Updata {
    private Activity activity;
    private String versionName;
    private String versionInfo;
    /**
     * True hides the cancel path and keeps the dialog up after the update button is pressed.
     */
    private boolean isForce;
    /**
     * May stay null; each click handler checks before calling.
     */
    private View.OnClickListener updataClickListener;
    private View.OnClickListener cancelClickListener;

    /**
     * @param versionName 新版本号
     * @param versionInfo 更新说明
     * @param isForce     是否强制更新
     */
    public Dialog_Updata(Activity activity, String versionName, String versionInfo, boolean isForce) {
        this.activity = activity;
        this.versionName = versionName;
        this.versionInfo = versionInfo;
        this.isForce = isForce;
    }

    //点立即更新
    public void setUpdataClickListener(View.OnClickListener updataClickListener) {
        this.updataClickListener = updataClickListener;
    }

    //点以后再说
    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(activity, R.style.DialogsStyle);
        dialog.setContentView(R.layout.dialog_updata);
        //返回键和点外面都不关闭，必须选一个按钮
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_updataVersion)).setText("发现新版本 V" + versionName);
        TextView tv_info = dialog.findViewById(R.id.tv_updataInfo);
        tv_info.setText(versionInfo);
        //说明过长时可上下滑动
        tv_info.setMovementMethod(new ScrollingMovementMethod());
        // The listener below is still attached when forced, but a GONE view cannot be tapped.
        View tv_cancel = dialog.findViewById(R.id.tv_updataCancel);
        if (isForce) {
            tv_cancel.setVisibility(View.GONE);
            // The divider is hidden together with the cancel button so the update button stands
            // alone.
            dialog.findViewById(R.id.v_updataLine).setVisibility(View.GONE);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed first, then the caller's listener runs.
                dialog.dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(view);
                }
            }
        });
        dialog.findViewById(R.id.tv_updataSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //强制更新时弹窗不关闭，不更新就不能继续使用
                if (!isForce) {
                    dialog.dismiss();
                }
                // Called in both modes; in forced mode every further tap calls it again.
                if (updataClickListener != null) {
                    updataClickListener.onClick(view);
                }
            }
        });
        dialog.show();
    }
}
