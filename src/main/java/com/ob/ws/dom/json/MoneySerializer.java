package com.ob.ws.dom.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes a BigDecimal amount as a string rounded half-up to two decimal places.
 *
 * Usage in a pojo:
 * <pre>
 * 	@JsonSerialize(using = MoneySerializer.class)
 * 	private BigDecimal money;
 * </pre>
 */
public class MoneySerializer extends JsonSerializer<BigDecimal> {

	/**
	 * Jackson does not call this for a null amount unless a null serializer is configured, so
	 * value is non-null here.
	 */
	@Override
	public void serialize(BigDecimal value, JsonGenerator generator, SerializerProvider serializerProvider)
			throws IOException, JsonProcessingException {
		// Writes a JSON string, not a number, so clients get the scale exactly: 1.005 becomes
		// "1.01", 7 becomes "7.00".
		generator.writeString(value.setScale(2, RoundingMode.HALF_UP).toString());

	}

	@Override
	public void serializeWithType(BigDecimal value, JsonGenerator generator, SerializerProvider serializerProvider,
			TypeSerializer serializerType) throws IOException {
		// Type wrapper must surround the value in this order, or polymorphic output would be
		// malformed.
		serializerType.writeTypePrefixForScalar(value, generator);
		serialize(value, generator, serializerProvider);
		serializerType.writeTypeSuffixForScalar(value, generator);
	}

}
