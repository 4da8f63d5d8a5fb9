/*
 * Wraps a list of Reimbursement items in the shared list-response envelope.
 */
package ws.dom.message;

import com.ob.ws.dom.Reimbursement;

public class ReimbursementsResponse extends com.ob.ws.dom.message.ListResponse<Reimbursement>{
}
