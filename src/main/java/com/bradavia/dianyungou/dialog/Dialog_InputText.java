/*
 * Collects one piece of text: the caller gives a title, initial text and a position, and on
 * confirm gets the raw text back with the same position through IDialogInput. Cancel only closes
 * the dialog and sends nothing back.
 */
package com.bradavia.dianyungou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.dianyungou.R;

/**
 * 文字输入弹窗：确定后把输入内容和 position 交回调用方
 */
public class Dialog_InputText {

    /**
     * One listener can serve several fields, telling them apart by position.
     */
    public interface IDialogInput {
        void onDialogInput(String string, int position);
    }

    private Activity activity;
    private IDialogInput iDialogInput;

    public Dialog_InputText(Activity activity, IDialogInput iDialogInput) {
        this.activity = activity;
        this.iDialogInput = iDialogInput;
    }

    /**
     * @param title    标题
     * @param position 原样交回，供调用方区分输入项
     * @param text     输入框初始内容
     */
    public void show(String title, final int position, String text) {
        final Dialog dialog = new Dialog(activity, R.style.DialogsStyle);
        dialog.setContentView(R.layout.dialog_input_text);
        ((TextView) dialog.findViewById(R.id.tv_inputTitle)).setText(title);
        final EditText et_input = dialog.findViewById(R.id.et_inputText);
        // The title doubles as the hint, which shows once the field is emptied.
        et_input.setHint(title);
        et_input.setText(text);
        // Caret at the end so typing continues the existing text.
        et_input.setSelection(et_input.getText().length());
        dialog.findViewById(R.id.tv_inputCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_inputSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed before the callback; the text is passed untrimmed and may be empty.
                dialog.dismiss();
                //原样交回输入内容
                iDialogInput.onDialogInput(et_input.getText().toString(), position);
            }
        });
        dialog.show();
    }
}
