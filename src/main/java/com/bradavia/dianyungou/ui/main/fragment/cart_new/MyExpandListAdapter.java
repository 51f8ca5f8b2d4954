/*
 * Renders a two-level cart list from a list of groups, each group a list of CartGoods rows, and
 * each row holding the Goods that share one current promotion. Group headers show the source,
 * storage type and delivery threshold, plus a checkbox that sets every row in the group. Rows show
 * the row's promotion bar and one inflated view per goods item. A group whose first row is a
 * recommendation row is drawn instead as a recommendation header with add buttons. Checked flags
 * and quantity changes are written onto the model objects directly, and each action is then
 * forwarded through the listener interfaces with its group and child positions.
 */
package com.bradavia.dianyungou.ui.main.fragment.cart_new;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.CartGoods;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.bean.PromotionNew;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.utils.system.ChangeCountUtils;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 购物车列表：组为货源（统配分常温、冷链），子项为同一促销下的商品，最后一组为推荐商品
 */
public class MyExpandListAdapter extends BaseExpandableListAdapter {

    //点击促销说明、去凑单
    public interface OnPromotionClickListener {
        /**
         * pos is the group position of the row whose promotion bar was tapped; promotionNo is that
         * row's current promotion number.
         */
        void onPromotionClick(int pos, String promotionNo, PromotionNew promotion);
    }

    //长按商品
    public interface OnGoodsLongTouchListener {
        void onLongTouch(View view);
    }

    /**
     * 商品操作，index：0更换促销 1勾选 3删除 4加 5减
     */
    public interface OnGoodsClickListener {
        /**
         * groupPos and childPos locate the CartGoods row, not the goods inside it; for index 1, 4
         * and 5 the checked flag or the ChangeCountUtils call has already been applied when this
         * runs.
         */
        void onGoodsClick(int groupPos, int childPos, Goods goods, int index);
    }

    //组的复选框
    public interface OnGroupCbClickListener {
        /**
         * Called after every CartGoods in the group already holds the checkbox's new checked
         * state.
         */
        void groupCbClickListener(int groupPos);
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Outer list is the groups in display order, inner list the rows of one group; each inner list
     * must hold at least one row because the group view reads its first element.
     */
    private List<List<CartGoods>> cartGoodsList;
    /**
     * Receives taps on the collect-bills button of a promotion bar.
     */
    private OnPromotionClickListener listener;
    /**
     * Receives taps on the promotion description text, with the same arguments as listener.
     */
    private OnPromotionClickListener promotionTextClickListener;
    private OnGoodsLongTouchListener goodsLongTouchListener;
    private OnGoodsClickListener goodsClickListener;
    private OnGroupCbClickListener groupCbClickListener;
    /**
     * Called with the recommendation add button view, only after that item was added to the cart.
     */
    private View.OnClickListener cartClickListener;

    public MyExpandListAdapter(Context context, List<List<CartGoods>> cartGoodsList) {
        this.context = context;
        this.cartGoodsList = cartGoodsList;
        inflater = LayoutInflater.from(context);
    }

    //换数据时同时通知列表，列表不再按旧的组去取已清掉的数据
    public void setCartGoodsList(List<List<CartGoods>> cartGoodsList) {
        this.cartGoodsList = cartGoodsList;
        notifyDataSetChanged();
    }

    //去凑单
    public void setListener(OnPromotionClickListener listener) {
        this.listener = listener;
    }

    public void setPromotionTextClickListener(OnPromotionClickListener promotionTextClickListener) {
        this.promotionTextClickListener = promotionTextClickListener;
    }

    public void setGoodsLongTouchListener(OnGoodsLongTouchListener goodsLongTouchListener) {
        this.goodsLongTouchListener = goodsLongTouchListener;
    }

    public void setGoodsClickListener(OnGoodsClickListener goodsClickListener) {
        this.goodsClickListener = goodsClickListener;
    }

    public void setGroupCbClickListener(OnGroupCbClickListener groupCbClickListener) {
        this.groupCbClickListener = groupCbClickListener;
    }

    //推荐商品加入购物车
    public void setCartClickListener(View.OnClickListener cartClickListener) {
        this.cartClickListener = cartClickListener;
    }

    @Override
    public int getGroupCount() {
        return cartGoodsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return cartGoodsList.get(groupPosition).size();
    }

    @Override
    public List<CartGoods> getGroup(int groupPosition) {
        return cartGoodsList.get(groupPosition);
    }

    @Override
    public CartGoods getChild(int groupPosition, int childPosition) {
        return cartGoodsList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list cannot track rows across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows take no list click events; all interaction goes through listeners bound on their
        // inner views.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh header is inflated each time, so the listeners below
        // always capture the current groupPosition and group list.
        View view = inflater.inflate(R.layout.item_cart_group, parent, false);
        CheckBox cb_group = view.findViewById(R.id.cb_group);
        ImageView iv_stockType = view.findViewById(R.id.iv_stockType);
        TextView tv_sourceName = view.findViewById(R.id.tv_sourceName);
        TextView tv_startPrice = view.findViewById(R.id.tv_startPrice);
        final List<CartGoods> group = cartGoodsList.get(groupPosition);
        CartGoods first = group.get(0);
        // Only the first row is checked, so a recommendation group is recognised by that row alone
        // and gets no checkbox, icon or threshold.
        if (first.isRecommend()) {
            cb_group.setVisibility(View.GONE);
            iv_stockType.setVisibility(View.GONE);
            tv_startPrice.setVisibility(View.GONE);
            tv_sourceName.setText("为你推荐");
            return view;
        }
        double startPrice;
        // TP groups are split by storage type, so their threshold is the normal or the
        // refrigerated one; other sources use a single startPrice.
        if (first.isTP()) {
            iv_stockType.setImageResource(first.isNormal() ? R.mipmap.normal : R.mipmap.refrigeration);
            tv_sourceName.setText(StringUtil.getNotNullText(first.getSourceName()) + (first.isNormal() ? "（常温）" : "（冷链）"));
            startPrice = first.isNormal() ? first.getNormalTemperature() : first.getRefrigeration();
        } else {
            iv_stockType.setVisibility(View.GONE);
            tv_sourceName.setText(StringUtil.getNotNullText(first.getSourceName()));
            startPrice = first.getStartPrice();
        }
        tv_startPrice.setText("满￥" + StringUtil.getIntOrDoubleString(startPrice) + "起送");
        //组内全部选中才算选中
        boolean checked = true;
        // Any one unchecked row leaves the header unchecked: rows checked, unchecked, checked give
        // false.
        for (CartGoods cg : group) {
            if (!cg.isChecked()) {
                checked = false;
            }
        }
        cb_group.setChecked(checked);
        // A click listener is used rather than a change listener, so setChecked above does not
        // fire it; the new state is written to every row before the callback so the receiver sees
        // it.
        cb_group.setOnClickListener(v -> {
            boolean isChecked = ((CheckBox) v).isChecked();
            for (CartGoods cg : group) {
                cg.setChecked(isChecked);
            }
            if (groupCbClickListener != null) {
                groupCbClickListener.groupCbClickListener(groupPosition);
            }
        });
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Like headers, each row is inflated anew and its goods views are added to ll_goods on
        // every call.
        View view = inflater.inflate(R.layout.item_cart_child, parent, false);
        LinearLayout ll_promotion = view.findViewById(R.id.ll_promotion);
        LinearLayout ll_goods = view.findViewById(R.id.ll_goods);
        final CartGoods cartGoods = cartGoodsList.get(groupPosition).get(childPosition);
        // Recommendation rows list their goods with add buttons only and skip the promotion bar.
        if (cartGoods.isRecommend()) {
            for (Goods goods : cartGoods.getGoodsList()) {
                ll_goods.addView(getRecommendView(goods, ll_goods));
            }
            return view;
        }
        //当前促销
        final PromotionNew promotion = findPromotion(cartGoods);
        if (promotion != null) {
            ll_promotion.setVisibility(View.VISIBLE);
            TextView tv_promotionType = view.findViewById(R.id.tv_promotionType);
            TextView tv_promotionText = view.findViewById(R.id.tv_promotionText);
            // The type label comes from the sheetType of the first single detail; without details
            // it keeps its layout text.
            if (ArrayUtil.isHaveData(promotion.getPromotionDetailNewsSingle())) {
                tv_promotionType.setText(StringUtil.getPromotionTypeText(promotion.getPromotionDetailNewsSingle().get(0).getSheetType()));
            }
            tv_promotionText.setText(StringUtil.getNotNullText(promotion.getPromotionText()));
            tv_promotionText.setOnClickListener(v -> {
                if (promotionTextClickListener != null) {
                    promotionTextClickListener.onPromotionClick(groupPosition, cartGoods.getCurPromotionNo(), promotion);
                }
            });
            // Collect-bills goes to listener while the text above goes to
            // promotionTextClickListener; both pass the same group position, promotion number and
            // promotion.
            view.findViewById(R.id.tv_collectBills).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPromotionClick(groupPosition, cartGoods.getCurPromotionNo(), promotion);
                }
            });
        }
        // Each goods item gets its own view carrying the row's group and child positions.
        for (Goods goods : cartGoods.getGoodsList()) {
            ll_goods.addView(getGoodsView(groupPosition, childPosition, goods, ll_goods));
        }
        return view;
    }

    //该行的促销：行内商品的促销中单号与当前促销单号相同的
    private PromotionNew findPromotion(CartGoods cartGoods) {
        // No current number means no bar; StringUtil.isEmpty decides this before equals is called
        // on the number.
        if (StringUtil.isEmpty(cartGoods.getCurPromotionNo())) {
            return null;
        }
        // The search runs in goods order and stops at the first promotion whose number matches, so
        // a promotion shared by several goods is taken from the earliest one.
        for (Goods goods : cartGoods.getGoodsList()) {
            // Goods without a promotion list are skipped.
            if (goods.getPromotionNewList() == null) {
                continue;
            }
            for (PromotionNew promotionNew : goods.getPromotionNewList()) {
                if (cartGoods.getCurPromotionNo().equals(promotionNew.getPromotionNo())) {
                    return promotionNew;
                }
            }
        }
        return null;
    }

    private View getGoodsView(final int groupPosition, final int childPosition, final Goods goods, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_cart_goods, parent, false);
        CheckBox cb_goods = view.findViewById(R.id.cb_goods);
        TextView tv_changePromotion = view.findViewById(R.id.tv_changePromotion);
        final TextView tv_count = view.findViewById(R.id.tv_count);
        loadPic(goods, (ImageView) view.findViewById(R.id.iv_goodsPic));
        ((TextView) view.findViewById(R.id.tv_goodsName)).setText(StringUtil.getNotNullText(goods.getItemName()));
        ((TextView) view.findViewById(R.id.tv_goodsSize)).setText("规格：" + StringUtil.getNotNullText(goods.getItemSize()));
        ((TextView) view.findViewById(R.id.tv_goodsPrice)).setText("￥" + StringUtil.getIntOrDoubleString(goods.getPrice()) + "/" + StringUtil.getNotNullText(goods.getUnit()));
        tv_count.setText(StringUtil.getIntOrDoubleString(goods.getRealQty()));
        cb_goods.setChecked(goods.isChecked());
        // The checkbox writes straight into goods before index 1 is reported.
        cb_goods.setOnClickListener(v -> {
            goods.setChecked(((CheckBox) v).isChecked());
            onGoodsClick(groupPosition, childPosition, goods, 1);
        });
        //有促销可选时才能更换促销
        if (ArrayUtil.isHaveData(goods.getPromotionNewList())) {
            tv_changePromotion.setVisibility(View.VISIBLE);
            tv_changePromotion.setOnClickListener(v -> onGoodsClick(groupPosition, childPosition, goods, 0));
        }
        view.findViewById(R.id.iv_add).setOnClickListener(v -> {
            // No promotion sheet number is passed here; only a positive result counts as a change,
            // otherwise the label and index 4 are skipped.
            if (ChangeCountUtils.add(goods, context, null) > 0) {
                tv_count.setText(StringUtil.getIntOrDoubleString(goods.getRealQty()));
                onGoodsClick(groupPosition, childPosition, goods, 4);
            }
        });
        view.findViewById(R.id.iv_minus).setOnClickListener(v -> {
            // The count before minus is kept so it can be put back.
            double realQty = goods.getRealQty();
            //减到0时改为询问是否删除
            if (ChangeCountUtils.minus(goods) <= 0) {
                // Restores the old count so the row keeps its quantity while the dialog is open;
                // the delete is reported as index 3 only when the dialog returns type 1.
                goods.setRealQty(realQty);
                showDeleteDialog(groupPosition, childPosition, goods);
            } else {
                tv_count.setText(StringUtil.getIntOrDoubleString(goods.getRealQty()));
                onGoodsClick(groupPosition, childPosition, goods, 5);
            }
        });
        // Returns true to consume the long press; the listener is told before the delete dialog
        // opens.
        view.setOnLongClickListener(v -> {
            if (goodsLongTouchListener != null) {
                goodsLongTouchListener.onLongTouch(v);
            }
            showDeleteDialog(groupPosition, childPosition, goods);
            return true;
        });
        return view;
    }

    private void showDeleteDialog(final int groupPosition, final int childPosition, final Goods goods) {
        // context must be an Activity for this cast; any result resets
        // AppSetting.CART_IS_LONG_CLICK, and only type 1 reports index 3.
        new Dialog_Custom((Activity) context, type -> {
            AppSetting.CART_IS_LONG_CLICK = false;
            if (type == 1) {
                onGoodsClick(groupPosition, childPosition, goods, 3);
            }
        }, "确定删除该商品吗？", "取消", "确定", 1).showDialog();
    }

    /**
     * One null check for goodsClickListener, so every goods action can run before a listener is
     * set.
     */
    private void onGoodsClick(int groupPosition, int childPosition, Goods goods, int index) {
        if (goodsClickListener != null) {
            goodsClickListener.onGoodsClick(groupPosition, childPosition, goods, index);
        }
    }

    //推荐商品，没有货号的空商品是末尾的“到底了”
    private View getRecommendView(final Goods goods, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_cart_recommend, parent, false);
        // The end marker is recognised by a null itemNo; it shows only the end text and binds no
        // listener.
        if (goods.getItemNo() == null) {
            view.findViewById(R.id.ll_recommendGoods).setVisibility(View.GONE);
            view.findViewById(R.id.tv_recommendEnd).setVisibility(View.VISIBLE);
            return view;
        }
        loadPic(goods, (ImageView) view.findViewById(R.id.iv_recommendPic));
        ((TextView) view.findViewById(R.id.tv_recommendName)).setText(StringUtil.getNotNullText(goods.getItemName()));
        ((TextView) view.findViewById(R.id.tv_recommendPrice)).setText("￥" + StringUtil.getIntOrDoubleString(goods.getPrice()) + "/" + StringUtil.getNotNullText(goods.getUnit()));
        view.findViewById(R.id.iv_recommendAdd).setOnClickListener(v -> {
            // Unlike cart rows, the goods' promotion sheet number is passed; on success the item
            // is stored with CartNewPresenter.putCartGoods and the main tab count refreshed before
            // cartClickListener runs.
            if (ChangeCountUtils.add(goods, context, goods.getPromotionSheetNo()) > 0) {
                CartNewPresenter.putCartGoods(goods);
                if (MainAct.instance != null) {
                    MainAct.instance.setCartCount();
                }
                if (cartClickListener != null) {
                    cartClickListener.onClick(v);
                }
            }
        });
        return view;
    }

    //直采供应商的商品图片在 bdSupplierItem 下
    private void loadPic(Goods goods, ImageView imageView) {
        String picUrl = goods.getPicUrl();
        String imgSrc;
        // An empty picture field falls back to the default image from common settings.
        if (StringUtil.isEmpty(picUrl)) {
            imgSrc = Constant.getCommonSetting().getDefaultimg();
        } else {
            String folder = "1".equals(goods.getSourceType()) ? "/upload/images/bdSupplierItem/" : "/upload/images/bdItemInfo/";
            // Only the first comma-separated name is used: picUrl "a.jpg,b.jpg" for item 1001 with
            // sourceType "0" gives the picture base plus "/upload/images/bdItemInfo/1001/a.jpg".
            imgSrc = Constant.getCommonSetting().getPicUrl() + folder + goods.getItemNo() + "/" + picUrl.split(",")[0];
        }
        // If loading fails Glide shows the bundled default_picture.
        Glide.with(context).load(imgSrc).error(R.mipmap.default_picture).into(imageView);
    }
}
