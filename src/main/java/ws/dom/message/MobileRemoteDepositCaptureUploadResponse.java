/*
 * Response carrying one MobileRemoteDepositCaptureUpload from package ws.dom, omitting null
 * properties when serialized.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;

import ws.dom.MobileRemoteDepositCaptureUpload;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureUploadResponse extends com.ob.ws.dom.message.ObjectResponse<MobileRemoteDepositCaptureUpload> {

}
