/*
 * Groups an identifier, a name and a description with a list of ActivityModelImg entries, with no
 * behavior.
 */
package com.aldafen.mobile.betfriend.model;

import java.util.ArrayList;

/**
 * 创建的活动相关的信息
 */
public class PublishActivityModel implements Ag {
    public String id;
    public String des;
    public String name;
    public ArrayList<ActivityModelImg> img;


    public PublishActivityModel() {
    }

}
