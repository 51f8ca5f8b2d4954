/*
 * Sends the main screen's requests through OpickLoader and writes the results into shared static
 * stores (Constant's collected item numbers and cart map, Promotion's class and supplier maps)
 * before calling back into IMainView. The static getShoppingCartInfo and setAllPromotion are also
 * called by CartNewPresenter, so cart and promotion parsing is shared by both screens. Most
 * failures only log; getVersion passes empty strings to the view instead. findIndexNotice keeps a
 * public flag true while its request is running. updateNoticeState chains into getCount, so the
 * unread count is re-read after a notice is marked.
 */
package com.bradavia.dianyungou.ui.main;

import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.BGGoods;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.Notice;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.constant.MatchGoods;
import com.bradavia.dianyungou.constant.MatchSupplierPromotion;
import com.bradavia.dianyungou.constant.Promotion;
import com.bradavia.dianyungou.constant.UpdataCart;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.view.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 主页面：收藏、购物车、版本、签到、公告、消息数量、促销
 */
public class MainPresenter extends BasePresenter<IMainView> {

    /**
     * Activity handed to every request made by the instance methods.
     */
    private RxAppCompatActivity activity;
    //正在查询首页公告（每分钟轮询时不重复请求）
    public boolean isRequestIndexNotice = false;

    public MainPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    //门店收藏的商品货号
    public void searchCollectByBranch() {
        OpickLoader.onPost(activity, RequestsURL.searchCollectByBranch(), RequestsURL.getBaseMap(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // bean.getData() is turned back into JSON with Gson and parsed as a list of
                // strings; every response in this file is read through the same toJson-then-parse
                // step.
                List<String> itemNos = Tools.getGson().fromJson(Tools.getGson().toJson(bean.getData()), new TypeToken<List<String>>() {
                }.getType());
                // The set is cleared before filling, so it is replaced rather than merged; a null
                // parse result leaves it empty.
                Constant.getCollectItemNo().clear();
                if (itemNos != null) {
                    Constant.getCollectItemNo().addAll(itemNos);
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("获取收藏出错");
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("获取收藏失败");
            }
        });
    }

    /**
     * 获取购物车，未同步的数量变更一起提交；isQuiet 为 true 时不显示加载框
     */
    public void getShoppingCartInfo(final boolean isQuiet) {
        // The dialog is only shown when not quiet, but hideLoging runs on every outcome, so the
        // view has to accept a hide call with no dialog showing.
        if (!isQuiet) {
            mView.showLoding();
        }
        getShoppingCartInfo(activity, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.hideLoging();
                // These run after the static method has rebuilt Constant's cart map, so the count
                // and the category page read the new cart.
                mView.setCartCount();
                mView.refreshUnified();
            }

            @Override
            public void onFail(BaseBean bean) {
                mView.hideLoging();
                // In quiet mode a server failure message is not shown; the exception path only
                // logs in either mode.
                if (!isQuiet) {
                    ToastUtils.showToast(bean.getMsg());
                }
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                mView.hideLoging();
                LogUtils.i("获取购物车失败");
            }
        });
    }

    /**
     * 取购物车，未同步的数量变更一起提交：成功时本地购物车换成返回的；之后交给 observer
     */
    public static void getShoppingCartInfo(RxAppCompatActivity activity, final DefaultObserver<BaseBean> observer) {
        // One {"itemNo","realQty"} object per pending entry in UpdataCart's change map; with no
        // pending changes "[]" is sent.
        JSONArray items = new JSONArray();
        try {
            for (Map.Entry<String, String> entry : UpdataCart.getChangeMap().entrySet()) {
                items.put(new JSONObject().put("itemNo", entry.getKey()).put("realQty", entry.getValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The AppSetting change buffers, which CartNewPresenter.putCartGoods and deleteGoods
        // append to, are reset here before the request goes out.
        AppSetting.getChangeGoodsItemNo().setLength(0);
        AppSetting.getChangeGoodsRealQty().setLength(0);
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("items", items.toString());
        OpickLoader.onPost(activity, RequestsURL.getShoppingCartInfo(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The map is cleared before parsing, so a JSON error part way through leaves only
                // the sources parsed before it, and observer.onSuccess still runs.
                Constant.getCartGoodsesMap().clear();
                try {
                    JSONArray array = new JSONArray(Tools.getGson().toJson(bean.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        // Each array element is one source object carrying its own fields and a
                        // "datas" array of goods.
                        putCartGoods(array.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.i("购物车解析失败");
                }
                // The caller is told only after the map is rebuilt; onFail and onException pass
                // straight through and leave the local cart untouched.
                observer.onSuccess(bean);
            }

            @Override
            public void onFail(BaseBean bean) {
                observer.onFail(bean);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                observer.onException(errorCode, errorMsg);
            }
        });
    }

    //一个货源的购物车商品放入购物车，直采供应商的 key 加 "ZC"
    private static void putCartGoods(JSONObject source) throws JSONException {
        // Source-level values are copied onto every goods of the source, which is what lets
        // getAllCartGoods read them from the first goods of each list.
        String sourceNo = source.getString("sourceNo");
        String sourceType = source.getString("sourceType");
        List<Goods> list = new ArrayList<>();
        JSONArray datas = source.getJSONArray("datas");
        for (int j = 0; j < datas.length(); j++) {
            Goods goods = Tools.getGson().fromJson(datas.getJSONObject(j).toString(), Goods.class);
            // The price starts from orgiPrice; CartNewPresenter.getCartGoodsList can later
            // overwrite it with the price the server returns.
            goods.setPrice(goods.getOrgiPrice());
            goods.setSourceNo(sourceNo);
            goods.setBranchNo(source.getString("branchNo"));
            goods.setSourceName(source.getString("sourceName"));
            goods.setSourceType(sourceType);
            goods.setStartPrice(source.getDouble("startPrice"));
            goods.setNormalTemperature(source.getDouble("normalTemperature"));
            goods.setRefrigeration(source.getDouble("refrigeration"));
            // Stock is treated as unlimited (Integer.MAX_VALUE) when the delivery type is "1" or
            // "3", or when the common setting's isStock is "0".
            if ("1".equals(goods.getDeliveryType()) || "3".equals(goods.getDeliveryType()) || "0".equals(Constant.getCommonSetting().getIsStock())) {
                goods.setStockQty(Integer.MAX_VALUE);
            }
            list.add(goods);
        }
        MatchGoods.setBDGoods(list);
        //新加入的排在前面
        Collections.sort(list, (o1, o2) -> String.valueOf(o2.getCreateDate()).compareTo(String.valueOf(o1.getCreateDate())));
        MatchGoods.setPromotion(list);
        // For sourceType "1" supplier promotions are matched too, and the list is stored under a
        // prefixed key, e.g. source "S01" goes under "ZCS01"; this is the same key
        // CartNewPresenter.getCartKey builds.
        if ("1".equals(sourceType)) {
            MatchSupplierPromotion.setPromotion(list, sourceNo);
            Constant.getCartGoodsesMap().put("ZC" + sourceNo, list);
        } else {
            Constant.getCartGoodsesMap().put(sourceNo, list);
        }
    }

    /**
     * 检查新版本，type 0 首页检查，1 签到后检查；查询失败按不需要更新处理
     */
    public void getVersion(final int type) {
        // A GET with no base parameter map, unlike the other requests here.
        OpickLoader.onGet(activity, RequestsURL.getVersion(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                try {
                    JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    // optString gives "" for a missing key, so a missing field reaches the view
                    // just like a failed request does.
                    mView.setVersion(jsonObject.optString("shanghuVersion"), jsonObject.optString("shanghuVersionInfo"), jsonObject.optString("shanghuDownload"), type);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.setVersion("", "", "", type);
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                mView.setVersion("", "", "", type);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                mView.setVersion("", "", "", type);
            }
        });
    }

    //签到，当天第一次签到才提示
    public void searchSignIn() {
        OpickLoader.onPost(activity, RequestsURL.searchSignIn(), RequestsURL.getBaseMap(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                try {
                    JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    // Only a signIn value of "1" shows the message; any other value, and a parse
                    // error, stay silent.
                    if ("1".equals(jsonObject.optString("signIn"))) {
                        mView.showSignMessage(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("签到出错");
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("签到失败");
            }
        });
    }

    /**
     * 未读公告：首页公告弹窗显示第一条（显示后由页面标记已读），通知公告发第一条通知并标记已读
     */
    public void findIndexNotice() {
        // Set before sending; each of the three callbacks resets it, so it goes back to false
        // whatever the outcome.
        isRequestIndexNotice = true;
        OpickLoader.onPost(activity, RequestsURL.findIndexNotice(), RequestsURL.getBaseMap(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                isRequestIndexNotice = false;
                try {
                    JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    // optJSONArray returns null for a missing key, and getNotices turns that into
                    // an empty list.
                    List<Notice> indexNotices = getNotices(jsonObject.optJSONArray("indexNotice"));
                    List<Notice> notifications = getNotices(jsonObject.optJSONArray("notificationNotice"));
                    if (!indexNotices.isEmpty()) {
                        mView.showNotice(indexNotices.get(0));
                    }
                    if (!notifications.isEmpty()) {
                        // The whole list goes to the view, but only the first entry's noticeNo is
                        // sent to updateNoticeState with state "1".
                        mView.showNotificationNotice(notifications);
                        updateNoticeState("1", notifications.get(0).getNoticeNo());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                isRequestIndexNotice = false;
                LogUtils.i("获取公告出错");
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                isRequestIndexNotice = false;
                LogUtils.i("获取公告失败");
            }
        });
    }

    /**
     * Returns a new list in every case: an empty one for a null array, otherwise the parsed
     * notices, so callers can test isEmpty without a null check.
     */
    private List<Notice> getNotices(JSONArray array) {
        List<Notice> notices = new ArrayList<>();
        if (array != null) {
            List<Notice> list = Tools.getGson().fromJson(array.toString(), new TypeToken<List<Notice>>() {
            }.getType());
            notices.addAll(list);
        }
        return notices;
    }

    /**
     * 修改公告状态，state "1" 已读；之后刷新未读数量
     */
    public void updateNoticeState(String state, String noticeNo) {
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("state", state);
        map.put("noticeNo", noticeNo);
        OpickLoader.onPost(activity, RequestsURL.updateNoticeState(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The count is refreshed only after the state change succeeds; on failure the
                // shown count is left as it was.
                getCount();
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("修改公告状态出错");
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("修改公告状态失败");
            }
        });
    }

    //未读消息数量
    public void getCount() {
        OpickLoader.onPost(activity, RequestsURL.getCount(), RequestsURL.getBaseMap(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                try {
                    JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    // optInt gives 0 when "count" is missing.
                    mView.setMsgCount(jsonObject.optInt("count"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("获取消息数量出错");
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("获取消息数量失败");
            }
        });
    }

    //全部促销，分类页的促销标记和购物车的促销都从这里取
    public void getAllPromotion() {
        OpickLoader.onPost(activity, RequestsURL.getAllPromotion(), RequestsURL.getBaseMap(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Promotions are stored before refreshUnified so the category page reads the new
                // maps.
                setAllPromotion(bean);
                mView.refreshUnified();
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("获取促销出错");
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("获取促销失败");
            }
        });
    }

    //全部促销放入 Promotion：类别促销按类别编号分组，直采供应商的整单促销按供应商编号
    public static void setAllPromotion(BaseBean bean) {
        try {
            JSONObject data = new JSONObject(Tools.getGson().toJson(bean.getData()));
            //类别促销按类别编号分组
            List<BGGoods> clsPromotions = Tools.getGson().fromJson(data.getJSONArray("clsPromotion").toString(), new TypeToken<List<BGGoods>>() {
            }.getType());
            // Grouped by clsNo in response order: promotions with clsNo "A", "B", "A" give A →
            // [first, third] and B → [second].
            Promotion.getClsMap().clear();
            for (BGGoods promotion : clsPromotions) {
                if (Promotion.getClsMap().get(promotion.getClsNo()) == null) {
                    Promotion.getClsMap().put(promotion.getClsNo(), new ArrayList<>());
                }
                Promotion.getClsMap().get(promotion.getClsNo()).add(promotion);
            }
            //直采供应商的整单促销：供应商编号 -> 促销
            Map<String, List<PromotionNew>> supplierPromotions = Tools.getGson().fromJson(data.getJSONObject("supplierPromotion").toString(), new TypeToken<Map<String, List<PromotionNew>>>() {
            }.getType());
            Promotion.getSupplierPromotionMap().clear();
            Promotion.getSupplierPromotionMap().putAll(supplierPromotions);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.i("促销解析失败");
        }
    }
}
