/*
 * Logged-in user record stored with LitePal, holding the name, token and the two branch numbers.
 */
package com.bradavia.dianyungou.bean;

import org.litepal.crud.DataSupport;

/**
 * 登录用户
 */
public class Admin extends DataSupport {

    private String username;//用户名
    private String token;//登录令牌
    private String branchNo;//门店编号
    private String dbBranchNo;//配送中心编号

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getBranchNo() {
        return branchNo;
    }

    public String getDbBranchNo() {
        return dbBranchNo;
    }
}
