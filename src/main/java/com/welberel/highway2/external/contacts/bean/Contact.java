/*
 * Plain mutable bean for one address-book entry. ContactAdapter sorts and groups contacts by
 * pinyin, which may be null, and shows url as the phone number.
 */
package com.welberel.highway2.external.contacts.bean;

/**
 * 通讯录联系人：姓名、拼音（用于排序和索引）、电话号码
 */
public class Contact {
	private int id;
	// 姓名
	private String name;
	// 姓名拼音
	private String pinyin;
	// 电话号码
	private String url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
