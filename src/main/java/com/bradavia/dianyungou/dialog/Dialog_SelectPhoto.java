/*
 * Asks whether a photo should come from the camera or the album and reports the choice as a number
 * through ISelectPhoto: 2 for camera, 1 for album. Cancel, back or a tap outside close it without
 * any callback.
 */
package com.bradavia.dianyungou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.R;

/**
 * 选择照片来源弹窗：拍照或从相册选择
 */
public class Dialog_SelectPhoto {

    public interface ISelectPhoto {
        /**
         * @param type 1：相册  2：拍照
         */
        void onSelectPhoto(int type);
    }

    private Activity activity;
    private ISelectPhoto iSelectPhoto;

    public Dialog_SelectPhoto(Activity activity, ISelectPhoto iSelectPhoto) {
        this.activity = activity;
        this.iSelectPhoto = iSelectPhoto;
    }

    public void showDialog(String title) {
        final Dialog dialog = new Dialog(activity, R.style.DialogsStyle);
        dialog.setContentView(R.layout.dialog_select_photo);
        ((TextView) dialog.findViewById(R.id.tv_photoTitle)).setText(title);
        dialog.findViewById(R.id.tv_photoCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismissed first, then reports 2, the camera code.
                iSelectPhoto.onSelectPhoto(2);
            }
        });
        dialog.findViewById(R.id.tv_photoAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The album choice reports 1.
                iSelectPhoto.onSelectPhoto(1);
            }
        });
        dialog.findViewById(R.id.tv_photoCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No callback, so the caller cannot tell cancel apart from no choice at all.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
