/*
 * Shows the promotion that the buyer is collecting items toward. It reads the promotion number and
 * the serialized promotion from the launch bundle and writes both into one text view.
 */
package com.bradavia.dianyungou.ui.order_pay.collectbills;

import android.os.Bundle;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 凑单：显示要凑单的促销
 */
public class Act_CollectBills extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_collect_bills;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("凑单");
        // The extra named "bundle" is the one Tools.openActivity always fills, with an empty
        // Bundle when the caller passes none.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        PromotionNew promotion = (PromotionNew) bundle.getSerializable("curPromotionNew");
        String text = "促销单号：" + StringUtil.getNotNullText(bundle.getString("curPromotionNo"));
        // The promotion object may be absent, and then only the number line is shown. A missing
        // number shows as blank after its label.
        if (promotion != null) {
            text += "\n" + StringUtil.getNotNullText(promotion.getPromotionText());
        }
        ((TextView) findViewById(R.id.tv_collectInfo)).setText(text);
    }
}
