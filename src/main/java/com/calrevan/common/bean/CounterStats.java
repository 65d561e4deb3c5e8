/*
 * Plain record of six public mutable fields, with no methods or checks.
 */
package com.calrevan.common.bean;

public final class CounterStats {
    public long id;
    public int type;
    public int level;
    public double ratio;
    public int flags;
    public long updatedAt;
}
