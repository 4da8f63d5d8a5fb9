/*
 * Response carrying a single Dependent; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Dependent;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DependentResponse extends com.ob.ws.dom.message.ObjectResponse<Dependent> {

}
