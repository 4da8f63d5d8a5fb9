package com.ob.ws.csv;

import java.util.List;

/**
 * A bean that can be written as one CSV row.
 */
public interface CsvProducerBean {

	/** The row's values, in column order. */
	List<String> fieldValues();
}
