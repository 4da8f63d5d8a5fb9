/*
 * Jackson type that skips unknown input keys and omits nulls on output; its nested Type class
 * declares nothing.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image {


    /**
     * Possible image types.
     *
     */
    public static final class Type {

    }
}
