/*
 * Shows one order, whose sheetNo arrives inside a "bundle" extra, and lets the user cancel it,
 * confirm receipt, add the whole order to the cart again, or choose goods to reorder. The header
 * fields sit in a view added as the goods list's header, so they scroll with the goods. loadOrder
 * asks the presenter for the order and its status flow, and the answers arrive through the
 * IOrderDetailView callbacks below. After a successful cancel or receipt the page reloads both.
 * setView decides which buttons show from the order status.
 */
package com.bradavia.dianyungou.ui.goods_sheet.orderdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.Order;
import com.bradavia.dianyungou.bean.OrderGoods;
import com.bradavia.dianyungou.bean.OrderState;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.util.List;

/**
 * 订单详情：订单信息、状态流水、订单商品，取消订单、确认收货、重下
 */
public class Act_OrderDetail extends BaseMvpActivity<IOrderDetailView, OrderDetailPresenter> implements IOrderDetailView, View.OnClickListener {

    //当前订单，再来一单弹窗读取
    public Order order;
    private String sheetNo;
    private String stockType;
    /**
     * Set by setOrderGoods. The choose-again popup is built from it.
     */
    private List<OrderGoods> orderGoodsList;

    private ListView lv_goods;
    private TextView tv_sheetNo, tv_orderState, tv_doAmt, tv_realPayAmt, tv_payWay, tv_taxpayer, tv_taxNumber, tv_evaluation, tv_writeEvaluation;
    private TextView tv_cancelOrder, tv_receiveOrder;
    private LinearLayout ll_invoice, ll_assess, ll_orderState;
    private RatingBar rb_star;

    @Override
    public OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected int initViewId() {
        return R.layout.act_order_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("订单详情");
        // The caller must put sheetNo inside a Bundle extra named "bundle". Without it,
        // getBundleExtra returns null and this line fails.
        sheetNo = getIntent().getBundleExtra("bundle").getString("sheetNo");

        lv_goods = (ListView) findViewById(R.id.lv_goods);
        // Inflated with the list as parent but not attached, so its layout params suit the list.
        // addHeaderView attaches it.
        View head = LayoutInflater.from(this).inflate(R.layout.head_order_detail, lv_goods, false);
        tv_sheetNo = head.findViewById(R.id.tv_sheetNo);
        tv_orderState = head.findViewById(R.id.tv_orderState);
        tv_doAmt = head.findViewById(R.id.tv_doAmt);
        tv_realPayAmt = head.findViewById(R.id.tv_realPayAmt);
        tv_payWay = head.findViewById(R.id.tv_payWay);
        ll_invoice = head.findViewById(R.id.ll_invoice);
        tv_taxpayer = head.findViewById(R.id.tv_taxpayer);
        tv_taxNumber = head.findViewById(R.id.tv_taxNumber);
        ll_assess = head.findViewById(R.id.ll_assess);
        rb_star = head.findViewById(R.id.rb_star);
        tv_evaluation = head.findViewById(R.id.tv_evaluation);
        tv_writeEvaluation = head.findViewById(R.id.tv_writeEvaluation);
        ll_orderState = head.findViewById(R.id.ll_orderState);
        // Added as not selectable, so taps on the header are not treated as item clicks.
        lv_goods.addHeaderView(head, null, false);
        // An adapter without goods is set so the header appears at once. stockType is still null
        // here, and setOrderGoods replaces this adapter later.
        lv_goods.setAdapter(new OrderGoodsAdapter(this, null, stockType));

        tv_cancelOrder = (TextView) findViewById(R.id.tv_cancelOrder);
        tv_receiveOrder = (TextView) findViewById(R.id.tv_receiveOrder);
        tv_cancelOrder.setOnClickListener(this);
        tv_receiveOrder.setOnClickListener(this);
        findViewById(R.id.tv_againOrder).setOnClickListener(this);
        findViewById(R.id.tv_chooseAgain).setOnClickListener(this);

        tv_sheetNo.setText("订单号：" + sheetNo);
        loadOrder();
    }

    /**
     * Both requests go out together. setOrderGoods reads order for its shipped check, so it relies
     * on setView having run before it.
     */
    private void loadOrder() {
        presenter.getOrderDetail(sheetNo);
        presenter.getOrderFlow(sheetNo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancelOrder://取消订单
                presenter.cancelOrder(sheetNo);
                break;
            case R.id.tv_receiveOrder://确认收货
                presenter.submitReceiveOrder(sheetNo);
                break;
            case R.id.tv_againOrder://整单加入购物车
                presenter.againOrder(sheetNo);
                break;
            case R.id.tv_chooseAgain://选择商品再来一单
                // The reorder popup needs loaded goods. Before the detail answers, or when there
                // are no goods, only a toast shows.
                if (order == null || ArrayUtil.isEmpty(orderGoodsList)) {
                    ToastUtils.showToast("没有获取到订单商品");
                    return;
                }
                new XPopup.Builder(this).asCustom(new AgainOrderPopup(this, orderGoodsList)).show();
                break;
        }
    }

    @Override
    public void setView(Order order) {
        this.order = order;
        // A null stock type in the order keeps any value set earlier, for example by setStockType.
        if (order.getStockType() != null) stockType = order.getStockType();
        tv_orderState.setText("订单状态：" + getStateText(order.getOrderStatus()));
        tv_doAmt.setText("应付金额：¥" + StringUtil.getNotNullDefaultText(order.getDoAmt(), "0"));
        tv_realPayAmt.setText("实付金额：¥" + StringUtil.getNotNullDefaultText(order.getRealPayAmt(), "0"));
        tv_payWay.setText("支付方式：" + getPayWayText(order.getPayWay()));
        //发票
        if (!StringUtil.isEmpty(order.getTaxpayer())) {
            ll_invoice.setVisibility(View.VISIBLE);
            tv_taxpayer.setText("发票抬头：" + order.getTaxpayer());
            tv_taxNumber.setText("税号：" + StringUtil.getNotNullText(order.getTaxNumber()));
        } else {
            ll_invoice.setVisibility(View.GONE);
        }
        //配送评价
        if (!StringUtil.isEmpty(order.getEvaluationLanguage())) {
            ll_assess.setVisibility(View.VISIBLE);
            rb_star.setRating(order.getStarNum());
            tv_evaluation.setText("配送评价：" + order.getEvaluationLanguage());
            tv_writeEvaluation.setVisibility(StringUtil.isEmpty(order.getWriteEvaluationLanguage()) ? View.GONE : View.VISIBLE);
            tv_writeEvaluation.setText("评价备注：" + StringUtil.getNotNullText(order.getWriteEvaluationLanguage()));
        } else {
            ll_assess.setVisibility(View.GONE);
        }
        //发货前可以申请取消（能否取消由服务器判断），已发货可以确认收货
        String status = order.getOrderStatus();
        // Statuses 1 to 3 show cancel and status 4 shows confirm receipt. Statuses 5 and 6, null,
        // and unknown codes hide both buttons.
        tv_cancelOrder.setVisibility("1".equals(status) || "2".equals(status) || "3".equals(status) ? View.VISIBLE : View.GONE);
        tv_receiveOrder.setVisibility("4".equals(status) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOrderState(List<OrderState> os) {
        // Cleared first so a reload after cancel or receipt does not append the flow a second
        // time.
        ll_orderState.removeAllViews();
        for (OrderState orderState : os) {
            TextView tv = new TextView(this);
            // The 16 is in pixels, not dp, so the spacing varies with screen density.
            tv.setPadding(0, 16, 0, 0);
            tv.setTextColor(getResources().getColor(R.color.gray_666));
            tv.setText(StringUtil.getNotNullText(orderState.getCreateDate()) + "  " + StringUtil.getNotNullText(orderState.getMemo()));
            ll_orderState.addView(tv);
        }
    }

    @Override
    public void setOrderGoods(List<OrderGoods> ogs) {
        orderGoodsList = ogs;
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(this, ogs, stockType);
        //有配送单号（已发货）才显示实发数量和差异金额
        adapter.setHaveTransNo(order != null && !StringUtil.isEmpty(order.getTransNo()));
        // A new adapter replaces the old one and picks up the stockType known at this moment.
        lv_goods.setAdapter(adapter);
    }

    @Override
    public void cancelOrderSuccess() {
        ToastUtils.showToast("订单已取消");
        // Reloads both detail and flow so the status text and buttons reflect the cancel.
        loadOrder();
    }

    @Override
    public void cancelOrderFail(String msg) {
        new Dialog_Custom(this, msg, "确定", 0).showDialog();
    }

    @Override
    public void setStockType(String stockType) {
        this.stockType = stockType;
    }

    @Override
    public void submitReceiveOrderSuccess() {
        ToastUtils.showToast("已确认收货");
        loadOrder();
    }

    @Override
    public void againOrderSuccess() {
        ToastUtils.showToast("已加入购物车");
    }

    //订单状态
    private String getStateText(String orderStatus) {
        // Null or unknown codes give an empty status text.
        if (orderStatus == null) return "";
        switch (orderStatus) {
            case "1":
                return "待支付";
            case "2":
                return "待审核";
            case "3":
                return "已审核";
            case "4":
                return "已发货";
            case "5":
                return "已完成";
            case "6":
                return "已取消";
        }
        return "";
    }

    //支付方式
    private String getPayWayText(String payWay) {
        // Codes 0 to 8 map to a payment label. Null or any other code shows the unpaid label.
        if (payWay == null) return "未支付";
        switch (payWay) {
            case "0":
                return "余额支付";
            case "1":
                return "微信支付";
            case "2":
                return "支付宝支付";
            case "3":
                return "货到付款";
            case "4":
                return "预付款支付";
            case "5":
                return "易宝支付";
            case "6":
                return "建设银行";
            case "7":
                return "建行善付通";
            case "8":
                return "银联支付";
        }
        return "未支付";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired, so the statistics service times the
        // page only while it is visible.
        StatService.onPageStart(this, "订单详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "订单详情");
    }
}
