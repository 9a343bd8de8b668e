/*
 * Wraps a response as a payload of any type, an error message and an error code, which Jackson
 * writes under the field names exactly as capitalized.
 */
package com.norvavel.bwplus.resources.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BwContentResult {
    @JsonProperty
    private Object JData;
    @JsonProperty
    private String ErrorMsg;
    @JsonProperty
    private Integer ErrorCode;

    /**
     * Ignoring the accessors stops Jackson from adding lower-cased duplicate keys such as errorMsg
     * from the getter names.
     */
    @JsonIgnore
    public Object getJData() {
        return JData;
    }

    @JsonIgnore
    public void setJData(Object JData) {
        this.JData = JData;
    }
    @JsonIgnore
    public String getErrorMsg() {
        return ErrorMsg;
    }
    @JsonIgnore
    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }
    @JsonIgnore
    public Integer getErrorCode() {
        return ErrorCode;
    }
    @JsonIgnore
    public void setErrorCode(Integer errorCode) {
        ErrorCode = errorCode;
    }
}
