/*
 * Response carrying a single Notification through the ObjectResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.Notification;

public class NotificationResponse extends com.ob.ws.dom.message.ObjectResponse<Notification> {

}
