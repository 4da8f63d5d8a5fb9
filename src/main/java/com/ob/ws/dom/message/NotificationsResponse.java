/*
 * Wraps a list of Notification objects as a response message under the JSON key "notifications".
 * The accessors pass the list straight through to ListResponse, so the key named here is what
 * clients see for it.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Notification;

import java.util.List;

/**
 * Message class for a notification download response.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NotificationsResponse extends ListResponse<Notification> {
	/** JSON members */
	private static final String JSON_PROPERTY_NOTIFICATIONS	= "notifications";
	
	/** Constructs a(n) NotificationsResponse */
	public NotificationsResponse() {
		super();
	}

	/**
	 * Same constant as the setter, so a written list reads back into the same ListResponse
	 * storage; under NON_NULL a null list omits the "notifications" key, while an empty list is
	 * still written.
	 */
	@JsonProperty(JSON_PROPERTY_NOTIFICATIONS)
	public List<Notification> getNotifications() {
		return super.getList();
	}

	@JsonProperty(JSON_PROPERTY_NOTIFICATIONS)
	public void setNotifications(List<Notification> notifications) {
		super.setList(notifications);
	}
}
