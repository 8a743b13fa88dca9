/*
 * Loads the native led library and exposes its cmdLeds call.
 */
package com.priralor.led;

public class Led {
    public native void cmdLeds(int lamp,int onoff);

    static {
        System.loadLibrary("led");
    }
}
