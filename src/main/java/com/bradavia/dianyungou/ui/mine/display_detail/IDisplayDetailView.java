/*
 * Loading-indicator callbacks that the display detail activity implements for its presenter.
 */
package com.bradavia.dianyungou.ui.mine.display_detail;

public interface IDisplayDetailView {
    //在VIEW中用来更新UI
    void showLoading(String str);
    void hideLoading();
}
