/*
 * Wraps a single Reimbursement in the shared object-response envelope for serialization.
 */
package ws.dom.message;

import com.ob.ws.dom.Reimbursement;

public class ReimbursementResponse extends com.ob.ws.dom.message.ObjectResponse<Reimbursement>{
}
