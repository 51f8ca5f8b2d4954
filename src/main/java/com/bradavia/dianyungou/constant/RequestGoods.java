/*
 * Parses the itemData array of a goods query with Gson and normalises each goods before appending
 * it to the caller's list. Later quantity and stock checks can then rely on a source, positive
 * order units and explicit limits.
 */
package com.bradavia.dianyungou.constant;

import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 解析商品查询接口返回的商品
 */
public class RequestGoods {

    /**
     * data 中 itemData 为商品数组，解析后按订货规则补全并加入 goodses
     */
    public static void getRequestGoods(JSONObject data, List<Goods> goodses) throws JSONException {
        // Throws JSONException when itemData is missing; goods appended before a failure in the
        // loop stay in goodses.
        JSONArray array = data.getJSONArray("itemData");
        for (int i = 0; i < array.length(); i++) {
            Goods goods = Tools.getGson().fromJson(array.getJSONObject(i).toString(), Goods.class);
            //没有来源的是配送中心的商品
            if (StringUtil.isEmpty(goods.getSourceNo())) {
                // Needs a signed-in Admin in Constant, and the check below also needs a
                // CommonSetting to be available.
                goods.setSourceNo(Constant.getAdmin().getDbBranchNo());
            }
            //配送方式1、3或不控制库存时库存不限
            if ("1".equals(goods.getDeliveryType()) || "3".equals(goods.getDeliveryType()) || "0".equals(Constant.getCommonSetting().getIsStock())) {
                // Integer.MAX_VALUE stands for unlimited stock, so the stock tests in
                // MatchGoods.sortGoods never fail for these goods.
                goods.setStockQty(Integer.MAX_VALUE);
            }
            //订货组数、起订数量至少为1
            if (goods.getSupplySpec() <= 0) {
                goods.setSupplySpec(1);
            }
            if (goods.getMinSupplyQty() <= 0) {
                goods.setMinSupplyQty(1);
            }
            //限购为0表示不限购
            if (goods.getMaxSupplyQty() == 0) {
                // Only exactly 0 means unlimited; negative limits pass through unchanged.
                goods.setMaxSupplyQty(Integer.MAX_VALUE);
            }
            goodses.add(goods);
        }
    }
}
