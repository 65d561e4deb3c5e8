/*
 * One search keyword; DoctorFragment parses its cached search history into these objects.
 */
package com.calrevan.face2face.holder;

public class SearchKeywordItem {
		
    public String keyword;
}
