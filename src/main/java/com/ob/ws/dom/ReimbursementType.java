/*
 * Lists the two kinds of reimbursement, each paired with a short code kept for the API.
 */
package com.ob.ws.dom;

import java.util.ArrayList;
import java.util.List;

public enum ReimbursementType
{
   ELECTRONIC("ELEC"), CHECK("CHECK");

   private String apiValue;

   ReimbursementType(String apiValue)
   {
      this.apiValue = apiValue;
   }

   /**
    * Builds a new modifiable list on each call, in declaration order (ELECTRONIC then CHECK), so
    * callers may change it freely.
    */
   public static List<ReimbursementType> getReimbursementTypes()
   {
      List<ReimbursementType> reimbursementRequestHistoryStatuses = new ArrayList<>();

      for (ReimbursementType type : ReimbursementType.values())
      {
         reimbursementRequestHistoryStatuses.add(type);
      }
      return reimbursementRequestHistoryStatuses;
   }

   public String getApiValue()
   {
      return apiValue;
   }
}
