/*
 * Bottom popup listing a product's promotions; each row has the promotion text and one generated
 * line per promotion detail. getDetailText turns a detail into a description. It uses the detail's
 * explain text when present, and otherwise builds one from the sheet type, thresholds and the unit
 * given at construction. With type "0", rows are clickable and report the promotion number to the
 * listener after closing; any other type shows them read-only.
 */
package com.bradavia.dianyungou.utils.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.PromotionDetailNew;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.utils.text.StringUtil;

import java.util.List;

/**
 * 商品促销详情弹窗：列出每条促销和它的明细
 */
public class Pop_goodsDetailPromotion extends BottomPopupWindow {

    public interface OnPromotionClickListener {
        //点了某条促销
        void setPromotionClickListener(String promotionNo);
    }

    /**
     * Kept to build the detail TextViews and to resolve their color.
     */
    private Context context;
    private String unit;
    /**
     * 0：商品详情，点促销可查看参与商品  1：购物车，只查看
     */
    private String type;
    private OnPromotionClickListener listener;
    private BaseRecyclerAdapter<PromotionNew> adapter;

    public Pop_goodsDetailPromotion(Context context, List<PromotionNew> promotionNewList, String unit, String type) {
        super(context, R.layout.pop_goods_detail_promotion, R.id.tv_popPromotionClose);
        this.context = context;
        this.unit = StringUtil.getNotNullText(unit);
        this.type = type;
        adapter = initList(R.id.rcy_popPromotion, new BaseRecyclerAdapter<PromotionNew>(context, R.layout.pop_goods_detail_promotion_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final PromotionNew item, int position, boolean isScrolling) {
                holder.setText(R.id.tv_popPromotionText, StringUtil.getNotNullText(item.getPromotionText()));
                LinearLayout ll_detail = holder.getView(R.id.ll_popPromotionDetail);
                // Rows are reused, so the previous binding's detail lines are removed before this
                // one's are added; without this they would pile up.
                ll_detail.removeAllViews();
                if (item.getPromotionDetailNewsSingle() != null) {
                    for (PromotionDetailNew detail : item.getPromotionDetailNewsSingle()) {
                        ll_detail.addView(getDetailView(detail));
                    }
                }
                // Only the exact string "0" enables clicks; null or any other type gives the
                // read-only row.
                if ("0".equals(Pop_goodsDetailPromotion.this.type)) {
                    holder.setViewVisible(R.id.tv_popPromotionGo, View.VISIBLE);
                    holder.getView(R.id.ll_popPromotion).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                            if (listener != null) {
                                listener.setPromotionClickListener(item.getPromotionNo());
                            }
                        }
                    });
                } else {
                    holder.setViewVisible(R.id.tv_popPromotionGo, View.GONE);
                    // This clears a listener that a reused row may still carry from a clickable
                    // binding.
                    holder.getView(R.id.ll_popPromotion).setOnClickListener(null);
                }
            }
        });
        // Rows are set right away; the listener is read at tap time, so setListener may be called
        // afterwards.
        adapter.setData(promotionNewList);
    }

    public void setListener(OnPromotionClickListener listener) {
        this.listener = listener;
    }

    //换一组促销显示
    public void setPromotionNewList(List<PromotionNew> promotionNewList) {
        adapter.setData(promotionNewList);
    }

    //从底部弹出
    public void showPromotionPop(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    //一条明细：促销范围+类型，后面是说明
    private TextView getDetailView(PromotionDetailNew item) {
        TextView tv = new TextView(context);
        // setTextSize(float) takes sp, while the top padding of 8 is in pixels.
        tv.setTextSize(13);
        tv.setTextColor(ContextCompat.getColor(context, R.color.dialogs_hint));
        tv.setPadding(0, 8, 0, 0);
        // Each line reads: bracket, filter value, promotion type text, closing bracket, then the
        // description.
        tv.setText("【" + StringUtil.getFilterValue(item.getFilterType()) + StringUtil.getPromotionTypeText(item.getSheetType()) + "】" + getDetailText(item));
        return tv;
    }

    //有活动说明时显示说明，没有时按类型拼接
    private String getDetailText(PromotionDetailNew item) {
        // A non-empty explain overrides every case below.
        if (!StringUtil.isEmpty(item.getExplain())) {
            return item.getExplain();
        }
        // bgType "1" prefixes 每 to the BG, MJ and MQ texts: MJ with bgType "1" gives 每满￥, the
        // formatted reachVal, "，减￥" and the formatted subMoney.
        String mei = "1".equals(item.getBgType()) ? "每" : "";
        String sheetType = StringUtil.getNotNullText(item.getSheetType());
        switch (sheetType) {
            case "BF":
            case "SZ":
                // BF and SZ with more than one gift group describe a choice of one group and give
                // the group count; otherwise they give a single gift line.
                if (item.getGiftGoodsPromotion() != null && item.getGiftGoodsPromotion().size() > 1) {
                    return "满￥" + StringUtil.getIntOrDoubleString(item.getReachVal()) + ",可选1个赠品组（共" + item.getGiftGoodsPromotion().size() + "个赠品组）";
                }
                return "满￥" + StringUtil.getIntOrDoubleString(item.getReachVal()) + ",赠" + StringUtil.getNum(item) + "赠品";
            case "BG":
            case "BGPP":
            case "BGCLS":
                return mei + "买" + StringUtil.getIntOrDoubleString(item.getReachVal()) + unit + ",赠" + StringUtil.getNum(item) + "赠品";
            case "ZK":
                return "商品享" + item.getZkText() + "折优惠，优惠价￥" + StringUtil.getIntOrDoubleString(item.getPrice());
            case "FS":
                // FS, MS and SD share one formatter and differ only in the label passed in.
                return StringUtil.setPriceGiftGoodsText(item, "首单", unit);
            case "MS":
                return StringUtil.setPriceGiftGoodsText(item, "秒杀", unit);
            case "SD":
                return StringUtil.setPriceGiftGoodsText(item, "单日限购", unit);
            case "MJ":
                return mei + "满￥" + StringUtil.getIntOrDoubleString(item.getReachVal()) + "，减￥" + StringUtil.getIntOrDoubleString(item.getSubMoney());
            case "MQ":
                return mei + "满" + StringUtil.getIntOrDoubleString(item.getReachVal()) + "件本商品，减￥" + StringUtil.getIntOrDoubleString(item.getSubMoney());
            // An unknown or empty sheet type gives no description, leaving only the bracketed
            // prefix.
            default:
                return "";
        }
    }
}
