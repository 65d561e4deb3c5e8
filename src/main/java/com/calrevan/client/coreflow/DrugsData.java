package com.calrevan.client.coreflow;

import com.calrevan.common.bean.Medicine;

import java.util.List;

/**
 * 
 * <pre>Class info：本地搜索历史记录
 * ClassName: DrugsData.</pre>
 */
public abstract class DrugsData {
    /**
     * 
     * <pre>Function Description:已查询过的处方数据.</pre>
     */
    public abstract List<Medicine> getSeachedDrugsData();

    /**
     * 
     * <pre>Function Description:保存已查询过的处方.</pre>
     *
     * @param seachData
     */
    public abstract void savaExistSeachedDrugsData(String seachData);
}
