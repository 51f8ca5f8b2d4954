/*
 * Fetches goods data for the goods detail page and reports it to the view in mView. Lookups by
 * item number, by parent item number for sizes, and by promotion all go through search, which
 * shows loading and posts for the first page with one filter. getGoodsList then parses the result
 * and matches it to the cart. The size lookup stores its result in sizeGoodsList, which
 * setMoreSiseGoodsBuyCount sums. Collecting, sales volume and bundle contents post directly and
 * leave the loading state alone.
 */
package com.bradavia.dianyungou.ui.goods_sheet.goodsdetail;

import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.constant.MatchGoods;
import com.bradavia.dianyungou.constant.RequestGoods;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.view.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品详情：按货号查商品、多规格、促销商品、收藏、销量、捆绑商品
 */
public class GoodsDetailNewPresenter extends BasePresenter<IGoodsDetailNewView> {

    private RxAppCompatActivity activity;
    //多规格商品弹窗中的各个规格
    private List<Goods> sizeGoodsList = new ArrayList<>();

    public GoodsDetailNewPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 按货号查询商品，找不到时提示并关闭页面
     */
    public void itemSearch(String itemNo) {
        // Asks for a page of one item and shows only the first. An empty list, a server failure or
        // an exception all end in noFind.
        search("itemNo", itemNo, "1", new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.hideLoading();
                List<Goods> goodsList = getGoodsList(baseBean);
                if (goodsList.isEmpty()) {
                    mView.noFind();
                    return;
                }
                mView.initData(goodsList.get(0));
            }

            @Override
            public void onFail(BaseBean baseBean) {
                mView.hideLoading();
                LogUtils.i("查询商品出错" + baseBean.getMsg());
                mView.noFind();
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                mView.hideLoading();
                LogUtils.i("查询商品失败" + errorMsg);
                mView.noFind();
            }
        });
    }

    /**
     * 多规格商品：查出该商品下的各个规格，弹窗选择
     */
    public void itemSearch(String itemNo, final String itemName) {
        // Passing a name switches the filter to parentItemNo and the page size to 1000, so up to
        // 1000 sizes come back in one request.
        search("parentItemNo", itemNo, "1000", new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.hideLoading();
                List<Goods> goodsList = getGoodsList(baseBean);
                if (goodsList.isEmpty()) {
                    ToastUtils.showToast("未找到商品规格");
                    return;
                }
                // Replaced only by a non-empty result, so an empty lookup keeps the previous sizes
                // for the buy-count sum.
                sizeGoodsList = goodsList;
                mView.showGoodsDialog(goodsList, itemName);
            }
        });
    }

    /**
     * 多规格商品的购买数量为各个规格数量之和
     */
    public void setMoreSiseGoodsBuyCount(Goods goods) {
        // Sums getRealQty over the stored sizes into goods. Sizes with 2, 0 and 3.5 give 5.5, and
        // with no sizes loaded the goods gets 0.
        double count = 0;
        for (Goods sizeGoods : sizeGoodsList) {
            count += sizeGoods.getRealQty();
        }
        goods.setRealQty(count);
    }

    /**
     * 参加该促销的商品
     */
    public void searchPromotionGoods(String promotionNo) {
        search("promotionNo", promotionNo, "1000", new ToastObserver() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.hideLoading();
                // An empty result reaches the view as an empty list, not as an error.
                mView.buyGiftData(getGoodsList(baseBean));
            }
        });
    }

    //显示加载中，按一个条件查第一页商品
    private void search(String key, String value, String pageSize, DefaultObserver<BaseBean> observer) {
        // Because loading is shown here, each observer passed in must hide it on every outcome, as
        // all three callers' observers do.
        mView.showLoading();
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put(key, value);
        // pageIndex is fixed at 1, so only the first page, up to pageSize items, is fetched.
        map.put("pageIndex", "1");
        map.put("pageSize", pageSize);
        OpickLoader.onPost(activity, RequestsURL.itemSearch(), map, observer);
    }

    //查询出错时关闭加载并提示
    private abstract class ToastObserver extends DefaultObserver<BaseBean> {
        /**
         * Callers override only onSuccess. On failure and on exception, loading is hidden and the
         * message is toasted.
         */
        @Override
        public void onFail(BaseBean baseBean) {
            mView.hideLoading();
            ToastUtils.showToast(baseBean.getMsg());
        }

        @Override
        public void onException(int errorCode, String errorMsg) {
            mView.hideLoading();
            ToastUtils.showToast(errorMsg);
        }
    }

    /**
     * 收藏或取消收藏
     *
     * @param state 1 收藏，0 取消收藏
     */
    public void supplyCollect(final int state, String itemNo) {
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("itemNo", itemNo);
        // state is sent as text and passed back to the view on success. The toast tests state ==
        // 1, so any other value reads as uncollected.
        map.put("state", state + "");
        OpickLoader.onPost(activity, RequestsURL.supplyCollect(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                mView.collect(state);
                ToastUtils.showToast(state == 1 ? "收藏成功" : "已取消收藏");
            }

            @Override
            public void onFail(BaseBean baseBean) {
                ToastUtils.showToast(baseBean.getMsg());
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    /**
     * 商品销量
     */
    public void searchSalesVolume(String sourceNo, String itemNo) {
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("sourceNo", sourceNo);
        map.put("itemNo", itemNo);
        OpickLoader.onPost(activity, RequestsURL.searchSalesVolume(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // A null data leaves the volume unshown. Anything else is shown as its
                // String.valueOf text.
                if (baseBean.getData() != null) {
                    mView.showSalesVolume(String.valueOf(baseBean.getData()));
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                LogUtils.i("获取商品销量出错");
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("获取商品销量失败");
            }
        });
    }

    /**
     * 捆绑商品：查所含的商品数量和单位，显示小单位价格
     */
    public void getItemMapByBind(String itemNo) {
        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("itemNo", itemNo);
        OpickLoader.onPost(activity, RequestsURL.getItemMapByBind(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // Data is rewritten to JSON and reread. itemQty must be numeric and itemUnit
                    // present, or the JSONException is only printed and the view is not called.
                    JSONObject data = new JSONObject(Tools.getGson().toJson(baseBean.getData()));
                    mView.setSmallPrice(data.getDouble("itemQty"), data.getString("itemUnit"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(BaseBean baseBean) {
                LogUtils.i("获取捆绑商品出错");
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("获取捆绑商品失败");
            }
        });
    }

    /**
     * 解析查到的商品，购买数量取购物车和还没同步的变更，并匹配促销
     */
    private List<Goods> getGoodsList(BaseBean baseBean) {
        List<Goods> goodsList = new ArrayList<>();
        try {
            // A parse failure is only printed. The list is still cart-matched and returned as it
            // stands, so callers see an empty or short result, not an error.
            RequestGoods.getRequestGoods(new JSONObject(Tools.getGson().toJson(baseBean.getData())), goodsList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MatchGoods.matchCart(goodsList);
        return goodsList;
    }
}
