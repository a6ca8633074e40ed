/*
 * Converts between app objects and transport forms: database cursors to table-shaped JSON, JSON
 * and Android Bundles to and from bean objects, and objects to common JSON envelopes. Most
 * conversions use reflection over public getX, isX and setX methods, and the name is the method
 * name minus its prefix, so getRoadName maps to RoadName. Several methods handle only String,
 * Double, Integer, Boolean and Float properties. The milestone helpers convert between a float and
 * text such as K12+346. Several methods swallow exceptions and return null or a partly built
 * object.
 */
package com.welberel.highway2.app.data.util;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.welberel.highway2.app.base.bo.CommonUploadableObject;
import com.welberel.highway2.app.data.db.DataManager;
import com.welberel.highway2.app.data.parser.IJsonAble;
import com.welberel.highway2.app.feature.officework.conserve.task.TaskReplyInfo;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Converter {

	public static final String HIDE_FIELDS = "HideFields";

	/**
	 * FIELD_NAMES, TABLE_DATA, PAGE_COUNT and TABLE_NAME are the keys that CursorToCommJSONObject
	 * writes.
	 */
	public static final String FIELD_NAMES = "fields";

	public static final String TABLE_DATA = "data";

	public static final String PAGE_COUNT = "pageCount";

	public static final String TABLE_NAME = "tableName";
	
	public static final String ACTION_SELECT = "sel";
	
	public static final String ACTION_INSERT = "ins";
	
	public static final String ACTION_UPDATE = "up";
	
	public static final String ACTION_DELETE = "del";
	
	/**
	 * Produces {pageCount, tableName, fields, data}. fields holds the header names chosen by table
	 * name, and data holds one array of column strings per row, in cursor order. A null cursor or
	 * an unlisted table gives null.
	 */
	public static JSONObject CursorToCommJSONObject(String tableName, int
			pageCount, Cursor mCursor) {
		if (mCursor == null) {
			return null;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			jsonObject.put(Converter.PAGE_COUNT, pageCount);
			jsonObject.put(Converter.TABLE_NAME, tableName);

			List<String> columnNames = null;
			// Only these eleven table names, matched case-sensitively, have a header source. Any
			// other name leaves columnNames null.
			if ("T_JSXX_DLJSDT".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInRoadDynamicInfoTable(mCursor);
			} else if ("T_Project_MaintainInfo".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInMaintenanceDynamicInfoTable(mCursor);
			} else if ("OA_Notice".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInNotifyInfoTable(mCursor);
			} else if ("T_Worknotes_1".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInWorkLogInfoTable(mCursor);
			} else if ("T_Project_BHDJ_1".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInDisasterRescueTable(mCursor);
			} else if ("OA_News".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInMaintenanceConsultationTable(mCursor);
			} else if ("T_Bridge_jcjc_detail".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInBridgeComponentDefectRecordTable(mCursor);
			} else if ("T_Bridge_JCJC_Master".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInBridgeCheckingRecordTable(mCursor);
			} else if ("T_Tunnel_OftenCheck_Master".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInTunnelCheckingRecordTable(mCursor);
			} else if ("T_Tunnel_OftenCheck_Detail".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInTunnelCheckingDetailRecordTable(mCursor);
			} else if ("T_CDS_CQB".equals(tableName)) {
				columnNames = DataManager.getChineseFieldNamesInUserWorkingRecordTable(mCursor);
			}

			
			// Returning here drops the pageCount and tableName already put, so an unknown table
			// yields null rather than a partial object.
			if (columnNames == null) {
				return null;
			}

			JSONArray fieldNames = new JSONArray();
			for (String name : columnNames) {
				fieldNames.put(name);
			}
			jsonObject.put(Converter.FIELD_NAMES, fieldNames);

			// 创建一个数组对象
			JSONArray jsonArray = new JSONArray();
			// 移动到起始位
			mCursor.moveToFirst();
			// mCursor的最后一条之前循环
			while (mCursor.isAfterLast() == false) {

				JSONArray row = new JSONArray();// 每条记录单独一个JSONArray
				// Every column is read with getString, so numbers arrive as text. An empty cursor
				// is after-last at once, which leaves data as an empty array.
				for (int j = 0; j < mCursor.getColumnCount(); j++) {

					String val = mCursor.getString(j);
					row.put(val);
				}

				jsonArray.put(row);

				mCursor.moveToNext();
			}

			jsonObject.put(Converter.TABLE_DATA, jsonArray);

		} catch (Exception e) {
		}
		// Also reached after a swallowed exception, returning whatever keys were put before it.
		return jsonObject;
	}

	/**
	 * Creates cls through its no-arg constructor. For each key in obj it calls the first public
	 * setter named "set" plus the key, so the key Name calls setName. Only boxed String, Double,
	 * Integer, Boolean and Float parameters are filled, so primitive-typed setters are ignored. An
	 * empty obj returns null because names() is null for it, and so does any conversion failure.
	 */
	public static Object JSONObjectToClass(JSONObject obj, Class cls) {
		try {
			Object instance = cls.newInstance();
			Method[] methods = instance.getClass().getMethods();
			JSONArray names = obj.names();
			for (int i = 0; i < names.length(); i++) {
				String pname = names.getString(i);
				for (Method m : methods) {
					if (m.getName().equals("set" + pname)) {
						// 获得该属性的声明类型
						String ptype = m.getParameterTypes()[0].getName();
						if (ptype.equals("java.lang.String")) {
							m.invoke(instance, obj.getString(pname));
						} else if (ptype.equals("java.lang.Double")) {
							m.invoke(instance, obj.getDouble(pname));
						} else if (ptype.equals("java.lang.Integer")) {
							m.invoke(instance, obj.getInt(pname));
						} else if (ptype.equals("java.lang.Boolean")) {
							// An empty string maps to false instead of being parsed by getBoolean.
							m.invoke(instance,
									TextUtils.isEmpty(obj.getString(pname)) ? false : obj.getBoolean(pname));
						} else if (ptype.equals("java.lang.Float")) {
							m.invoke(instance, (float) obj.getDouble(pname));
						}
						// The break happens even for an unsupported type, so an overloaded setter
						// later in the array is never tried for this key.
						break;
					}
				}
			}
			return instance;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Copies each non-null public get/is value of a boxed String, Double, Integer, Boolean or
	 * Float type into the Bundle. getClass and primitive getters are skipped by type. A getter
	 * that throws is printed, and the loop moves on to the next one.
	 */
	public static Bundle toBundle(Object obj){
		if(obj==null){
			return null;
		}
		Bundle bundle=new Bundle();
		Method ms[] = obj.getClass().getMethods();
		for (Method m : ms) {
			if(m.getName().startsWith("get")||m.getName().startsWith("is")){
				try {
					String name = m.getName().startsWith("get")?m.getName().replaceFirst("get", ""):m.getName().replaceFirst("is", "");
					// 获得该属性的声明类型
					String type = m.getReturnType().getCanonicalName();
					Object val=m.invoke(obj);
					if (val==null) {
						continue;
					}else if(type.equals("java.lang.String")){
						bundle.putString(name, (String)val);
					}else if (type.equals("java.lang.Double")) {
						bundle.putDouble(name, (Double)val);
					} else if (type.equals("java.lang.Integer")) {
						bundle.putInt(name, (Integer)val);
					} else if (type.equals("java.lang.Boolean")) {
						bundle.putBoolean(name,  (Boolean)val);
					} else if (type.equals("java.lang.Float")) {
						bundle.putFloat(name, (Float)val);
					}
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		return bundle;
	}
	
	/**
	 * Creates cls and calls every public setter with a supported boxed parameter, using the bundle
	 * value under the setter's suffix. A missing key still triggers the call, with null, 0, false
	 * or 0f. A null or empty bundle, or any exception, gives null; this includes a public
	 * set-method with no parameters.
	 */
	public static Object fromBundle(Bundle bundle,Class cls){
		if(bundle==null||bundle.size()<=0){
			return null;
		}
		try {
			Object obj=cls.newInstance();
			Method ms[] = obj.getClass().getMethods();
			for (Method m : ms) {
				if(m.getName().startsWith("set")){
					String name = m.getName().replaceFirst("set", "");
					String type = m.getParameterTypes()[0].getCanonicalName();
					if(type.equals("java.lang.String")){
						m.invoke(obj, bundle.getString(name));
					}else if (type.equals("java.lang.Double")) {
						m.invoke(obj, bundle.getDouble(name));
					} else if (type.equals("java.lang.Integer")) {
						m.invoke(obj, bundle.getInt(name));
					} else if (type.equals("java.lang.Boolean")) {
						m.invoke(obj, bundle.getBoolean(name));
					} else if (type.equals("java.lang.Float")) {
						m.invoke(obj,  bundle.getFloat(name));
					}
				}
			}
			return obj;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Formats with three decimals using US symbols, so the separator is a dot, then turns the dot
	 * into a plus. For example, 12.3456f becomes 12.346 and then K12+346, and 0.5f becomes K0+500.
	 */
	public static String FloatToMilestoneNo(float f) {
		try {
			DecimalFormat format = new DecimalFormat("####0.000", new DecimalFormatSymbols(Locale.US));
			String str = format.format(f);
			str = str.replaceFirst("\\.", "+");
			return "K" + str;
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Upper-cases the text, drops the first K and turns the first + into a dot, so k12+346 gives
	 * 12.346f. Null or unparsable text throws, because nothing is caught here.
	 */
	public static Float MilestoneNoToFloat(String v) {
		v = v.toUpperCase().replaceFirst("K", "")
				.replaceFirst("\\+", "\\.");
		return Float.parseFloat(v);
	}

	/**
	 * Checks IJsonAble first, so a TaskReplyInfo that implemented it would serialise itself. A
	 * null obj gives null.
	 */
	public static JSONObject toJSONObject(Object obj) throws JSONException {
		if (obj == null) {
			return null;
		}else if(obj instanceof IJsonAble){
			return ((IJsonAble)obj).toJson();
		}else if (obj instanceof TaskReplyInfo) {
			return TaskReplyInfoToJSONObject(obj);
		} else {
			return AnyClassToJSONObject(obj);
		}
	}
	
	/**
	 * Includes getters whose declared return type is one of the five boxed types. With org.json,
	 * putting a null value removes the key, so null properties are absent. Any exception returns
	 * null.
	 */
	private static JSONObject AnyClassToJSONObject(Object obj) {
		try {
			JSONObject json=new JSONObject();
			Method ms[] = obj.getClass().getMethods();
			for (Method m : ms) {
				if (m.getName().startsWith("get")||m.getName().startsWith("is")) {
					// 获得该属性的名字
					String name =m.getName().startsWith("get")?m.getName().replaceFirst("get", ""):m.getName().replaceFirst("is", "");
					// 获得该属性的声明类型
					String type = m.getReturnType().getCanonicalName();

					// Every branch performs the same put; the type checks only decide which
					// getters are included.
					if (type.equals("java.lang.String")) {
						json.put(name, m.invoke(obj));
					} else if (type.equals("java.lang.Double")) {
						json.put(name, m.invoke(obj));
					} else if (type.equals("java.lang.Integer")) {
						json.put(name, m.invoke(obj));
					} else if (type.equals("java.lang.Boolean")) {
						json.put(name, m.invoke(obj));
					} else if (type.equals("java.lang.Float")) {
						json.put(name, m.invoke(obj));
					}
				}
			}
			return json;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Uses the same reflective mapping as AnyClassToJSONObject plus the rule for two fields below,
	 * and returns null on any exception.
	 */
	private static JSONObject TaskReplyInfoToJSONObject(Object obj) {
		try {
			JSONObject json=new JSONObject();
			Method ms[] = obj.getClass().getMethods();
			for (Method m : ms) {
				if (m.getName().startsWith("get")||m.getName().startsWith("is")) {
					// 获得该属性的名字
					String name =m.getName().startsWith("get")?m.getName().replaceFirst("get", ""):m.getName().replaceFirst("is", "");
					// JLDWHZ、SGDHZ 为空时不提交
					if (name.equals("JLDWHZ") || name.equals("SGDHZ")) {
						Object str = m.invoke(obj);
						// The cast assumes these getters return String; any other type throws, and
						// the method returns null.
						if (str != null && ((String) str).length() > 0) {

						} else {
							continue;
						}
					}
					String type = m.getReturnType().getCanonicalName();
					if (type.equals("java.lang.String")) {
						json.put(name, m.invoke(obj));
					} else if (type.equals("java.lang.Double")) {
						json.put(name, m.invoke(obj));
					} else if (type.equals("java.lang.Integer")) {
						json.put(name, m.invoke(obj));
					} else if (type.equals("java.lang.Boolean")) {
						json.put(name, m.invoke(obj));
					} else if (type.equals("java.lang.Float")) {
						json.put(name, m.invoke(obj));
					}
				}
			}
			return json;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 包装成公共json 格式
	 * 
	 * @param tableName
	 * @param CddName
	 * @param primaryKey
	 * @param data
	 */
	public static JSONObject toCommJSONObject(String tableName,String CddName, String primaryKey, Object data) {

		// Result shape: {result: {Parameters: {Action: CddName, PkField: primaryKey}, table:
		// {TableName}, Data: [data via toJSONObject]}}. A JSONException gives null.
		try {
			JSONObject json = new JSONObject();
			json.put("TableName", tableName); // 操作对应的表名
			JSONObject cddObj = new JSONObject();
			cddObj.put("Action", CddName);
			cddObj.put("PkField", primaryKey);
			JSONObject jData = toJSONObject(data);
			JSONArray aData = new JSONArray();
			aData.put(jData);
			JSONObject dataObj = new JSONObject();
			dataObj.put("Parameters", cddObj);
			dataObj.put("table", json);
			dataObj.put("Data", aData);

			JSONObject result = new JSONObject();
			result.put("result", dataObj);
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds {table, Action, FieldEngName: [names], FieldValue: [one value array per object]}.
	 * Names come from the first object, and every item is then read with the same Method array.
	 * Each item must therefore be of that class and a CommonUploadableObject, otherwise invoke or
	 * the cast throws. In that case the partly filled object is returned, and null or empty objs
	 * give empty arrays.
	 */
	public static JSONObject toCommJSONObject2(String tableName,int Action, List<Object> objs) {

		JSONObject obj= new JSONObject();
		
		try {
			obj.put("table", tableName);
			obj.put("Action", Action);
			JSONArray fields=new JSONArray();
			JSONArray fieldVals=new JSONArray();
			int fieldIndex=0;
			if(objs!=null&&objs.size()>0){
				Object firstObj = objs.get(0);
				Method ms[] = firstObj.getClass().getMethods();

				for (Method m : ms) {
					// Unlike the methods above, no return-type filter applies, so a getter of any
					// type becomes a field.
					if (m.getName().startsWith("get")||m.getName().startsWith("is")) {
						// 获得该属性的名字
						String name =m.getName().startsWith("get")?m.getName().replaceFirst("get", ""):m.getName().replaceFirst("is", "");
						// getClass is inherited from Object and would otherwise add a Class field.
						if(name!=null&&(name.equals("Class"))){
							continue; 
						}
						if(name==null||((CommonUploadableObject)firstObj).IsIgnoredFieldName(name)){
							continue;
						}
						fields.put(fieldIndex, name);
						fieldIndex++;
					}
				}
				
				for(Object oItem : objs){
					JSONArray fieldvals=new JSONArray();
					int valueIndex=0;//每个字段对应的值的序号
					for (Method m : ms) {
						if (m.getName().startsWith("get")||m.getName().startsWith("is")) {
							// 获得该属性的名字
							String name = m.getName().startsWith("get")?m.getName().replaceFirst("get", ""):m.getName().replaceFirst("is", "");
							if(name!=null&&(name.equals("Class"))){
								continue; 
							}
							// The ignore check is asked of each item, so values line up with
							// FieldEngName only while every item ignores the same names as the
							// first.
							if(name==null||((CommonUploadableObject)oItem).IsIgnoredFieldName(name)){
								continue;
							}
							Object fieldval = m.invoke(oItem);
							// Index valueIndex matches the fields index only because both loops walk ms
							// in the same order with the same skips.
							fieldvals.put(valueIndex, fieldval);
							valueIndex++;
						}
					}
					fieldVals.put(fieldvals);
				}
			}
			obj.put("FieldEngName", fields);
			obj.put("FieldValue", fieldVals);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
