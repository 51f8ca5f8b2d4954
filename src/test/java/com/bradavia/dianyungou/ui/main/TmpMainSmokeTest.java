package com.bradavia.dianyungou.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Admin;
import com.bradavia.dianyungou.bean.CommonSetting;
import com.bradavia.dianyungou.bean.FirstCls;
import com.bradavia.dianyungou.bean.SecondCls;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.constant.Promotion;
import com.bradavia.dianyungou.constant.CountUtil;
import com.bradavia.dianyungou.ui.main.fragment.unified.UnifiedFragment;
import com.bradavia.dianyungou.utils.system.Tools;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class TmpMainSmokeTest extends BackendTest {
    @Test
    public void smoke() throws Exception {
        server.tokens.put("tk", "shop01");
        Admin admin = new Admin();
        admin.setUsername("shop01"); admin.setToken("tk"); admin.setBranchNo("000101"); admin.setDbBranchNo("0001");
        Constant.setAdmin(admin);
        CommonSetting setting = Tools.getGson().fromJson(server.db.get("commonSetting"), CommonSetting.class);
        Constant.setCommonSetting(setting);
        List<FirstCls> f = new ArrayList<>();
        for (String[] a : new String[][]{{"01","休闲食品"},{"02","酒水饮料"}}) { FirstCls c = new FirstCls(); c.setClsNo(a[0]); c.setClsName(a[1]); c.setType("0"); f.add(c);} 
        DataSupport.saveAll(f);
        List<SecondCls> sc = new ArrayList<>();
        for (String[] a : new String[][]{{"0101","饼干"},{"0102","坚果"},{"0201","水"}}) { SecondCls c = new SecondCls(); c.setClsNo(a[0]); c.setClsName(a[1]); c.setType("0"); sc.add(c);} 
        DataSupport.saveAll(sc);
        Bundle b = new Bundle();
        MainAct act = start(MainAct.class, b);
        waitUntil(() -> CountUtil.getBuyCount() == 5);
        TextView badge = act.findViewById(R.id.tv_cartCount);
        assertEquals("5", badge.getText().toString());
        waitUntil(() -> Constant.getCollectItemNo().size() == 2);
        waitUntil(() -> Promotion.getClsMap().containsKey("0101"));
        act.findViewById(R.id.ll_unified).performClick();
        waitUntil(() -> { RecyclerViewHolder h = new RecyclerViewHolder(act); return h.count() == 4; });
        act.toCls("0201", "02");
        waitUntil(() -> new RecyclerViewHolder(act).count() == 3);
        act.findViewById(R.id.tv_choosePrice).performClick();
        shadowIdle();
        act.findViewById(R.id.ll_home).performClick();
        shadowIdle();
        act.findViewById(R.id.ll_rection).performClick();
        act.findViewById(R.id.ll_main).performClick();
        act.findViewById(R.id.ll_cart).performClick();
        shadowIdle();
        System.out.println("OK smoke " + new RecyclerViewHolder(act).count());
    }
    static void shadowIdle() { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
    static class RecyclerViewHolder {
        android.support.v7.widget.RecyclerView rv;
        RecyclerViewHolder(MainAct a) { rv = a.findViewById(R.id.rcv_goods); }
        int count() { return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount(); }
    }
}
