/*
 * Screen that asks the presenter once for all suppliers and filters them locally as the user
 * types. init binds views, sets listeners, builds the list adapter and then requests suppliers,
 * which come back through setSuppliers. A null or empty result shows a dialog, and onDismiss
 * finishes the screen when it reports 1. Each text change stores the trimmed query in searchStr
 * and calls filterSupplier, which switches between the list and the no-result layout.
 */
package com.bradavia.dianyungou.ui.order_pay.searchSupplier;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseMvpActivity;
import com.bradavia.dianyungou.bean.Supplier;
import com.bradavia.dianyungou.constant.Constant;
import com.bradavia.dianyungou.dialog.Dialog_Call;
import com.bradavia.dianyungou.dialog.Dialog_Custom;
import com.bradavia.dianyungou.ui.order_pay.supplier.Act_Supplier;
import com.bradavia.dianyungou.utils.text.StringUtil;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

/**
 * 搜索供应商
 */
public class Act_SearchSupplier extends BaseMvpActivity<ISearchSupplierView, SearchSupplierPresenter>
        implements ISearchSupplierView, View.OnClickListener, Dialog_Custom.ICustomDialog {
    /**
     * Package-private so Act_SearchSupplier_ViewBinding can assign them. They are null until
     * ButterKnife.bind runs in init and again after unbind.
     */
    TextView tvTopTitle;
    EditText etGoods;
    ImageView ivDelete;
    TextView tvSearch;
    LinearLayout llNoFind;
    RecyclerView rcvGoods;
    RelativeLayout rlLayout;
    ImageView ivBack;

    /**
     * Full list from the presenter. setSuppliers replaces it wholesale and may set it to null,
     * which filterSupplier guards against.
     */
    private ArrayList<Supplier> suppliers = new ArrayList<>();
    /**
     * Matches for the current query. It is cleared and refilled in place on each filter.
     */
    private ArrayList<Supplier> showSuppliers = new ArrayList<>();
    private BaseRecyclerAdapter<Supplier> supplierAdapter;
    /**
     * One span instance shared by all rows, used to color the range label red.
     */
    private ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

    @Override
    protected int initViewId() {
        return R.layout.act_searchsupplier;
    }

    @Override
    public SearchSupplierPresenter initPresenter() {
        return new SearchSupplierPresenter(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must come first, because initText and initRcy use the bound fields.
        ButterKnife.bind(this);
        initText();
        initRcy();
        // Requested after the adapter exists. setSuppliers does not re-run the filter, so results
        // appear on the next text change after the data arrives.
        presenter.searchSupcust();
    }

    private void initRcy() {
        RecyManager.setBase(this, rcvGoods, 3);
        supplierAdapter = new BaseRecyclerAdapter<Supplier>(this, R.layout.adapter_supplier) {
            @Override
            public void convert(BaseRecyclerHolder holder, final Supplier supplier, int position, boolean isScrolling) {
                // Hides the blue line on row 0 and shows it on every other row. Setting VISIBLE
                // explicitly matters because holders are recycled.
                if (position == 0){
                    holder.setViewVisible(R.id.line_blue, View.GONE);
                }else {
                    holder.setViewVisible(R.id.line_blue, View.VISIBLE);
                }
                holder.setText(R.id.tv_name, supplier.getSupplierName());
                holder.setText(R.id.tv_minMoney, supplier.getMinDeliveryMomey() + "");
                TextView tvTel = holder.getView(R.id.tv_tel);
                // A phone value of only spaces counts as empty and hides the view. When shown, the
                // untrimmed value is displayed and later handed to Dialog_Call.
                if (StringUtil.isEmpty(supplier.getSupTel().trim())){
                    tvTel.setVisibility(View.GONE);
                }else {
                    tvTel.setVisibility(View.VISIBLE);
                    tvTel.setText(supplier.getSupTel());
                }
                // Set again on every bind, so a recycled row dials its current supplier. The
                // listener is attached even while the view is hidden.
                tvTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Dialog_Call(Act_SearchSupplier.this, supplier.getSupcustName(), supplier.getSupTel())
                                .showDialog();
                    }
                });
                ImageView imgLogo = holder.getView(R.id.iv_supLogo);
                // Picture base plus a fixed supplier folder plus the supplier's file name. For
                // example, base B and file a.png give B/upload/images/supplier/a.png.
                String imgUrl = Constant.getCommonSetting().getPicUrl() + "/upload/images/supplier/" + supplier.getPicUrl();
                // Glide loads asynchronously into the row image and falls back to default_picture
                // if loading fails.
                Glide.with(Act_SearchSupplier.this)
                        .load(imgUrl)
                        .error(R.mipmap.default_picture)
                        .into(imgLogo);
                TextView tvRange = holder.getView(R.id.tv_range);
                // Both branches start with the same five-character label 经营范围:, which the span
                // below depends on.
                if (StringUtil.isEmpty(supplier.getItemClsName())){
                    tvRange.setText("经营范围: 暂无");
                }else {
                    tvRange.setText("经营范围: " + supplier.getItemClsName());
                }
                // Rebuilding from getText().toString() drops any span left on a recycled view
                // before the new one is applied.
                SpannableStringBuilder builder = new SpannableStringBuilder(tvRange.getText().toString());
                // Range 0 to 5 (end exclusive) covers exactly the four label characters plus the
                // colon, for example 经营范围: in 经营范围: 粮油.
                builder.setSpan(redSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRange.setText(builder);
                // The row click passes the supplier as a Serializable under the key "supplier".
                holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //进入供应商页面
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("supplier", supplier);
                        openActivity(Act_Supplier.class, bundle);
                    }
                });
            }
        };
        // Rows fade in over 500 ms, and only the first time each position appears.
        AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(supplierAdapter);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        rcvGoods.setAdapter(animationAdapter);
    }

    private void initText(){
        ivBack.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvTopTitle.setText("入驻商搜索");
        etGoods.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed, so a query of only spaces counts as empty.
                searchStr = charSequence.toString().trim();
                filterSupplier();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void setSuppliers(ArrayList<Supplier> suppliers) {
        this.suppliers = suppliers;
        // Covers both a null and an empty result. The presenter also sends an empty list on
        // request failure, so errors end in this dialog too.
        if (suppliers == null || suppliers.size() <=0){
            new Dialog_Custom(this, "暂无入驻商可查询", "确定", 1)
                    .showDialog();
        }
    }

    @Override
    public void onDismiss(int dialogResult) {
        if (dialogResult == 1){
            finish();
        }
    }

    /**
     * Last trimmed query, starting empty. onTextChanged writes it and filterSupplier reads it.
     */
    private String searchStr = "";
    public void filterSupplier(){
        // An empty query shows the no-result layout instead of listing every supplier.
        if (TextUtils.isEmpty(searchStr)) {
            rcvGoods.setVisibility(View.GONE);
            llNoFind.setVisibility(View.VISIBLE);
        } else {
            // With no suppliers loaded, nothing changes: the list contents and visibility keep
            // their previous state.
            if (suppliers != null && suppliers.size() > 0) {
                showSuppliers.clear();
                for (int i = 0; i < suppliers.size(); i++) {
                    Supplier showSupplier = suppliers.get(i);
                    // Case-sensitive substring match on either name. For example, query "ab"
                    // matches "xabc" but not "ABC".
                    if (suppliers.get(i).getSupplierName().contains(searchStr) || suppliers.get(i).getSupcustName().contains(searchStr)) {
                        showSuppliers.add(showSupplier);
                    }
                }
                // Passes the same showSuppliers instance on every call.
                supplierAdapter.setData(showSuppliers);
                if (showSuppliers != null && showSuppliers.size() > 0) {
                    rcvGoods.setVisibility(View.VISIBLE);
                    llNoFind.setVisibility(View.GONE);
                } else {
                    rcvGoods.setVisibility(View.GONE);
                    llNoFind.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clearing the text fires onTextChanged, which hides the list through filterSupplier.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_delete:
                etGoods.setText("");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page label is used in onPause, so the start and end calls refer to one page.
        StatService.onPageStart(this, "搜索入驻商");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "搜索入驻商");
    }
}
