/*
 * Wraps one Notification as a response message, named "notification" in JSON, storing it in the
 * single value slot of ObjectResponse.
 */
package com.ob.ws.dom.message;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.ob.ws.dom.Notification;

/**
 * Response message for notifications.
 */
public class NotificationResponse extends ObjectResponse<Notification> {
	/** JSON properties */
	private static final String JSON_PROPERTY_NOTIFICATION					= "notification";
	
	/** Constructs a(n) NotificationResponse */
	public NotificationResponse() {
		super();
	}
	
	/**
	 * Getter and setter share this constant, so a serialized response reads back into the same
	 * slot; ObjectResponse ignores its own field, leaving this key as the value's only JSON name.
	 */
	@JsonProperty(JSON_PROPERTY_NOTIFICATION)
	public Notification getNotification() {
		return super.getObject();
	}

	@JsonProperty(JSON_PROPERTY_NOTIFICATION)
	public void setNotification(Notification notification) {
		super.setObject(notification);
	}
}
