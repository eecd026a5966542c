// Stand-in for TagCloudView (com.ns.developer.tagview): com.ns-developer:tagcloudview is not served by any Maven registry.
package com.ns.developer.tagview.entity;

/** One tag: an id chosen by the caller and the text shown for it. */
public class Tag {

    private final int id;
    private final String text;

    public Tag(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
