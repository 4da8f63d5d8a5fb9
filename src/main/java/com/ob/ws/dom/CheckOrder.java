/*
 * Jackson-mapped check order record carrying the order name, book count, date and first check
 * number. Unknown keys are ignored on read and null fields are left out on write.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CheckOrder extends UniqueId {

    @JsonProperty("name")
    private String name;

    /**
     * Integer counts stay null when absent rather than defaulting to 0; no bounds are checked.
     */
    @JsonProperty("number_of_books")
    private Integer numberOfBooks;

    /**
     * The orderDate field is exposed under the shorter JSON key date.
     */
    @JsonProperty("date")
    private String orderDate;

    @JsonProperty("starting_check_number")
    private Integer startingCheckNumber;

    public String getName() {
        return name;
    }

    public Integer getNumberOfBooks() {
        return numberOfBooks;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public Integer getStartingCheckNumber() {
        return startingCheckNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfBooks(Integer numberOfBooks) {
        this.numberOfBooks = numberOfBooks;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setStartingCheckNumber(Integer startingCheckNumber) {
        this.startingCheckNumber = startingCheckNumber;
    }
}
