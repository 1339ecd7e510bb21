/*
 * Gathers a user's profile page data: nickNmae, avatar, theme image, points, medal total and
 * per-type counts, fan and care counts, points history messages, the singin flag, and a new
 * message count.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class MyData {

    public String nickNmae;

    public String avatar;

    public String themeImage;

    public Integer userIntegral;

    public int totalMedal;

    public Integer fansNum;

    public Integer careNum;

    public List<FindUser.MedalNum> medalNum;

    public List<Message> userIntegralList;

    public Boolean singin;

    public Integer newMessageCount;
}
