/*
 * Shows a dialog listing the specifications of one product, each row with price per unit, stock
 * and a count that the minus and plus buttons change in place through ChangeCountUtils. Every
 * successful change is appended to the shared change record in AppSetting by recordChange, and the
 * row is then rebound so its count and minus button follow. However the dialog closes (the finish
 * button, back or a tap outside), the dismiss listener calls onFinish so the caller can recount
 * from those records. Each showDialog call builds a fresh dialog over the same list.
 */
package com.bradavia.dianyungou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.constant.AppSetting;
import com.bradavia.dianyungou.utils.system.ChangeCountUtils;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;

import java.util.List;

/**
 * 多规格商品选择：列出各个规格，逐个加减数量，关闭时通知调用方
 */
public class Dialog_Goods {

    /**
     * Called once per dismissal, after every count change made in the dialog has already been
     * recorded.
     */
    public interface ISelectMoreSizeGoods {
        //规格数量选完，弹窗关闭
        void onFinish();
    }

    private Activity activity;
    private ISelectMoreSizeGoods iSelectMoreSizeGoods;
    /**
     * Rows shown in the dialog; these same Goods objects are handed to ChangeCountUtils, so
     * changes land on the caller's list.
     */
    private List<Goods> goodsList;
    private String goodsName;

    public Dialog_Goods(Activity activity, ISelectMoreSizeGoods iSelectMoreSizeGoods, List<Goods> goodsList, String goodsName) {
        this.activity = activity;
        this.iSelectMoreSizeGoods = iSelectMoreSizeGoods;
        this.goodsList = goodsList;
        this.goodsName = goodsName;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(activity, R.style.DialogsStyle);
        dialog.setContentView(R.layout.dialog_goods);
        ((TextView) dialog.findViewById(R.id.tv_goodsDialogName)).setText(goodsName);

        RecyclerView rcy_size = dialog.findViewById(R.id.rcy_goodsDialogSize);
        RecyManager.setBase(activity, rcy_size, 1);
        final BaseRecyclerAdapter<Goods> adapter = new BaseRecyclerAdapter<Goods>(activity, R.layout.dialog_goods_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Goods goods, final int position, boolean isScrolling) {
                String unit = StringUtil.getNotNullText(goods.getUnit());
                // getNotNullDefaultText gets the item name as the fallback for the size, and the
                // unit from the line above is reused in both price and stock, giving ￥price/unit
                // and 库存stock unit.
                holder.setText(R.id.tv_sizeName, StringUtil.getNotNullDefaultText(goods.getItemSize(), goods.getItemName()))
                        .setText(R.id.tv_sizePrice, "￥" + StringUtil.getIntOrDoubleString(goods.getPrice()) + "/" + unit)
                        .setText(R.id.tv_sizeStock, "库存" + StringUtil.getIntOrDoubleString(goods.getStockQty()) + unit);
                TextView tv_count = holder.getView(R.id.tv_sizeCount);
                StringUtil.setQtyText(tv_count, goods.getMeasureFlag(), goods.getRealQty());
                //数量为 0 时不能再减
                holder.setViewVisible(R.id.tv_sizeMinus, goods.getRealQty() > 0 ? View.VISIBLE : View.INVISIBLE);
                // Listeners are reattached on every bind, so each click acts on the Goods bound to
                // this row at that bind.
                holder.getView(R.id.tv_sizeMinus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Minus can only be tapped when realQty is above 0, because the button is
                        // invisible otherwise; the change is recorded before the row is redrawn.
                        ChangeCountUtils.minus(goods);
                        recordChange(goods);
                        // Rebinding redraws the count and re-evaluates minus visibility, so a
                        // count that reaches 0 hides the minus button.
                        notifyItemChanged(position);
                    }
                });
                holder.getView(R.id.tv_sizeAdd).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //没有加上(限购或库存不足)时数量不变
                        if (ChangeCountUtils.add(goods, activity, null) > 0) {
                            // Only reached when add returns more than 0; otherwise neither the
                            // record nor the row is touched.
                            recordChange(goods);
                            notifyItemChanged(position);
                        }
                    }
                });
            }
        };
        rcy_size.setAdapter(adapter);
        adapter.setData(goodsList);

        dialog.findViewById(R.id.tv_goodsDialogFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the dismiss listener below, which makes the single onFinish
                // call.
                dialog.dismiss();
            }
        });
        //点完成或返回关闭都通知调用方重新计算数量
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Also runs on back press or a tap outside, so the caller is told even when the
                // finish button is not used.
                iSelectMoreSizeGoods.onFinish();
            }
        });
        dialog.show();
    }

    //记录变更的规格和数量，主页面据此刷新购物车
    private void recordChange(Goods goods) {
        // Flag for the main page that counts changed; this class only sets it and never clears it.
        AppSetting.isChangeGoodsCount = true;
        // Item numbers and quantities go into two parallel comma-terminated lists whose entries
        // match by position; changing the same item twice appends it twice, e.g. two taps on item
        // A give two A entries, the later one carrying its newer quantity.
        AppSetting.getChangeGoodsItemNo().append(goods.getItemNo()).append(",");
        AppSetting.getChangeGoodsRealQty().append(goods.getRealQty()).append(",");
    }
}
