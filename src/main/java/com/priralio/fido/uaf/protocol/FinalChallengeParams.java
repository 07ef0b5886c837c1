/*
 * Final challenge parameters: the app id, the server challenge, the facet id and the channel
 * binding. Each is set through its own setter and then serialized by Gson under the JSON names
 * shown; any field left unset stays null.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - FinalChallengeParams
 */
public final class FinalChallengeParams {
    @SerializedName("appID")
    private String appID;
    @SerializedName("challenge")
    private String challenge;
    @SerializedName("facetID")
    private String facetID;
    /**
     * A nested object, so Gson writes it as a JSON object under channelBinding and not as a
     * string.
     */
    @SerializedName("channelBinding")
    private ChannelBinding channelBinding;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setFacetID(String facetID) {
        this.facetID = facetID;
    }

    public void setChannelBinding(ChannelBinding channelBinding) {
        this.channelBinding = channelBinding;
    }
}
