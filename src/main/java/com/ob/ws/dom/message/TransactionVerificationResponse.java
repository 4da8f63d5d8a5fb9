/*
 * Wraps one TransactionVerification in the ObjectResponse base, mapping the inherited object to
 * the JSON key transaction_verification for both reading and writing.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.TransactionVerification;

/**
 * TransactionVerification response
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionVerificationResponse extends ObjectResponse<TransactionVerification> {

    /**
     * Shared by the getter and the setter so serialization and deserialization use the same key; a
     * null value is omitted from output under NON_NULL.
     */
    private static final String JSON_PROPERTY_TRANSACTION_VERIFICATION = "transaction_verification";

    public TransactionVerificationResponse() {
    }

    @JsonProperty(JSON_PROPERTY_TRANSACTION_VERIFICATION)
    public TransactionVerification getTransactionVerification() {
        return super.getObject();
    }

    @JsonProperty(JSON_PROPERTY_TRANSACTION_VERIFICATION)
    public void setTransactionVerification(TransactionVerification transactionVerification) {
        super.setObject(transactionVerification);
    }
}
