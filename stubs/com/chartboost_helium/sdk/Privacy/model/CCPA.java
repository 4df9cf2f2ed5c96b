// Stand-in for Chartboost's CCPA data use consent.
package com.chartboost_helium.sdk.Privacy.model;

public class CCPA {
    public enum CCPA_CONSENT { OPT_OUT_SALE, OPT_IN_SALE }

    private final CCPA_CONSENT consent;

    public CCPA(CCPA_CONSENT consent) {
        this.consent = consent;
    }

    @Override
    public String toString() {
        return "CCPA " + consent;
    }
}
