/*
 * Extends the base Response directly, adding no payload; nulls are omitted.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DailyVestSummaryResponse extends com.ob.ws.dom.message.Response{

}
