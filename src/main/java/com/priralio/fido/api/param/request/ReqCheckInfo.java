package com.priralio.fido.api.param.request;

import com.priralio.fido.api.param.ApiRequest;

/**
 * 
 * Interface parameter
 */
public final class ReqCheckInfo extends ApiRequest {
    private String mPartnerUserId;
    private String mPartnerServiceCode;
    private String mCtn;

    /**
     * Fields start as "" rather than null, so reading before any setter returns an empty string.
     * The setters accept null and overwrite that default.
     */
    public ReqCheckInfo() {
        mPartnerUserId = "";
        mPartnerServiceCode = "";
        mCtn = "";
    }
    
    /**
     * @return the mPartnerUserId
     */
    public String getPartnerUserId() {
        return mPartnerUserId;
    }
    /**
     * @param mPartnerUserId the mPartnerUserId to set
     */
    public void setPartnerUserId(String mPartnerUserId) {
        this.mPartnerUserId = mPartnerUserId;
    }
    /**
     * @return the mPartnerServiceCode
     */
    public String getPartnerServiceCode() {
        return mPartnerServiceCode;
    }
    /**
     * @param mPartnerServiceCode the mPartnerServiceCode to set
     */
    public void setPartnerServiceCode(String mPartnerServiceCode) {
        this.mPartnerServiceCode = mPartnerServiceCode;
    }
    /**
     * @return the mCtn
     */
    public String getCtn() {
        return mCtn;
    }
    /**
     * @param mCtn the mCtn to set
     */
    public void setCtn(String mCtn) {
        this.mCtn = mCtn;
    }
    
    
}
