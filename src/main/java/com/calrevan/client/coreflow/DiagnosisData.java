package com.calrevan.client.coreflow;

/**数据源木类**/
public class DiagnosisData {
}
