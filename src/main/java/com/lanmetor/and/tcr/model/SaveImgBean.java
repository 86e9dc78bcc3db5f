/*
 * Groups three public strings: an image name, an older name and a path.
 */
package com.lanmetor.and.tcr.model;

public class SaveImgBean {

    public String imgName;
    public String oldImgName;
    public String imgPath;

}
