package com.welberel.highway2.app;

import static org.junit.Assert.assertEquals;

import com.welberel.highway2.app.feature.common.bo.UserInfo;

import org.json.JSONObject;
import org.junit.Test;

/** Job 1: the user block of the login reply becomes the stored user. */
public class LoginReplyTest {

	@Test
	public void userBlockOfLoginReply() throws Exception {
		UserInfo u = (UserInfo) new UserInfo().fromJson(new JSONObject(
				"{\"UerID\":\"u7\",\"UserName\":\"张三\",\"OrganID\":\"o1\",\"UserType\":\"执法单位\"}"));
		assertEquals("u7", u.getUserID());
		assertEquals("张三", u.getUserName());
		assertEquals("执法单位", u.getOrgType());
	}
}
