/*
 * Turns the change record kept in AppSetting into a map and pushes it to the server cart.
 * getChangeMap decodes the two parallel lists so the last quantity per item wins, and MatchGoods
 * uses the same map to overlay unsynced quantities. updata builds one JSON item per changed goods,
 * clears the record, then posts through OpickLoader with callbacks that only log.
 */
package com.bradavia.dianyungou.constant;

import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 把本地记录的商品数量变更同步到服务器购物车
 */
public class UpdataCart {

    /**
     * 发送 AppSetting 中记录的变更（同一商品取最后一次的数量，数量0为删除），发送后清空记录
     */
    public static void updata(RxAppCompatActivity activity) {
        // An empty record means no request is made.
        Map<String, String> changeMap = getChangeMap();
        if (changeMap.isEmpty()) {
            return;
        }
        JSONArray items = new JSONArray();
        try {
            for (Map.Entry<String, String> entry : changeMap.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("itemNo", entry.getKey());
                item.put("realQty", entry.getValue());
                // Source fields come from the matching cart entry when one exists.
                Goods goods = findCartGoods(entry.getKey());
                if (goods != null) {
                    item.put("sourceNo", goods.getSourceNo());
                    item.put("sourceType", goods.getSourceType());
                } else {
                    // Goods not found in any cart source, e.g. one removed locally, fall back to
                    // the admin's distribution branch with sourceType "0".
                    item.put("sourceNo", Constant.getAdmin().getDbBranchNo());
                    item.put("sourceType", "0");
                }
                // Every item carries the signed-in user's own branch.
                item.put("branchNo", Constant.getAdmin().getBranchNo());
                items.put(item);
            }
        } catch (JSONException e) {
            // On a JSON error nothing is sent and the record is left intact, so the next call
            // sends the same changes.
            e.printStackTrace();
            return;
        }
        // Cleared before posting, so from here getChangeMap returns empty and MatchGoods stops
        // overlaying these values.
        AppSetting.getChangeGoodsItemNo().setLength(0);
        AppSetting.getChangeGoodsRealQty().setLength(0);

        Map<String, String> map = RequestsURL.getBaseMap();
        map.put("items", items.toString());
        OpickLoader.onPost(activity, RequestsURL.updateShoppingCart(), map, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                LogUtils.i("购物车同步成功");
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("购物车同步出错");
            }

            @Override
            public void onException(int errorCode, String errorMsg) {
                LogUtils.i("购物车同步失败");
            }
        });
    }

    /**
     * 未同步的变更：货号 -> 最后一次的数量
     */
    public static Map<String, String> getChangeMap() {
        // The linked map keeps item order, and remove-before-put moves a repeated item to the end
        // with its newest quantity. For example, "A1,B2,A1," with "3.0,0.0,5.0," gives {B2=0.0,
        // A1=5.0}.
        Map<String, String> changeMap = new LinkedHashMap<>();
        // split drops the trailing empty piece; an empty builder yields one empty string, which
        // the isEmpty check skips.
        String[] itemNos = AppSetting.getChangeGoodsItemNo().toString().split(",");
        String[] realQtys = AppSetting.getChangeGoodsRealQty().toString().split(",");
        // Stops at the shorter list, so an item number without a paired quantity is ignored.
        for (int i = 0; i < itemNos.length && i < realQtys.length; i++) {
            if (!itemNos[i].isEmpty()) {
                changeMap.remove(itemNos[i]);
                changeMap.put(itemNos[i], realQtys[i]);
            }
        }
        return changeMap;
    }

    //购物车中的同一商品
    private static Goods findCartGoods(String itemNo) {
        // Scans sources in map order and returns the first match, so an item present under two
        // sources resolves to the earlier one.
        for (List<Goods> goodsList : Constant.getCartGoodsesMap().values()) {
            for (Goods goods : goodsList) {
                if (itemNo.equals(goods.getItemNo())) {
                    return goods;
                }
            }
        }
        return null;
    }
}
