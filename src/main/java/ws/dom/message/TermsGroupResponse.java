/*
 * Wraps a single TermsGroup in the shared object-response envelope, omitting null fields.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.TermsGroup;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TermsGroupResponse extends com.ob.ws.dom.message.ObjectResponse<TermsGroup>{
}
