/*
 * Callback through which the supplier presenter delivers the loaded supplier list to its screen.
 */
package com.bradavia.dianyungou.ui.order_pay.searchSupplier;

import com.bradavia.dianyungou.bean.Supplier;

import java.util.ArrayList;

public interface ISearchSupplierView {
    void setSuppliers(ArrayList<Supplier> suppliers);
}
