/*
 * Bottom popup for checking out from the cart, with one row per order group read from the shared
 * Constant.cartPopBeans. Each row shows the group's goods count, total and a hint about the
 * minimum order price and replenishment. Tapping a row's pay button runs toPay, which checks the
 * group and then opens the payment screen. It passes the group's items and the replenishment sheet
 * number matching its order type. Both sheet numbers are fixed at construction.
 */
package com.bradavia.dianyungou.utils.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.CartPopBean;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.ui.order_pay.pay.Act_Pay;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 购物车结算：按订单(常温、冷链、供应商)列出选中的商品，逐个去结算
 */
public class CartPopupWindow extends BottomPopupWindow {

    private Activity activity;
    //常温补货单号
    private String normalSheetNo;
    //冷链补货单号
    private String coldSheetNo;
    private BaseRecyclerAdapter<CartPopBean> adapter;

    public CartPopupWindow(Activity activity, String normalSheetNo, String coldSheetNo) {
        super(activity, R.layout.pop_cart, R.id.tv_cartPopClose);
        this.activity = activity;
        this.normalSheetNo = normalSheetNo;
        this.coldSheetNo = coldSheetNo;
        adapter = initList(R.id.rcy_cartPop, new BaseRecyclerAdapter<CartPopBean>(activity, R.layout.pop_cart_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final CartPopBean popBean, int position, boolean isScrolling) {
                // The label is the bracketed order type followed by the source name.
                holder.setText(R.id.tv_cartPopName, getOrderTypeText(popBean.getOrderType()) + StringUtil.getNotNullText(popBean.getSourceName()))
                        .setText(R.id.tv_cartPopCount, "共" + StringUtil.getNotNullDefaultText(popBean.getGoodsTypeCount(), "0") + "种，"
                                + StringUtil.getIntOrDoubleString(toDouble(popBean.getGoodsCount())) + "件")
                        .setText(R.id.tv_cartPopPrice, "￥" + StringUtil.getIntOrDoubleString(toDouble(popBean.getOrderPrice())));
                // Suffixes add up: with a minimum of 100, an order total of "80" and
                // couldReplenishment "0", the hint reads the minimum, then 未达到起送价, then 不可补货.
                String hint = "起送价￥" + StringUtil.getIntOrDoubleString(popBean.getStartPrice());
                if (toDouble(popBean.getOrderPrice()) < popBean.getStartPrice()) {
                    hint += "，未达到起送价";
                }
                if ("0".equals(popBean.getCouldReplenishment())) {
                    hint += "，不可补货";
                }
                holder.setText(R.id.tv_cartPopHint, hint);
                holder.getView(R.id.tv_cartPopPay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toPay(popBean);
                    }
                });
            }
        });
    }

    /**
     * 按 Constant.cartPopBeans 中的订单刷新后从底部弹出
     */
    public void showPopupWindow(View parent) {
        // Rows are reloaded from the shared list on every show, so that list must be filled before
        // this call.
        adapter.setData(Constant.cartPopBeans);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    //一个订单去结算：没选商品或未达起送价时提示
    private void toPay(CartPopBean popBean) {
        // Checks run in order: a zero or empty goods count first, then a total below the minimum;
        // only a group passing both goes on to payment.
        if (toDouble(popBean.getGoodsCount()) <= 0) {
            ToastUtils.showToast("您还未选择商品");
        } else if (toDouble(popBean.getOrderPrice()) < popBean.getStartPrice()) {
            ToastUtils.showToast("未达到起送价");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("items", popBean.getItems());
            bundle.putString("itemNos", popBean.getItemNos());
            bundle.putString("stockType", popBean.getOrderType() + "");
            bundle.putString("sourceNo", popBean.getSourceNo());
            bundle.putString("couldReplenishment", StringUtil.getNotNullText(popBean.getCouldReplenishment()));
            //常温订单用常温补货单号，其它用冷链补货单号
            if (popBean.getOrderType() == 0) {
                bundle.putString("replenishSheet", normalSheetNo);
            } else {
                // Types 1, 2 and any other value all take the cold sheet.
                bundle.putString("replenishSheet", coldSheetNo);
            }
            // The popup is closed before leaving for the payment screen.
            dismiss();
            Tools.openActivity(activity, Act_Pay.class, bundle);
        }
    }

    //0常温 1冷链 2供应商
    private String getOrderTypeText(int orderType) {
        if (orderType == 0) {
            return "【常温】";
        } else if (orderType == 1) {
            return "【冷链】";
        }
        // Any type other than 0 or 1 is labelled as supplier.
        return "【供应商】";
    }

    private double toDouble(String str) {
        // Empty text counts as 0; text that is not a number makes Double.valueOf throw
        // NumberFormatException.
        return StringUtil.isEmpty(str) ? 0 : Double.valueOf(str);
    }
}
