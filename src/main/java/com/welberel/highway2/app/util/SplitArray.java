/*
 * Splits a File array into consecutive sublists of at most subSize elements, with the last one
 * holding the remainder.
 */
package com.welberel.highway2.app.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拆分find文件
 * 
 *
 */
public class SplitArray {
	 public static List<List<File>> splitAry(File[] fileary, int subSize)
		  {

		     // Ceiling division: 10 files with subSize 3 give count 4 and lists of 3, 3, 3 and 1;
		     // an empty array gives no lists, and subSize 0 throws ArithmeticException.
		     int count = fileary.length%subSize == 0 ?
		                  fileary.length/subSize :
		                  fileary.length/subSize + 1;

		     List<List<File>> subAryList = new ArrayList<List<File>>();

		     for (int i = 0; i < count; i++)
		     {
		        int index = i * subSize;

		        List<File> list = new ArrayList<File>();
		        int j = 0;
		        while (j < subSize && index < fileary.length)
		        {
		             list.add(fileary[index++]);
		             j++;
		        }

		        subAryList.add(list);
		     }
		     return subAryList;
		}
}
