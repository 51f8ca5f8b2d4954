/*
 * Fetches the supplier list using only the base request body and passes it to the view through
 * setSuppliers. The JSON data array is converted element by element into Supplier objects with
 * Gson. Success, failure and exception each end in one setSuppliers call with the same list. On
 * failure or exception that list is empty, so the screen's empty-list dialog covers those cases.
 */
package com.bradavia.dianyungou.ui.order_pay.searchSupplier;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.bradavia.dianyungou.base.BaseBean;
import com.bradavia.dianyungou.base.BasePresenter;
import com.bradavia.dianyungou.bean.Supplier;
import com.bradavia.dianyungou.request.DefaultObserver;
import com.bradavia.dianyungou.request.OpickLoader;
import com.bradavia.dianyungou.request.RequestsURL;
import com.bradavia.dianyungou.utils.system.LogUtils;
import com.bradavia.dianyungou.utils.system.Tools;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchSupplierPresenter extends BasePresenter<ISearchSupplierView>{
    private RxAppCompatActivity activity;
    public SearchSupplierPresenter(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void searchSupcust(){
        Map<String, String> body = RequestsURL.getBaseMap();
        // A fresh list per call, final so the callbacks can fill it and pass it on.
        final ArrayList<Supplier> suppliers = new ArrayList<>();
        OpickLoader.onPost(activity, RequestsURL.searchSupcust(), body, new DefaultObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                try {
                    // Serializes the data with Gson and reparses it as a JSONArray. If it is not
                    // an array, a JSONException is thrown before anything is added.
                    JSONArray array = new JSONArray(Tools.getGson().toJson(bean.getData()));
                    for (int i = 0; i < array.length(); i++) {
                        Supplier supplier = Tools.getGson().fromJson(array.getJSONObject(i).toString(), Supplier.class);
                        suppliers.add(supplier);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.i("获取供应商解析出错");
                }
                mView.setSuppliers(suppliers);
            }

            @Override
            public void onFail(BaseBean bean) {
                LogUtils.i("获取供应商出错");
                mView.setSuppliers(suppliers);
            }

            @Override
            public void onException(int code, String msg) {
                LogUtils.i("获取供应商失败");
                mView.setSuppliers(suppliers);
            }
        });
    }
}
