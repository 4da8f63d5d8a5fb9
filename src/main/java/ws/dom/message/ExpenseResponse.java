/*
 * Response carrying a single Expense; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Expense;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExpenseResponse extends com.ob.ws.dom.message.ObjectResponse<Expense> {

}
