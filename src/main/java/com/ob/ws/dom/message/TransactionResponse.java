/*
 * Wraps one Transaction in the ObjectResponse base and maps the inherited object to the JSON key
 * transaction; under NON_NULL the key is left out of output when getTransaction returns null.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Transaction;

/**
 * Transaction response
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TransactionResponse extends ObjectResponse<Transaction> {

    private static final String JSON_PROPERTY_TRANSACTION = "transaction";

    public TransactionResponse() {
    }

    @JsonProperty(JSON_PROPERTY_TRANSACTION)
    public Transaction getTransaction() {
        return super.getObject();
    }

    @JsonProperty(JSON_PROPERTY_TRANSACTION)
    public void setTransaction(Transaction transaction) {
        super.setObject(transaction);
    }
}
