/*
 * Response carrying one MobileRemoteDepositCaptureAccept from package ws.dom, omitting null
 * properties when serialized.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;

import ws.dom.MobileRemoteDepositCaptureAccept;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureAcceptResponse extends com.ob.ws.dom.message.ObjectResponse<MobileRemoteDepositCaptureAccept> {

}
