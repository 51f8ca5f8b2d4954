// Stand-in for Baidu location's BDAbstractLocationListener: told each location fix the LocationClient gets.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
