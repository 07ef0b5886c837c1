/*
 * Lists the request kinds an ASM request can carry, each paired with the string name returned by
 * getReqType.
 */
package com.priralio.fido.asm;

public enum ASMRequestType {
    GET_INFO("GetInfo"),
    REGISTER("Register"),
    AUTHENTICATE("Authenticate"),
    DEREGISTER("Deregister"),
    GET_REGISTRATIONS("GetRegistrations"),
    OPEN_SETTINGS("OpenSettings");
    
    String mReqType;
    ASMRequestType(String reqType) {
        mReqType = reqType;
    }
    
    public String getReqType() {
        return mReqType;
    }
}
