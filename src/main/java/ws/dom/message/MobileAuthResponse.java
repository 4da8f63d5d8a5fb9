/*
 * Response carrying a single MobileAuthCredentials through the ObjectResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.MobileAuthCredentials;

public class MobileAuthResponse extends com.ob.ws.dom.message.ObjectResponse<MobileAuthCredentials> {

}
