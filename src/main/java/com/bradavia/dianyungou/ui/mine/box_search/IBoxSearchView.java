/*
 * Callbacks that BoxSearchPresenter drives: loading on and off around each query, then setData
 * with the sheet (null on failure) and its goods.
 */
package com.bradavia.dianyungou.ui.mine.box_search;

import com.bradavia.dianyungou.bean.BoxGoods;
import com.bradavia.dianyungou.bean.BoxSheet;

import java.util.List;

public interface IBoxSearchView {
    /**
     * 加载中
     *
     * @param msg    提示语
     */
    void showLoading(String msg);

    void hideLoading();


    void setData(BoxSheet boxSheet, List<BoxGoods> goodslist);                    //箱码


}
