/*
 * Jackson serializer that writes a BigDecimal as a JSON string fixed at two decimal places; the
 * typed variant reuses the same output, wrapped in type information.
 */
package ws.dom.json;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import java.io.IOException;
import java.math.BigDecimal;

public class MoneySerializer extends JsonSerializer<BigDecimal> {

    @Override
	public void serialize(BigDecimal value, JsonGenerator gen,
			SerializerProvider serializers) throws IOException,
			JsonProcessingException {
    	// Rounds half up to scale 2 and writes a quoted string, not a number: 12.345 becomes
    	// "12.35" and 7 becomes "7.00".
    	gen.writeString(value.setScale(2,BigDecimal.ROUND_HALF_UP).toString());
	}

    @Override
	public void serializeWithType(BigDecimal value, JsonGenerator gen,
			SerializerProvider serializers, TypeSerializer typeSer)
			throws IOException {
		// Prefix, plain value, then suffix must stay in this order so the type information wraps
		// the scalar.
		typeSer.writeTypePrefixForScalar(value, gen);
        serialize(value, gen, serializers);
        typeSer.writeTypeSuffixForScalar(value, gen);
	}
}
