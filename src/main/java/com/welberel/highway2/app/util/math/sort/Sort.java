/*
 * Bubble sorts an array or list in place and returns the same object it was given. Each method
 * compares only the first border elements, and after each pass it lowers the border to the index
 * of the last swap, because everything from that point on is already in order. The loop ends after
 * a pass with no swap. The list versions differ only in the key and the sort direction.
 */
package com.welberel.highway2.app.util.math.sort;

import com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.adapter.UserMenuInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 排序
 */
public class Sort {

	/**
	 * 冒泡排序算法
	 * 
	 * @param array
	 *            待排序数组
	 * @param lastExchangeIndex
	 *            最近一次交换位置
	 */
	public static Double[] bubbleSort3(Double[] array, int lastExchangeIndex) {
		int sortBorder;
		int lastIdex;
		Double temp;
		// Pass the array length to sort the whole array; a smaller value sorts only that prefix.
		sortBorder = lastExchangeIndex;
		// Example: for [3,1,2] with border 3, the first pass swaps at j=1 and j=2, giving [1,2,3]
		// and border 2. The next pass makes no swap, so the border becomes 0 and the loop stops.
		while (sortBorder > 0) {
			lastIdex = 0;
			for (int j = 1; j < sortBorder; j++)
				if (array[j - 1] > array[j]) {
					temp = array[j - 1];
					array[j - 1] = array[j];
					array[j] = temp;
					lastIdex = j; // 记忆每次交换位置（为提高排序效率考虑）
				}
			sortBorder = lastIdex; // 剔除下次遍历时一定已排好位置元素
		}
		return array;
	}

	/**
	 * 冒泡排序算法
	 * 
	 * @param LIs
	 *            待排序列表
	 * @param lastExchangeIndex
	 *            最近一次交换位置
	 * @param str
	 *            排序字段
	 */

	public static List<JSONObject> sortjson(List<JSONObject> LIs,
			int lastExchangeIndex, String str) {
		int sortBorder;
		int lastIdex;
		JSONObject temp;
		sortBorder = lastExchangeIndex;
		while (sortBorder > 0) {
			lastIdex = 0;
			for (int j = 1; j < sortBorder; j++) {
				try {
					// Swaps when the later value is larger, so the list ends in descending order
					// of the field. If the field is missing or not a number, the exception is
					// caught and printed, and that pair stays as it was.
					if (LIs.get(j).getDouble(str) > LIs.get(j - 1).getDouble(
							str)) {
						temp = LIs.get(j - 1);
						// These four calls swap positions j-1 and j. With a at j-1 and b at j,
						// removing j-1 moves b to j-1. Adding b again gives b,b. Removing index j
						// drops the copy, and adding a at j leaves b,a.
						LIs.remove(j - 1);
						LIs.add(j - 1, LIs.get(j - 1));

						LIs.remove(j);
						LIs.add(j, temp);
						lastIdex = j; // 记忆每次交换位置（为提高排序效率考虑）
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			sortBorder = lastIdex; // 剔除下次遍历时一定已排好位置元素
		}
		return LIs;
	}

	/**
	 * 用户排序算法
	 * 
	 * @param LIs
	 *            待排序列表
	 * @param lastExchangeIndex
	 *            最近一次交换位置
	 */
	public static List<UserMenuInfo> sortUser(List<UserMenuInfo> LIs,
			int lastExchangeIndex) {
		int sortBorder;
		int lastIdex;
		UserMenuInfo temp;
		sortBorder = lastExchangeIndex;
		while (sortBorder > 0) {
			lastIdex = 0;
			for (int j = 1; j < sortBorder; j++) {
				try {
					// Sorts ascending by organStrucCode. Any exception from the comparison is
					// caught and printed, and that pair is left unswapped.
					if (((UserMenuInfo) LIs.get(j)).getOrganStrucCode()
							.compareTo(
									((UserMenuInfo) LIs.get(j - 1))
											.getOrganStrucCode()) < 0) {
						temp = LIs.get(j - 1);
						LIs.remove(j - 1);
						LIs.add(j - 1, LIs.get(j - 1));

						LIs.remove(j);
						LIs.add(j, temp);
						lastIdex = j; // 记忆每次交换位置（为提高排序效率考虑）
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			sortBorder = lastIdex; // 剔除下次遍历时一定已排好位置元素
		}
		return LIs;
	}

	/**
	 * MAP排序算法
	 * 
	 * @param lis
	 *            待排序列表
	 * @param lastExchangeIndex
	 *            最近一次交换位置
	 * @param str
	 *            排序字段
	 */
	public static List<Map> sortMap(List<Map> lis, int lastExchangeIndex,
			String str) {
		int sortBorder;
		int lastIdex;
		Map temp;
		sortBorder = lastExchangeIndex;
		while (sortBorder > 0) {
			lastIdex = 0;
			for (int j = 1; j < sortBorder; j++) {
				try {
					// Sorts descending by the Double stored under str. A value of another type
					// fails the cast, and that pair keeps its order.
					if ((Double) lis.get(j).get(str) > (Double) lis.get(j - 1)
							.get(str)) {
						temp = lis.get(j - 1);
						lis.remove(j - 1);
						lis.add(j - 1, lis.get(j - 1));

						lis.remove(j);
						lis.add(j, temp);
						lastIdex = j; // 记忆每次交换位置（为提高排序效率考虑）
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			sortBorder = lastIdex; // 剔除下次遍历时一定已排好位置元素
		}
		return lis;
	}

	/**
	 * MAP排序算法
	 * 
	 * @param lis
	 *            待排序列表
	 * @param lastExchangeIndex
	 *            最近一次交换位置
	 * @param str
	 *            排序字段
	 */
	public static List<Map> sortMapString(List<Map> lis, int lastExchangeIndex,
			String str) {
		int sortBorder;
		int lastIdex;
		Map temp;
		sortBorder = lastExchangeIndex;
		while (sortBorder > 0) {
			lastIdex = 0;
			for (int j = 1; j < sortBorder; j++) {
				try {
					// Sorts in ascending String order, the opposite direction to sortMap.
					if (((String) lis.get(j).get(str)).compareTo(((String) lis
							.get(j - 1).get(str))) < 0) {
						temp = lis.get(j - 1);
						lis.remove(j - 1);
						lis.add(j - 1, lis.get(j - 1));

						lis.remove(j);
						lis.add(j, temp);
						lastIdex = j; // 记忆每次交换位置（为提高排序效率考虑）
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			sortBorder = lastIdex; // 剔除下次遍历时一定已排好位置元素
		}
		return lis;
	}
}
