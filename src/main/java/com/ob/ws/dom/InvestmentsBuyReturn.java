/*
 * Extends the confirmation number result with success and date-moved flags plus the effective
 * date. Its JSON carries confirmation_number alongside date_moved, effective_date and success, and
 * NON_NULL also drops a null inherited confirmation number.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ob.ws.dom.json.LocalDateDeserializer;
import com.ob.ws.dom.json.LocalDateSerializer;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class InvestmentsBuyReturn extends InvestmentsConfirmationNumberReturn {
    /**
     * A boxed Boolean, so an unset value is omitted rather than written as false.
     */
    @JsonProperty("date_moved")
    private Boolean dateMoved;
    /**
     * Uses the same custom date serializer pair and JSON key as the request's effective_date, so
     * both sides read and write it the same way.
     */
    @JsonDeserialize(using = LocalDateDeserializer.class)
    @JsonSerialize(using = LocalDateSerializer.class)
    @JsonProperty("effective_date")
    @ApiModelProperty(required = true, value = "Effective date of the buy;format:yyyy-mm-dd")
    private LocalDate effectiveDate;
    @JsonProperty("success")
    private Boolean success;

    public Boolean getDateMoved() {
        return dateMoved;
    }

    public LocalDate getEffectiveDate() {
        return effectiveDate;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setDateMoved(Boolean dateMoved) {
        this.dateMoved = dateMoved;
    }

    public void setEffectiveDate(LocalDate effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
