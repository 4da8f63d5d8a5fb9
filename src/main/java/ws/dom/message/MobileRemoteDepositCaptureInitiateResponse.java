/*
 * Response carrying one MobileRemoteDepositCaptureInitiate from package ws.dom; unknown JSON
 * fields are ignored when reading, and null properties are omitted when writing.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import ws.dom.MobileRemoteDepositCaptureInitiate;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MobileRemoteDepositCaptureInitiateResponse extends com.ob.ws.dom.message.ObjectResponse<MobileRemoteDepositCaptureInitiate> {

}
