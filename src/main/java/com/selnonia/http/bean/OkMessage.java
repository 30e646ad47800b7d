/*
 * Public fields default to 0 and null and are set directly, with no validation.
 */
package com.selnonia.http.bean;

/** Base of the HTTP messages: a message code and its text. */
public class OkMessage {
    public int what;
    public String msg;
}
