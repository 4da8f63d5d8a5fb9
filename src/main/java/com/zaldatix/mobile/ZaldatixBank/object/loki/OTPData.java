/*
 * Holds one-time-passcode details as a Jackson data object: each field maps to a JSON key, null
 * fields are left out when written, and the nested ChannelType turns delivery channels into
 * lowercase JSON strings and reads them back.
 */
package com.zaldatix.mobile.ZaldatixBank.object.loki;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class OTPData {
	@JsonProperty("channel")private ChannelType channelType;
	@JsonProperty("code")private String code;
	@JsonProperty("status")private String status;
	@JsonProperty("to")private String to;
	@JsonProperty("uuid")private String uuid;

	public enum ChannelType{
		email("EMAIL"),
		sms("SMS"),
		call("CALL");

		String name;

		ChannelType(String n) {
			name = n;
		}

		/**
		 * Lowercases the input before valueOf because the constants are named in lowercase, so
		 * "SMS" and "sms" both give sms; null gives null, and any other text makes valueOf throw
		 * IllegalArgumentException.
		 */
		@JsonCreator
		public static ChannelType fromString(String name){
			return (name == null) ? null : valueOf(name.toLowerCase());
		}

		@JsonValue
		public String getKey() {
			return this.name.toLowerCase();
		}
	}

	//Getters
	public ChannelType getChannelType() { return channelType; }
	public String getCode() { return code; }
	public String getStatus() { return status; }
	public String getTo() { return to; }
	public String getUuid() { return uuid; }

	//Setters
	public void setChannelType(ChannelType type) { channelType = type; }
	public void setCode(String data) { code = data; }
	public void setStatus(String data) { status = data; }
	public void setTo(String data) { to = data; }
	public void setUuid(String data) { uuid = data; }
}
