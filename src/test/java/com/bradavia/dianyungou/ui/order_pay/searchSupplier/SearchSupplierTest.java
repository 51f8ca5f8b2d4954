/*
 * Exercises supplier search against the stub's supplier data. Typing filters the list, and for
 * each query the test appends the visible item count and the first row's minimum amount to one
 * string, which is compared at the end. The first row's phone and body clicks are then checked.
 * The second test empties the suppliers, so the screen shows a message dialog, and confirming it
 * finishes the activity.
 */
package com.bradavia.dianyungou.ui.order_pay.searchSupplier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.dianyungou.BackendTest;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.ui.order_pay.supplier.Act_Supplier;
import com.google.gson.JsonArray;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

public class SearchSupplierTest extends BackendTest {
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // 按名称或简称筛选、拨号、进入入驻商
    @Test
    public void search() {
        loginAs("shop01", "123456");
        Act_SearchSupplier a = start(Act_SearchSupplier.class, null);
        EditText et = a.findViewById(R.id.et_goods);
        RecyclerView rv = a.findViewById(R.id.rcv_goods);
        // The text is set again on every poll so that the filter is reapplied until the loaded
        // data yields at least one row; setting it once before loading could leave the list empty.
        waitUntil(() -> {
            et.setText("有限公司");
            return rv.getAdapter().getItemCount() > 0;
        });
        String shown = "";
        for (String q : new String[]{"有限公司", "供应链", "乳品", " ", "蔬菜", "鲜果"}) {
            et.setText(q);
            waitUntil(() -> true);
            // Each query adds the item count followed directly by the first row's minimum text, or
            // "-" when the list is hidden. The expected string shows that the blank query and the
            // vegetable query hide the list.
            shown += rv.getVisibility() == View.VISIBLE ? rv.getAdapter().getItemCount() + text(rv.getChildAt(0), R.id.tv_minMoney) + " " : "- ";
        }
        assertEquals("250.0 150.0 180.0 - - 150.0 ", shown);
        View row = rv.getChildAt(0);
        row.findViewById(R.id.tv_tel).performClick();
        // A click on the phone opens a dialog showing the supplier's number.
        assertEquals("0731-88880001", text(getLatestDialog().getWindow().getDecorView(), R.id.tv_callTel));
        row.findViewById(R.id.ll_item).performClick();
        // The row click launches Act_Supplier. Its "bundle" extra is handed to a fresh start, and
        // that screen's name shows the supplier matched by the last query.
        assertEquals("鲜果供应链有限公司", text(start(Act_Supplier.class, started(a).getBundleExtra("bundle")).getWindow().getDecorView(), R.id.tv_name));
    }

    // 没有入驻商时弹窗关闭
    @Test
    public void none() {
        loginAs("shop01", "123456");
        // JsonObject.add replaces the existing "suppliers" member, so the screen loads an empty
        // list.
        server.db.add("suppliers", new JsonArray());
        Act_SearchSupplier a = start(Act_SearchSupplier.class, null);
        waitUntil(() -> !msg(a).isEmpty());
        assertEquals("暂无入驻商可查询", msg(a));
        msgDialog(a).findViewById(R.id.tv_customSure).performClick();
        assertTrue(a.isFinishing());
    }
}
