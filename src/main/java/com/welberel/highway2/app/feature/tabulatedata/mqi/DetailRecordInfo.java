/*
 * Detail-row model shared by the inspection tables: a damage degree, ten checkpoint values and a
 * damage total, all nullable floats, each paired with a column-name constant and a Chinese display
 * label. The static block adds those labels to the inherited ChineseFieldNames map when the class
 * is first initialised. InitialCreateTableSQL turns the same constants into the SQLite create
 * statement that a concrete detail class such as BCIDetailInfo keeps in its SQL_CREATE_TABLE.
 */
package com.welberel.highway2.app.feature.tabulatedata.mqi;

import com.welberel.highway2.app.base.bo.BaseDetailRecordInfo;

public class DetailRecordInfo extends BaseDetailRecordInfo {
	
	//损坏程度
	public static final String DRI_DEGRESS="Degress";
	//检查点1
	public static final String DRI_CHECK1="Check1";
	//检查点2
	public static final String DRI_CHECK2="Check2";
	//检查点3
	public static final String DRI_CHECK3="Check3";
	//检查点4
	public static final String DRI_CHECK4="Check4";
	//检查点5
	public static final String DRI_CHECK5="Check5";
	//检查点6
	public static final String DRI_CHECK6="Check6";
	//检查点7
	public static final String DRI_CHECK7="Check7";
	//检查点8
	public static final String DRI_CHECK8="Check8";
	//检查点9
	public static final String DRI_CHECK9="Check9";
	//检查点10
	public static final String DRI_CHECK10="Check10";
	//损坏总数
	public static final String DRI_SUM_CHECK="SumCheck";
	
    /**
     * Null means no value has been set; the boxed Float type lets an empty reading differ from 0.
     * Each field's name is spelled the same as its constant's text.
     */
    private Float Degress=null;  	
    private Float Check1=null;    	
    private Float Check2=null;  	
    private Float Check3=null; 	
    private Float Check4=null;  	
    private Float Check5=null;   	
    private Float Check6=null;    
    private Float Check7=null;    
    private Float Check8=null;
    private Float Check9=null;	
    private Float Check10=null;   
    private Float SumCheck=null;
    
	static{
		// ChineseFieldNames is not declared in this class and is inherited. These puts run once,
		// when the class is first initialised, and they overwrite any earlier label under the same
		// key.
		ChineseFieldNames.put(DRI_DEGRESS, "损坏程度");
		ChineseFieldNames.put(DRI_CHECK1, "检查点1");
		ChineseFieldNames.put(DRI_CHECK2, "检查点2");
		ChineseFieldNames.put(DRI_CHECK3, "检查点3");
		ChineseFieldNames.put(DRI_CHECK4, "检查点4");
		ChineseFieldNames.put(DRI_CHECK5, "检查点5");
		ChineseFieldNames.put(DRI_CHECK6, "检查点6");
		ChineseFieldNames.put(DRI_CHECK7, "检查点7");
		ChineseFieldNames.put(DRI_CHECK8, "检查点8");
		ChineseFieldNames.put(DRI_CHECK9, "检查点9");
		ChineseFieldNames.put(DRI_CHECK10, "检查点10");
		ChineseFieldNames.put(DRI_SUM_CHECK, "损坏总数");
	}	
	
	public Float getDegress() {
		return Degress;
	}
	public void setDegress(Float value) {
		this.Degress=value;
	}
	public Float getCheck1() {
		return Check1;
	}
	public void setCheck1(Float value) {
		this.Check1=value;
	}
	public Float getCheck2() {
		return Check2;
	}
	public void setCheck2(Float value) {
		this.Check2=value;
	}
	public Float getCheck3() {
		return Check3;
	}
	public void setCheck3(Float value) {
		this.Check3=value;
	}
	public Float getCheck4() {
		return Check4;
	}
	public void setCheck4(Float value) {
		this.Check4=value;
	}
	public Float getCheck5() {
		return Check5;
	}
	public void setCheck5(Float value) {
		this.Check5=value;
	}
	public Float getCheck6() {
		return Check6;
	}
	public void setCheck6(Float value) {
		this.Check6=value;
	}
	public Float getCheck7() {
		return Check7;
	}
	public void setCheck7(Float value) {
		this.Check7=value;
	}
	public Float getCheck8() {
		return Check8;
	}
	public void setCheck8(Float value) {
		this.Check8=value;
	}
	public Float getCheck9() {
		return Check9;
	}
	public void setCheck9(Float value) {
		this.Check9=value;
	}
	public Float getCheck10() {
		return Check10;
	}
	public void setCheck10(Float value) {
		this.Check10=value;
	}
	public Float getSumCheck() {
		return SumCheck;
	}
	public void setSumCheck(Float value) {
		this.SumCheck=value;
	}
	
	/**
	 * Subclasses call this from their SQL_CREATE_TABLE initializer. The table name is appended
	 * unquoted, so it must be a plain identifier.
	 */
	protected static String InitialCreateTableSQL(String tableName){
		StringBuilder sql=new StringBuilder();
		
    	// For the name X the result is "create table X (_id integer primary key autoincrement,ID
    	// text not null,FID text,OrderNo integer,CheckObject text,Degress real,Check1 real, …
    	// ,SumCheck real,UploadState integer);". FID is the column that BCIMasterInfo matches
    	// against its master ID.
    	sql.append("create ").append("table ").append(tableName)
    	.append(" (_id integer primary key autoincrement,")
    	.append("ID").append(" text not null,")
    	.append("FID").append(" text,")    	
    	.append("OrderNo").append(" integer,")    	
    	.append("CheckObject").append(" text,")
    	.append(DetailRecordInfo.DRI_DEGRESS).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK1).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK2).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK3).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK4).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK5).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK6).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK7).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK8).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK9).append(" real,")
    	.append(DetailRecordInfo.DRI_CHECK10).append(" real,")
    	.append(DetailRecordInfo.DRI_SUM_CHECK).append(" real,")    	    	
    	.append("UploadState").append(" integer);");
    	return sql.toString();
    }	
}
