package com.selnonia.http.bean;

import callback.Callback;

import okhttp3.e_2;

import request.Request;

/**
 * Holds a callback and its e_2 response together with the inherited what and msg.
 */
public class CallbackMessage extends OkMessage {

    public Callback callback;

    public e_2 response;

    public CallbackMessage(int what, Request request, Callback callback, String msg, e_2 response)
    {
        this.what = what;
        this.callback = callback;
        this.msg = msg;
        this.response = response;
    }
}
