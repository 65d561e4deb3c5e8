/*
 * A fastjson type token that keeps the full Map<String, List<DataDict>> type at runtime, so
 * getDataDictMap can parse JSON into it.
 */
package com.calrevan.common;

import com.alibaba.fastjson.TypeReference;
import com.calrevan.common.bean.DataDict;

import java.util.List;
import java.util.Map;

final class DataDictTypeReference extends
		TypeReference<Map<String, List<DataDict>>> {
    final AppSettings     owner;

    DataDictTypeReference(AppSettings owner) {
        super();
        this.owner = owner;
    }
}
