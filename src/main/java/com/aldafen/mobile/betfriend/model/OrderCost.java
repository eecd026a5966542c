/*
 * Pair of string fields, an identifier and a description, with no behavior.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 费用详情
 */
public class OrderCost implements Ag{
    public String id;
    public String desc;

}
