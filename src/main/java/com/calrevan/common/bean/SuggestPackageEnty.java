/*
 * Public-field record of a suggested package: name, user content text, product id, source code and
 * icon string, with no logic.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 推荐套餐数据
 * 
 */
public class SuggestPackageEnty  implements Serializable
{

    private static final long serialVersionUID = 1L;
    
    /* 摘要 */
    public String                             name;

    /* 用户提问 */
    public String                             userContent;

    /* 配套服务ID */
    public int productId;

    /*配套服务 服务来源 */
    public int serviceFrom;
    
    /*服务icon*/
    public String icon;
}
