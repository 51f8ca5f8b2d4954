/*
 * Bottom popup listing the promotions of one goods item and marking the one that matches its
 * current promotion number. Picking a row writes that promotion number into the goods object
 * itself, closes the popup and then calls the listener. setGoods must run before the list binds,
 * since each row is compared against the goods.
 */
package com.bradavia.dianyungou.utils.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 购物车更换促销：列出商品参加的促销，选中一条作为商品当前促销
 */
public class Pop_changePromotion extends BottomPopupWindow {

    private Goods goods;
    private View.OnClickListener listener;
    private BaseRecyclerAdapter<PromotionNew> adapter;

    public Pop_changePromotion(Context context) {
        super(context, R.layout.pop_change_promotion, R.id.tv_changePromotionClose);
        adapter = initList(R.id.rcy_changePromotion, new BaseRecyclerAdapter<PromotionNew>(context, R.layout.pop_change_promotion_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final PromotionNew item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_changePromotionText, StringUtil.getNotNullText(item.getPromotionText()));
                //当前使用的促销
                boolean isCurrent = item.getPromotionNo() != null && item.getPromotionNo().equals(goods.getCurrentPromotionNo());
                // A promotion with a null number is never marked current; a null current number on
                // the goods simply matches nothing.
                holder.setText(R.id.tv_changePromotionState, isCurrent ? "当前" : "选择")
                        .setTextColor(R.id.tv_changePromotionState, isCurrent ? R.color.dialogs_red : R.color.dialogs_hint);
                holder.getView(R.id.ll_changePromotion).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared goods object is changed in place, so the caller sees the new
                        // promotion through the same reference it passed to setGoods.
                        goods.setCurrentPromotionNo(item.getPromotionNo());
                        dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
        });
    }

    //要更换促销的商品
    public void setGoods(Goods goods) {
        this.goods = goods;
        // The goods and its rows are replaced together, so the current marks are worked out
        // against this goods.
        adapter.setData(goods.getPromotionNewList());
    }

    //选好促销后回调，此时商品的 currentPromotionNo 已是新的
    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    //从底部弹出
    public void showPromotionPop(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
