/*
 * Pairs each section of a medicine leaflet with its bracketed Chinese heading (key) and with the
 * JSON field its text comes from (jsonKey). values() returns the sections in declaration order.
 */
package com.calrevan.client.ui.diagnose.activity;

enum MedicineIntroductionActivity$MedicineIntroduction {
        name("【商品名称】", "name"),
        genericName("【通用名称】", "genericName"),
        company("【生产企业】", "company"),
        majorFunction("【主要功能】", "attendingFunction"),
        majorcomponents("【主要成分】", "mainIngredient"),
        spec("【包装规格】", "packingSpecification"),
        usage("【用法用量】", "usage"),
        untowardeffect("【不良】", "adverseReaction"),
        attention("【注意事项】", "mattersNeedingAttention"),
        taboo("【禁忌事项】", "taboo"),
        pregnantWomenUse("【孕妇用药】", "pregnantWomenUse"),
        childrenUse("【儿童用药】", "childrenUse"),
        olderUse("【老年用药】", "olderUse"),
        interaction("【药物相互作用】", "interaction"),
        pharmacologicalAction("【药理作用】", "pharmacologicalAction");

        private String jsonKey;
        private String key;

	/**
	 * The arguments are the heading first and the JSON field second. For example, majorFunction
	 * maps heading 【主要功能】 to field attendingFunction, and the two fields are assigned in the
	 * reverse order of the parameters.
	 */
	MedicineIntroductionActivity$MedicineIntroduction(String key, String jsonKey) {
            this.jsonKey = jsonKey;
            this.key = key;
        }

        public final String getKey() {
            return key;
        }

        public final String getJsonKey() {
            return jsonKey;
        }
}
