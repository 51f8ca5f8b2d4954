/*
 * Looks up goods by item sub-number for the scan-to-buy screen and hands the result to the view.
 * itemSearch shows a loading state, clears the shared goodses list and posts the request. On
 * success it parses the response into that list and then enriches it with buy counts, promotions
 * and sorting. Every outcome hides the loading state and calls setData, so the view always gets an
 * answer.
 */
package com.bradavia.dianyungou.ui.order_pay.scan_buy;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.constant.MatchGoods;
import com.bradavia.dianyungou.constant.RequestGoods;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScanBuyPresenter extends BasePresenter<IScanBuyView>{
    private RxAppCompatActivity activity;
    /**
     * Reused across calls. The view receives this same instance, or the list that replaced it, so
     * the clear at the start of the next itemSearch empties the list the view was given.
     */
    private List<Goods> goodses = new ArrayList<>();

    public ScanBuyPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void itemSearch(String itemId){
        mView.showLoding();
        goodses.clear();

        Map<String, String> body = RequestsURL.getBaseMap();
        body.put("pageIndex", "1");
        // Asks only for the first page, with a page size of 1000.
        body.put("pageSize", "1000");
        body.put("itemSubno", itemId);
        OpickLoader.onPost(activity, RequestsURL.itemSearch(), body, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                mView.hideLoading();
                // A parse failure is only printed. Execution falls through to the emptiness check
                // below.
                try {
                    RequestGoods.getRequestGoods(new JSONObject(Tools.getGson().toJson(bean.getData())), goodses);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (ArrayUtil.isEmpty(goodses)){
                    // Shows a "goods not found" toast, yet the empty list still goes to setData
                    // below.
                    ToastUtils.showToast("未找到商品");
                }else {
                    // The three steps run in this order, and each result replaces goodses: buy
                    // counts for the branch from Constant.getAdmin(), then promotions, then
                    // sorting.
                    goodses = MatchGoods.setBuyCount(Constant.getAdmin().getDbBranchNo(), goodses);
                    goodses = MatchGoods.setPromotion(goodses);
                    goodses = MatchGoods.sortGoods(goodses, true);
                }
                mView.setData(goodses);
            }

            @Override
            public void onFail(BaseBean bean) {
                mView.hideLoading();
                ToastUtils.showToast(bean.getMsg());
                mView.setData(goodses);
            }

            @Override
            public void onException(int code, String msg) {
                mView.hideLoading();
                ToastUtils.showToast(msg);
                mView.setData(goodses);
            }
        });
    }
}
