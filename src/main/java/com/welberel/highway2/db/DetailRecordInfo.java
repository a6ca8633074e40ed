/*
 * Holds one detail row of a check record as boxed Float values: a degree, ten check points and a
 * sum, each null until its setter is called. The static SQL builder gives the matching SQLite
 * table, in which the real columns Degress, Check1 to Check10 and SumCheck share their names with
 * the DRI_ constants. When the class loads, the static block adds a display label for each of
 * those keys to the inherited ChineseFieldNames table.
 */
package com.welberel.highway2.db;

public class DetailRecordInfo extends BaseDetailRecordInfo {
	/**
	 * Each key is used both as a label key in the static block and as a column name in the create
	 * statement, so renaming one means changing both places.
	 */
	public static final String DRI_DEGRESS = "Degress"; //病害程度
	public static final String DRI_CHECK1 = "Check1"; 
	public static final String DRI_CHECK2 = "Check2"; 
	public static final String DRI_CHECK3 = "Check3"; 
	public static final String DRI_CHECK4 = "Check4"; 
	public static final String DRI_CHECK5 = "Check5"; 
	public static final String DRI_CHECK6 = "Check6"; 
	public static final String DRI_CHECK7 = "Check7"; 
	public static final String DRI_CHECK8 = "Check8"; 
	public static final String DRI_CHECK9 = "Check9"; 
	public static final String DRI_CHECK10 = "Check10"; 
	public static final String DRI_SUM_CHECK = "SumCheck"; 	
	/**
	 * Boxed Float lets a field stay null; every field starts null, and only its own setter changes
	 * it.
	 */
	private Float Degress = null; //病害程度
	private Float Check1 = null; 
	private Float Check2 = null; 
	private Float Check3 = null; 
	private Float Check4 = null; 
	private Float Check5 = null; 
	private Float Check6 = null; 
	private Float Check7 = null; 
	private Float Check8 = null; 
	private Float Check9 = null; 
	private Float Check10 = null;
	private Float SumCheck = null;
	
	/**
	 * Builds the statement by joining strings, so tableName is inserted as given. For "T_Detail"
	 * the result begins "create table T_Detail (_id integer primary key autoincrement,ID text not
	 * null," and ends "UploadState integer);". ID, FID, OrderNo, CheckObject and UploadState have
	 * no field in this class.
	 */
	protected static String InitialCreateTableSQL(String tableName){
		return "create table " + tableName
				+ " (_id integer primary key autoincrement,"
				+ "ID text not null,"
				+ "FID text,"
				+ "OrderNo integer,"
				+ "CheckObject text,"
				+ "Degress real,"
				+ "Check1 real,"
				+ "Check2 real,"
				+ "Check3 real,"
				+ "Check4 real,"
				+ "Check5 real,"
				+ "Check6 real,"
				+ "Check7 real,"
				+ "Check8 real,"
				+ "Check9 real,"
				+ "Check10 real,"
				+ "SumCheck real,"
				+ "UploadState integer);";
	}
	
	static{
		// Runs once when the class loads, after which every DRI_ key has a label; a new column
		// needs its own entry here.
		ChineseFieldNames.put(DetailRecordInfo.DRI_DEGRESS, "损坏程度");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK1, "检查点1");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK2, "检查点2");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK3, "检查点3");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK4, "检查点4");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK5, "检查点5");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK6, "检查点6");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK7, "检查点7");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK8, "检查点8");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK9, "检查点9");
		ChineseFieldNames.put(DetailRecordInfo.DRI_CHECK10, "检查点10");
		ChineseFieldNames.put(DetailRecordInfo.DRI_SUM_CHECK, "损坏总数");
		
	}

	public Float getDegress() {
		return Degress;
	}

	public void setDegress(Float currentDegress) {
		Degress = currentDegress;
	}
	public Float getCheck1() {
		return Check1;
	}

	public void setCheck1(Float check1) {
		Check1 = check1;
	}

	public Float getCheck2() {
		return Check2;
	}

	public void setCheck2(Float check2) {
		Check2 = check2;
	}

	public Float getCheck3() {
		return Check3;
	}

	public void setCheck3(Float check3) {
		Check3 = check3;
	}

	public Float getCheck4() {
		return Check4;
	}

	public void setCheck4(Float check4) {
		Check4 = check4;
	}

	public Float getCheck5() {
		return Check5;
	}

	public void setCheck5(Float check5) {
		Check5 = check5;
	}

	public Float getCheck6() {
		return Check6;
	}

	public void setCheck6(Float check6) {
		Check6 = check6;
	}

	public Float getCheck7() {
		return Check7;
	}

	public void setCheck7(Float check7) {
		Check7 = check7;
	}

	public Float getCheck8() {
		return Check8;
	}

	public void setCheck8(Float check8) {
		Check8 = check8;
	}

	public Float getCheck9() {
		return Check9;
	}

	public void setCheck9(Float check9) {
		Check9 = check9;
	}

	public Float getCheck10() {
		return Check10;
	}

	public void setCheck10(Float check10) {
		Check10 = check10;
	}

	/**
	 * SumCheck is stored as given; nothing in this class computes it from Check1 to Check10.
	 */
	public Float getSumCheck() {
		return SumCheck;
	}

	public void setSumCheck(Float sumCheck) {
		SumCheck = sumCheck;
	}

}
