/*
 * Groups a list of tags, each with a name, direction and link, at a point given by percentX and
 * percentY; the whole group is serializable.
 */
package com.dordatec.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TagGroup implements Serializable {
    public List<Tag> tagList;
    public String flag;
    public float percentX;
    public float percentY;

    public TagGroup() {
        this.tagList = new ArrayList<Tag>();
        // A fresh random UUID string gives each new group its own flag, and the tag list starts
        // empty rather than null.
        this.flag = UUID.randomUUID().toString();
    }

    public static class Tag implements Serializable {
        public String name;
        public int direction;
        public String link;
    }
}
