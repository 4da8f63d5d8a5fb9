/*
 * List response of Notification items; Jackson omits null properties when writing it.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.Notification;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class NotificationsResponse extends com.ob.ws.dom.message.ListResponse<Notification> {

}
