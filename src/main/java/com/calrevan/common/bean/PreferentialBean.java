/*
 * Holds one offer as an id, a type code, a display name, a description and a rule made of an int
 * role and a double value. It also has hasSelected, a public non-transient field with no accessor,
 * which is serialized along with the rest.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class PreferentialBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int type;
    private String displayName;
    private String description;
    /**
     * The rule is split into an int role and a double amount that callers read together; the bean
     * computes no price from them.
     */
    private int discountRuleRole;
    private double discountRule;

    /** Chosen on the pay page. */
    public boolean hasSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDiscountRuleRole() {
        return discountRuleRole;
    }

    public void setDiscountRuleRole(int discountRuleRole) {
        this.discountRuleRole = discountRuleRole;
    }

    public double getDiscountRule() {
        return discountRule;
    }

    public void setDiscountRule(double discountRule) {
        this.discountRule = discountRule;
    }

}
