/*
 * Response carrying a single Audit through the ObjectResponse base in com.ob.ws.dom.message.
 */
package ws.dom.message;

import com.ob.ws.dom.Audit;

public class AuditResponse extends com.ob.ws.dom.message.ObjectResponse<Audit> {

}
