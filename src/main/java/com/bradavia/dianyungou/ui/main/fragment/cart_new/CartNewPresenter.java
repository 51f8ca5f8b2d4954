/*
 * Loads and edits the data of the new cart page. getAllPromotion moves on to the cart fetch
 * whatever its own outcome; that fetch rebuilds Constant's cart map through MainPresenter and
 * hands the view one CartGoods per source. getCartGoodsList takes such a list, asks the server for
 * each goods' current promotion and price, and returns groups of rows. putCartGoods and
 * deleteGoods change the cart map directly and append to AppSetting's change buffers, which the
 * next cart fetch resets; emptyTheShoppingCart clears both after the server confirms. Server-side
 * deletion, recommended goods and replenishment state are separate requests.
 */
package com.bradavia.dianyungou.ui.main.fragment.cart_new;

import android.support.v4.app.Fragment;

import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.CartGoods;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.constant.MatchGoods;
import com.bradavia.dianyungou.constant.RequestGoods;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.ui.main.MainPresenter;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.view.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 新购物车：促销、购物车、分组、推荐商品、删除、清空、是否可补货
 */
public class CartNewPresenter extends BasePresenter<ICartNewView> {

    /**
     * Sent as pageSize by getCartRecommend.
     */
    private static final int PAGE_SIZE = 10;
    private Fragment fragment;
    //可补货的订单号：常温、冷链
    public String normalSheetNo = "", coldSheetNo = "";

    public CartNewPresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fragment.getActivity returns null while the fragment is detached; the cast assumes the host
     * is an RxAppCompatActivity.
     */
    private RxAppCompatActivity getActivity() {
        return (RxAppCompatActivity) fragment.getActivity();
    }

    /**
     * 取全部促销（类别促销、直采供应商的整单促销），再取购物车
     */
    public void getAllPromotion(final boolean isShowLoading) {
        if (isShowLoading) {
            mView.showLoding();
        }
        OpickLoader.onPost(getActivity(), RequestsURL.getAllPromotion(), RequestsURL.getBaseMap(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // Promotions are stored before the cart is fetched; if this request fails the cart
                // still loads, using whatever promotions were stored earlier.
                MainPresenter.setAllPromotion(bean);
                getShoppingCartInfo();
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("获取促销出错");
                getShoppingCartInfo();
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("获取促销失败");
                getShoppingCartInfo();
            }
        });
    }

    /**
     * 取购物车（未同步的数量变更一起提交），每个货源一行交给页面
     */
    private void getShoppingCartInfo() {
        MainPresenter.getShoppingCartInfo(getActivity(), new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // hideLoging runs even when getAllPromotion did not show the dialog.
                mView.hideLoging();
                mView.setAllCartGoods(getAllCartGoods());
            }

            @Override
            public void onFail(BaseBean bean) {
                mView.hideLoging();
                ToastUtils.showToast(bean.getMsg());
                // On failure or exception the view still gets the local cart, which the failed
                // fetch left unchanged.
                mView.setAllCartGoods(getAllCartGoods());
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                mView.hideLoging();
                ToastUtils.showToast(errorMsg);
                mView.setAllCartGoods(getAllCartGoods());
            }
        });
    }

    //购物车中每个货源一行（与购物车共用商品列表，删除时一起变），直采供应商（sourceType 1）不是统配
    private List<CartGoods> getAllCartGoods() {
        // One entry per non-empty list in the cart map, in the map's iteration order; source
        // fields come from the first goods, and the goods list is the map's own list object.
        List<CartGoods> allCartGoods = new ArrayList<>();
        for (List<Goods> goodsList : Constant.getCartGoodsesMap().values()) {
            if (goodsList.isEmpty()) {
                continue;
            }
            Goods first = goodsList.get(0);
            CartGoods cartGoods = new CartGoods();
            cartGoods.setGoodsList(goodsList);
            cartGoods.setSourceName(first.getSourceName());
            cartGoods.setStartPrice(first.getStartPrice());
            cartGoods.setNormalTemperature(first.getNormalTemperature());
            cartGoods.setRefrigeration(first.getRefrigeration());
            // Only sourceType "1" marks a source as not TP, matching the "ZC" key rule.
            cartGoods.setTP(!"1".equals(first.getSourceType()));
            allCartGoods.add(cartGoods);
        }
        return allCartGoods;
    }

    /**
     * 提交各商品当前选的促销，取回有效的促销和价格后分组
     */
    public void getCartGoodsList(final List<CartGoods> allCartGoods) {
        // Every goods is sent with itemNo, sourceNo and its current promotion number, with a null
        // number sent as "".
        JSONArray items = new JSONArray();
        try {
            for (CartGoods cartGoods : allCartGoods) {
                for (Goods goods : cartGoods.getGoodsList()) {
                    items.put(new JSONObject().put("itemNo", goods.getItemNo()).put("sourceNo", goods.getSourceNo())
                            .put("currentPromotionNo", goods.getCurrentPromotionNo() == null ? "" : goods.getCurrentPromotionNo()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("items", items.toString());
        OpickLoader.onPost(getActivity(), RequestsURL.getCartGoodsList(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                try {
                    JSONArray array = new JSONArray(Tools.getGson().toJson(bean.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        // Response items are matched on sourceNo plus itemNo; unmatched items are
                        // skipped, and goods missing from the response keep their old promotion
                        // and price.
                        Goods goods = findGoods(allCartGoods, item.getString("sourceNo"), item.getString("itemNo"));
                        if (goods != null) {
                            // When the list came from getAllCartGoods these are the same Goods
                            // objects held in Constant's cart map, so the map sees the new
                            // promotion and price too.
                            goods.setCurrentPromotionNo(item.getString("currentPromotionNo"));
                            goods.setPrice(item.getDouble("price"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.i("购物车价格解析失败");
                }
                // Grouping runs on every outcome; after a failure it uses the unchanged promotions
                // and prices.
                mView.setCartGoodsList(groupCartGoods(allCartGoods));
            }

            @Override
            public void onFail(BaseBean bean) {
                ToastUtils.showToast(bean.getMsg());
                mView.setCartGoodsList(groupCartGoods(allCartGoods));
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
                mView.setCartGoodsList(groupCartGoods(allCartGoods));
            }
        });
    }

    /**
     * Linear search over all goods that returns the first match, or null.
     */
    private Goods findGoods(List<CartGoods> allCartGoods, String sourceNo, String itemNo) {
        for (CartGoods cartGoods : allCartGoods) {
            for (Goods goods : cartGoods.getGoodsList()) {
                if (itemNo.equals(goods.getItemNo()) && sourceNo.equals(goods.getSourceNo())) {
                    return goods;
                }
            }
        }
        return null;
    }

    /**
     * 分组：统配货源按常温（stockType 不是 1）、冷链（stockType 1）各成一组，直采供应商一组；
     * 组内同一当前促销的商品为一行，没有促销的为一行
     */
    List<List<CartGoods>> groupCartGoods(List<CartGoods> allCartGoods) {
        List<List<CartGoods>> groups = new ArrayList<>();
        for (CartGoods source : allCartGoods) {
            if (source.isTP()) {
                List<Goods> normal = new ArrayList<>();
                List<Goods> cold = new ArrayList<>();
                for (Goods goods : source.getGoodsList()) {
                    if ("1".equals(goods.getStockType())) {
                        cold.add(goods);
                    } else {
                        normal.add(goods);
                    }
                }
                addGroup(groups, source, normal, true);
                addGroup(groups, source, cold, false);
            } else {
                addGroup(groups, source, source.getGoodsList(), true);
            }
        }
        return groups;
    }

    private void addGroup(List<List<CartGoods>> groups, CartGoods source, List<Goods> goodsList, boolean isNormal) {
        if (goodsList.isEmpty()) {
            return;
        }
        // LinkedHashMap keeps rows in the order each promotion number first appears; null and ""
        // share the "" row. Example: goods with P1, none, P1 give rows [P1: goods 1 and 3] and
        // ["": goods 2].
        Map<String, CartGoods> rows = new LinkedHashMap<>();
        for (Goods goods : goodsList) {
            String promotionNo = goods.getCurrentPromotionNo() == null ? "" : goods.getCurrentPromotionNo();
            CartGoods row = rows.get(promotionNo);
            if (row == null) {
                row = new CartGoods();
                // Each row gets a new list, so changing a row's list does not change the cart map,
                // though the Goods inside are shared.
                row.setGoodsList(new ArrayList<>());
                row.setCurPromotionNo(promotionNo);
                row.setSourceName(source.getSourceName());
                row.setStartPrice(source.getStartPrice());
                row.setNormalTemperature(source.getNormalTemperature());
                row.setRefrigeration(source.getRefrigeration());
                row.setTP(source.isTP());
                row.setNormal(isNormal);
                rows.put(promotionNo, row);
            }
            row.getGoodsList().add(goods);
        }
        // One group is the list of its rows.
        groups.add(new ArrayList<>(rows.values()));
    }

    /**
     * 推荐商品，一页 PAGE_SIZE 个
     */
    public void getCartRecommend(int pageIndex) {
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", PAGE_SIZE + "");
        OpickLoader.onPost(getActivity(), RequestsURL.getCartRecommend(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                List<Goods> goodses = new ArrayList<>();
                int total = 0;
                try {
                    JSONObject data = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    RequestGoods.getRequestGoods(data, goodses);
                    total = data.optInt("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // After a parse error the view still gets whatever RequestGoods added, with total
                // 0 if it had not yet been read.
                mView.setRecommendGoods(MatchGoods.setPromotion(goodses), total);
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("获取推荐商品出错");
                mView.setRecommendGoods(new ArrayList<>(), 0);
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("获取推荐商品失败");
                mView.setRecommendGoods(new ArrayList<>(), 0);
            }
        });
    }

    //购物车 key：直采供应商加 "ZC"
    private static String getCartKey(Goods goods) {
        // Builds the same key that MainPresenter.putCartGoods uses when it fills the map.
        return "1".equals(goods.getSourceType()) ? "ZC" + goods.getSourceNo() : goods.getSourceNo();
    }

    /**
     * 加减后的商品数量放入购物车（同货号的改数量，没有的加入，数量0的移出）并记录变更，等同步时提交
     */
    public static void putCartGoods(Goods goods) {
        // Example: item A1 at quantity 3 and not yet in the list is added; a later call with 0
        // finds it, removes it, and drops the key if the list is now empty. A new goods arriving
        // with 0 is added and removed straight away, but the change is still recorded.
        String key = getCartKey(goods);
        List<Goods> goodsList = Constant.getCartGoodsesMap().get(key);
        if (goodsList == null) {
            goodsList = new ArrayList<>();
            Constant.getCartGoodsesMap().put(key, goodsList);
        }
        Goods cartGoods = null;
        for (Goods g : goodsList) {
            // The loop does not break, so if an item number appears twice the last match is
            // updated.
            if (goods.getItemNo().equals(g.getItemNo())) {
                cartGoods = g;
            }
        }
        if (cartGoods == null) {
            goodsList.add(goods);
        } else {
            cartGoods.setRealQty(goods.getRealQty());
        }
        if (goods.getRealQty() <= 0) {
            goodsList.remove(cartGoods == null ? goods : cartGoods);
            if (goodsList.isEmpty()) {
                Constant.getCartGoodsesMap().remove(key);
            }
        }
        // The two buffers are parallel, comma-terminated lists, one entry per call in call order;
        // setting A1 to 2 and then to 0 adds A1 twice to the item buffer and both quantities, in
        // that order, to the quantity buffer.
        AppSetting.getChangeGoodsItemNo().append(goods.getItemNo()).append(",");
        AppSetting.getChangeGoodsRealQty().append(goods.getRealQty()).append(",");
    }

    /**
     * 从本地购物车删除商品，记一条数量0的变更，盖过之前没同步的数量
     */
    public void deleteGoods(Goods goods) {
        List<Goods> goodsList = Constant.getCartGoodsesMap().get(getCartKey(goods));
        if (goodsList != null) {
            // List.remove matches with equals, so the passed goods must equal the stored one,
            // which is the same object unless Goods overrides equals.
            goodsList.remove(goods);
            if (goodsList.isEmpty()) {
                Constant.getCartGoodsesMap().remove(getCartKey(goods));
            }
        }
        // The passed object's quantity is set to 0 before recording, so the change entry carries
        // 0.
        goods.setRealQty(0);
        AppSetting.getChangeGoodsItemNo().append(goods.getItemNo()).append(",");
        AppSetting.getChangeGoodsRealQty().append(goods.getRealQty()).append(",");
    }

    //删除接口的商品参数
    public String getItems(Goods goods) {
        // A one-element array in the format deleteCartGoods sends as "items".
        JSONArray items = new JSONArray();
        try {
            items.put(new JSONObject().put("itemNo", goods.getItemNo()).put("sourceNo", goods.getSourceNo())
                    .put("sourceType", goods.getSourceType()).put("branchNo", goods.getBranchNo()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items.toString();
    }

    //显示了加载框的请求：回复时先关加载框，失败时提示
    private abstract class NewLoadingObserver extends DefaultObserver<BaseBean> {
        private final boolean isShowLoading;

        NewLoadingObserver(boolean isShowLoading) {
            this.isShowLoading = isShowLoading;
        }

        void hideNewLoading() {
            if (isShowLoading) {
                mView.hideNewLoading();
            }
        }

        @Override
        public void onFail(BaseBean bean) {
            hideNewLoading();
            ToastUtils.showToast(bean.getMsg());
        }

        @Override
        public void onException(int errorCode, String errorMsg) {
            hideNewLoading();
            ToastUtils.showToast(errorMsg);
        }
    }

    /**
     * 从服务器购物车删除商品
     */
    public void deleteCartGoods(String items, final boolean isShowLoading) {
        if (isShowLoading) {
            mView.showNewLoading();
        }
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("items", items);
        OpickLoader.onPost(getActivity(), RequestsURL.deleteCartGoods(), map, new NewLoadingObserver(isShowLoading) {
            @Override
            public void onSuccess(BaseBean bean) {
                hideNewLoading();
                mView.deleteSuccess();
            }
        });
    }

    /**
     * 清空购物车，成功后本地购物车和没同步的变更一起清掉
     */
    public void emptyTheShoppingCart() {
        // The dialog is always shown here, hence NewLoadingObserver(true).
        mView.showNewLoading();
        OpickLoader.onPost(getActivity(), RequestsURL.emptyTheShoppingCart(), RequestsURL.getBaseMap(), new NewLoadingObserver(true) {
            @Override
            public void onSuccess(BaseBean bean) {
                hideNewLoading();
                // Local state is cleared only after the server succeeds; on failure the local cart
                // and pending changes stay.
                Constant.getCartGoodsesMap().clear();
                AppSetting.getChangeGoodsItemNo().setLength(0);
                AppSetting.getChangeGoodsRealQty().setLength(0);
                mView.setAllCartGoods(new ArrayList<>());
            }
        });
    }

    /**
     * 常温、冷链是否可补货及可补货的订单号
     */
    public void getIsCouldReplenishment() {
        mView.showNewLoading();
        OpickLoader.onPost(getActivity(), RequestsURL.getIsCouldReplenishment(), RequestsURL.getBaseMap(), new NewLoadingObserver(true) {
            @Override
            public void onSuccess(BaseBean bean) {
                hideNewLoading();
                try {
                    JSONObject data = new JSONObject(Tools.getGson().toJson(bean.getData()));
                    // The sheet numbers are assigned before the two getString calls, so if either
                    // key is missing the numbers are already updated, the view is not called and
                    // the parse-error toast is shown.
                    normalSheetNo = data.optString("normalSheetNo");
                    coldSheetNo = data.optString("coldSheetNo");
                    mView.setCouldReplenishment(data.getString("imPortant"), data.getString("unImPortant"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("数据解析错误");
                }
            }
        });
    }
}
