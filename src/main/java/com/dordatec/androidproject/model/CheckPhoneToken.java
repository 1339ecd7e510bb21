/*
 * Serializable result holding whether the phone exists, plus nickname, user image, phone and
 * message.
 */
package com.dordatec.androidproject.model;

import java.io.Serializable;

public class CheckPhoneToken implements Serializable {

    public boolean exist;

    public String nickName;

    public String userImg;

    public String phone;

    public String message;

}
