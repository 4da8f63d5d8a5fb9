/*
 * Response carrying one MobileRemoteDepositCaptureEvaluate from package ws.dom, omitting null
 * properties when serialized.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;

import ws.dom.MobileRemoteDepositCaptureEvaluate;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureEvaluateResponse extends com.ob.ws.dom.message.ObjectResponse<MobileRemoteDepositCaptureEvaluate> {

}
