/*
 * Wraps one TermsGroup in the ObjectResponse base, reading and writing the inherited object.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.TermsGroup;

/**
 *  Response with user Terms Group
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TermsGroupResponse extends ObjectResponse<TermsGroup> {

    /**
     * The annotation names the JSON property terms_group, so Jackson does not derive the name from
     * the method name geTermsGroup.
     */
    @JsonProperty("terms_group")
    public TermsGroup geTermsGroup() {
        return super.getObject();
    }

    @JsonProperty("terms_group")
    public void setTermsGroup(TermsGroup termsGroup) {
        super.setObject(termsGroup);
    }
}
