/*
 * Callbacks AssessPresenter drives: loader toggles, evaluation data or failure, and save
 * confirmation.
 */
package com.bradavia.dianyungou.ui.mine.assess;

import com.bradavia.dianyungou.bean.AssessBean;

public interface IAssessView {

    void showLoading();

    void hideLoading();

    void getDataFail();

    void setData(AssessBean assessBean);

    void evaluationSuccess(String msg);

}
