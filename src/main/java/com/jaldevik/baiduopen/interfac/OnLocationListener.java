package com.jaldevik.baiduopen.interfac;

import com.jaldevik.baiduopen.location.bean.LocationInfo;

/**
 * Location data callback interface
 *
 */
public interface OnLocationListener {

    /**
     * The result of the location callback
     * @param info
     */
    void onReceiveLocation(LocationInfo info);

    /**
     * Nearby or semantic search point
     * interest(POI) result callback
     *
     * @param location
     */
    void onReceivePoi(LocationInfo location);

}
