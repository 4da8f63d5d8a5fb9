/*
 * List response of Holiday items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Holiday;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class HolidayResponse extends com.ob.ws.dom.message.ListResponse<Holiday> {

}
