package com.welberel.highway2.common.httpservice;

/**
 * Http通讯辅助类接口
 */
public interface IOBHttpSender {

	/**
	 * Interface fields are implicitly public static final, so this is one shared constant. Every
	 * sender and receiver of response intents has to use this exact action string, and changing it
	 * on one side alone stops responses from being matched.
	 */
	static final String RESPONSE_INTENT_ACTION = "android.intent.action.httpcomm";
	
	/**
	 * 发送POST请求
	 * @param requestObj：请求对象；内涵URL、参数以及其它附加参数
	 * @param responseObj：返回结果对象；内涵请求结果代码等响应信息
	 * @param isAsync：true,异步；false,同步
	 */
	void doPost(final OBHttpRequest requestObj, final OBHttpResponse responseObj, 
			boolean isAsync);
	
	/**
	 * 发送PUT请求
	 * @param requestObj：请求对象；内涵URL、参数以及其它附加参数
	 * @param responseObj：返回结果对象；内涵请求结果代码等响应信息
	 * @param isAsync：true,异步；false,同步
	 */
	void doPut(final OBHttpRequest requestObj, final OBHttpResponse responseObj, 
			boolean isAsync);
	
	/**
	 * 发送GET请求
	 * @param requestObj：请求对象；内涵URL、参数以及其它附加参数
	 * @param responseObj：返回结果对象；内涵请求结果代码等响应信息
	 * @param isAsync：true,异步；false,同步
	 */
	void doGet(final OBHttpRequest requestObj, final OBHttpResponse responseObj, 
			boolean isAsync);
	
	/**
	 * 发送DELETE请求
	 * @param requestObj：请求对象；内涵URL、参数以及其它附加参数
	 * @param responseObj：返回结果对象；内涵请求结果代码等响应信息
	 * @param isAsync：true,异步；false,同步
	 */
	void doDelete(final OBHttpRequest requestObj, final OBHttpResponse responseObj, 
			boolean isAsync);
	
	
	/**
	 * 发送下载文件请求
	 * @param requestObj：请求对象；内涵URL、参数以及其它附加参数
	 * @param responseObj：返回结果对象；内涵请求结果代码等响应信息
	 * @param isAsync：true,异步；false,同步
	 */
	void doDownloadFile(final OBHttpRequest requestObj, final OBHttpResponse responseObj, 
			boolean isAsync);
	
	/**
	 * 发送上传文件请求
	 * @param requestObj：请求对象；内涵URL、参数以及其它附加参数
	 * @param responseObj：返回结果对象；内涵请求结果代码等响应信息
	 * @param isAsync：true,异步；false,同步
	 */
	void doUploadFile(final OBHttpRequest requestObj, final OBHttpResponse responseObj, 
			boolean isAsync);
	
}
