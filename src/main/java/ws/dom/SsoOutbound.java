/*
 * Empty class marked so Jackson leaves null properties out of its JSON.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class SsoOutbound {

}
