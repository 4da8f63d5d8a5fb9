/*
 * Response carrying one MobileRemoteDepositCaptureComplete from package ws.dom, omitting null
 * properties when serialized.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;

import ws.dom.MobileRemoteDepositCaptureComplete;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureCompleteResponse extends com.ob.ws.dom.message.ObjectResponse<MobileRemoteDepositCaptureComplete> {

}
