/*
 * Lets the user type a purchase quantity for one product, with its minimum order and purchase
 * limit shown as a hint. On confirm the text is parsed and, when positive, checked against
 * minimum, limit and stock in that order; the first failing check shows a toast and leaves the
 * dialog open. An accepted value, including 0 for not buying, is written to the goods before the
 * dialog closes and onChange runs.
 */
package com.bradavia.dianyungou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.ToastUtils;

/**
 * 手动输入购买数量：检查起订、限购和库存后写入商品，再交回调用方
 */
public class Dialog_InputBuyCount {

    public interface ChangeGoodsBuyCount {
        /**
         * @param buyCount 新的购买数量，商品的 realQty 已是该数量
         */
        void onChange(double buyCount);
    }

    /**
     * Changed directly on confirm, so the caller's own object carries the new realQty.
     */
    private Goods goods;
    private Activity activity;
    private ChangeGoodsBuyCount changeGoodsBuyCount;

    public Dialog_InputBuyCount(Goods goods, Activity activity, ChangeGoodsBuyCount changeGoodsBuyCount) {
        this.goods = goods;
        this.activity = activity;
        this.changeGoodsBuyCount = changeGoodsBuyCount;
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(activity, R.style.DialogsStyle);
        dialog.setContentView(R.layout.dialog_input_buy_count);
        ((TextView) dialog.findViewById(R.id.tv_buyCountName)).setText(goods.getItemName());
        //起订数量、限购数量提示
        String unit = StringUtil.getNotNullText(goods.getUnit());
        StringBuilder hint = new StringBuilder();
        // A minimum or limit of 0 or less means there is none and its part is left out; with
        // neither, the hint is empty.
        if (goods.getMinSupplyQty() > 0) {
            hint.append("起订").append(StringUtil.getIntOrDoubleString(goods.getMinSupplyQty())).append(unit).append("  ");
        }
        if (goods.getMaxSupplyQty() > 0) {
            // When only the minimum applies, the trim below drops the two spaces left after it.
            hint.append("限购").append(StringUtil.getIntOrDoubleString(goods.getMaxSupplyQty())).append(unit);
        }
        ((TextView) dialog.findViewById(R.id.tv_buyCountHint)).setText(hint.toString().trim());

        final EditText et_count = dialog.findViewById(R.id.et_buyCount);
        //称重商品可以输入小数
        if ("1".equals(goods.getMeasureFlag())) {
            // Other goods keep the input type set in the layout.
            et_count.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // A zero quantity leaves the field empty; otherwise the current count is shown with the
        // caret after it.
        if (goods.getRealQty() > 0) {
            StringUtil.setQtyText(et_count, goods.getMeasureFlag(), goods.getRealQty());
            et_count.setSelection(et_count.getText().length());
        }

        dialog.findViewById(R.id.tv_buyCountCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_buyCountSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = et_count.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    ToastUtils.showToast("请输入购买数量");
                    return;
                }
                double count;
                try {
                    // Text that is not a number, such as a lone ".", shows an error instead of
                    // throwing; the parsed value goes through MathUtil.getDouble2 before any
                    // check.
                    count = MathUtil.getDouble2(Double.parseDouble(text));
                } catch (NumberFormatException e) {
                    ToastUtils.showToast("请输入正确的数量");
                    return;
                }
                //输入 0 表示不买
                if (count > 0) {
                    // Example with minimum 5, limit 20 and stock 12: 3 fails here, 25 fails the
                    // limit, 15 fails stock, and 10 is accepted.
                    if (count < goods.getMinSupplyQty()) {
                        ToastUtils.showToast("起订数量为" + StringUtil.getIntOrDoubleString(goods.getMinSupplyQty()));
                        return;
                    }
                    // The limit only applies when it is set above 0.
                    if (goods.getMaxSupplyQty() > 0 && count > goods.getMaxSupplyQty()) {
                        ToastUtils.showToast("已达到限购数量");
                        return;
                    }
                    // Stock is checked without any guard, so a stock of 0 rejects every positive
                    // count.
                    if (count > goods.getStockQty()) {
                        ToastUtils.showToast("库存不足");
                        return;
                    }
                }
                // Written before dismiss and onChange so the callback already sees the new
                // realQty.
                goods.setRealQty(count);
                dialog.dismiss();
                changeGoodsBuyCount.onChange(count);
            }
        });
        dialog.show();
    }
}
