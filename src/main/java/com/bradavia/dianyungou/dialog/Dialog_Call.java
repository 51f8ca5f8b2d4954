/*
 * Shows a dialog with a contact name and number. Confirming closes it and hands the number to the
 * system dialer; cancelling only closes it. The name and number are captured at construction, and
 * each showDialog call builds a new Dialog.
 */
package com.bradavia.dianyungou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.R;

/**
 * 拨打电话弹窗：显示联系人和号码，点呼叫打开拨号界面
 */
public class Dialog_Call {
    private Activity activity;
    private String name;
    private String tel;

    public Dialog_Call(Activity activity, String name, String tel) {
        this.activity = activity;
        this.name = name;
        this.tel = tel;
    }

    public void showDialog() {
        // A fresh dialog is built per call, so calling showDialog twice shows two dialogs.
        final Dialog dialog = new Dialog(activity, R.style.DialogsStyle);
        dialog.setContentView(R.layout.dialog_call);
        ((TextView) dialog.findViewById(R.id.tv_callName)).setText(name);
        ((TextView) dialog.findViewById(R.id.tv_callTel)).setText(tel);
        dialog.findViewById(R.id.tv_callCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_callSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //拨号界面，不需要拨打电话权限
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }
}
