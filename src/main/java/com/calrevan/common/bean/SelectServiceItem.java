package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 选择项目
 */
public class SelectServiceItem implements Serializable {

	/**
	 * A Long, so null can stand for no coupon, unlike the primitive fields.
	 */
	public Long couponDetailsId;  //折扣券id

	public String subTitle;
	public String smallIcon;
	public String bigIcon;
	public String name;

	public String label;  //标签
	public double newPrice; //折扣后价格
	public double oldPrice; //原价
	public int type;  //服务项目类型
	public int priceConfigId;  //配置id
	public int timePriceConfigId;  //关联时间段id
	public long orderUseNum;  //通派订单数量, 0表示没有此数据
	/**
	 * Stays null until a select call succeeds.
	 */
	public OrderCouponsVo orderCouponsVo;  //select成功后返回的

	/**
	 * 新功能标记
	 */
	public String picture ;
	/**
	 * 配套分享里面有
	 */
	public int recommendStatus;
	public String recommendTag;
}
