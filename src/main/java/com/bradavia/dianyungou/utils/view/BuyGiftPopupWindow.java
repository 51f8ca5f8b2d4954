package com.bradavia.dianyungou.utils.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.ui.goods_sheet.goodsdetail.GoodsDetailNewPresenter;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;

import java.util.List;

/**
 * 商品详情中参加同一促销的商品：点去购买打开该商品详情
 */
public class BuyGiftPopupWindow extends PopupWindow {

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
    private View tv_empty;

    public BuyGiftPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_buy_gift, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        view.findViewById(R.id.tv_buyGiftClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_empty = view.findViewById(R.id.tv_buyGiftEmpty);
        RecyclerView rcy_goods = view.findViewById(R.id.rcy_buyGift);
        RecyManager.setBase(activity, rcy_goods, 1);
        adapter = new BaseRecyclerAdapter<Goods>(activity, R.layout.pop_buy_gift_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Goods goods, int position, boolean isScrolling) {
                String unit = StringUtil.getNotNullText(goods.getUnit());
                holder.setText(R.id.tv_buyGiftName, StringUtil.getNotNullText(goods.getItemName()))
                        .setText(R.id.tv_buyGiftSize, StringUtil.getNotNullText(goods.getItemSize()))
                        .setText(R.id.tv_buyGiftPrice, "￥" + StringUtil.getIntOrDoubleString(goods.getPrice()) + "/" + unit);
                View.OnClickListener buyClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("goods", goods);
                        bundle.putString("itemNo", goods.getItemNo());
                        if (buyOnClickListener != null) {
                            buyOnClickListener.onBuyClickListener(bundle);
                        }
                    }
                };
                holder.getView(R.id.ll_buyGiftGoods).setOnClickListener(buyClick);
                holder.getView(R.id.tv_buyGiftBuy).setOnClickListener(buyClick);
            }
        };
        rcy_goods.setAdapter(adapter);
    }

    public void setNewPresenter(GoodsDetailNewPresenter presenter) {
        this.presenter = presenter;
    }

    public void setBuyOnClickListener(BuyOnClickListener buyOnClickListener) {
        this.buyOnClickListener = buyOnClickListener;
    }

    //活动商品
    public void setGoodsData(List<Goods> goodsList) {
        tv_empty.setVisibility(ArrayUtil.isEmpty(goodsList) ? View.VISIBLE : View.GONE);
        adapter.setData(goodsList);
    }

    /**
     * 从底部弹出。传入的布局可能还没有显示在窗口上，这时用当前页面的窗口
     */
    public void showPopupWindow(View parent) {
        View anchor = parent.getWindowToken() != null ? parent : activity.getWindow().getDecorView();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
