/*
 * Serializable holder for one shop region as Gson fills it from JSON: its number and its display
 * name, readable only through getters.
 */
package com.bradavia.dianyungou.ui.about_login.region;

import java.io.Serializable;

/**
 * 店铺区域
 */
public class BranchArea implements Serializable {
    private String branchClsno;//区域编号
    private String branchClsname;//区域名称

    public String getBranchClsno() {
        return branchClsno;
    }

    public String getBranchClsname() {
        return branchClsname;
    }
}
