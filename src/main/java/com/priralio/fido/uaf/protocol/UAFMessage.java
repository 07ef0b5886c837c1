/*
 * Wraps a protocol message string together with free-form extra data. Because additionalData is
 * typed Object, Gson parses it into generic maps, lists, strings, numbers or booleans, so readers
 * must check the runtime type before casting.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - UAFMessage
 */
public final class UAFMessage {

    @SerializedName("uafProtocolMessage")
    private String uafProtocolMessage;
    @SerializedName("additionalData")
    private Object additionalData;

    public String getUafProtocolMessage() {
        return uafProtocolMessage;
    }

    public void setUafProtocolMessage(String uafProtocolMessage) {
        this.uafProtocolMessage = uafProtocolMessage;
    }

    public Object getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(Object additionalData) {
        this.additionalData = additionalData;
    }
}
