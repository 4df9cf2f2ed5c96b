// Stand-in for the Hyperbid SDK's AdError: why an ad failed.
package com.hyperbid.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
