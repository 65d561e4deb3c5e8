/*
 * Serializable bean describing one face-to-face service option: its price, name, reward type data,
 * sort key, status, config ids and note, plus flags for a base reward and for selection. There are
 * only getters and setters, and none checks values or keeps the single and list forms of reward
 * type in step.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述：面对面 服务
 */

public class Face2FaceServiceModel implements Serializable{

	/**
	 * Status codes 0 and 1 defined beside the status field. setStatus accepts any int without
	 * checking it against them.
	 */
	public static int STATUS_YES = 0;
	public static int STATUS_NO = 1;

	private double price;//价格
	private String name;//名称
	private int rewardType;//奖励类型
	private ArrayList<Integer> rewardTypeSet;//奖励类型集合
	/**
	 * Integer sort key; nothing in this class orders services by it.
	 */
	private int sort;//排序
	private int status;//状态
	private ArrayList<Integer> configIdSet;//配置ID集合
	private String desc;//备注
	private boolean isBaseReward;//是否是基础奖励
	private boolean isSelected;//是否选中

	/**
	 * The setters drop the is prefix, so bean-based JSON tools see these properties as baseReward
	 * and selected.
	 */
	public boolean isBaseReward() {
		return isBaseReward;
	}

	public void setBaseReward(boolean isBaseReward) {
		this.isBaseReward = isBaseReward;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public int getRewardType() {
		return rewardType;
	}
	public void setRewardType(int rewardType) {
		this.rewardType = rewardType;
	}

	public ArrayList<Integer> getRewardTypeSet() {
		return rewardTypeSet;
	}
	public void setRewardTypeSet(ArrayList<Integer> rewardTypeSet) {
		this.rewardTypeSet = rewardTypeSet;
	}

	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public ArrayList<Integer> getConfigIdSet() {
		return configIdSet;
	}
	public void setConfigIdSet(ArrayList<Integer> configIdSet) {
		this.configIdSet = configIdSet;
	}

	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/** The service's type and icon, as the older request screens name them. */
	private int type;
	private String icon;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
