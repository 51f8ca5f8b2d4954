/*
 * Shows one supplier passed as a serialized extra named "supplier": its name, minimum delivery
 * amount, business scope, phone and logo.
 */
package com.bradavia.dianyungou.ui.order_pay.supplier;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;
import com.bradavia.dianyungou.bean.Supplier;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 入驻商：显示传入的供应商 supplier
 */
public class Act_Supplier extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_supplier;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("入驻商");
        // The supplier is read without a null check, so callers must put it in the bundle. The
        // minimum amount is shown through string concatenation. An empty item class name falls
        // back to a default text.
        Supplier supplier = (Supplier) getIntent().getBundleExtra("bundle").getSerializable("supplier");
        ((TextView) findViewById(R.id.tv_name)).setText(supplier.getSupplierName());
        ((TextView) findViewById(R.id.tv_minMoney)).setText(supplier.getMinDeliveryMomey() + "");
        ((TextView) findViewById(R.id.tv_range)).setText("经营范围: " + StringUtil.getNotNullDefaultText(supplier.getItemClsName(), "暂无"));
        ((TextView) findViewById(R.id.tv_tel)).setText(supplier.getSupTel());
        // The logo URL is the common setting's picture base URL, then a fixed supplier images
        // path, then the supplier's picture name. Glide shows the default picture if loading
        // fails.
        Glide.with(this)
                .load(Constant.getCommonSetting().getPicUrl() + "/upload/images/supplier/" + supplier.getPicUrl())
                .error(R.mipmap.default_picture)
                .into((ImageView) findViewById(R.id.iv_supLogo));
    }
}
