/*
 * Holds ten optional search values, from provider and facility names to tax id and address, each
 * bound to a snake_case JSON key. Only getters are declared, so Jackson fills the private fields
 * directly; unknown keys are skipped and nulls are omitted on output.
 */
package ws.dom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProviderSearch {

    //
    // Variables
    //

    @JsonProperty("first_name")
    private String firstName;

    @JsonProperty("middle_name")
    private String middleName;

    @JsonProperty("last_name")
    private String lastName;

    @JsonProperty("facility_name")
    private String facilityName;

    /**
     * Boxed Long, so an absent tax_id stays null rather than 0 and is left out of output.
     */
    @JsonProperty("tax_id")
    private Long taxId;

    @JsonProperty("address1")
    private String address1;

    @JsonProperty("address2")
    private String address2;

    @JsonProperty("city")
    private String city;

    @JsonProperty("state")
    private String state;

    @JsonProperty("zip_code")
    private String zipCode;


    //
    //Getters
    //

    public String getAddress1() {
        // Each getter returns the stored value unchanged, or null when the key was absent.
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public Long getTaxId() {
        return taxId;
    }

    public String getState() {
        return state;
    }

    public String getZipCode() {
        return zipCode;
    }


}
