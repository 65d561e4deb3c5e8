package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * 首页背景图
 */
public class HomePublishBackground implements Serializable
{

    /**主标题**/
    public String   publishMainHead;
    /**次标题**/
    public String   publishSubHead;
    /**颜色**/
    public String   publishColor;
    /**背景图**/
    public String   pic;
}
