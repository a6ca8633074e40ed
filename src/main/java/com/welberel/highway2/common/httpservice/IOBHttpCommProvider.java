package com.welberel.highway2.common.httpservice;

import java.util.List;
import java.util.Map;

/**
 * 基础通用HTTP请求服务
 */
public interface IOBHttpCommProvider{

	/**
	 * 执行HTTP数据请求
	 * @param request：数据请求对象
	 * @param isAsync：true,异步；false,同步
	 * @param isShowWaitingDialog：是否显示等待对话框：如果为真，显示；否则，不显示
	 * @return
	 * @throws Exception
	 */
	public OBHttpResponse excuteHttpRequest(OBHttpRequest request, 
			boolean isAsync, boolean isShowWaitingDialog) throws Exception;
	/**
	 * 执行HTTP数据请求
	 * @param requestList：要执行数据请求对象的列表
	 * @param isAsync：true,异步；false,同步
	 * @param isShowWaitingDialog：是否显示等待对话框：如果为真，显示；否则，不显示
	 * @return 请求映射表：映射键为请求对象的hashCode()；映射值为响应对象。
	 * @throws Exception
	 */
	public Map<Integer, OBHttpResponse> excuteHttpRequests(List<OBHttpRequest> requestList, 
			boolean isAsync, boolean isShowWaitingDialog) throws Exception;
	
	
	/**
	 * 获得待处理的请求数量
	 * @return 待处理的请求数量
	 */
	public int getPendingRequestCount();
	
	/**
	 * 最近一次执行的请求
	 * @return 最近一次执行的请求
	 */
	public OBHttpRequest getLastExcuteRequest();
	
	
	/**
	 * @return 所绑定的服务连接是否已建立
	 */
	public boolean isBound();

	/**
	 * 销毁该服务
	 */
	public void dismissServiceProvider();
	
}
