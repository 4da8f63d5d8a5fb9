/*
 * Jackson-bound postal address with no logic of its own: each private field is read and written
 * under the snake_case key named in its @JsonProperty, and the class-level NON_NULL rule leaves
 * any field still null out of the JSON that is written.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A postal address.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Address {

	@JsonProperty("address1")
	private String address1;

	@JsonProperty("address2")
	private String address2;

	@JsonProperty("city")
	private String city;

	@JsonProperty("state")
	private String state;

	/**
	 * Held as text, so leading zeros survive; the JSON key is postal_code while the Java name is
	 * camelCase.
	 */
	@JsonProperty("postal_code")
	private String postalCode;

	@JsonProperty("plus_four")
	private String plusFour;

	/**
	 * Stored as given under country_code; nothing here checks its length or format.
	 */
	@JsonProperty("country_code")
	private String countryCode;

	/** Constructs a(n) Address */
	public Address() {
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public String getPlusFour() {
		return plusFour;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setPlusFour(String plusFour) {
		this.plusFour = plusFour;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
