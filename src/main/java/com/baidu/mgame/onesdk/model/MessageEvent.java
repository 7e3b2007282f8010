/*
 * Mutable message holder: a type string plus two free-form string payloads, reachable as public
 * fields or through the accessors.
 */
package com.baidu.mgame.onesdk.model;

public class MessageEvent{
	
	public static final String CODA_TRANSFER = "coda_transfer";
	
	public MessageEvent() {
		super();
	}

	/**
	 * Sets only type; jsonMsg and customMsg stay null until their setters run.
	 */
	public MessageEvent(String type) {
		super();
		this.type = type;
	}


	public String type;

	public String jsonMsg;
	
	public String customMsg;

	public void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return this.type;
	}

	public void setJsonMsg(String jsonMsg) {
		this.jsonMsg = jsonMsg;
	}
	
	public String getJsonMsg() {
		return this.jsonMsg;
	}

	public void setCustomMsg(String customMsg) {
		this.customMsg = customMsg;
	}
	
	public String getCustomMsg() {
		return this.customMsg;
	}

}
