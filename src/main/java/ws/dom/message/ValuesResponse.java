/*
 * Response carrying a string-to-string map held in a TreeMap, so its keys are written in sorted
 * order.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.TreeMap;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ValuesResponse extends com.ob.ws.dom.message.MapResponse<String, String> {

    public ValuesResponse() {
        super(new TreeMap<String, String>());
    }

}
