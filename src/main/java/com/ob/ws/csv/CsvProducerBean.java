package com.ob.ws.csv;

/**
 * Marker type with no methods; implementers are grouped only by type.
 */
public interface CsvProducerBean {
}
