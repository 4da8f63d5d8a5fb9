/*
 * ObjectResponse parameterized with DocumentsHsa, leaving null properties out of serialized
 * output.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.message.ObjectResponse;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentsHsaResponse extends ObjectResponse<com.ob.ws.dom.DocumentsHsa> {
}
