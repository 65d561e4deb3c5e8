/*
 * Holds the GuideCallback for the appointment check; the callback field and its setter come from
 * CallbackHolder.
 */
package com.calrevan.forum.supports;

import com.calrevan.common.state.CallbackHolder;

/**
 * <pre>
 *     @Description: 空约审核
 * </pre>
 */
public final class AppointCheckManager extends CallbackHolder
{
    private static AppointCheckManager instance;
    
    private AppointCheckManager()
    {
    
    }
    
    /**
     * Each call builds a fresh manager and stores it, so a callback set on an earlier instance
     * does not carry over to the new one.
     */
    public static AppointCheckManager getInstance()
    {
        return instance = new AppointCheckManager();
    }
}
