/*
 * Serializable description of one medicine: ids, names, three disease lists and int flags. The
 * flags cover listing, prescription class, traditional Chinese medicine, external use, health-care
 * category and import status. It also holds free-text label sections, tags and an add time. Every
 * non-constant member is a private field with a plain getter and setter. Nothing checks a flag
 * against the constant codes declared above the fields.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Medicine implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Codes for finish: 1 for yes, 0 for no.
	 */
	public static final int FINISH_YES = 1;
	public static final int FINISH_NO = 0;
	/**
	 * prescription is not a yes/no flag: 1 means prescription and 2 to 8 are further categories,
	 * so a test against 1 alone misses the others.
	 */
	public static final int PRESCRIPTION_YES = 1;
	public static final int PRESCRIPTION_NO_JIA = 2;
	public static final int PRESCRIPTION_NO_YI = 3;
	public static final int PRESCRIPTION_MA_ZUI = 4;//麻醉
	public static final int PRESCRIPTION_FANG_SHE = 5;//放射
	public static final int PRESCRIPTION_JING_SHEN = 6;//精神
	public static final int PRESCRIPTION_FU_LIAO = 7;//复疗
	public static final int PRESCRIPTION_QI_TA = 8;//其他
	/**
	 * tcm and externalUse take 1 for yes and 0 for no, as jinkou does with the JIN_KOU codes.
	 */
	public static final int TCM_YES = 1;
	public static final int TCM_NO = 0;
	public static final int EXTERNAL_USE_YES = 1;
	public static final int EXTERNAL_USE_NO = 0;
	public static final int EXTERNAL_USE_GUO_JIA_JI_BEN = 9;//国家基本
	/**
	 * healthCare codes run from 0 to 3, with 0 meaning none; no setter rejects other values.
	 */
	public static final int HEALTH_CARE_NO = 0;
	public static final int HEALTH_CARE_JIA = 1;
	public static final int HEALTH_CARE_YI = 2;
	public static final int HEALTH_CARE_GONG_SHANG = 3;//工商
	public static final int JIN_KOU_YES = 1;
	public static final int JIN_KOU_NO = 0;
	/**
	 * Page size of 12, a count of results per search page.
	 */
	public static final int DEFAULT_SEARCH_PAGE_SIZE = 12;
	
	/**
	 * id and medicineId are separate fields with separate accessors; nothing in this class keeps
	 * them equal.
	 */
	private int id;  //药ID
	private int genericId;  //通用ID
	private String name;  //名称
	private int finish; //是否上架
	/**
	 * The three disease lists are set independently; nothing here keeps them the same length or
	 * aligned by index.
	 */
	private List<String> diseaseCategories;  //疾病分类
	private List<String> diseaseNames;  //疾病名
	private List<Integer> diseaseIds;  //疾病id
	private String genericName; //通用名
	private int prescription; //是否处方
	private int tcm;//是否中药
	private int externalUse;//是否外用
	private int healthCare;
	private String company;  //生产企业名称
	private String img;
	private String attendingFunction;//主治功能
	private String mainIngredient;// 主要成份
	private String packingSpecification;//包装规格
	private String usage;//使用方法与用量
	private String adverseReaction;//不良反应
	private String mattersNeedingAttention;//注意事项
	private String taboo;//禁忌
	private String pregnantWomenUse;//孕妇及哺乳期妇女用药
	private String childrenUse;//小儿用药
	private String olderUse;//老年用药
	private String interaction;//药物相互作用
	private String pharmacologicalAction;//药理毒理
	private int jinkou;//是否进口
	private int medicineId;
	private List<String> tags;
	/**
	 * Date is mutable. Getters return the stored lists and Date themselves, and setters keep the
	 * caller's objects, so a later change on either side shows in this medicine.
	 */
	private Date addTime;
	
	
	/**
	 * Fields start with Java defaults until a setter runs: 0 for ints, and null for strings, lists
	 * and the date.
	 */
	public int getMedicineId() {
		return medicineId;
	}
	public void setMedicineId(int medicineId) {
		this.medicineId = medicineId;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<String> getDiseaseCategories() {
		return diseaseCategories;
	}
	public void setDiseaseCategories(List<String> diseaseCategories) {
		this.diseaseCategories = diseaseCategories;
	}
	public List<String> getDiseaseNames() {
		return diseaseNames;
	}
	public void setDiseaseNames(List<String> diseaseNames) {
		this.diseaseNames = diseaseNames;
	}
	
	public List<Integer> getDiseaseIds() {
		return diseaseIds;
	}
	public void setDiseaseIds(List<Integer> diseaseIds) {
		this.diseaseIds = diseaseIds;
	}
	public String getGenericName() {
		return genericName;
	}
	public void setGenericName(String genericName) {
		this.genericName = genericName;
	}
	public int getPrescription() {
		return prescription;
	}
	public void setPrescription(int prescription) {
		this.prescription = prescription;
	}
	public int getTcm() {
		return tcm;
	}
	public void setTcm(int tcm) {
		this.tcm = tcm;
	}
	public int getExternalUse() {
		return externalUse;
	}
	public void setExternalUse(int externalUse) {
		this.externalUse = externalUse;
	}
	public int getHealthCare() {
		return healthCare;
	}
	public void setHealthCare(int healthCare) {
		this.healthCare = healthCare;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getAttendingFunction() {
		return attendingFunction;
	}
	public void setAttendingFunction(String attendingFunction) {
		this.attendingFunction = attendingFunction;
	}
	public String getMainIngredient() {
		return mainIngredient;
	}
	public void setMainIngredient(String mainIngredient) {
		this.mainIngredient = mainIngredient;
	}
	public String getPackingSpecification() {
		return packingSpecification;
	}
	public void setPackingSpecification(String packingSpecification) {
		this.packingSpecification = packingSpecification;
	}
	public String getUsage() {
		return usage;
	}
	public void setUsage(String usage) {
		this.usage = usage;
	}
	public String getAdverseReaction() {
		return adverseReaction;
	}
	public void setAdverseReaction(String adverseReaction) {
		this.adverseReaction = adverseReaction;
	}
	public String getMattersNeedingAttention() {
		return mattersNeedingAttention;
	}
	public void setMattersNeedingAttention(String mattersNeedingAttention) {
		this.mattersNeedingAttention = mattersNeedingAttention;
	}
	public String getTaboo() {
		return taboo;
	}
	public void setTaboo(String taboo) {
		this.taboo = taboo;
	}
	public String getPregnantWomenUse() {
		return pregnantWomenUse;
	}
	public void setPregnantWomenUse(String pregnantWomenUse) {
		this.pregnantWomenUse = pregnantWomenUse;
	}
	public String getChildrenUse() {
		return childrenUse;
	}
	public void setChildrenUse(String childrenUse) {
		this.childrenUse = childrenUse;
	}
	public String getOlderUse() {
		return olderUse;
	}
	public void setOlderUse(String olderUse) {
		this.olderUse = olderUse;
	}
	public String getInteraction() {
		return interaction;
	}
	public void setInteraction(String interaction) {
		this.interaction = interaction;
	}
	public String getPharmacologicalAction() {
		return pharmacologicalAction;
	}
	public void setPharmacologicalAction(String pharmacologicalAction) {
		this.pharmacologicalAction = pharmacologicalAction;
	}
	public int getJinkou() {
		return jinkou;
	}
	public void setJinkou(int jinkou) {
		this.jinkou = jinkou;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public int getGenericId() {
		return genericId;
	}
	public void setGenericId(int genericId) {
		this.genericId = genericId;
	}
	public List<String> getTags() {
		return tags;
	}
	public void setTags(List<String> tags) {
		this.tags = tags;
	}
	public int getFinish() {
		return finish;
	}
	public void setFinish(int finish) {
		this.finish = finish;
	}
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
}
