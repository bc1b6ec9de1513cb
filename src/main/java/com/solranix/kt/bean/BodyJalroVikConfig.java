package com.solranix.kt.bean;

/**
 * xyAccountConfig/getAppConfigInfo: the video conference service's account of the court.
 */
public class BodyJalroVikConfig {
    private String clientId;
    private String clientSecret;
    private String enterpriseId;
    private String serverAddress;

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getServerAddress() {
        return serverAddress;
    }
}
