// Stand-in for the vendor's Yealink NFC SDK (device SDK, not served): keeps the NFC enable flag the app sets.
package com.yealink.sdk.nfc;

public final class YLNFCManager {

    private static final YLNFCManager INSTANCE = new YLNFCManager();
    private boolean nfcEnabled;

    private YLNFCManager() {
    }

    public static YLNFCManager getInstance() {
        return INSTANCE;
    }

    public void setNFCEnable(boolean enable) {
        nfcEnabled = enable;
    }

    public boolean isNFCEnabled() {
        return nfcEnabled;
    }
}
