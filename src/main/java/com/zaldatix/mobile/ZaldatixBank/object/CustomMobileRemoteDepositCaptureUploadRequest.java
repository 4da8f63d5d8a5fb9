/*
 * Changes only how the parent deposit capture request is serialized: the front property is dropped
 * and null-valued properties are left out.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.ob.ws.dom.MobileRemoteDepositCaptureUploadRequest;

@JsonIgnoreProperties(value = {"front"})
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomMobileRemoteDepositCaptureUploadRequest extends MobileRemoteDepositCaptureUploadRequest {
}
