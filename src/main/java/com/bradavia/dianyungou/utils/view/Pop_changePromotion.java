package com.bradavia.dianyungou.utils.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.utils.text.StringUtil;

/**
 * 购物车更换促销：列出商品参加的促销，选中一条作为商品当前促销
 */
public class Pop_changePromotion extends PopupWindow {

    private Goods goods;
    private View.OnClickListener listener;
    private BaseRecyclerAdapter<PromotionNew> adapter;

    public Pop_changePromotion(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_change_promotion, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        view.findViewById(R.id.tv_changePromotionClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView rcy_promotion = view.findViewById(R.id.rcy_changePromotion);
        RecyManager.setBase(context, rcy_promotion, 1);
        adapter = new BaseRecyclerAdapter<PromotionNew>(context, R.layout.pop_change_promotion_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final PromotionNew item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_changePromotionText, StringUtil.getNotNullText(item.getPromotionText()));
                //当前使用的促销
                boolean isCurrent = item.getPromotionNo() != null && item.getPromotionNo().equals(goods.getCurrentPromotionNo());
                holder.setText(R.id.tv_changePromotionState, isCurrent ? "当前" : "选择")
                        .setTextColor(R.id.tv_changePromotionState, isCurrent ? R.color.dialogs_red : R.color.dialogs_hint);
                holder.getView(R.id.ll_changePromotion).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goods.setCurrentPromotionNo(item.getPromotionNo());
                        dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
        };
        rcy_promotion.setAdapter(adapter);
    }

    //要更换促销的商品
    public void setGoods(Goods goods) {
        this.goods = goods;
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
