/*
 * Defines the callbacks that push an order, its states and goods, and the results of cancel,
 * receive and reorder to the order-detail screen, along with loading control.
 */
package com.bradavia.dianyungou.ui.goods_sheet.orderdetail;

import com.bradavia.dianyungou.bean.Order;
import com.bradavia.dianyungou.bean.OrderGoods;
import com.bradavia.dianyungou.bean.OrderState;

import java.util.List;

public interface IOrderDetailView {

    void setView(Order order);
    void setOrderState(List<OrderState> os);
    void setOrderGoods(List<OrderGoods> ogs);
    void cancelOrderSuccess();
    void cancelOrderFail(String msg);
    void showLoading();
    void hideLoading();
    void setStockType(String stockType);
    void submitReceiveOrderSuccess();
    void againOrderSuccess();
}
