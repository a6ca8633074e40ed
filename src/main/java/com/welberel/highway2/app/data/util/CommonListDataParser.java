/*
 * Declares a prefix for undefined column names and a parser that returns 0 without reading the
 * response or changing either list.
 */
package com.welberel.highway2.app.data.util;

import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;

import java.util.List;
import java.util.Map;

public class CommonListDataParser {
	
	public static final String DEFAULT_UNDEFINED_COL_NAME_PREFIX = "Undefine";

	public static int parser(OBHttpResponse response,List<String> fieldNames,List<Map<String, Object>> values){
		int total=0;
		
		return total;
	}

	

}
