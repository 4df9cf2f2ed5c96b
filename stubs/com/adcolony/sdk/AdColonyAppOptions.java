// Stand-in for AdColony's app options: keeps the privacy settings and user id given to it.
package com.adcolony.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdColonyAppOptions {
    public static final String CCPA = "CCPA";
    public static final String COPPA = "COPPA";

    private final Map<String, Object> options = new LinkedHashMap<>();

    /**
     * In this stub the setters return nothing, while AdColony's return the options so that calls
     * can be chained.
     */
    public void setPrivacyFrameworkRequired(String framework, boolean required) {
        options.put(framework + " required", required);
    }

    public void setPrivacyConsentString(String framework, String consent) {
        options.put(framework + " consent", consent);
    }

    public void setUserID(String userId) {
        options.put("userId", userId);
    }

    @Override
    public String toString() {
        return options.toString();
    }
}
