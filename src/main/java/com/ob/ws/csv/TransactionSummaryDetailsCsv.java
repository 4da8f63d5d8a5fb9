/*
 * Adds no members; marks a CsvProducerBean as a transaction summary detail row.
 */
package com.ob.ws.csv;

public interface TransactionSummaryDetailsCsv extends CsvProducerBean {

}
