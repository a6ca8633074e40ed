/*
 * Callback receiving the single contact picked from the contact list.
 */
package com.welberel.highway2.external.contacts.seltinterface;

import com.welberel.highway2.external.contacts.bean.Contact;

/**
 * 通讯录选中联系人后的回调
 */
public interface ContactInterface {
	void getContact(Contact contact);
}
