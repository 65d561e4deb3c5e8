/*
 * Process-wide cache reached through a lazily created singleton. Two static maps hold the
 * currently browsed sickness under the key "Tab" and the last diagnosis under the key
 * "diagnoseinfo". Callers store values with prepareData, selectSickEntity or cacheDiagnose and
 * read them back with getSickEntity or getDiagnose. Because the maps are static, they are not
 * serialized with an instance and are left unchanged when recover replaces the singleton.
 */
package com.calrevan.prediagnosis.model;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.prediagnosis.home.bean.SickInfoHolder;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Business cache for user to provide.
 * <p>
 * Not Thread Safe.
 * 
 */
public class OrderBusiness implements Serializable
{

    private static final long serialVersionUID = 1L;
    
    /**
     * The sickness cache.
     */
    private final static HashMap<Object, SickInfoHolder> tabCache = new HashMap<Object, SickInfoHolder>();
    private final static HashMap<Object, DiagnoseInfo> diagnoseCache = new HashMap<Object, DiagnoseInfo>();
    private static OrderBusiness instance;

    /**
     * The second null check inside the class lock stops two first callers from each constructing
     * an instance.
     */
    public static OrderBusiness getInstance()
    {
        if (instance == null)
        {
            synchronized (OrderBusiness.class)
            {
                if (instance == null)
                {
                    instance = new OrderBusiness();
                }
            }
        }
        return instance;
    }

    private OrderBusiness()
    {
    }

    public void prepareData(SickInfoHolder holder)
    {
        if (tabCache.containsKey("Tab"))
        {
            tabCache.remove("Tab");
        }
        tabCache.put("Tab", holder);
    }

    /**
     * Set the sickness that is currently browsed.
     */
    public void selectSickEntity(SickInfoEntity sickInfo)
    {
        // Clearing the whole map when a holder exists, then storing a fresh holder, discards
        // whatever prepareData put there.
        if (tabCache.get("Tab") != null)
        {
            tabCache.clear();
        }
        SickInfoHolder sickInfoHolder = new SickInfoHolder();
        tabCache.put("Tab", sickInfoHolder);
        tabCache.get("Tab").setSickInfo(sickInfo);

    }

    /**
     * Get the sickness that is currently browsed.
     * 
     * @return The current sickness.
     */
    public SickInfoEntity getSickEntity()
    {
        // A missing "Tab" entry is filled with a new empty holder first, so the getter never
        // dereferences null; the result is whatever that new holder's getSickInfo returns.
        if (tabCache.get("Tab") == null)
        {
            SickInfoHolder sickInfoHolder = new SickInfoHolder();
            tabCache.put("Tab", sickInfoHolder);
        }
        return tabCache.get("Tab").getSickInfo();

    }

    public void recover(OrderBusiness business)
    {
        OrderBusiness.instance = business;
    }

    public void cacheDiagnose(DiagnoseInfo diagnoseInfo)
    {
        if (diagnoseCache.containsValue("diagnoseinfo"))
        {
            diagnoseCache.clear();
        }
        diagnoseCache.put("diagnoseinfo", diagnoseInfo);
    }

    public DiagnoseInfo getDiagnose()
    {
        return diagnoseCache.get("diagnoseinfo");
    }

    /**
     * Only the sickness map is emptied; the cached diagnosis survives.
     */
    public void clear()
    {
        tabCache.clear();
    }

}
