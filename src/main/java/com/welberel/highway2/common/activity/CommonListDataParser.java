/*
 * Defines a placeholder column-name prefix and a static parse entry that returns 0 without reading
 * or filling either list.
 */
package com.welberel.highway2.common.activity;

import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.util.List;
import java.util.Map;

public class CommonListDataParser {
	public static final String DEFAULT_UNDEFINED_COL_NAME_PREFIX = "Undefine";
	
	public static int parser(OBHttpResponse response, List<String> colNames, List<Map<String, Object>> recordData) {
		
		return 0;
	}
}
