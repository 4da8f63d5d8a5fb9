/*
 * Returns a String-to-String map under the JSON key values, built on the MapResponse base and
 * omitting the key when the map is null.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;
import java.util.TreeMap;

/**
 * Key-value map response
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ValuesResponse extends MapResponse<String, String> {

    /**
     * Starts from an empty TreeMap, whose keys are kept in natural order.
     */
    public ValuesResponse() {
        super(new TreeMap<>());
    }

    @JsonProperty("values")
    public Map<String, String> getValues() {
        return super.getMap();
    }

    @JsonProperty("values")
    public void setValues(Map<String, String> valuesMap) {
        super.setMap(valuesMap);
    }
}
