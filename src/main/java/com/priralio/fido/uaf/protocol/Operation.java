/*
 * Lists the operation kinds; Gson reads and writes each constant as its annotated string.
 */
package com.priralio.fido.uaf.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * UAF Protocol - Operation
 */
public enum Operation {
    @SerializedName("Reg")
    Reg,

    @SerializedName("Auth")
    Auth,

    @SerializedName("Dereg")
    Dereg
}
