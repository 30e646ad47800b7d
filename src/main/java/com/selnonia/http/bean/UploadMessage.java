/*
 * Carries an upload's what code, file path, callback and msg, using fields inherited from
 * OkMessage.
 */
package com.selnonia.http.bean;

import callback.Callback;

import request.UploadRequest;

public class UploadMessage extends OkMessage {
    
    public String filePath;

    public UploadMessage(int what, String filePath, Callback callback, UploadRequest uploadRequest, String msg)
    {
        this.what = what;
        this.filePath = filePath;
        this.callback = callback;
        this.msg = msg;
    }
    
    /**
     * Declared after the constructor but set by it.
     */
    public Callback callback;
}
