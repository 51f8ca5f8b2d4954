/*
 * Supplier tab that lists the static Promotion.suppliers in a RecyclerView and shows a not-found
 * view when that list is empty. init registers with EventBus, builds the adapter and shows the
 * list once; every Supplier event redraws it from the same static list, and onDestroyView
 * unregisters.
 */
package com.bradavia.dianyungou.ui.main.fragment.rection;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.bean.Supplier;
import com.bradavia.dianyungou.constant.Promotion;
import com.bradavia.dianyungou.ui.main.fragment.TabFragment;
import com.bradavia.dianyungou.utils.view.BaseRecyclerAdapter;
import com.bradavia.dianyungou.utils.view.BaseRecyclerHolder;
import com.bradavia.dianyungou.utils.view.RecyManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 入驻商：列出登录时取到的供应商，收到 Supplier 事件时重新显示
 */
public class RectionNewFragment extends TabFragment {

    private BaseRecyclerAdapter<Supplier> adapter;
    private View ll_noFind;

    public RectionNewFragment() {
        super(R.layout.frag_rection, "入驻商");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Registered before the adapter is built; onDestroyView undoes this, pairing each init
        // with one unregister.
        EventBus.getDefault().register(this);
        View view = getView();
        ll_noFind = view.findViewById(R.id.ll_noFind);
        RecyclerView rcv_supplier = view.findViewById(R.id.rcv_supplier);
        RecyManager.setBase(activity, rcv_supplier, 1);
        adapter = new BaseRecyclerAdapter<Supplier>(activity, R.layout.adapter_supplier) {
            @Override
            public void convert(BaseRecyclerHolder holder, Supplier supplier, int position, boolean isScrolling) {
                holder.setText(R.id.tv_name, supplier.getSupplierName());
                holder.setText(R.id.tv_minMoney, supplier.getMinDeliveryMomey() + "");
                holder.setText(R.id.tv_tel, supplier.getSupTel());
                // A missing class name shows 暂无 instead of null.
                holder.setText(R.id.tv_range, "经营范围: " + (supplier.getItemClsName() == null ? "暂无" : supplier.getItemClsName()));
            }
        };
        rcv_supplier.setAdapter(adapter);
        showSuppliers();
    }

    private void showSuppliers() {
        // The adapter is given a new ArrayList built from the static list, and the empty check
        // reads the static list at the same moment.
        adapter.setData(new ArrayList<>(Promotion.suppliers));
        ll_noFind.setVisibility(Promotion.suppliers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    //回到页面时重新显示供应商
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSupplier(Supplier event) {
        // The event's contents are ignored; it only triggers a redraw from Promotion.suppliers.
        showSuppliers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checking isRegistered first keeps unregister from running for an instance that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
