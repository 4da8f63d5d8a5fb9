/*
 * Wraps a list of Person objects as a response message under the JSON key "persons", with storage
 * delegated to ListResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Person;

import java.util.List;

/**
 * Message class for a persons response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PersonsResponse extends ListResponse<Person> {
	/** JSON members */
	private static final String JSON_PROPERTY_PERSONS	= "persons";
	
	/** Constructs a(n) PersonsResponse */
	public PersonsResponse() {
		super();
	}

	/**
	 * Paired with setPersons on one key so reading and writing agree; under NON_NULL a null list
	 * drops the key and an empty list is still written.
	 */
	@JsonProperty(JSON_PROPERTY_PERSONS)
	public List<Person> getPersons() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_PERSONS)
	public void setPersons(List<Person> persons) {
		super.setList(persons);
	}
}
