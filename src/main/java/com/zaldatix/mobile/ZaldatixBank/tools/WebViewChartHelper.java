/*
 * Declares only a static class logger; there are no methods or other fields.
 */
package com.zaldatix.mobile.ZaldatixBank.tools;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewChartHelper {
    private static Logger logger = LoggerFactory.getLogger(WebViewChartHelper.class);
}
