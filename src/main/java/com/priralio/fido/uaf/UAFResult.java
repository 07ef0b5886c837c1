/*
 * Carries the outcome of a UAF operation to the listener: a result code, a description and the UAF
 * response JSON. The shorter constructors fill the missing description and response with empty
 * strings, so they are null only when a caller passes null.
 */
package com.priralio.fido.uaf;

import com.priralio.fido.api.ResultCode;

public final class UAFResult {
    private ResultCode mResultCode;
    private String mDescription;
    private String mStrUafResponse;

    UAFResult(ResultCode resultCode) {
        this(resultCode, "");
    }

    UAFResult(ResultCode resultCode, String description) {
        this(resultCode, description, "");
    }

    UAFResult(ResultCode resultCode, String description, String strUafResponse) {
        mResultCode = resultCode;
        mDescription = description;
        mStrUafResponse = strUafResponse;

    }

    public ResultCode getResultCode() {
        return mResultCode;
    }

    public String getStrUafResponse() {
        return mStrUafResponse;
    }

    public void setStrUafResponse(String strUafResponse) {
        mStrUafResponse = strUafResponse;
    }

    public String getDescription() {
        return mDescription;
    }
}
