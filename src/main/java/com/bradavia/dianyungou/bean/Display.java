/*
 * Serializable, read-only record of one display campaign with its fee, approval state and image
 * lists.
 */
package com.bradavia.dianyungou.bean;

import java.io.Serializable;

/**
 * 陈列
 */
public class Display implements Serializable {

    private String exhibitNo;//陈列编号
    private String exhibitName;//陈列名称
    private String startDate;//开始时间
    private String endDate;//结束时间
    /**
     * The fee is a double, while the dates and approval state are strings.
     */
    private double exhibitMoney;//陈列费用
    private String approveFlag;//审核状态
    private String explain;//陈列说明
    private String memo;//备注
    /**
     * Template and uploaded pictures are single strings, not lists, so callers split them when
     * they hold several.
     */
    private String picUrls;//陈列模板图片
    private String flowPicUrls;//已上传的陈列图片

    public String getExhibitNo() {
        return exhibitNo;
    }

    public String getExhibitName() {
        return exhibitName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public double getExhibitMoney() {
        return exhibitMoney;
    }

    public String getApproveFlag() {
        return approveFlag;
    }

    public String getExplain() {
        return explain;
    }

    public String getMemo() {
        return memo;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public String getFlowPicUrls() {
        return flowPicUrls;
    }
}
