/*
 * Converts app data between forms by reflection over public getX, isX and setX methods: cursors
 * into JSON tables with per-table column titles, JSON objects and Bundles into bean instances and
 * back, objects into JSON for upload, and floats to and from a K-prefixed milestone text. The
 * reflective converters key each property by the accessor name without its prefix. As a result,
 * toBundle matches fromBundle, and toJSONObject matches JSONObjectToClass. The reflective
 * converters other than toCommJSONObject2 handle only String, Double, Integer, Boolean and Float
 * values. toCommJSONObject and toCommJSONObject2 wrap one object, or a name/value grid of many
 * objects, in request envelopes. Most methods catch their exceptions and return null or a partial
 * result.
 */
package com.welberel.highway2.common;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.welberel.highway2.db.CommonUploadableObject;
import com.welberel.highway2.db.DataManager;
import com.welberel.highway2.db.IJsonAble;
import com.welberel.highway2.db.TaskReplyInfo;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Converter {
	
	/**
	 * Keys of the JSON object built by CursorToCommJSONObject: page count, table name, column
	 * title array and row array.
	 */
	public static final String TABLE_NAME = "tableName";
	public static final String PAGE_COUNT = "pageCount";
	public static final String FIELD_NAMES = "fields";
	public static final String TABLE_DATA = "data";
	public static final String ACTION_SELECT = "sel";
	public static final String ACTION_DELETE = "del";
	public static final String ACTION_UPDATE = "up";
	public static final String ACTION_INSERT = "ins";
	
	public static final String HIDE_FIELDS = "HideFields";
	
	/**
	 * Returns null for a null cursor or for a table name with no title helper. Otherwise it
	 * returns pageCount, tableName, fields with the titles, and data with one array per row. Every
	 * column is read with getString, so numbers arrive as text. The cursor is moved but never
	 * closed, so the caller still owns it.
	 */
	public static JSONObject CursorToCommJSONObject(String tabName, int pageCount, Cursor cs) {
		if (cs == null)
			return null;
		
		JSONObject result = null;
		
		// The catch is empty, so a failure partway returns what was already put, for example
		// pageCount, tableName and fields but no data.
		try {
			List<String> fieldTitles = null;
			
			result = new JSONObject();
			result.put(PAGE_COUNT, pageCount);
			result.put(TABLE_NAME, tabName);
			
			// Each known table name picks the DataManager helper that builds that table's display
			// titles from the cursor; any other name leaves fieldTitles null.
			if ("T_JSXX_DLJSDT".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInRoadDynamicInfoTable(cs);
			}
			else if ("T_Project_MaintainInfo".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInMaintenanceDynamicInfoTable(cs);
			}
			else if ("OA_Notice".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInNotifyInfoTable(cs);
			}
			else if ("T_Worknotes_1".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInWorkLogInfoTable(cs);
			}
			else if ("T_Project_BHDJ_1".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInDisasterRescueTable(cs);
			}
			else if ("OA_News".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInMaintenanceConsultationTable(cs);
			}
			else if ("T_Bridge_jcjc_detail".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInBridgeComponentDefectRecordTable(cs);
			}
			else if ("T_Bridge_JCJC_Master".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInBridgeCheckingRecordTable(cs);
			}
			else if ("T_Tunnel_OftenCheck_Master".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInTunnelCheckingRecordTable(cs);
			}
			else if ("T_Tunnel_OftenCheck_Detail".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInTunnelCheckingDetailRecordTable(cs);
			}
			else if ("T_CDS_CQB".equals(tabName)) {
				fieldTitles = DataManager.getChineseFieldNamesInUserWorkingRecordTable(cs);
			}
			
			if (fieldTitles != null) {
				JSONArray sTitles = new JSONArray();
				for (String title : fieldTitles) {
					sTitles.put(title);
				}
				result.put(FIELD_NAMES, sTitles);
				
				JSONArray sContents = new JSONArray();
				// Rewinds to the first row before reading, so the output does not depend on where
				// the cursor was left; an empty cursor yields an empty data array.
				for (cs.moveToFirst(); !cs.isAfterLast(); cs.moveToNext()) {
					JSONArray sRow = new JSONArray();
					for (int i = 0; i < cs.getColumnCount(); i++) {
						sRow.put(cs.getString(i));
					}
					
					sContents.put(sRow);
				}
				
				result.put(TABLE_DATA, sContents);
			}
			else {
				// Without a title helper there is no output at all, rather than a table without
				// titles.
				result = null;
			}
		}
		catch (Exception ex) {
		}
		
		return result;
	}
	
	/**
	 * Creates classType through its public no-arg constructor. For each JSON key it calls the
	 * setter named "set" plus the key, matched case-sensitively, so key RoadName needs
	 * setRoadName. Only the first setter of that name is tried, and the key is skipped if its
	 * parameter is not one of the five boxed types. Keys without a setter are ignored. Any
	 * exception, such as a wrongly typed value or an empty object whose names() is null, returns
	 * null.
	 */
	public static Object JSONObjectToClass(JSONObject object, Class classType) {
		Object result = null;
		try {
			result = classType.newInstance();
			Method[] methods = result.getClass().getMethods();
			
			JSONArray nameArray = object.names();
			for (int i = 0; i < nameArray.length(); i++) {
				
				String name = nameArray.getString(i);
				for (Method method : methods) {
					
					if (method.getName().equals("set" + name)) {
						String param = method.getParameterTypes()[0].getName();
						
						if (param.equals("java.lang.String")) {
							method.invoke(result, object.getString(name));
						}
						else if (param.equals("java.lang.Double")) {
							method.invoke(result, object.getDouble(name));
						}
						else if (param.equals("java.lang.Integer")) {
							method.invoke(result, object.getInt(name));
						}
						else if (param.equals("java.lang.Boolean")) {
							// An empty string becomes false here instead of reaching getBoolean,
							// which accepts only a boolean or the text true or false.
							Boolean value = TextUtils.isEmpty(object.getString(name)) ? Boolean.FALSE : object.getBoolean(name);
							method.invoke(result, value);
						}
						else if (param.equals("java.lang.Float")) {
							// JSON numbers are read as double, so float setters get the value
							// narrowed here.
							method.invoke(result, (float)object.getDouble(name));
						}
						
						break;
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Copies each public no-arg getX or isX result into a new Bundle under the name without its
	 * prefix, so getRoadName() becomes key RoadName. Null values and all other return types are
	 * skipped, including primitives such as int, because only the five boxed canonical names
	 * match; this also drops getClass. A failing getter is printed and skipped, so the rest are
	 * still copied. A null object gives null.
	 */
	public static Bundle toBundle(Object object) {
		Bundle bundle = null;
		if (object != null) {
			bundle = new Bundle();
			Method[] methods = object.getClass().getMethods();
			
			for (Method method : methods) {
				if (method.getName().startsWith("get") || method.getName().startsWith("is")) {
					try {
					
					String name = "";
					if (method.getName().startsWith("get")) {
						name = method.getName().replaceFirst("get", "");
					}
					else {
						name = method.getName().replaceFirst("is", "");
					}
					
					String param = method.getReturnType().getCanonicalName();
					// A null argument array calls the getter with no arguments; getters that need
					// arguments throw here and are skipped.
					Object value = method.invoke(object, (Object[])null);
					
					if (value != null) {
						if (param.equals(String.class.getCanonicalName())) {
							bundle.putString(name, (String)value);
						}
						else if (param.equals(Double.class.getCanonicalName())) {
							bundle.putDouble(name, ((Double)value).doubleValue());
						}
						else if (param.equals(Integer.class.getCanonicalName())) {
							bundle.putInt(name, ((Integer)value).intValue());
						}
						else if (param.equals(Boolean.class.getCanonicalName())) {
							bundle.putBoolean(name, ((Boolean)value).booleanValue());
						}
						else if (param.equals(Float.class.getCanonicalName())) {
							bundle.putFloat(name, ((Float)value).floatValue());
						}
					}
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		return bundle;
	}
	
	/**
	 * Creates classType and calls each public setX with the Bundle value under key X. Each setter
	 * with a matching type is called even when its key is absent, so missing keys set null, 0, 0.0
	 * or false. A null or empty Bundle returns null, and any exception discards the whole object.
	 */
	public static Object fromBundle(Bundle bundle, Class classType) {
		Object result = null;
		if (bundle != null && bundle.size() > 0) {
		try {
			result = classType.newInstance();
			Method[] methods = result.getClass().getMethods();
			
			for (Method method : methods) {
				if (method.getName().startsWith("set")) {
					String name = method.getName().replaceFirst("set", "");
					String param = method.getParameterTypes()[0].getCanonicalName();
					
					if (param.equals(String.class.getCanonicalName())) {
						method.invoke(result, bundle.getString(name));
					}
					else if (param.equals(Double.class.getCanonicalName())) {
						method.invoke(result, bundle.getDouble(name));
					}
					else if (param.equals(Integer.class.getCanonicalName())) {
						method.invoke(result, bundle.getInt(name));
					}
					else if (param.equals(Boolean.class.getCanonicalName())) {
						method.invoke(result, bundle.getBoolean(name));
					}
					else if (param.equals(Float.class.getCanonicalName())) {
						method.invoke(result, bundle.getFloat(name));
					}
				}
			}
		}
		catch (Exception ex) {
			result = null;
		}
		}
		return result;
	}
	
	/**
	 * Formats with exactly three decimals and no grouping. Locale.US makes the separator a dot,
	 * which replaceFirst can swap for '+'. Example: 12.5f formats to 12.500, becomes 12+500 and
	 * then K12+500.
	 */
	public static String FloatToMilestoneNo(float value) {
		String result = null;
		
		try {
			DecimalFormat df = new DecimalFormat("####0.000", new DecimalFormatSymbols(Locale.US));
			result = df.format(value);
			result = result.replaceFirst("\\.", "+");
			result = "K" + result;
		}
		catch (Exception ex) {
		}
		
		return result;
	}
	
	/**
	 * Reverses FloatToMilestoneNo by removing the first K and turning the first + back into a dot:
	 * K12+500 becomes 12.500, which parses to 12.5. Nothing is caught here, so null or other text
	 * throws to the caller.
	 */
	public static Float MilestoneNoToFloat(String no) {
		return Float.parseFloat(no.replaceFirst("K", "").replaceFirst("\\+", "\\."));
	}
	
	/**
	 * IJsonAble is tested first, so an object that is also a TaskReplyInfo uses its own toJson. A
	 * JSONException can only come from toJson, because the reflective paths catch their own
	 * exceptions.
	 */
	public static JSONObject toJSONObject(Object source) throws JSONException {
		if (source == null) {
			return null;
		}
		else if (source instanceof IJsonAble) {
			return ((IJsonAble)source).toJson();
		}
		else if (source instanceof TaskReplyInfo) {
			return TaskReplyInfoToJSONObject(source);
		}
		else {
			return AnyClassToJSONObject(source);
		}
	}
	
	/**
	 * Puts each public getX or isX value of the five boxed types under its prefix-free name, using
	 * the same naming as toBundle. A getter returning null leaves its key out, because
	 * JSONObject.put removes a key given null. Any exception returns null rather than a partial
	 * object.
	 */
	private static JSONObject AnyClassToJSONObject(Object source) {
		JSONObject result = null;

		try {
			result = new JSONObject();
			Method[] methods = source.getClass().getMethods();
			
			for (Method method : methods) {
				if (method.getName().startsWith("get") || method.getName().startsWith("is")) {
					String fieldName = null;
					if (method.getName().startsWith("get")) {
						fieldName = method.getName().replaceFirst("get", "");
					}
					else {
						fieldName = method.getName().replaceFirst("is", "");
					}
					
					String fieldType = method.getReturnType().getCanonicalName();
					
					if (fieldType.equals("java.lang.String")) {
						result.put(fieldName, (String)method.invoke(source, null));
					}
					else if (fieldType.equals("java.lang.Double")) {
						// The cast selects put(String, Object), so a null Double is passed through
						// instead of being unboxed into put(String, double).
						result.put(fieldName, (Double)method.invoke(source, null));
					}
					else if (fieldType.equals("java.lang.Integer")) {
						result.put(fieldName, (Integer)method.invoke(source, null));
					}
					else if (fieldType.equals("java.lang.Boolean")) {
						result.put(fieldName, (Boolean)method.invoke(source, null));
					}
					else if (fieldType.equals("java.lang.Float")) {
						result.put(fieldName, (Float)method.invoke(source, null));
					}
				}
			}
		}
		catch (Exception ex) {
			result = null;
		}
		
		return result;
	}
	
	/**
	 * Works like AnyClassToJSONObject, except that the properties JLDWHZ and SGDHZ are left out
	 * when they are null or empty, so only filled values are sent.
	 */
	private static JSONObject TaskReplyInfoToJSONObject(Object source) {
		JSONObject result = null;
		
		try {
			result = new JSONObject();
			Method[] methods = source.getClass().getMethods();
			
			for (Method method : methods) {
				if (method.getName().startsWith("get") || method.getName().startsWith("is")) {
					String fieldName = null;
					if (method.getName().startsWith("get")) {
						fieldName = method.getName().replaceFirst("get", "");
					}
					else {
						fieldName = method.getName().replaceFirst("is", "");
					}
					
					if (fieldName.equals("JLDWHZ") || fieldName.equals("SGDHZ")) {
						// These two getters are cast to String; any other return type throws, and
						// the whole result becomes null.
						String sValue = (String)method.invoke(source, null);
						if (sValue == null || sValue.length() <= 0)
							continue;
					}
					
					String fieldType = method.getReturnType().getCanonicalName();
					
					if (fieldType.equals("java.lang.String")) {
						result.put(fieldName, (String)method.invoke(source, null));
					}
					else if (fieldType.equals("java.lang.Double")) {
						result.put(fieldName, (Double)method.invoke(source, null));
					}
					else if (fieldType.equals("java.lang.Integer")) {
						result.put(fieldName, (Integer)method.invoke(source, null));
					}
					else if (fieldType.equals("java.lang.Boolean")) {
						result.put(fieldName, (Boolean)method.invoke(source, null));
					}
					else if (fieldType.equals("java.lang.Float")) {
						result.put(fieldName, (Float)method.invoke(source, null));
					}
				}
			}
		}
		catch (Exception ex) {
			result = null;
		}
		
		return result;
	}

	/**
	 * Builds an object under key result that holds Parameters (Action and PkField), table
	 * (TableName) and Data, a one-element array with the object's JSON from toJSONObject. Only
	 * JSONException is caught and turned into null.
	 */
	public static JSONObject toCommJSONObject(String tableName, String action, String key, Object source) {
		JSONObject result = null;
		
		try {
			JSONObject table = new JSONObject();
			table.put("TableName", tableName);
			JSONObject parameter = new JSONObject();
			parameter.put("Action", action);
			parameter.put("PkField", key);
			
			JSONObject item = toJSONObject(source);
			JSONArray dataSet = new JSONArray();
			dataSet.put(item);
			
			JSONObject result0 = new JSONObject();
			result0.put("Parameters", parameter);
			result0.put("table", table);
			result0.put("Data", dataSet);
			
			result = new JSONObject();
			result.put("result", result0);
		}
		catch (JSONException e) {
			e.printStackTrace();
			
			result = null;
		}
		
		return result;
	}

	/**
	 * Builds a grid for a batch of objects. FieldEngName lists the property names taken from the
	 * first item, and FieldValue holds one array per item with its getter results in the same
	 * order. Each item must be a CommonUploadableObject; names it reports as ignored are left out,
	 * and so is Class from getClass. A null or empty list gives two empty arrays. On any
	 * exception, the trace is printed and the object is returned holding only table and Action.
	 */
	public static JSONObject toCommJSONObject2(String tableName, int action, List<Object> sourceList) {
		JSONObject result = null;
		
		try {
			result = new JSONObject();
			
			result.put("table", tableName);
			result.put("Action", action);
			JSONArray fieldNames = new JSONArray();
			JSONArray fieldValues = new JSONArray();
			if (sourceList != null && sourceList.size() > 0) {
				Object initItem = sourceList.get(0);
				// One Method array serves both passes, so value columns line up with the names by
				// index. This requires each item to be an instance of the first item's class and
				// IsIgnoredFieldName to answer alike for every item.
				Method[] methods = initItem.getClass().getMethods();
			
				// field names
				int index = 0;
				int i = 0;
				for (i = 0; i < methods.length; i++) {
					Method method = methods[i];
					
					String fieldName = null;
					if (method.getName().startsWith("get") || method.getName().startsWith("is")) {
						if (method.getName().startsWith("get")) {
							fieldName = method.getName().replaceFirst("get", "");
						}
						else {
							fieldName = method.getName().replaceFirst("is", "");
						}
						
						if (fieldName != null && !fieldName.equals("Class") && !((CommonUploadableObject)initItem).IsIgnoredFieldName(fieldName)) {
							fieldNames.put(index, fieldName);
							index++;
						}
					}
				}
				
				// field values
				for (Object sourceItem : sourceList) {
					index = 0;
					JSONArray fieldValue = new JSONArray();
					
					for (i = 0; i < methods.length; i++) {
						Method method = methods[i];
						
						String fieldName = null;
						if (method.getName().startsWith("get") || method.getName().startsWith("is")) {
							if (method.getName().startsWith("get")) {
								fieldName = method.getName().replaceFirst("get", "");
							}
							else {
								fieldName = method.getName().replaceFirst("is", "");
							}
							
							if (fieldName != null && !fieldName.equals("Class") && !((CommonUploadableObject)sourceItem).IsIgnoredFieldName(fieldName)) {
								// Values are stored as the getter returns them, of any type,
								// unlike the single-object converters, which keep only five types.
								fieldValue.put(index, method.invoke(sourceItem, null));
								index++;
							}
						}
					}
					
					fieldValues.put(fieldValue);
				}
			}
			
			result.put("FieldEngName", fieldNames);
			result.put("FieldValue", fieldValues);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
}
