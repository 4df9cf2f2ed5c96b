// Stand-in for Tappx's ad error.
package com.tappx.sdk.android;

public enum TappxAdError { DEVELOPER_ERROR }
