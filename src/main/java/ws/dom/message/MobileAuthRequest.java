/*
 * Empty request type that ignores unknown JSON fields on reading and omits null ones on writing.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileAuthRequest {

}
