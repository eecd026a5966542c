/*
 * Identifier and image string pair with only a no-argument constructor.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 创建的活动模特相关的信息
 */
public class PublishActivityModelImg implements Ag{
    public String id;
    public String img;

    public PublishActivityModelImg() {
    }

}
