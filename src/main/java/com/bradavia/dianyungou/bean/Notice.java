/*
 * Read-only announcement record: number, title and body, exposed only by getters.
 */
package com.bradavia.dianyungou.bean;

/**
 * 公告
 */
public class Notice {

    private String noticeNo;//公告编号
    private String title;//标题
    private String content;//内容

    public String getNoticeNo() {
        return noticeNo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
