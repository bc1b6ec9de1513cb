/*
 * Stand-in for the video conference SDK (a vendor SDK under a renamed package, not served here; a
 * conferencing engine is not rebuilt): the SDK's settings for one enterprise account.
 */
package com.valvirex.sdk.otf;

public class Settings {
    private final String extId;
    private String clientId;
    private String clientSecret;
    private String privateCloudAddress;
    private boolean putVideoRaw;
    private boolean putAudioRaw;

    public Settings(String extId) {
        this.extId = extId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setPrivateCloudAddress(String privateCloudAddress) {
        this.privateCloudAddress = privateCloudAddress;
    }

    public void setEnablePutVideoRaw(boolean putVideoRaw) {
        this.putVideoRaw = putVideoRaw;
    }

    public void setEnablePutAudioRaw(boolean putAudioRaw) {
        this.putAudioRaw = putAudioRaw;
    }

    /** Whether the enterprise, client and server of the conference service are all named. */
    boolean isComplete() {
        return extId != null && !extId.isEmpty() && clientId != null && !clientId.isEmpty()
                && privateCloudAddress != null && !privateCloudAddress.isEmpty();
    }
}
