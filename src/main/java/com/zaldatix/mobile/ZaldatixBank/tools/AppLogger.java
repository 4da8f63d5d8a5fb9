package com.zaldatix.mobile.ZaldatixBank.tools;

import com.zaldatix.mobile.ZaldatixBank.ZaldatixApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets up the app's logging at start: binds slf4j and writes the app and device line that every
 * log begins with.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void configureLogging() {
        Logger logger = LoggerFactory.getLogger(AppLogger.class);
        // Reads userAgent as it is at the moment of the call, so set it first; a null value is
        // written as "null".
        logger.info("Logging configured: " + ZaldatixApplication.userAgent);
    }
}
