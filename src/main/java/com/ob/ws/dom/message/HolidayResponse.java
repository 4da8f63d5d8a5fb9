/*
 * Wraps a list of Holiday values under the plural key holidays, even though the accessor names are
 * singular. The list is held through the inherited list accessors.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Holiday;

import java.util.List;

/**
 * A null list means no holidays key appears in the written JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HolidayResponse extends ListResponse<Holiday>{

	private static final String JSON_PROPERTY_HOLIDAY = "holidays";

	@JsonProperty(JSON_PROPERTY_HOLIDAY)
	public List<Holiday> getHoliday() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_HOLIDAY)
	public void setHoliday(List<Holiday> holidays) {
		super.setList(holidays);
	}
}
