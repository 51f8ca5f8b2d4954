package com.bradavia.dianyungou.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradavia.dianyungou.MyApplication;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.ui.about_login.login.LoginAct;
import com.bradavia.dianyungou.utils.system.AppManager;
import com.bradavia.dianyungou.utils.system.SystemUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.system.VersionUpdate_;
import com.bradavia.dianyungou.utils.text.SharedUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;
import com.bradavia.dianyungou.utils.view.TimeFreeToast;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsScratchTest {
    @Test
    public void all() {
        assertNotNull(MyApplication.instance);
        SharedUtil.instance().saveString("baseUrl", "x:1");
        assertEquals("x:1", SharedUtil.instance().getString("baseUrl", "d"));
        assertEquals("", SharedUtil.instance().getString("nope"));
        assertEquals("9.1.20915", SystemUtils.getAppVersonName(MyApplication.instance));
        assertEquals(SystemUtils.getUniquePsuedoID(), SystemUtils.getUniquePsuedoID());
        ToastUtils.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Tools.openActivity(a, LoginAct.class, null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i.getBundleExtra("bundle"));

        TextView tv = new TextView(a);
        StringUtil.setQtyText(tv, "1", 2.5).setQtyText1(tv, "0", 3.0);
        assertEquals("3", tv.getText().toString());
        assertEquals("2020-01-01", StringUtil.splitTime("2020-01-01 12:00:00"));
        assertEquals("123", StringUtil.splitNumber("已售123件"));

        RecyclerView rv = new RecyclerView(a);
        FrameLayout root = new FrameLayout(a);
        root.addView(rv, new FrameLayout.LayoutParams(1000, 2000));
        a.setContentView(root);
        RecyManager.setGridBase(a, rv, 2, 2);
        BaseRecyclerAdapter<String> ad = new BaseRecyclerAdapter<String>(a, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(BaseRecyclerHolder holder, String item, int position, boolean isScrolling) {
                holder.setText(android.R.id.text1, item + position).setTextColor(android.R.id.text1, R.color.white);
            }
        };
        ad.addHeadViewTop(new TextView(a));
        ad.addHeadView(new TextView(a));
        ad.addFootView(new TextView(a));
        rv.setAdapter(ad);
        ad.setData(Arrays.asList("a", "b", "c"));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        assertEquals(6, rv.getChildCount());
        assertEquals("a0", ((TextView) rv.getChildAt(2)).getText().toString());

        TimeFreeToast.makeText(a, "sign", 4000).show();
        assertEquals("sign", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));

        new VersionUpdate_(a).upDataApp("http://127.0.0.1/x.apk", "desc", false, "9.2");
        AppManager.instance().AppExit();
        assertTrue(a.isFinishing());
    }
}
