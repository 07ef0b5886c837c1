package com.priralio.fido.asm;

import com.priralio.fido.api.ResultCode;
import com.priralio.fido.asm.process.protocol.Extension;

/**
 * 
 * ASMRequest에 따라 만들어지는 응답 객체.
 * 
 */
public final class ASMResponse<T> {


    /**
     * The setter is setResult, not setResultCode, so JavaBeans introspection sees separate result
     * and resultCode properties. Both stay null until set.
     */
    private ResultCode resultCode;
    private String description;
    
    /**
     * Exts and responseData are stored and returned by reference, with no copy.
     */
    private Extension[] exts;
    private T responseData;
    
    
    
    /**
     * @return the result
     */
    public ResultCode getResultCode() {
        return resultCode;
    }
    
    /**
     * @param result the result to set
     */
    public void setResult(ResultCode result) {
        this.resultCode = result;
    }
    
    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }
    
    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
     * @return the exts
     */
    public Extension[] getExts() {
        return exts;
    }
    
    /**
     * @param exts the exts to set
     */
    public void setExts(Extension[] exts) {
        this.exts = exts;
    }
    
    /**
     * @return the responseData
     */
    public T getResponseData() {
        return responseData;
    }
    
    /**
     * @param responseData the responseData to set
     */
    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }
}
