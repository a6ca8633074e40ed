/*
 * Holds one label/value pair and gives the class a natural ordering by a fixed rank looked up from
 * the label. Fifteen known labels sort first, in the order listed in getSort, and any other label
 * sorts after them.
 */
package com.welberel.highway2.app.feature.constructuredata;

public class QueryBCTVo implements Comparable<QueryBCTVo>{
    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns rank 1 to 15 for the matching label and 100 for anything else. The first match wins.
     * A null name throws NullPointerException, because equals is called on getName().
     */
    private int getSort(){
        if(getName().equals("路线编码")){
            return 1;
        }
        if(getName().equals("路线名称")){
            return 2;
        }
        if(getName().equals("路线方向")){
            return 3;
        }
        if(getName().equals("桥梁代码")){
            return 4;
        }
        if(getName().equals("功能类型")){
            return 5;
        }
        if(getName().equals("中心桩号")){
            return 6;
        }
        if(getName().equals("桥梁长度")){
            return 7;
        }
        if(getName().equals("桥梁高度")){
            return 8;
        }
        if(getName().equals("设计单位")){
            return 9;
        }
        if(getName().equals("施工单位")){
            return 10;
        }
        if(getName().equals("监理单位")){
            return 11;
        }
        if(getName().equals("监管单位")){
            return 12;
        }
        if(getName().equals("监管单位电话")){
            return 13;
        }
        if(getName().equals("交通运输综合行政执法单位")){
            return 14;
        }
        if(getName().equals("交通运输综合行政执法电话")){
            return 15;
        }
        return 100;
    }

    @Override
    public int compareTo(QueryBCTVo o) {
        int a=this.getSort();
        int b=o.getSort();
        // Ranks stay between 1 and 100, so the difference cannot overflow. For example, rank 2
        // against rank 5 gives -3, and two unlisted labels (both 100) give 0 and compare as equal.
        return a-b;
    }
}
