package com.ob.ws.dom.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Writes a LocalDate as an ISO date string, yyyy-MM-dd.
 *
 * Usage in a pojo:
 * <pre>
 * 	@JsonSerialize(using = LocalDateSerializer.class)
 * 	private LocalDate date;
 * </pre>
 */
public class LocalDateSerializer extends JsonSerializer<LocalDate> {

	@Override
	public void serialize(LocalDate value, JsonGenerator generator, SerializerProvider serializerProvider)
			throws IOException {
		// Jackson writes nulls itself, so value is not null here. Years past 9999 are written with
		// a leading '+'.
		generator.writeString(value.format(DateTimeFormatter.ISO_LOCAL_DATE));
	}
}
