/*
 * Request carrying a string-to-string map, backed by a TreeMap so keys come out in ascending order
 * and a null key throws NullPointerException.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.TreeMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ValuesRequest extends com.ob.ws.dom.message.MapRequest<String, String> {

    public ValuesRequest() {
        super(new TreeMap<String, String>());
    }
}
