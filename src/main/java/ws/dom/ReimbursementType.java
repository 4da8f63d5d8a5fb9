/*
 * Enum of two constants, each storing a code string: ELECTRONIC holds "ELEC" and CHECK holds
 * "CHECK".
 */
package ws.dom;

public enum ReimbursementType {

    ELECTRONIC("ELEC"),
    CHECK("CHECK");

    //
    // Variables
    //

    private String code;


    //
    // Constructors
    //

    ReimbursementType(final String code) {
        this.code = code;
    }


}
