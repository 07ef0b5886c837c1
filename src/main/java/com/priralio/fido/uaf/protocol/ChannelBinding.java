/*
 * Holds channel binding values as four optional strings that Gson reads and writes under their
 * annotated keys. Unset fields stay null, and Gson's default settings leave null fields out of the
 * output. The cid_pubkey getter and setter keep the underscore so that their names follow the JSON
 * key.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - Channel Binding
 */
public final class ChannelBinding {
    @SerializedName("serverEndPoint")
    private String serverEndPoint;
    @SerializedName("tlsServerCertificate")
    private String tlsServerCertificate;
    @SerializedName("tlsUnique")
    private String tlsUnique;
    @SerializedName("cid_pubkey")
    private String cid_pubkey;

    public String getServerEndPoint() {
        return serverEndPoint;
    }

    public void setServerEndPoint(String serverEndPoint) {
        this.serverEndPoint = serverEndPoint;
    }

    public String getTlsServerCertificate() {
        return tlsServerCertificate;
    }

    public void setTlsServerCertificate(String tlsServerCertificate) {
        this.tlsServerCertificate = tlsServerCertificate;
    }

    public String getTlsUnique() {
        return tlsUnique;
    }

    public void setTlsUnique(String tlsUnique) {
        this.tlsUnique = tlsUnique;
    }

    public String getCid_pubkey() {
        return cid_pubkey;
    }

    public void setCid_pubkey(String cid_pubkey) {
        this.cid_pubkey = cid_pubkey;
    }
}
