/*
 * Declares what the unified goods screen offers the code driving it: two pairs of loading
 * show/hide calls, a not-found message, goods shown in a dialog or a list, its expandable category
 * list and a category's promotion goods.
 */
package com.bradavia.dianyungou.ui.main.fragment.unified;

import android.widget.ExpandableListView;

import com.bradavia.dianyungou.bean.BGGoods;
import com.bradavia.dianyungou.bean.Goods;

import java.util.List;

public interface IUnifiedView {

    void nofind(String msg);

    void hideLoging();

    void showLoding();

    void showNewLoading();

    void hideNewLoading();

    void groupClick();

    void showGoodsDialog(List<Goods> goods, String title);

    void setAdapter(List<Goods> goods, boolean isRefresh);

    ExpandableListView getExpandableListView();

    void showClsMsg(String clsNo, List<BGGoods> promotion);

    void freshGoods();
}
