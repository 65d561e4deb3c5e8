/*
 * Mutable holder for one SickInfoEntity. It stays null until setSickInfo runs, and the getter
 * returns the same stored reference.
 */
package com.calrevan.prediagnosis.home.bean;

import com.calrevan.common.bean.SickInfoEntity;

public final class SickInfoHolder {
    private SickInfoEntity sickInfo;


    public SickInfoHolder() {
    }

    public final void setSickInfo(SickInfoEntity sickInfo) {
        this.sickInfo = sickInfo;

    }

    public final SickInfoEntity getSickInfo() {
        return sickInfo;

    }

}
