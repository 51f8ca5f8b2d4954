/*
 * Bottom popup listing goods that share a promotion with the product being viewed, each row
 * showing name, size and price per unit. Tapping a row or its buy button passes a Bundle with the
 * goods and its item number to the listener. setGoodsData fills the list and toggles an empty
 * hint. showPopupWindow works even before the given view is attached.
 */
package com.bradavia.dianyungou.utils.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.ui.goods_sheet.goodsdetail.GoodsDetailNewPresenter;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;

import java.util.List;

/**
 * 商品详情中参加同一促销的商品：点去购买打开该商品详情
 */
public class BuyGiftPopupWindow extends BottomPopupWindow {

    public interface BuyOnClickListener {
        /**
         * @param bundle 打开商品详情用：goods 商品，itemNo 货号
         */
        void onBuyClickListener(Bundle bundle);
    }

    private Activity activity;
    //商品详情的 presenter
    private GoodsDetailNewPresenter presenter;
    private BuyOnClickListener buyOnClickListener;
    private BaseRecyclerAdapter<Goods> adapter;
    /**
     * Hint view shown only while the goods list is empty.
     */
    private View tv_empty;

    public BuyGiftPopupWindow(Activity activity) {
        super(activity, R.layout.pop_buy_gift, R.id.tv_buyGiftClose);
        this.activity = activity;
        tv_empty = getContentView().findViewById(R.id.tv_buyGiftEmpty);
        adapter = initList(R.id.rcy_buyGift, new BaseRecyclerAdapter<Goods>(activity, R.layout.pop_buy_gift_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Goods goods, int position, boolean isScrolling) {
                String unit = StringUtil.getNotNullText(goods.getUnit());
                holder.setText(R.id.tv_buyGiftName, StringUtil.getNotNullText(goods.getItemName()))
                        .setText(R.id.tv_buyGiftSize, StringUtil.getNotNullText(goods.getItemSize()))
                        .setText(R.id.tv_buyGiftPrice, "￥" + StringUtil.getIntOrDoubleString(goods.getPrice()) + "/" + unit);
                // One listener is shared by the whole row and its buy button, so both open the
                // same goods.
                View.OnClickListener buyClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goods", goods);
                        bundle.putString("itemNo", goods.getItemNo());
                        // The listener is read at tap time, so it may be set after rows are bound;
                        // with none set, taps do nothing.
                        if (buyOnClickListener != null) {
                            buyOnClickListener.onBuyClickListener(bundle);
                        }
                    }
                };
                holder.getView(R.id.ll_buyGiftGoods).setOnClickListener(buyClick);
                holder.getView(R.id.tv_buyGiftBuy).setOnClickListener(buyClick);
            }
        });
    }

    public void setNewPresenter(GoodsDetailNewPresenter presenter) {
        this.presenter = presenter;
    }

    public void setBuyOnClickListener(BuyOnClickListener buyOnClickListener) {
        this.buyOnClickListener = buyOnClickListener;
    }

    //活动商品
    public void setGoodsData(List<Goods> goodsList) {
        // The hint is decided before the data is set, so a list that ArrayUtil.isEmpty reports as
        // empty shows the hint and no rows.
        tv_empty.setVisibility(ArrayUtil.isEmpty(goodsList) ? View.VISIBLE : View.GONE);
        adapter.setData(goodsList);
    }

    /**
     * 从底部弹出。传入的布局可能还没有显示在窗口上，这时用当前页面的窗口
     */
    public void showPopupWindow(View parent) {
        // showAtLocation needs a window token; a view not yet attached has none, so the activity's
        // decor view is used as the anchor instead.
        View anchor = parent.getWindowToken() != null ? parent : activity.getWindow().getDecorView();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
