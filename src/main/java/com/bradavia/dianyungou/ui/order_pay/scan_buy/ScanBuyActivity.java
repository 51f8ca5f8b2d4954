/*
 * Scan-to-buy screen. A barcode arrives either from the hardware scanner or from a text-input
 * dialog; search shows it and asks the presenter to look it up, and the presenter answers through
 * setData. Each result row has plus and minus buttons that change the goods' quantity through
 * ChangeCountUtils. Then changeCount stores the goods in the cart, redraws the list and refreshes
 * the main page's cart badge. The scanner is opened in onResume and closed in onPause, so barcodes
 * are received only while the screen is in front.
 */
package com.bradavia.dianyungou.ui.order_pay.scan_buy;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.Goods;
import com.bradavia.dianyungou.dialog.Dialog_InputText;
import com.bradavia.dianyungou.ui.main.MainAct;
import com.bradavia.dianyungou.ui.main.fragment.cart_new.CartNewPresenter;
import com.bradavia.dianyungou.utils.system.ChangeCountUtils;
import com.bradavia.dianyungou.utils.system.MyScaner;
import com.bradavia.dianyungou.utils.text.ArrayUtil;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;

import java.util.List;

/**
 * 扫码购：输入或扫描枪扫到条码后按条码查商品，加减购物车数量
 */
public class ScanBuyActivity extends BaseMvpActivity<IScanBuyView, ScanBuyPresenter> implements IScanBuyView, MyScaner.IScanBarcode, Dialog_InputText.IDialogInput {

    private TextView tv_scanCode;
    private RecyclerView rcv_scanGoods;
    private View ll_noFind;
    /**
     * Holds the current search results, which setData replaces as a whole on each search.
     */
    private BaseRecyclerAdapter<Goods> adapter;
    private MyScaner myScaner;

    @Override
    public ScanBuyPresenter initPresenter() {
        return new ScanBuyPresenter(this);
    }

    @Override
    protected int initViewId() {
        return R.layout.act_scan_buy;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("扫码购");
        initTopRightText("输入条码");
        tv_scanCode = findViewById(R.id.tv_scanCode);
        rcv_scanGoods = findViewById(R.id.rcv_scanGoods);
        ll_noFind = findViewById(R.id.ll_noFind);
        initAdapter();
        myScaner = new MyScaner(this);
    }

    private void initAdapter() {
        RecyManager.setBase(this, rcv_scanGoods, 1);
        adapter = new BaseRecyclerAdapter<Goods>(this, R.layout.item_scan_goods) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Goods goods, int position, boolean isScrolling) {
                holder.setGoodsPic(R.id.iv_goodsPic, goods);
                holder.setText(R.id.tv_goodsName, StringUtil.getNotNullText(goods.getItemName()));
                holder.setText(R.id.tv_goodsSubno, "条码：" + StringUtil.getNotNullText(goods.getItemSubno()));
                holder.setText(R.id.tv_goodsPrice, "￥" + StringUtil.getIntOrDoubleString(goods.getPrice()) + "/" + StringUtil.getNotNullText(goods.getUnit()));
                holder.setText(R.id.tv_promotion, StringUtil.getPromotionTypeText(goods.getPromotionType()));
                // The label is hidden only when the promotion type is empty. A non-empty type that
                // getPromotionTypeText does not know still shows the label view, with empty text.
                holder.setViewVisible(R.id.tv_promotion, StringUtil.isEmpty(goods.getPromotionType()) ? View.GONE : View.VISIBLE);
                // The quantity shows without a trailing zero, so 2.0 shows as 2 and 2.5 as 2.5.
                holder.setText(R.id.tv_count, StringUtil.getIntOrDoubleString(goods.getRealQty()));
                holder.getView(R.id.iv_add).setOnClickListener(v -> {
                    // add returns 0 after showing its own toast when the new quantity would pass
                    // the purchase limit or the stock, so only a real change reaches the cart. The
                    // goods' own promotion sheet number becomes the current promotion when it is
                    // not empty.
                    if (ChangeCountUtils.add(goods, ScanBuyActivity.this, goods.getPromotionSheetNo()) > 0) {
                        changeCount(goods);
                    }
                });
                holder.getView(R.id.iv_minus).setOnClickListener(v -> {
                    // Minus is ignored at zero. Otherwise one step is taken, and the quantity
                    // drops straight to 0 if the result falls below the minimum order quantity.
                    if (goods.getRealQty() > 0) {
                        ChangeCountUtils.minus(goods);
                        changeCount(goods);
                    }
                });
            }
        };
        rcv_scanGoods.setAdapter(adapter);
    }

    //数量变了：放入购物车，刷新列表和主页面购物车数量
    private void changeCount(Goods goods) {
        CartNewPresenter.putCartGoods(goods);
        adapter.notifyDataSetChanged();
        // MainAct.instance is static and can be null when the main page is not alive; the badge
        // refresh is skipped then.
        if (MainAct.instance != null) {
            MainAct.instance.setCartCount();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        myScaner.openScanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myScaner.closeScanner();
    }

    //扫描枪扫到的条码
    @Override
    public void onGetBarcode(String code) {
        search(code);
    }

    //手动输入的条码
    @Override
    public void onDialogInput(String string, int position) {
        // Input that is blank or only spaces is ignored. Only the trimmed text is searched.
        if (!StringUtil.isEmpty(string.trim())) {
            search(string.trim());
        }
    }

    private void search(String code) {
        // The code is shown before the lookup, so the user sees what was searched even when
        // nothing is found.
        tv_scanCode.setText(code);
        presenter.itemSearch(code);
    }

    /**
     * Dispatches the back, top-right input and go-to-cart clicks by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_topRight:
                // Opens the input dialog with position 0 and empty preset text; the entered text
                // comes back through onDialogInput.
                new Dialog_InputText(this, this).show("请输入商品条码", 0, "");
                break;
            case R.id.bt_toCar:
                openActivity(MainAct.class, null);
                // Selects tab 3 right after starting MainAct, through its static instance.
                MainAct.instance.setTabSelection(3);
                break;
        }
    }

    @Override
    public void showLoding() {
        // Shows the base class's loading indicator with a fixed message while the presenter
        // searches.
        bShowLoading(true, "正在加载中...");
    }

    @Override
    public void setData(List<Goods> goodses) {
        // A null or empty result hides the list and shows the not-found view. The adapter still
        // receives it and turns null into an empty list.
        if (ArrayUtil.isEmpty(goodses)) {
            rcv_scanGoods.setVisibility(View.GONE);
            ll_noFind.setVisibility(View.VISIBLE);
        } else {
            rcv_scanGoods.setVisibility(View.VISIBLE);
            ll_noFind.setVisibility(View.GONE);
        }
        adapter.setData(goodses);
    }
}
