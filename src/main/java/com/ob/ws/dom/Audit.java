/*
 * Jackson-bound audit record of four string fields under snake_case keys; the getters and setters
 * only read and write them, and fields left null are omitted when the object is serialized.
 */
package com.ob.ws.dom;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Auditing information: when, and by whom, an object was created and last changed (ISO date-time strings).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Audit {

	/**
	 * Dates stay plain strings here, so no date-time parsing or format check happens on read or
	 * write.
	 */
	@JsonProperty("created")
	private String created;

	@JsonProperty("created_by")
	private String createdBy;

	@JsonProperty("modified")
	private String modified;

	@JsonProperty("modified_by")
	private String modifiedBy;

	/** Constructs a(n) Audit */
	public Audit() {
	}

	public String getCreated() {
		return created;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public String getModified() {
		return modified;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}
}
