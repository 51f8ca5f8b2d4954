package com.bradavia.dianyungou.ui.goods_sheet.goodsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Admin;
import com.bradavia.dianyungou.bean.CommonSetting;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class ScratchGdSmokeTest extends BackendTest {
    private void login() {
        server.tokens.put("tk", "shop01");
        Admin a = new Admin(); a.setUsername("shop01"); a.setToken("tk"); a.setBranchNo("000101"); a.setDbBranchNo("0001");
        Constant.setAdmin(a);
        CommonSetting c = new CommonSetting(); c.setPicUrl("http://127.0.0.1:" + server.getPort()); c.setIsStock("1"); c.setIsShowStock("1");
        c.setBranchSaleFlag("1"); c.setReferencePriceFlag("1"); c.setProductionDateFlag("1");
        Constant.setCommonSetting(c);
    }

    @Test
    public void smoke() {
        login();
        Bundle b = new Bundle(); b.putString("itemNo", "020103");
        Act_GoodsDetailNew act = start(Act_GoodsDetailNew.class, b);
        TextView price = act.tv_price;
        waitUntil(() -> act.tvItemName.getText().toString().contains("整箱"));
        waitUntil(() -> act.tv_basePrice.getVisibility() == View.VISIBLE);
        System.out.println("PRICE " + act.tv_price.getText() + " base " + act.tv_basePrice.getText() + " old " + act.tvOldPrice.getText());
        act.iv_add.performClick();
        System.out.println("ADD1 " + act.tv_count.getText() + " " + act.tv_price.getText() + " " + act.tv_countPrice.getText());
        act.iv_add.performClick();
        System.out.println("ADD2 " + act.tv_count.getText() + " " + act.tv_price.getText() + " " + act.tv_countPrice.getText());
        for (int i = 0; i < 8; i++) act.iv_add.performClick();
        System.out.println("ADD10 " + act.tv_count.getText() + " " + act.tv_price.getText() + " " + act.tv_countPrice.getText() + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println("LOG " + AppSetting.getChangeGoodsItemNo() + " | " + AppSetting.getChangeGoodsRealQty());
        act.iv_collect.performClick();
        waitUntil(() -> Constant.getCollectItemNo().contains("020103"));
        System.out.println("COLLECTS " + server.db.getAsJsonObject("collects"));
        act.iv_collect.performClick();
        waitUntil(() -> !Constant.getCollectItemNo().contains("020103"));
        System.out.println("COLLECTS " + server.db.getAsJsonObject("collects"));
        act.findViewById(R.id.tv_toCart);
        b = new Bundle(); b.putString("itemNo", "010103");
        Act_GoodsDetailNew act2 = start(Act_GoodsDetailNew.class, b);
        waitUntil(() -> act2.tvItemName.getText().toString().contains("巧克力"));
        System.out.println("P2 " + act2.tv_price.getText() + " old " + act2.tvOldPrice.getText() + " rows " + act2.rcyDetailGoodsDetail.getAdapter().getItemCount());
        b = new Bundle(); b.putString("itemNo", "nope");
        Act_GoodsDetailNew act3 = start(Act_GoodsDetailNew.class, b);
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        System.out.println("NOFIND ok");
    }
}
