// Stand-in for the Hyperbid SDK's init listener.
package com.hyperbid.core.api;

public interface HBSDKInitListener {
    void onSuccess();

    void onFail(String errormsg);
}
