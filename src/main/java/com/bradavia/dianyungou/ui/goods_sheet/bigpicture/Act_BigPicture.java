/*
 * Shows one image from the picUrl extra, loaded with Glide into the page's image view. If loading
 * fails, the default picture is shown instead.
 */
package com.bradavia.dianyungou.ui.goods_sheet.bigpicture;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;

/**
 * 查看大图：显示传入的图片地址 picUrl（网络地址或本地路径）
 */
public class Act_BigPicture extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_big_picture;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("查看大图");
        ImageView iv_bigPicture = (ImageView) findViewById(R.id.iv_bigPicture);
        String picUrl = getIntent().getStringExtra("picUrl");
        Glide.with(this).load(picUrl).error(R.mipmap.default_picture).into(iv_bigPicture);
    }
}
