/*
 * Wraps a location SDK client in a process-wide singleton. initManager builds a LocationClient
 * from the given Activity and registers one inner listener. location applies a LocationConfig to a
 * shared LocationClientOption and starts the client, and stopLocation halts it. initManager must
 * run before location, because location dereferences mClient. Each fix reaches the inner listener,
 * which copies the BDLocation into a LocationInfo built through LocationInfo.custom() and passes
 * it to whichever OnLocationListener was last set; if none is set, the fix is dropped.
 */
package com.jaldevik.baiduopen.manager;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jaldevik.baiduopen.interfac.OnLocationListener;
import com.jaldevik.baiduopen.location.bean.LocationInfo;
import com.jaldevik.baiduopen.location.config.LocationConfig;

public class BaiduLocationManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns this same
     * object on every call.
     */
    private static BaiduLocationManager mManager = new BaiduLocationManager();
    private BaiduLocationManager(){}
    public static BaiduLocationManager getInstance(){
        return mManager;
    }

    private Activity mAct;
    private Context context;
    /**
     * Null until the first initManager; each later initManager replaces it with a new client.
     */
    private LocationClient mClient;
    /**
     * One option object is reused across location calls and mutated in place; all five settings
     * are rewritten on every call before it is handed to the client.
     */
    private LocationClientOption option = new LocationClientOption();
    /**
     * Read by the inner listener at callback time, so a listener set after location has started
     * still receives later fixes.
     */
    private OnLocationListener listener;

    public void initManager(Activity act){
        // A client from an earlier initManager stops before it is replaced.
        stopLocation();
        mAct = act;
        context = mAct;
        initView();
        loadDataAndShowUi();
        registerListener();
    }

    private void initView() {
        mClient = new LocationClient(context);
    }

    private void loadDataAndShowUi() {

    }

    private void registerListener() {
        // A new inner listener is registered on each new client; a listener on a replaced client
        // is not carried over to the new one.
        mClient.registerLocationListener(new LocationBDLocationListener());
    }

    /**
     * Precondition: initManager has run; otherwise mClient is null and setLocOption throws
     * NullPointerException.
     */
    public void location(LocationConfig config){
        option.setLocationMode(config.getPreciseMode());
        option.setCoorType(config.getCoordType());
        // The scan span is taken from the frequency mode's interval, not set directly by the
        // caller.
        option.setScanSpan(config.getFrequencyMode().getInterval());
        option.setNeedDeviceDirect(config.isNeedDirection());
        option.setIsNeedAddress(config.isNeedAddress());
        mClient.setLocOption(option);

        // start runs for every mode, single pass or not.
        mClient.start();

        // For a single-pass mode, a requestLocation follows, but only when the client reports it
        // has started; otherwise the request is skipped and the call returns with no error.
        if(config.getFrequencyMode().isSinglePass()){
            if(mClient.isStarted()){
                mClient.requestLocation();
            }
        }
    }

    public void setOnLocationBDLocationListener(OnLocationListener listener){
        this.listener = listener;
    }

    private final class LocationBDLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if(listener != null){
                // Copies 22 BDLocation fields one by one into a new LocationInfo for each
                // callback; a field not listed here never reaches the OnLocationListener.
                listener.onReceiveLocation(LocationInfo.custom()
                        .setAddrStr(bdLocation.getAddrStr())
                        .setAltitude(bdLocation.getAltitude())
                        .setCity(bdLocation.getCity())
                        .setCityCode(bdLocation.getCityCode())
                        .setCoorType(bdLocation.getCoorType())
                        .setDerect(bdLocation.getDerect())
                        .setDirection(bdLocation.getDirection())
                        .setDistrict(bdLocation.getDistrict())
                        .setFloor(bdLocation.getFloor())
                        .setLatitude(bdLocation.getLatitude())
                        .setLocType(bdLocation.getLocType())
                        .setLongitude(bdLocation.getLongitude())
                        .setNetworkLocationType(bdLocation.getNetworkLocationType())
                        .setOperators(bdLocation.getOperators())
                        .setPoi(bdLocation.getPoi())
                        .setProvince(bdLocation.getProvince())
                        .setRadius(bdLocation.getRadius())
                        .setSatelliteNumber(bdLocation.getSatelliteNumber())
                        .setSpeed(bdLocation.getSpeed())
                        .setStreet(bdLocation.getStreet())
                        .setStreetNumber(bdLocation.getStreetNumber())
                        .setTime(bdLocation.getTime())
                        .build());
            }
        }

        @Override
        public void onReceivePoi(BDLocation bdLocation) {
            if(listener != null){
                // The same 22-field copy as onReceiveLocation, delivered to onReceivePoi instead;
                // a field added to one copy has to be added to the other to keep the two callbacks
                // in step.
                listener.onReceivePoi(LocationInfo.custom()
                        .setAddrStr(bdLocation.getAddrStr())
                        .setAltitude(bdLocation.getAltitude())
                        .setCity(bdLocation.getCity())
                        .setCityCode(bdLocation.getCityCode())
                        .setCoorType(bdLocation.getCoorType())
                        .setDerect(bdLocation.getDerect())
                        .setDirection(bdLocation.getDirection())
                        .setDistrict(bdLocation.getDistrict())
                        .setFloor(bdLocation.getFloor())
                        .setLatitude(bdLocation.getLatitude())
                        .setLocType(bdLocation.getLocType())
                        .setLongitude(bdLocation.getLongitude())
                        .setNetworkLocationType(bdLocation.getNetworkLocationType())
                        .setOperators(bdLocation.getOperators())
                        .setPoi(bdLocation.getPoi())
                        .setProvince(bdLocation.getProvince())
                        .setRadius(bdLocation.getRadius())
                        .setSatelliteNumber(bdLocation.getSatelliteNumber())
                        .setSpeed(bdLocation.getSpeed())
                        .setStreet(bdLocation.getStreet())
                        .setStreetNumber(bdLocation.getStreetNumber())
                        .setTime(bdLocation.getTime())
                        .build());
            }
        }
    }

    /**
     * Does nothing before the first initManager (mClient null) or when the client is not started,
     * so repeated calls have no further effect.
     */
    public void stopLocation(){
        if(mClient != null){
            if(mClient.isStarted()){
                mClient.stop();
            }
        }
    }
}
