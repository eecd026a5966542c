/*
 * Holds one work image with its title, text and shooting parameters such as brand, model,
 * aperture, exposure, shutter, ISO and focal length, all kept as strings.
 */
package com.aldafen.mobile.betfriend.model;

/**
 * 作品图片详情及拍摄参数
 */
public class ProductionDetail implements Ag {

    public String acsid;
    public String acid;
    public String img;
    public String name;
    public String content;
    public String num;
    public String status;
    public String shootingtime;
    public String brand;
    public String model;
    public String aperture;
    public String exposure;
    public String shutter;
    public String iso;
    public String focal;
    public String shot;
    public String cnum;

}
