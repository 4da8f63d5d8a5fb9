package com.ob.ws.dom.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.ob.ws.dom.TransactionSummary;
import com.zaldatix.mobile.ZaldatixBank.object.ParticipantRules;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Arrays;

/** How money, dates and yes/no flags are written and read by the app's own (de)serializers. */
public class JsonFormatsTest {

    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    public void moneyIsWrittenAsATwoDecimalStringRoundedHalfUp() throws Exception {
        ObjectMapper money = new ObjectMapper().registerModule(
                new SimpleModule().addSerializer(BigDecimal.class, new MoneySerializer()));

        assertEquals("[\"1.01\",\"7.00\",\"-2.35\"]", money.writeValueAsString(
                Arrays.asList(new BigDecimal("1.005"), new BigDecimal("7"), new BigDecimal("-2.345"))));
    }

    @Test
    public void transactionDateIsReadAndWrittenAsIsoDate() throws Exception {
        TransactionSummary summary = mapper.readValue(
                "{\"date\":\"2021-03-05\",\"transaction_type\":\"Payment\",\"activity_type\":\"Card\",\"amount\":1E+3}",
                TransactionSummary.class);

        assertEquals(LocalDate.of(2021, 3, 5), summary.getTranDate());
        assertTrue(mapper.writeValueAsString(summary).contains("\"date\":\"2021-03-05\""));
        assertEquals(Arrays.asList("2021-03-05", "Payment", "Card", "1000"), summary.fieldValues());
        assertNull(mapper.readValue("{\"date\":\"\"}", TransactionSummary.class).getTranDate());
    }

    @Test
    public void badDateIsRefused() throws Exception {
        try {
            mapper.readValue("{\"date\":\"05/03/2021\"}", TransactionSummary.class);
            fail("a non-ISO date was accepted");
        } catch (JsonMappingException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("05/03/2021"));
        }
    }

    @Test
    public void participantFlagsAcceptOnlyYesOrNo() throws Exception {
        ParticipantRules rules = mapper.readValue(
                "{\"bank_accounts_allowable\":\"YES\",\"beneficiaries_allowable\":\" no \",\"investments_allowable\":null}",
                ParticipantRules.class);
        assertEquals(Boolean.TRUE, rules.getBankAccountsAllowable());
        assertEquals(Boolean.FALSE, rules.getBeneficiariesAllowable());
        assertEquals(Boolean.FALSE, rules.getInvestmentsAllowable());
        assertNull(rules.getPaymentAllowable());

        for (String bad : new String[] {"\"maybe\"", "true", "1"}) {
            try {
                mapper.readValue("{\"bank_accounts_allowable\":" + bad + "}", ParticipantRules.class);
                fail(bad + " was accepted");
            } catch (JsonMappingException expected) {
                // refused
            }
        }
    }
}
