package com.ob.ws.dom.json;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * Reads a LocalDate from an ISO date string, yyyy-MM-dd; an empty string reads as null.
 *
 * Usage in a pojo:
 * <pre>
 * 	@JsonDeserialize(using = LocalDateDeserializer.class)
 * 	private LocalDate date;
 * </pre>
 */
public class LocalDateDeserializer extends JsonDeserializer<LocalDate> {

	@Override
	public LocalDate deserialize(JsonParser parser, DeserializationContext context) throws IOException {
		String text = parser.getValueAsString();
		// A whitespace-only string also reads as null, not only an empty one.
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			// Trimmed first, so surrounding spaces are accepted.
			return LocalDate.parse(text.trim(), DateTimeFormatter.ISO_LOCAL_DATE);
		} catch (DateTimeParseException e) {
			// The untrimmed text goes to the context's problem handlers. With none able to resolve
			// it, Jackson throws InvalidFormatException.
			return (LocalDate) context.handleWeirdStringValue(LocalDate.class, text, "not an ISO date");
		}
	}
}
