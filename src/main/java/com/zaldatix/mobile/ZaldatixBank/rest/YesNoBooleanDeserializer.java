/*
 * Jackson deserializer that reads a Boolean from the strings yes and no, ignoring case and
 * surrounding whitespace, so " YES " gives true. A JSON null gives false through getNullValue. Any
 * other string or token type fails with a mapping error, and that includes JSON true and false.
 */
package com.zaldatix.mobile.ZaldatixBank.rest;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class YesNoBooleanDeserializer extends JsonDeserializer<Boolean> {

    private static final String YES = "yes";
    private static final String NO = "no";

    @Override
    public Boolean deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        Boolean value;

        JsonToken t = p.getCurrentToken();

        // Usually should just get string value:
        if (t.equals(JsonToken.VALUE_STRING)) {
            String text = p.getText().trim();
            if (YES.equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if (NO.equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
            // For example, "maybe" lands here and fails the whole read.
            throw ctxt.weirdStringException(text, Boolean.class, "Only \"yes\" or \"no\" values supported");
        } else if (t.equals(JsonToken.VALUE_NULL)) {
            value = getNullValue(ctxt);
        } else {
            throw ctxt.mappingException("No Boolean Values Found");
        }
        return value;
    }

    /**
     * Null input therefore maps to FALSE, so deserialize returns only TRUE or FALSE, or else
     * throws.
     */
    @Override
    public Boolean getNullValue(DeserializationContext ctxt) {
        return Boolean.FALSE;
    }
}
