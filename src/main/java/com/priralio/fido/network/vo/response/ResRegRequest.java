/*
 * Gson-read response with uafRequest, rootReqId and a nested channel object holding serverEndPoint
 * and tlsServerCertificate strings. getChannel returns null when the JSON lacks a channel key, so
 * callers must check it before reading the channel's fields.
 */
package com.priralio.fido.network.vo.response;

import com.google.gson.annotations.SerializedName;

public final class ResRegRequest extends Response {
    @SerializedName("uafRequest")
    private String uafRequest;

    public String getUafRequest() {
        return uafRequest;
    }

    @SerializedName("rootReqId")
    private String rootReqId;

    public String getRootReqId() {
        return rootReqId;
    }

    @SerializedName("channel")
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public static class Channel {
        @SerializedName("serverEndPoint")
        private String serverEndPoint;

        public String getServerEndPoint() {
            return serverEndPoint;
        }

        @SerializedName("tlsServerCertificate")
        private String tlsServerCertificate;

        public String getTlsServerCertificate() {
            return tlsServerCertificate;
        }
    }
}
