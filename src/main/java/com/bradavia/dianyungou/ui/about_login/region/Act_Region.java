/*
 * Lets the user pick a shop region from the list in RegisterPresenter's static branchAreas, then
 * returns that region's name as "data" and its number as "branchClsno" with RESULT_OK. Nothing is
 * fetched here, so the list is whatever the register page had loaded.
 */
package com.bradavia.dianyungou.ui.about_login.region;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bradavia.dianyungou.R;
import com.bradavia.dianyungou.base.BaseActivity;
import com.bradavia.dianyungou.ui.about_login.register.RegisterPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择店铺区域：列出注册页取到的区域，返回区域名称(data)和编号(branchClsno)
 */
public class Act_Region extends BaseActivity {

    @Override
    protected int initViewId() {
        return R.layout.act_region;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("选择店铺区域");
        // The list is read once. If the presenter later assigns a new list, this page keeps
        // showing and indexing the one it captured.
        final List<BranchArea> branchAreas = RegisterPresenter.branchAreas;
        List<String> names = new ArrayList<>();
        for (BranchArea area : branchAreas) {
            names.add(area.getBranchClsname());
        }
        ListView lv_region = (ListView) findViewById(R.id.lv_region);
        lv_region.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_region.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes branchAreas directly, because names was built from it in the
                // same order and the list view has no header.
                intent.putExtra("data", branchAreas.get(position).getBranchClsname());
                intent.putExtra("branchClsno", branchAreas.get(position).getBranchClsno());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
