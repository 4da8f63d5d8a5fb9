/*
 * Carries a String-to-String map as a request body under the JSON key values, built on MapRequest;
 * unknown JSON properties are ignored on input instead of failing deserialization.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.TreeMap;

/**
 * Key-value map request
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValuesRequest extends MapRequest<String, String> {

    /**
     * Gives the base a TreeMap by default, which orders its String keys naturally.
     */
    public ValuesRequest() {
        super(new TreeMap<>());
    }

    @JsonProperty("values")
    public Map<String, String> getValues() {
        return super.getMap();
    }

    @JsonProperty("values")
    public void setValues(Map<String, String> values) {
        super.setMap(values);
    }
}
