package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Fields are public and annotated, so Jackson may bind them directly as well as through the
 * accessors; both paths use the same snake_case keys.
 */
public class ContactDetails {

	/**
	 * Typed as Object, so any JSON value, such as a string, number or null, is accepted and
	 * written back unchanged.
	 */
	@JsonProperty("fax_number")
	public Object fax_number;
	@JsonProperty("hours")
	public String hours;
	@JsonProperty("hours_message")
	public String hours_message;
	@JsonProperty("phone_message")
	public String phone_message;
	@JsonProperty("phone_number")
	public String phone_number;
	@JsonProperty("support_address")
	public String support_address;
	@JsonProperty("support_name")
	public String support_name;

	/**
	 * @return the fax_number
	 */
	public Object getFax_number() {
		return fax_number;
	}

	/**
	 * @return the hours
	 */
	public String getHours() {
		return hours;
	}

	/**
	 * @return the hours_message
	 */
	public String getHours_message() {
		return hours_message;
	}

	/**
	 * @return the phone_message
	 */
	public String getPhone_message() {
		return phone_message;
	}

	/**
	 * @return the phone_number
	 */
	public String getPhone_number() {
		return phone_number;
	}

	/**
	 * @return the support_address
	 */
	public String getSupport_address() {
		return support_address;
	}

	/**
	 * @return the support_name
	 */
	public String getSupport_name() {
		return support_name;
	}

	/**
	 * @param fax_number the fax_number to set
	 */
	public void setFax_number(Object fax_number) {
		this.fax_number = fax_number;
	}

	/**
	 * @param hours the hours to set
	 */
	public void setHours(String hours) {
		this.hours = hours;
	}

	/**
	 * @param hours_message the hours_message to set
	 */
	public void setHours_message(String hours_message) {
		this.hours_message = hours_message;
	}

	/**
	 * @param phone_message the phone_message to set
	 */
	public void setPhone_message(String phone_message) {
		this.phone_message = phone_message;
	}

	/**
	 * @param phone_number the phone_number to set
	 */
	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	/**
	 * @param support_address the support_address to set
	 */
	public void setSupport_address(String support_address) {
		this.support_address = support_address;
	}

	/**
	 * @param support_name the support_name to set
	 */
	public void setSupport_name(String support_name) {
		this.support_name = support_name;
	}

}
