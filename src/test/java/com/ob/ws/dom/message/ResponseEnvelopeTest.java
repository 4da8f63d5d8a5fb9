package com.ob.ws.dom.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/** How the server's status envelope and a list payload are read and written. */
public class ResponseEnvelopeTest {

    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Test
    public void failedEnvelopeKeepsCodeMessageAndErrors() throws Exception {
        PayeesResponse response = mapper.readValue("{\"status\":{\"code\":1,\"message\":\"Fail\","
                + "\"errors\":[{\"layer\":\"service\",\"code\":\"E12\",\"message\":\"Payee not found\",\"field\":\"id\"}]}}",
                PayeesResponse.class);

        assertFalse(response.getStatus().isSuccess());
        assertEquals("Fail", response.getStatus().getMessage());
        assertEquals("Payee not found", response.getStatus().getErrors().get(0).getMessage());
        assertEquals("id", response.getStatus().getErrors().get(0).getField());
        assertTrue(response.getPayees().isEmpty());
    }

    @Test
    public void successfulEnvelopeCarriesTheListUnderItsOwnKey() throws Exception {
        PayeesResponse response = mapper.readValue(
                "{\"status\":{\"code\":0,\"message\":\"Success\",\"errors\":[]},\"payees\":[{\"id\":7},{\"id\":9}]}",
                PayeesResponse.class);

        assertTrue(response.getStatus().isSuccess());
        assertEquals(Long.valueOf(9L), response.getPayees().get(1).getId());

        String json = mapper.writeValueAsString(response);
        assertTrue(json, json.contains("\"payees\":[{\"id\":7},{\"id\":9}]"));
        assertFalse(json, json.contains("\"list\""));
    }
}
