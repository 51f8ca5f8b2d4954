/*
 * Supplies one row per OrderGoods to a list, inflating adapter_paygoods_1 only when no recycled
 * view is given and caching its widgets in a Holder kept as the view's tag. getView binds each row
 * through setView, which works out the quantities, the image URL, the subtotal and the shortfall
 * amount. stockType, fixed at construction, chooses the image folder. haveTransNo decides whether
 * the shipped-quantity and shortfall rows appear. For the shipped-quantity row it takes effect
 * only on views inflated after it is set.
 */
package com.bradavia.dianyungou.ui.goods_sheet.orderdetail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.OrderGoods;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.MathUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {

    private RxAppCompatActivity activity;
    private List<OrderGoods> orderGoodses;
    private LayoutInflater inflater ;
    /**
     * "2" selects the supplier-item image folder; any other value, including null, selects the
     * item-info folder.
     */
    private String stockType;
    /**
     * When false, the shipped-quantity and shortfall rows are hidden on every row.
     */
    private boolean haveTransNo;
    private String supplyFlag;

    public OrderGoodsAdapter(RxAppCompatActivity activity, List<OrderGoods> orderGoodses, String stockType) {
        this.activity = activity;
        this.orderGoodses = orderGoodses;
        this.inflater = LayoutInflater.from(activity);
        this.stockType = stockType;
    }

    public void setHaveTransNo(boolean haveTransNo) {
        this.haveTransNo = haveTransNo;
    }

    public void setSupplyFlag(String supplyFlag) {
        this.supplyFlag = supplyFlag;
    }

    @Override
    public int getCount() {
        // Returns 0 whenever ArrayUtil.isEmpty reports the list empty, so a list that is empty or
        // not yet filled shows no rows.
        return ArrayUtil.isEmpty(orderGoodses)?0:orderGoodses.size();
    }

    @Override
    public Object getItem(int position) {
        return orderGoodses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.adapter_paygoods_1, null);

            holder.iv_goodsPic = view.findViewById(R.id.iv_goodsPic);
            holder.iv_goodsPic.setVisibility(View.VISIBLE);

            holder.tv_gift = view.findViewById(R.id.tv_gift);

            holder.tv_name = view.findViewById(R.id.tv_name);
            holder.tv_itemNo = view.findViewById(R.id.tv_itemNo);
            holder.tv_price = view.findViewById(R.id.tv_price);
            holder.tv_itemSize = view.findViewById(R.id.tv_itemSize);
            holder.tv_count = view.findViewById(R.id.tv_count);
            holder.tv_giveCount = view.findViewById(R.id.tv_giveCount);
            holder.tv_money = view.findViewById(R.id.tv_money);
            holder.tv_differMoney = view.findViewById(R.id.tv_differMoney);

            holder.ll_differMoney = view.findViewById(R.id.ll_differMoney);
            holder.ll_giveCount = view.findViewById(R.id.ll_giveCount);

            view.setTag(holder);

            // Set only at inflation, so this visibility stays with a recycled view even if
            // haveTransNo later changes; the shortfall row is recomputed in setView.
            if (haveTransNo) {
                holder.ll_giveCount.setVisibility(View.VISIBLE);
                holder.ll_differMoney.setVisibility(View.VISIBLE);
            } else {
                holder.ll_giveCount.setVisibility(View.GONE);
                holder.ll_differMoney.setVisibility(View.GONE);
            }

        } else {
            holder = (Holder) view.getTag();
        }

        OrderGoods orderGoods = orderGoodses.get(position);
        setView(holder, orderGoods);

        return view;
    }

    /**
     * Binds every widget of the row. Each text is set fresh on every call, so recycled views never
     * keep values from an earlier item.
     */
    private void setView(Holder holder, OrderGoods orderGoods) {

        double yhQty=0,shippedQty=0,receivedQty=0;

        //计算数量
        try{
            yhQty = Double.valueOf(orderGoods.getYhQty());
            shippedQty = orderGoods.getShippedQty();
            receivedQty = orderGoods.getReceivedQty();
            // A positive received quantity replaces the shipped one. With 10 ordered, 8 shipped
            // and 7 received, the row shows 7 and the shortfall uses 10 - 7 = 3.
            if (receivedQty > 0) {
                shippedQty = receivedQty;
            }
            StringUtil.setQtyText(holder.tv_count, orderGoods.getMeasureFlag(), yhQty)
                .setQtyText1(holder.tv_giveCount, orderGoods.getMeasureFlag(), shippedQty);
        }catch (Exception e){
            // Shows the ordered quantity as its raw text and the shipped quantity as sent; both
            // quantities are then zeroed so the difference below is 0 and the row stays hidden.
            holder.tv_count.setText(orderGoods.getYhQty());
            StringUtil.setQtyText(holder.tv_giveCount, orderGoods.getMeasureFlag(), orderGoods.getShippedQty());
            yhQty = 0;
            shippedQty = 0;
        }

        String imgName = orderGoods.getImgName();

        String image;
        if(StringUtil.isEmpty(imgName)){
            image = Constant.getCommonSetting().getDefaultimg();
        }else {
            // Only the first of several comma-separated image names is used: "a.jpg,b.jpg" loads
            // a.jpg.
            if(imgName.contains(",")){
                String[] splitImg = imgName.split(",");
                imgName = splitImg[0];
            }
            // The URL is picUrl + "/upload/images/" + folder + "/" + itemNo + "/" + name; for item
            // 1001 with stockType "2" that is picUrl + "/upload/images/bdSupplierItem/1001/a.jpg".
            image = "2".equals(stockType)?Constant.getCommonSetting().getPicUrl()+"/upload/images/bdSupplierItem/"+orderGoods.getItemNo()+"/"+imgName:Constant.getCommonSetting().getPicUrl()+"/upload/images/bdItemInfo/"+orderGoods.getItemNo()+"/"+imgName;
        }
        // Glide shows default_picture when the URL fails to load.
        Glide.with(activity).load(image).error(R.mipmap.default_picture).into(holder.iv_goodsPic);

        //计算金额
        if("2".equals(orderGoods.getItemType())){//赠
            holder.tv_gift.setVisibility(View.VISIBLE);
            holder.tv_money.setText("¥0.0");
            holder.tv_differMoney.setText("¥0.0");
        }else{
            holder.tv_gift.setVisibility(View.GONE);
            double differMoney=0;
            try {
                holder.tv_money.setText("¥"+orderGoods.getSubAmt());
                // Shortfall is (ordered - shipped) × validPrice, passed through
                // MathUtil.getDouble6; with 10 ordered, 7 shipped and price 2.5 it is 3 × 2.5 =
                // 7.5.
                differMoney = MathUtil.getDouble6((yhQty - shippedQty) * Double.valueOf(orderGoods.getValidPrice()));
                holder.tv_differMoney.setText(differMoney + "");
                if(haveTransNo&&differMoney>0){
                    holder.ll_differMoney.setVisibility(View.VISIBLE);
                }else{
                    holder.ll_differMoney.setVisibility(View.GONE);
                }
            }catch (Exception e){
                // When validPrice cannot be parsed, price is used instead, and the subtotal
                // becomes price × ordered quantity; if that fails too, both amounts show "¥0.0".
                try {
                    holder.tv_money.setText("¥"+MathUtil.getDouble6(Double.valueOf(orderGoods.getPrice())*Double.valueOf(orderGoods.getYhQty())));
                    differMoney =  MathUtil.getDouble6((yhQty - shippedQty) * Double.valueOf(orderGoods.getPrice()));
                    holder.tv_differMoney.setText(differMoney + "");
                }catch (Exception e1){
                    holder.tv_money.setText("¥0.0");
                    holder.tv_differMoney.setText("¥0.0");
                }
                if(haveTransNo&&differMoney>0){
                    holder.ll_differMoney.setVisibility(View.VISIBLE);
                }else{
                    holder.ll_differMoney.setVisibility(View.GONE);
                }
            }finally {
                // The finally block runs last, so its check decides visibility: the row shows only
                // with haveTransNo and a positive shortfall, so over-shipment stays hidden.
                if(haveTransNo&&differMoney>0){
                    holder.ll_differMoney.setVisibility(View.VISIBLE);
                }else{
                    holder.ll_differMoney.setVisibility(View.GONE);
                }
            }


        }

        // tv_money is always set earlier in this call, so the prefix is never stacked on a
        // recycled row.
        holder.tv_money.setText("小计："+holder.tv_money.getText());


        holder.tv_name.setText(orderGoods.getItemName());
        holder.tv_itemNo.setText("编号："+orderGoods.getItemNo());

        //配送单位
        String deliveryUnit = orderGoods.getDeliveryUnit();
        try{
            // Shows the price with its delivery unit when one is given: price "12.5" and unit
            // "box" read "¥12.5/box".
            holder.tv_price.setText("¥"+ orderGoods.getPrice() + (TextUtils.isEmpty(deliveryUnit) ? "" : "/" + deliveryUnit));
        }catch (Exception e) {
            holder.tv_price.setText("¥0.0" + (TextUtils.isEmpty(deliveryUnit) ? "" : "/" + deliveryUnit));
        }
        holder.tv_itemSize.setText("规格："+orderGoods.getItemSize());
    }

    /**
     * Widget references looked up once per inflated view and reused each time that view is
     * recycled.
     */
    class Holder{
        private ImageView iv_goodsPic;
        private TextView tv_gift;
        private TextView tv_name;
        private TextView tv_itemNo;
        private TextView tv_price;
        private TextView tv_itemSize;
        private TextView tv_count;
        private TextView tv_giveCount;//实际数量
        private TextView tv_money;
        private TextView tv_differMoney;//差异金额

        private LinearLayout ll_differMoney;//差异金额
        private LinearLayout ll_giveCount;//实际数量
    }
}
