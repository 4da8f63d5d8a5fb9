/*
 * Response carrying a single Institution through the ObjectResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.Institution;

public class InstitutionResponse extends com.ob.ws.dom.message.ObjectResponse<Institution> {

}
