/*
 * Jackson type whose "images" list starts as an empty ArrayList, so it is written even when input
 * gave no images; unknown keys are ignored.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Receipt {

    @JsonProperty("images")
    private List<com.ob.ws.dom.Image> images = new ArrayList<com.ob.ws.dom.Image>();

}
