/*
 * Response whose single value is a String, through the ObjectResponse base.
 */
package ws.dom.message;

public class DateResponse extends com.ob.ws.dom.message.ObjectResponse<String>{

}
