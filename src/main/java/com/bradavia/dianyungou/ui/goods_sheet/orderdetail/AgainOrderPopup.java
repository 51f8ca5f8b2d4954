/*
 * Shows a bottom popup that lists an order's goods with a check mark on each row, so the user can
 * put some of them back into the cart. onCreate binds the views, fills the adapter from the given
 * list and wires the header toggle and two buttons. Each button gathers the checked rows into
 * selectyOrderGoodsList and calls getShoppingCartInfo with 0 (add to cart) or 1 (go to pay). That
 * method posts the selection built by getCartItems and rebuilds the shared cart map in Constant
 * from the reply. It then either offers to open the cart tab or, if the selected total reaches the
 * minimum, opens the pay screen.
 */
package com.bradavia.dianyungou.ui.goods_sheet.orderdetail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.core.BottomPopupView;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.OrderGoods;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.constant.MatchGoods;
import com.bradavia.dianyungou.constant.MatchSupplierPromotion;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.ui.order_pay.pay.Act_Pay;
import com.bradavia.dianyungou.utils.system.DateUtils;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgainOrderPopup extends BottomPopupView {

    private RecyclerView rcv_goods;
    private LinearLayout ll_check;
    private ImageView iv_check;
    private TextView tv_allMoney;
    private TextView tv_allCount;
    private TextView tv_addCart;
    private TextView tv_toPay;
    private BaseRecyclerAdapter<OrderGoods> adapter;
    /**
     * Check state lives in each OrderGoods's checked flag, not in the popup, so the adapter rows
     * and setBottomView both read it from the items.
     */
    private List<OrderGoods> orderGoodsList;
    /**
     * Rebuilt from the checked rows on each button press; getCartItems reads it, so it must be
     * filled before getShoppingCartInfo runs.
     */
    private List<OrderGoods> selectyOrderGoodsList = new ArrayList<>();
    private Act_OrderDetail activity;
    /**
     * True only while every row is checked; setBottomView recalculates it and the header click
     * inverts it.
     */
    private boolean isCheckedAll = true;
    /**
     * Sum of quantity × price over checked rows. It is recomputed only in setBottomView, and the pay
     * branch compares it with the minimum order amount.
     */
    private double allMoney = 0;
    /**
     * Comma-joined item numbers of the selection, written by getCartItems and passed to the pay
     * screen.
     */
    private String itemNos = "";

    /**
     * The activity supplies the order, the loading indicator and openActivity that the request
     * callbacks use later.
     */
    public AgainOrderPopup(Act_OrderDetail act_orderDetail, List<OrderGoods> orderGoodsList) {
        super(act_orderDetail);
        activity = act_orderDetail;
        this.orderGoodsList = orderGoodsList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_agian_oreder;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rcv_goods = findViewById(R.id.rcv_goods);
        ll_check = findViewById(R.id.ll_check);
        iv_check = findViewById(R.id.iv_check);
        tv_allMoney = findViewById(R.id.tv_allMoney);
        tv_allCount = findViewById(R.id.tv_allCount);
        tv_addCart = findViewById(R.id.tv_addCart);
        tv_toPay = findViewById(R.id.tv_toPay);

        // initAdapter must come first, because setBottomView reads adapter.getData() and would
        // fail on a null adapter.
        initAdapter();
        setBottomView();
        // Toggles every row to the opposite of the current all-state, then recomputes the totals.
        ll_check.setOnClickListener(v -> {
            for (OrderGoods orderGoods : adapter.getData()) {
                orderGoods.setChecked(!isCheckedAll);
            }
            isCheckedAll = !isCheckedAll;
            iv_check.setImageResource(isCheckedAll ? R.mipmap.checked : R.mipmap.unchecked);
            adapter.notifyDataSetChanged();
            setBottomView();
        });
        // An empty selection only shows a toast and keeps the popup open; otherwise the request
        // starts and the popup closes.
        tv_addCart.setOnClickListener(v -> {
            selectyOrderGoodsList.clear();
            for (OrderGoods orderGoods : adapter.getData()) if (orderGoods.isChecked()) selectyOrderGoodsList.add(orderGoods);
            if (ArrayUtil.isEmpty(selectyOrderGoodsList)) { ToastUtils.showToast("请选择商品"); return; }

            getShoppingCartInfo(0);
            // The request is asynchronous, so the popup closes at once; the callbacks work through
            // activity and the fields allMoney and itemNos.
            dismiss();
        });
        tv_toPay.setOnClickListener(v -> {
            selectyOrderGoodsList.clear();
            for (OrderGoods orderGoods : adapter.getData()) if (orderGoods.isChecked()) selectyOrderGoodsList.add(orderGoods);
            if (ArrayUtil.isEmpty(selectyOrderGoodsList)) { ToastUtils.showToast("请选择商品"); return; }

            // Type 1 leads to the minimum-amount check and, if it passes, the pay screen.
            getShoppingCartInfo(1);
            dismiss();
        });
    }

    /**
     * Rows show the check mark, picture, name, number, size, unit price, quantity and line total;
     * tapping a row flips its flag.
     */
    private void initAdapter() {
        RecyManager.setBase(activity, rcv_goods, 8);
        adapter = new BaseRecyclerAdapter<OrderGoods>(activity, R.layout.adapter_paygoods_1) {
            @Override
            public void convert(final BaseRecyclerHolder holder, final OrderGoods item, final int position, boolean isScrolling) {
                holder.setBackgroundColor(R.id.ll_item, R.color.white);
                holder.setViewVisible(R.id.iv_check, View.VISIBLE);
                holder.setImageResource(R.id.iv_check, item.isChecked() ? R.mipmap.checked : R.mipmap.unchecked);
                String url = item.getImgName();
                String imgSrc;
                // An empty image name uses the default image; otherwise the first comma-separated
                // name is used, so "a.jpg,b.jpg" loads a.jpg from the item's folder under the
                // picture URL. A failed load shows default_picture.
                if (StringUtil.isEmpty(url)) imgSrc = Constant.getCommonSetting().getDefaultimg();
                else {
                    if (url.contains(",")) url = url.split(",")[0];
                    imgSrc = Constant.getCommonSetting().getPicUrl() + "/upload/images/bdItemInfo/" + item.getItemNo() + "/" + url;
                }
                Glide.with(activity).load(imgSrc).error(R.mipmap.default_picture).into((ImageView) holder.getView(R.id.iv_goodsPic));
                holder.setText(R.id.tv_name, item.getItemName());
                holder.setText(R.id.tv_itemNo, "编号：" + item.getItemNo());
                holder.setText(R.id.tv_itemSize, "规格：" + item.getItemSize());
                holder.setText(R.id.tv_price, "¥" + item.getPrice() + "/" + item.getDeliveryUnit());
                holder.setText(R.id.tv_count, item.getYhQty());
                // Line total is quantity times price formatted by MathUtil, e.g. 3 and 2.5 show
                // ¥7.5.
                holder.setText(R.id.tv_money, "¥" + MathUtil.getString(Double.valueOf(item.getYhQty()) * Double.valueOf(item.getPrice())));
                // Only this row's icon is redrawn, without notifying the adapter; setBottomView
                // then updates the totals and the header icon.
                holder.getView(R.id.ll_item).setOnClickListener(v -> {
                    item.setChecked(!item.isChecked());
                    holder.setImageResource(R.id.iv_check, item.isChecked() ? R.mipmap.checked : R.mipmap.unchecked);
                    setBottomView();
                });
            }
        };
        rcv_goods.setAdapter(adapter);
        adapter.setData(orderGoodsList);
    }

    private void setBottomView() {
        double allCount = 0;
        allMoney = 0;
        for (OrderGoods orderGoods : adapter.getData()) {
            if (orderGoods.isChecked()) {
                allCount += Double.valueOf(orderGoods.getYhQty());
                // Adds quantity times price, the same line total the row shows; e.g. 3 × 2.5 adds 7.5.
                allMoney += Double.valueOf(orderGoods.getYhQty()) * Double.valueOf(orderGoods.getPrice());
            }
        }
        // Ends false as soon as an unchecked row is found, else true; with no rows the loop never
        // runs and the previous value stays.
        for (OrderGoods orderGoods : adapter.getData()) if (!orderGoods.isChecked()) { isCheckedAll = false; break;} else isCheckedAll = true;

        // allCount is a double, so a quantity of 5 shows as "5.0".
        tv_allCount.setText(allCount + "");
        tv_allMoney.setText(MathUtil.getString(allMoney));
        iv_check.setImageResource(isCheckedAll ? R.mipmap.checked : R.mipmap.unchecked);
    }

    /**
     * Type 0 means add to cart only; any other value means add and then try to pay.
     */
    public void getShoppingCartInfo(int type) {
        final Map<String, String> map = RequestsURL.getBaseMap();
        activity.showLoading();
        // Called before the post because it also sets itemNos, which the pay branch reads.
        final String str = getCartItems();
        map.put("items", str);
        OpickLoader.onPost(activity, RequestsURL.getShoppingCartInfo(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean info) {
                if (!StringUtil.isEmpty(info.getMsg()))ToastUtils.showToast(info.getMsg());
                // The whole shared cart map is cleared and refilled from the reply; if parsing
                // fails partway, it keeps only the groups read so far.
                Constant.getCartGoodsesMap().clear();
                try {
                    // The data is turned back into JSON with Gson and read as an array of source
                    // groups, each with its own fields and a "datas" array of goods.
                    JSONArray array = new JSONArray(Tools.getGson().toJson(info.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String sourceNo = jsonObject.getString("sourceNo");
                        String branchNo = jsonObject.getString("branchNo");
                        String sourceName = jsonObject.getString("sourceName");
                        String sourceType = jsonObject.getString("sourceType");
                        double startPrice = jsonObject.getDouble("startPrice");
                        double normalTemperature = jsonObject.getDouble("normalTemperature");
                        double refrigeration = jsonObject.getDouble("refrigeration");

                        JSONArray gAarray = jsonObject.getJSONArray("datas");
                        List<Goods> list = new ArrayList<>();
                        for (int j = 0; j < gAarray.length(); j++) {
                            Goods goods = Tools.getGson().fromJson(gAarray.getJSONObject(j).toString(), Goods.class);
                            // An "MS" promotion is dropped, the price is reset to the original
                            // price, and the group's source, branch and temperature fields are
                            // copied onto each goods.
                            if ("MS".equals(goods.getPromotionType())) {
                                goods.setPromotionType("");
                                goods.setPromotionSheetNo("");
                            }
                            goods.setPrice(goods.getOrgiPrice());
                            goods.setSourceNo(sourceNo);
                            goods.setBranchNo(branchNo);
                            goods.setSourceName(sourceName);
                            goods.setSourceType(sourceType);
                            goods.setStartPrice(startPrice);
                            goods.setNormalTemperature(normalTemperature);
                            goods.setRefrigeration(refrigeration);
                            // The delivery types "1" and "3", or an isStock setting of "0", lift
                            // the stock limit to Integer.MAX_VALUE.
                            if ("1".equals(goods.getDeliveryType()) || "3".equals(goods.getDeliveryType()) || "0".equals(Constant.getCommonSetting().getIsStock()))
                                goods.setStockQty(Integer.MAX_VALUE);
                            // Spec and minimum quantity are forced to at least 1; a maximum of
                            // exactly 0 becomes Integer.MAX_VALUE, meaning no upper limit, while a
                            // negative maximum is kept.
                            if (goods.getSupplySpec() <= 0) {
                                goods.setSupplySpec(1);
                            }
                            if (goods.getMinSupplyQty() <= 0) {
                                goods.setMinSupplyQty(1);
                            }
                            if (goods.getMaxSupplyQty() == 0) {
                                goods.setMaxSupplyQty(Integer.MAX_VALUE);
                            }
                            if ("1".equals(goods.getDeliveryType()) || "3".equals(goods.getDeliveryType()) || "0".equals(Constant.getCommonSetting().getIsStock())) {
                                goods.setStockQty(Integer.MAX_VALUE);
                            }
                            list.add(goods);
                        }
                        // Goods data and promotions are matched before the sort, so the sort sees
                        // the updated goods.
                        MatchGoods.setBDGoods(list);
                        MatchGoods.setPromotion(list);
                        // Orders by createDate descending. A compare failure, such as a null date,
                        // returns 0 for that pair, and so do equal dates.
                        Collections.sort(list, (o1, o2) -> {
                            int a;
                            try {
                                a = o1.getCreateDate().compareToIgnoreCase(o2.getCreateDate());
                            } catch (Exception e) {
                                e.printStackTrace();
                                return 0;
                            }
                            if (a > 0) return -1;
                            else return a < 0 ? 1 : 0;
                        });

                        // Groups with sourceType "1" also get supplier promotions and are stored
                        // under "ZC" plus sourceNo, e.g. "ZC12"; others use sourceNo alone. A
                        // repeated key replaces the earlier list.
                        if ("1".equals(sourceType)) {
                            MatchSupplierPromotion.setPromotion(list, sourceNo);
                            Constant.getCartGoodsesMap().put("ZC" + sourceNo, list);
                        } else {
                            Constant.getCartGoodsesMap().put(sourceNo, list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.i("购物车解析失败");
                }
                // Runs after parsing whether or not it failed, so the loading indicator always
                // ends on success.
                activity.hideLoading();
                if (type == 0) {
                    // Choosing the second button (result 1) opens MainAct and selects tab 3
                    // through its static instance.
                    new Dialog_Custom(activity, result -> {
                        if (result == 1) {
                            activity.openActivity(MainAct.class, null);
                            MainAct.instance.setTabSelectionItem(3);
                        }
                    },"已加入购物车，是否立即查看？", "再看看", "前往", 1)
                    .showDialog();
                } else {
                    double minMoney;
                    // Stock type "0" uses the normal minimum from the common setting; any other
                    // type uses the refrigeration minimum.
                    if ("0".equals(activity.order.getStockType())) {
                        minMoney = MathUtil.getDouble2(Constant.getCommonSetting().getNormal());
                    } else {
                        minMoney = MathUtil.getDouble2(Constant.getCommonSetting().getRefrigeration());
                    }
                    // allMoney is the selected rows' total from the last setBottomView, not the
                    // server's cart total; e.g. 80 against a minimum of 100 shows this dialog,
                    // while 120 goes on to pay.
                    if (allMoney < minMoney) {
                        new Dialog_Custom(activity, result -> {
                            if (result == 1) {
                                activity.openActivity(MainAct.class, null);
                                MainAct.instance.setTabSelectionItem(3);
                            }
                        },"已加入购物车，商品总价未达到起送价不能下单", "再看看", "前往购物车", 1)
                        .showDialog();
                    } else {
                        ToastUtils.showToast("已同步加入购物车");
                        // The pay screen gets the same items JSON that was posted, the item
                        // numbers, the order's stock type and the admin's dbBranchNo as the
                        // source.
                        Bundle bundle = new Bundle();
                        bundle.putString("items", str);
                        bundle.putString("itemNos", itemNos);
                        bundle.putString("stockType", activity.order.getStockType());
                        bundle.putString("sourceNo", Constant.getAdmin().getDbBranchNo());
                        Tools.openActivity(activity, Act_Pay.class, bundle);
                    }
                }
            }

            @Override
            public void onFail(BaseBean info) {
                LogUtils.i("获取购物车错误");
                // A failure reply shows the server message in a one-button dialog; an exception
                // only logs and hides loading.
                new Dialog_Custom(activity, info.getMsg(), "确定", 0)
                .showDialog();
                activity.hideLoading();
            }

            @Override
            public void onException(int exception, String msg) {
                LogUtils.i("获取购物车失败");
                activity.hideLoading();
            }
        });
    }

    /**
     * 拼接选中商品的提交参数，并记录商品编号
     */
    private String getCartItems() {
        // Each selected row becomes one JSON object carrying quantity, both prices, fixed "0"
        // source and spec types, and the admin's branch numbers; an exception while building a row
        // is caught, so it does not stop the loop.
        StringBuffer sb = new StringBuffer();
        JSONArray items = new JSONArray();
        for (int i = 0; i < selectyOrderGoodsList.size(); i++) {
            OrderGoods goods = selectyOrderGoodsList.get(i);
            sb.append(goods.getItemNo() + ",");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("itemNo", goods.getItemNo());
                jsonObject.put("realQty", goods.getYhQty());
                jsonObject.put("sourceNo", Constant.getAdmin().getDbBranchNo());
                jsonObject.put("origPrice", goods.getValidPrice());
                jsonObject.put("validPrice", goods.getPrice());
                // The creation time is sent only when AppSetting enables it, formatted as
                // year-month-day hours:minutes:seconds.
                if (AppSetting.isAddCartTime())
                    jsonObject.put("createDate", DateUtils.getDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                jsonObject.put("sourceType", "0");
                jsonObject.put("specType", "0");
                jsonObject.put("branchNo", Constant.getAdmin().getBranchNo());
                items.put(jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing comma, e.g. "A1,B2," becomes "A1,B2"; an empty selection gives "".
        if(!StringUtil.isEmpty(sb.toString())) itemNos = sb.toString().substring(0, sb.toString().length() - 1);
        else itemNos = "";
        return items.toString();
    }
}
