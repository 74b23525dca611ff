/* Stand-in for the Baidu location SDK (not served here): the result callback. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
