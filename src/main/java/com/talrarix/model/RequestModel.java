/*
 * Describes one gateway request: adapter, procedure, HTTP method, endpoint, parameters and flags.
 * It is built once through the nested Builder, whose defaults (post, the gateway endpoint,
 * encrypted, an empty parameter map) apply to any field the caller leaves unset. The private
 * constructor copies each Builder field into the model, which then exposes them through getters;
 * only the parameter map can be replaced afterwards.
 */
package com.talrarix.model;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestModel {
    private String adapterName;
    private String procedureName;
    private String requestType;
    private String url;
    private String reqGetParam;
    /**
     * Holds the string "1" or "0" as written by the Builder, not a boolean.
     */
    private String isEncrypted;

    private boolean isDirectReturnResp;

    private Map<String, Object> paramMap = new HashMap<>();

    public String getAdapterName() {
        return adapterName;
    }

    public String getIsEncrypted() {
        return isEncrypted;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public String getReqGetParam() {
        return reqGetParam;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDirectReturnResp() {
        return isDirectReturnResp;
    }

    /**
     * True only when the flag string is exactly "1"; a null or "0" value gives false, so with the
     * Builder default a request reads as encrypted unless isEncrypted(false) was called.
     */
    public Boolean isEncrypted() {
        return TextUtils.equals(isEncrypted, "1");
    }

    @Deprecated
    public RequestModel setParam(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
        return this;
    }

    private RequestModel(Builder builder) {
        adapterName = builder.adapterName;
        procedureName = builder.procedureName;
        requestType = builder.requestType;
        url = builder.url;
        // Takes the Builder's map reference itself, so changes the caller later makes to that same
        // map show up in this model too.
        paramMap = builder.paramMap;
        isDirectReturnResp = builder.isDirectReturnResp;
        isEncrypted = builder.isEncrypted;
        reqGetParam = builder.reqGetParam;
    }

    public static final class Builder {
        private String adapterName;
        private String procedureName;
        private String requestType = "post";
        private String url = "https://m.carrier.example:9065/carrier/gateway/api/services/";
        private String reqGetParam;
        private Map<String, Object> paramMap = new HashMap<>();
        private boolean isDirectReturnResp = false;
        /**
         * Default "1" means encryption is on unless explicitly turned off.
         */
        private String isEncrypted = "1";


        public Builder() {
        }

        public Builder adapterName(String val) {
            adapterName = val;
            return this;
        }

        public RequestModel build() {
            return new RequestModel(this);
        }

        public Builder isDirectReturnResp(boolean val) {
            isDirectReturnResp = val;
            return this;
        }

        public Builder isEncrypted(boolean val) {
            // Maps the boolean onto the "1"/"0" form that the model's isEncrypted() compares
            // against.
            isEncrypted = val ? "1" : "0";
            return this;
        }

        /**
         * Stores the reference as given; passing null leaves the built model with a null parameter
         * map.
         */
        public Builder paramMap(Map<String, Object> val) {
            paramMap = val;
            return this;
        }

        public Builder procedureName(String val) {
            procedureName = val;
            return this;
        }

        public Builder reqGetParam(String val) {
            reqGetParam = val;
            return this;
        }

        public Builder requestType(String val) {
            requestType = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }
    }
}
