/* Stand-in for the Baidu location SDK (not served here): request options, stored but unused. */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Battery_Saving }

    private LocationMode locationMode;
    private String coorType;
    private int scanSpan;
    private boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }
}
