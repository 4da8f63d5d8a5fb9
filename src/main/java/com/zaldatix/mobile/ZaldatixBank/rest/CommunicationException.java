/*
 * Checked exception that carries only a message string, passed to Exception.
 */
package com.zaldatix.mobile.ZaldatixBank.rest;

public class CommunicationException extends Exception {
    public CommunicationException(String messageDialog) {
        super(messageDialog);
    }
}
