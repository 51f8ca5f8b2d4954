/*
 * Shows one return order on a detail screen. The order arrives whole through the launching intent,
 * so nothing is fetched here. init reads the order and fills the header views, including a status
 * label from getTHState. It shows the refund row only when a refund state is present. initRcy then
 * lists the order's goods lines. onResume and onPause report the page to StatService under the
 * same name.
 */
package com.bradavia.dianyungou.ui.goods_sheet.returnOrder;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.ReturnOrderDetail;
import com.bradavia.dianyungou.bean.ReturnOrderList;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;

public class Act_ReturnOrder extends BaseMvpActivity<IReturnOrderView, ReturnOrderPresenter> {

    /**
     * Binds ReturnOrderDetail rows to item_return_order; it is built in initRcy, which init calls
     * last, after the views are looked up.
     */
    private BaseRecyclerAdapter<ReturnOrderDetail> adapter;
    private TextView tv_orderNo, tv_date, tv_time, tv_returnNum, tv_returnMoney, tv_refundState, tv_returnState;
    private RecyclerView rcy_returnOrder;

    /**
     * The order being shown, read once from the intent in init; it may be null, and every later
     * use checks for that.
     */
    private ReturnOrderList returnOrderList;

    @Override
    public ReturnOrderPresenter initPresenter() {
        return new ReturnOrderPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The launching intent must carry a bundle under "bundle"; without one, the next line
        // throws NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        returnOrderList = (ReturnOrderList) bundle.getSerializable("data");
        setTitle("退货单详情");

        tv_orderNo = findViewById(R.id.tv_orderNo);
        tv_date = findViewById(R.id.tv_date);
        tv_time = findViewById(R.id.tv_time);
        tv_returnNum = findViewById(R.id.tv_returnNum);
        tv_returnMoney = findViewById(R.id.tv_returnMoney);
        tv_refundState = findViewById(R.id.tv_refundState);
        tv_returnState = findViewById(R.id.tv_returnState);
        rcy_returnOrder = findViewById(R.id.rcy_returnOrder);
        if (returnOrderList != null) {
            tv_orderNo.setText(returnOrderList.getSheetNo());
            // createDate must be laid out like "yyyy-MM-dd HH:mm:ss". Characters 0–9 give the date
            // and 11–18 the time, and any string shorter than 19 characters throws
            // StringIndexOutOfBoundsException.
            tv_date.setText(returnOrderList.getCreateDate().substring(0, 10));
            tv_time.setText(returnOrderList.getCreateDate().substring(11, 19));
            StringUtil.setIntOrDoubleText(tv_returnNum, returnOrderList.getSheetQty());
            // sheetAmt is a string parsed with Double.valueOf, so a non-numeric value throws
            // NumberFormatException.
            tv_returnMoney.setText(MathUtil.getDouble2(Double.valueOf(returnOrderList.getSheetAmt())) + "");
            tv_returnState.setText(getTHState(returnOrderList.getOperType()));
        }

        // The refund divider and row are only ever switched to visible here, never hidden again.
        if (returnOrderList != null && !StringUtil.isEmpty(returnOrderList.getRefundState())) {
            findViewById(R.id.v_refundState).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_refundState).setVisibility(View.VISIBLE);
            tv_refundState.setText(returnOrderList.getRefundState());
        }

        initRcy();
    }

    /**
     * Maps operType codes "2" to "9" to Chinese status labels, and any other code to "未知状态". A
     * null code throws NullPointerException, because a string switch hashes its argument.
     */
    private String getTHState(String str) {
        String state = "未知状态";
        switch (str) {
            case "2":
                state = "保存";
                break;
            case "3":
                state = "已提交申请";
                break;
            case "4":
                state = "退货申请打回";
                break;
            case "5":
                state = "同意申请";
                break;
            case "6":
                state = "已指配给司机";
                break;
            case "7":
                state = "退货回收中";
                break;
            case "8":
                state = "退货完成";
                break;
            case "9":
                state = "退货取消";
                break;
        }
        return state;
    }

    private void initRcy() {
        RecyManager.setBase(this, rcy_returnOrder, 10);
        // convert fills one row per ReturnOrderDetail with name, number, size, quantity, unit
        // price and line total.
        adapter = new BaseRecyclerAdapter<ReturnOrderDetail>(this, R.layout.item_return_order) {
            @Override
            public void convert(final BaseRecyclerHolder holder, ReturnOrderDetail returnOrderDetail, int position, boolean isScrolling) {
                holder.setText(R.id.tv_goodsName, returnOrderDetail.getItemName());
                holder.setText(R.id.tv_goodsNo, returnOrderDetail.getItemNo());
                holder.setText(R.id.tv_goodsSize, returnOrderDetail.getItemSize());
                TextView tv_goodsReturnNum = holder.getView(R.id.tv_goodsReturnNum);
                StringUtil.setIntOrDoubleText(tv_goodsReturnNum, returnOrderDetail.getRealQty());
                holder.setText(R.id.tv_goodsAvgPrice, "￥" + returnOrderDetail.getAvgPrice());
                // Line total is avgPrice times realQty, rounded to 2 places, e.g. 2.5 × 3 gives "￥7.5".
                holder.setText(R.id.tv_goodsPrice, "￥" + MathUtil.getDouble2(returnOrderDetail.getAvgPrice() * returnOrderDetail.getRealQty()));
            }
        };
        rcy_returnOrder.setAdapter(adapter);
        // When the order or its detail list is null, no data is handed to the adapter.
        if (returnOrderList != null) {
            if (returnOrderList.getReturnOrderDetails() != null) {
                adapter.setData(returnOrderList.getReturnOrderDetails());
            }
        }
    }

    @Override
    protected int initViewId() {
        return R.layout.act_return_order;
    }

    @Override
    protected void onResume() {
        // The page name must match the one in onPause so the start and end of the visit pair up.
        super.onResume();
        StatService.onPageStart(this, "退货单详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "退货单详情");
    }
}
