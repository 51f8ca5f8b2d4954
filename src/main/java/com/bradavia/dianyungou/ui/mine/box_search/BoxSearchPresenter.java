/*
 * Runs the box code query for IBoxSearchView. findByBoxNo shows loading and posts the code with
 * the base request parameters; each of the three callbacks then hides loading and calls setData.
 * On success the response data is converted to JSON: its sheetMap becomes a BoxSheet, and each
 * boxList entry becomes a BoxGoods appended to one list that the presenter reuses across queries.
 * Failures and parse exceptions report a null sheet.
 */
package com.bradavia.dianyungou.ui.mine.box_search;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.BoxGoods;
import com.bradavia.dianyungou.bean.BoxSheet;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.Tools;
import com.bradavia.dianyungou.utils.text.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxSearchPresenter extends BasePresenter<IBoxSearchView> {
    private RxAppCompatActivity activity;

    /**
     * Cleared at the start of every query and handed to the view as is, so the view receives this
     * same list object each time.
     */
    private List<BoxGoods> goodsList = new ArrayList<>();             //商品列表


    public BoxSearchPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void findByBoxNo(String boxNo) {
        mView.showLoading("");

        goodsList.clear();

        //请求参数
        Map<String, String> hashMap = RequestsURL.getBaseMap();
        hashMap.put("boxNo", boxNo);                  //箱码


        OpickLoader.onPost(activity, RequestsURL.findByBoxNo(), hashMap, new DefaultObserver() {
            @Override
            public void onSuccess(BaseBean base) {
                mView.hideLoading();
                try {
                    // Re-serializes the response data through Gson so that org.json can read the
                    // nested sheetMap and boxList; a missing key throws and lands in the catch.
                    JSONObject jsonObject = new JSONObject(Tools.getGson().toJson(base.getData()));
                    BoxSheet boxSheet = Tools.getGson().fromJson(jsonObject.getJSONObject("sheetMap").toString(), BoxSheet.class);

                    //带发货单 先拆分
                    if ("cmm".equals(boxSheet.getSheetSource()) && !StringUtil.isEmpty(boxSheet.getDbranchInfoStr())) {
                        int firstSpace = StringUtil.getCharacterPosition(boxSheet.getDbranchInfoStr(), " ", 1);
                        int lastSpace = StringUtil.getCharacterPosition(boxSheet.getDbranchInfoStr(), " ", 2);
                        boxSheet.setAppointBranchMan(boxSheet.getDbranchInfoStr().substring(0, firstSpace));
                        // The tel runs from just after the first space up to the second space.
                        boxSheet.setAppointBranchTel(boxSheet.getDbranchInfoStr().substring(firstSpace + 1, lastSpace));
                        // The address substring begins at lastSpace itself, so it keeps that
                        // space, and its end index drops the final character of the info string.
                        boxSheet.setAppointBranchAddress(boxSheet.getDbranchInfoStr().substring(lastSpace, boxSheet.getDbranchInfoStr().length() - 1));
                    }

                    JSONArray jsonArray = jsonObject.getJSONArray("boxList");                  //箱内商品
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BoxGoods boxGoods = Tools.getGson().fromJson(jsonArray.getJSONObject(i).toString(), BoxGoods.class);
                        goodsList.add(boxGoods);
                    }

                    mView.setData(boxSheet, goodsList);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.setData(null, goodsList);
                }
            }

            @Override
            public void onFail(BaseBean base) {
                mView.hideLoading();
                mView.setData(null, goodsList);
            }

            @Override
            public void onException(int code, String msg) {
                mView.hideLoading();
                mView.setData(null, goodsList);
            }
        });

    }


}
