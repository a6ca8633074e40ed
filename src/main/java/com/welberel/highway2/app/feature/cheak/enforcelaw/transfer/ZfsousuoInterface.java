/*
 * Single callback through which a choosing screen returns its result.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.transfer;

/**
 * 执法选择界面(选人、选物品、选文书)选完后的回调,obj 是选中的内容(Map 或 List),取消时为空的集合
 */
public interface ZfsousuoInterface {

	void choosed(Object obj);
}
