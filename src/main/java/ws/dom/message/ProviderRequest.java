/*
 * Builds the JSON body of a provider or facility search. The constructor copies the name, facility
 * and ZIP criteria and derives search_type from the facility flag. Field initializers supply the
 * paging and area defaults: BILLING addresses, radius 50, and 25 rows starting at row 0. Getters
 * and setters give plain access afterwards, and Jackson writes each annotated field under its
 * snake_case name, leaving out any that are null.
 */
package ws.dom.message;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown properties in incoming JSON are skipped rather than failing, and nulls such as an unset
 * zip_code are not written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProviderRequest implements Serializable {

    @JsonProperty("search_type")
    private String searchType;

    @JsonIgnore
    @JsonProperty("provider_type")
    private String providerType = "active";

    @JsonProperty("address_type_code")
    private String addressTypeCode = "BILLING";

    /**
     * Radius, row count and start row are held as strings, so they serialize as JSON strings such
     * as "50" rather than as numbers.
     */
    @JsonProperty("search_radius")
    private String searchRadius = "50";

    @JsonProperty("return_row_count")
    private String returnRowCount = "25";

    @JsonProperty("start_row")
    private String startRow = "0";

    /**
     * Kept out of JSON; the outgoing request carries this choice only through search_type.
     */
    @JsonIgnore
    private Boolean facilityFlag = Boolean.FALSE;


    @JsonProperty("first_name")
    private String firstName;

    @JsonProperty("last_facility_name")
    private String lastFacilityName;

    @JsonProperty("facility_name")
    private String facilityName;

    @JsonProperty("zip_code")
    private String zipCode;

    public ProviderRequest(String firstName, String lastFacilityName, String facilityName, String zipCode, Boolean facilityFlag) {
        this.firstName = firstName;
        this.lastFacilityName = lastFacilityName;
        this.facilityName = facilityName;
        this.zipCode = zipCode;
        // A null facilityFlag makes the unboxing in the check below throw NullPointerException.
        this.facilityFlag = facilityFlag;

        // "F" searches facilities, "P" searches providers
        if (facilityFlag) {
            setSearchType("F");
        } else {
            setSearchType("P");
        }
    }

    public String getFacilityName() {
        return facilityName;
    }

    public String getAddressTypeCode() {
        return addressTypeCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastFacilityName() {
        return lastFacilityName;
    }

    public String getSearchRadius() {
        return searchRadius;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getProviderType() {
        return providerType;
    }

    public String getReturnRowCount() {
        return returnRowCount;
    }

    public String getStartRow() {
        return startRow;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Unboxes the stored Boolean, so it throws NullPointerException if setFacilityFlag was given
     * null.
     */
    public boolean isFacilityFlag() {
        return facilityFlag;
    }

    public void setFacilityName(final String facilityName) {
        this.facilityName = facilityName;
    }

    /**
     * Changing the flag here leaves searchType as the constructor set it; call setSearchType as
     * well to switch between facility and provider searches.
     */
    public void setFacilityFlag(final Boolean facilityFlag) {
        this.facilityFlag = facilityFlag;
    }

    public void setAddressTypeCode(final String addressTypeCode) {
        this.addressTypeCode = addressTypeCode;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setLastFacilityName(final String lastFacilityName) {
        this.lastFacilityName = lastFacilityName;
    }

    public void setSearchRadius(final String searchRadius) {
        this.searchRadius = searchRadius;
    }

    public void setSearchType(final String searchType) {
        this.searchType = searchType;
    }

    public void setProviderType(final String providerType) {
        this.providerType = providerType;
    }

    public void setReturnRowCount(final String returnRowCount) {
        this.returnRowCount = returnRowCount;
    }

    public void setStartRow(final String startRow) {
        this.startRow = startRow;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Leaves searchType null, so under NON_NULL no search_type is written until setSearchType is
     * called; the other field defaults still apply.
     */
    protected ProviderRequest() {
        //empty
    }
}
