// Stand-in for Baidu location's LocationClientOption: the LocationClient's settings (use GPS, repeat interval, whether to look up the address; the coordinate type is not kept).
package com.baidu.location;

public class LocationClientOption {

    boolean openGps = false;
    /**
     * 重复定位间隔(毫秒)，小于1000只定位一次
     */
    int scanSpan = 0;
    boolean isNeedAddress = false;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
