/*
 * Response carrying a single ParticipantInvestmentInfo through the ObjectResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.ParticipantInvestmentInfo;

public class ParticipantInvestmentInfoResponse extends com.ob.ws.dom.message.ObjectResponse<ParticipantInvestmentInfo> {

}
