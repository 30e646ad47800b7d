package com.selnonia.http.bean;

import callback.Callback;

import okhttp3.Response;

import request.Request;

/**
 * Holds a callback and its okhttp Response together with the inherited what and msg.
 */
public class CallbackMessage extends OkMessage {

    public Callback callback;

    public Response response;

    public CallbackMessage(int what, Request request, Callback callback, String msg, Response response)
    {
        this.what = what;
        this.callback = callback;
        this.msg = msg;
        this.response = response;
    }
}
