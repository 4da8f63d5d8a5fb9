/*
 * Declares no members; Jackson leaves null properties out when writing it.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DailyVestInvestmentHistory {
}
