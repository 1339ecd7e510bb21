/*
 * Generic envelope for a server reply: status and code, two message fields and a typed data
 * payload. toString prints only status, msg and data.
 */
package com.dordatec.core.model;

public class Result<T> {
    public Integer status;
    public Integer code;
    public String message;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "Result{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
