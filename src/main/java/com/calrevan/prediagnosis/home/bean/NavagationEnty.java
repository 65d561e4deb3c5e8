package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * 启动导航信息
 */
public class NavagationEnty implements Serializable
{

    /**唯一标识**/
    public int     id;
    /**服务类别**/
    public int     serviceType;
    /**标识**/
    public String  name;
    /**创建时间**/
    public long    addTime;
    /**标题**/
    public String  title;
    /**描述**/
    public String  description;
    /**图片**/
    public String  icon;
    /**页面顺序**/
    public int     rank;
    /**存储位置**/
    public int     type;
    /**上/下线**/
    public int     status;
    /**跳转路径**/
    public String  urlLink;
}
