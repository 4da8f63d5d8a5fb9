/*
 * Response carrying a single ContributionTotals through the ObjectResponse base.
 */
package ws.dom.message;

import com.ob.ws.dom.ContributionTotals;

public class ContributionTotalsResponse extends com.ob.ws.dom.message.ObjectResponse<ContributionTotals>{

}
