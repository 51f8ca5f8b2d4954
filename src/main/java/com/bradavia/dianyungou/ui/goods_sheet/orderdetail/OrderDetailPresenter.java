/*
 * Drives the order detail screen: each public method posts a sheet number, added to
 * RequestsURL.getBaseMap(), through OpickLoader.onPost with the held activity, and reports the
 * result to the view in mView. Response data arrives as a BaseBean, is turned back into JSON text
 * with Gson, and is read with org.json before it reaches the view. getOrderDetail, cancelOrder,
 * submitReceiveOrder and againOrder call showLoading before posting and close it in their
 * callbacks. On a successful againOrder the loading stays open while addItemToCar runs, and
 * addItemToCar's callbacks close it. Failures are always logged, and the user actions also show
 * the message as a toast.
 */
package com.bradavia.dianyungou.ui.goods_sheet.orderdetail;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.Order;
import com.bradavia.dianyungou.bean.OrderGoods;
import com.bradavia.dianyungou.bean.OrderState;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailPresenter extends BasePresenter<IOrderDetailView> {

    /**
     * Passed to every OpickLoader.onPost call made here.
     */
    private RxAppCompatActivity activity;

    public OrderDetailPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the status history of one order and hands it to the view newest-first by text order;
     * it shows no loading and tells the view nothing on failure.
     */
    public void getOrderFlow(String sheetNo){
        Map<String,String> baseMap = RequestsURL.getBaseMap();
        baseMap.put("sheetNo",sheetNo);
        OpickLoader.onPost(activity, RequestsURL.getOrderFlow(), baseMap, new DefaultObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<OrderState> orderStateList = new ArrayList<>();
                try {
                    // If the data is not a JSON array, the JSONArray constructor throws, and the
                    // view still receives the list as built so far, which may be empty.
                    JSONArray jsonArray = new JSONArray(Tools.getGson().toJson(baseBean.getData()));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OrderState orderState = Tools.getGson().fromJson(jsonArray.getJSONObject(i).toString(),OrderState.class);
                        orderStateList.add(orderState);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Compares the text form of createDate with o2 first, so the order is reversed
                // lexical order: texts "B", "A" and "C" come out as C, B, A.
                Collections.sort(orderStateList, new Comparator<OrderState>() {
                    @Override
                    public int compare(OrderState o1, OrderState o2) {
                        return String.valueOf(o2.getCreateDate()).compareTo(String.valueOf(o1.getCreateDate()));
                    }
                });
                mView.setOrderState(orderStateList);
            }

            // Both failure callbacks only log, because this request opened no loading and the view
            // keeps whatever status list it had.
            @Override
            public void onFail(BaseBean baseBean) {
                LogUtils.i("获取订单状态出错");
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("获取订单状态失败");
            }
        });
    }

    /**
     * Loads the order header and its goods; the header reaches the view through setView before the
     * goods list is parsed, so a bad goods array still leaves the header shown.
     */
    public void getOrderDetail(String sheetNo){
        mView.showLoading();
        Map<String,String> baseMap = RequestsURL.getBaseMap();
        baseMap.put("sheetNo",sheetNo);
        OpickLoader.onPost(activity, RequestsURL.getOrderDetail(), baseMap, new DefaultObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                List<OrderGoods> orderGoodses = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(baseBean.getData()));
                    Order order = Tools.getGson().fromJson(jsonObject.toString(),Order.class);
                    // When payWay is "3", the amount the view shows as doAmt is replaced by
                    // realPayAmt.
                    if("3".equals(order.getPayWay())){
                        order.setDoAmt(order.getRealPayAmt());
                    }
                    // The view is told only when the key is missing, in which case it gets "2"; a
                    // present stockType is not passed on from here.
                    if(!jsonObject.has("stockType")){
                        mView.setStockType("2");
                    }
                    if(jsonObject.has("ticketInvoices")){
                        JSONObject ticketInvoices = jsonObject.getJSONObject("ticketInvoices");
                        if(ticketInvoices!=null) {
                          if(ticketInvoices.has("taxpayer")){
                              order.setTaxpayer( ticketInvoices.getString("taxpayer"));
                          }
                           if(ticketInvoices.has("taxNumber")){
                              order.setTaxNumber( ticketInvoices.getString("taxNumber"));
                            }
                        }
                    }
                    // evaluationLanguage and starNum are read with getString and getDouble, which
                    // throw when the key is absent. That jumps to the catch, so neither setView
                    // nor the goods parsing runs.
                    if(jsonObject.has("distributionEvaluationRecord")){
                        JSONObject distributionEvaluationRecord = jsonObject.getJSONObject("distributionEvaluationRecord");
                        String evaluationLanguage = distributionEvaluationRecord.getString("evaluationLanguage");
                        float starNum = (float) distributionEvaluationRecord.getDouble("starNum");
                        order.setEvaluationLanguage(evaluationLanguage);
                        order.setStarNum(starNum);
                        //有填写过备注
                        if(distributionEvaluationRecord.has("writeEvaluationLanguage")){
                            order.setWriteEvaluationLanguage(distributionEvaluationRecord.getString("writeEvaluationLanguage"));
                        }

                    }
                    if(order!=null)mView.setView(order);

                    // orderDetails is required; getJSONArray throws when it is missing, and the
                    // view then receives the goods parsed so far.
                    JSONArray jsonArray = jsonObject.getJSONArray("orderDetails");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        OrderGoods orderGoods = Tools.getGson().fromJson(jsonArray.getJSONObject(i).toString(),OrderGoods.class);
                        orderGoodses.add(orderGoods);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // This hideLoading is followed by the one after the catch, so the view must
                    // tolerate being hidden twice.
                    mView.hideLoading();
                }
                mView.setOrderGoods(orderGoodses);
                mView.hideLoading();
            }

            @Override
            public void onFail(BaseBean baseBean) {
                LogUtils.i("获取订单商品出错");
                mView.hideLoading();
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("获取订单商品失败");
                mView.hideLoading();
            }
        });
    }

    /**
     * Cancels the order. On success the view's cancelOrderSuccess runs before loading is hidden.
     */
    public void cancelOrder(String sheetNo){
        mView.showLoading();
        Map<String,String> baseMap = RequestsURL.getBaseMap();
        baseMap.put("sheetNo",sheetNo);
        OpickLoader.onPost(activity, RequestsURL.cancelOrder(), baseMap, new DefaultObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.cancelOrderSuccess();
                mView.hideLoading();
            }

            @Override
            public void onFail(BaseBean baseBean) {
                LogUtils.i("取消订单出错");
                // Code "-1" is passed to the view's own fail handler with the server message; any
                // other failure code is only shown as a toast.
                if ("-1".equals(baseBean.getCode())) {
                    mView.cancelOrderFail(baseBean.getMsg());
                } else {
                    ToastUtils.showToast(baseBean.getMsg());
                }
                mView.hideLoading();
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("取消订单失败");
                ToastUtils.showToast(msg);
                mView.hideLoading();
            }
        });
    }

    /**
     * Confirms receipt of the order; every outcome ends with hideLoading, and failures toast the
     * server or exception message.
     */
    public void submitReceiveOrder(String sheetNo){
        mView.showLoading();
        Map<String,String> baseMap = RequestsURL.getBaseMap();
        baseMap.put("sheetNo",sheetNo);
        OpickLoader.onPost(activity, RequestsURL.submitReceiveOrder(), baseMap, new DefaultObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.submitReceiveOrderSuccess();
                mView.hideLoading();
            }

            @Override
            public void onFail(BaseBean baseBean) {
                LogUtils.i("完成收货出错");
                ToastUtils.showToast(baseBean.getMsg());
                mView.hideLoading();
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("完成收货失败");
                ToastUtils.showToast(msg);
                mView.hideLoading();
            }
        });
    }

    /**
     * Reorders: fetches the goods of the given order, rewrites each one as a cart item, and passes
     * them to addItemToCar as one JSON array string.
     */
    public void againOrder(String yhSheetNo){
        mView.showLoading();
        Map<String,String> baseMap = RequestsURL.getBaseMap();
        baseMap.put("yhSheetNo",yhSheetNo);
        OpickLoader.onPost(activity, RequestsURL.againOrder(), baseMap, new DefaultObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                StringBuffer stringBuffer = new StringBuffer();
                try {
                    JSONArray jsonArray = new JSONArray( Tools.getGson().toJson(baseBean.getData()));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject cartItem = new JSONObject();
                        // itemNo is required. If getString throws, the outer catch empties the
                        // whole buffer, so no partial cart is sent.
                        cartItem.put("itemNo",jsonObject.getString("itemNo"));
                        if(jsonObject.has("itemQty")){
                            // itemQty is read as a number and sent as a string, e.g. 2 as "2" and
                            // 2.5 as "2.5".
                            cartItem.put("realQty",StringUtil.getIntOrDoubleString(jsonObject.getDouble("itemQty")));
                        }
                        if(jsonObject.has("oldPrice")){
                            cartItem.put("origPrice",jsonObject.getString("oldPrice"));
                        }
                        if(jsonObject.has("price")){
                            cartItem.put("validPrice",jsonObject.getString("price"));
                        }
                        // Only the presence of sourceType matters; the value sent is always "0",
                        // and the isBind check below can set the same value.
                        if(jsonObject.has("sourceType")){
                            cartItem.put("sourceType","0");
                        }
                       if(jsonObject.has("specType")){
                            cartItem.put("specType",jsonObject.getString("specType"));
                        }
                        if(jsonObject.has("isBind")&&"0".equals(jsonObject.getString("isBind"))){
                            cartItem.put("sourceType","0");
                        }
                        // Every item carries the branch numbers from Constant.getAdmin(), whatever
                        // the source order used.
                        cartItem.put("branchNo", Constant.getAdmin().getBranchNo());
                        cartItem.put("sourceNo",Constant.getAdmin().getDbBranchNo());
                        // A missing parentItemNo makes getString throw, and the item is then sent
                        // with an empty parent.
                        try {
                            cartItem.put("parentItemNo",jsonObject.getString("parentItemNo"));
                        }catch (Exception e){
                            cartItem.put("parentItemNo","");
                        }
                        stringBuffer.append(cartItem.toString());
                        // A separator follows every item except the last; for two items the buffer
                        // reads {...},{...}.
                        if(i != jsonArray.length() -1)stringBuffer.append(",");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("订单商品解析出错");
                    stringBuffer.setLength(0);
                }

                String items = stringBuffer.toString();
                // An empty buffer means no items were read, or one of them failed to parse; loading
                // is closed here because addItemToCar is never reached.
                if(!StringUtil.isEmpty(items)){
                    // The brackets turn the joined items into a JSON array, such as [{...},{...}];
                    // loading is still shown and addItemToCar closes it.
                    addItemToCar("["+items+"]");
                }else{
                    ToastUtils.showToast("没有获取到订单商品");
                    mView.hideLoading();
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                LogUtils.i("重下此出错");
                ToastUtils.showToast(baseBean.getMsg());
                mView.hideLoading();
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("重下此失败");
                ToastUtils.showToast(msg);
                mView.hideLoading();
            }
        });
    }

    /**
     * Posts a JSON array of cart items. It does not open loading itself but hides it in every
     * callback, so a caller is expected to have called showLoading.
     */
    public void addItemToCar(String items){
        Map<String,String> baseMap = RequestsURL.getBaseMap();
        LogUtils.i(items);
        baseMap.put("items",items);
        OpickLoader.onPost(activity, RequestsURL.addItemToCar(), baseMap, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.againOrderSuccess();
                mView.hideLoading();
            }

            @Override
            public void onFail(BaseBean baseBean) {
                LogUtils.i("获取购物车错误");
                mView.hideLoading();
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("获取购物车失败");
                mView.hideLoading();
            }
        });
    }
}
