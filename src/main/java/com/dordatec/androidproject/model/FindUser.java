/*
 * Holds a user's profile with counts of fans, releases, thumbs, follows and collects, plus
 * per-type medal counts in nested MedalNum entries.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class FindUser {

    public User user;
    public int fansCount;

    public int releaseCount;
    public int thumbsNumber;
    public int followCount;
    public int collectCount;

    public List<MedalNum> medalNum;

    public static class MedalNum{

        public int medalType;
        public int number;
    }
}
