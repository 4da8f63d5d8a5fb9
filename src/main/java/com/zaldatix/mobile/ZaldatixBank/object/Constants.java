/*
 * Shared string constants: two identifiers equal to their own names, plus parts for building PDF
 * paths.
 */
package com.zaldatix.mobile.ZaldatixBank.object;

public class Constants {

    public static final String SCHWAB_HSBA = "SCHWAB_HSBA";
    public static final String BETTERMENT = "BETTERMENT";
    /**
     * It begins and ends with a slash, so it can sit between a base directory and a file name.
     */
    public static final String PDF_DIR ="/pdf/";
    public static final String PDF_EXTENSION = ".pdf";


}
