package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of POST participants/{id}/receipts: the tag of the new receipt, for example {"tag":""}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Tag {

    @JsonProperty("tag")
    private String tag;

    public void setTag(String tag) {
        // An empty string is still sent, as {"tag":""}. NON_NULL drops the key only when the tag
        // is null.
        this.tag = tag;
    }
}
