/*
 * Person subtype adding a "phones" list that starts as an empty ArrayList, so output keeps an
 * empty array instead of dropping the key under NON_NULL.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Participant extends com.ob.ws.dom.Person {

    @JsonProperty("phones")
    private List<com.ob.ws.dom.Phone> phones = new ArrayList<com.ob.ws.dom.Phone>();

}
