/*
 * Splits an array of files into consecutive chunks of at most subSize.
 */
package com.welberel.highway2.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplitArray {

	public static List<List<File>> splitAry(File[] ary, int subSize)
			{
	        // Rounds up: 7 files with subSize 3 gives count 3 and chunks of 3, 3 and 1. A subSize
	        // of 0 throws ArithmeticException, and an empty array yields an empty list.
	        int count = ary.length % subSize == 0 ? ary.length / subSize: ary.length / subSize + 1;
	        
	        List<List<File>> subAryList = new ArrayList<List<File>>();
	 
	        for (int i = 0; i < count; i++) {
	            int index = i * subSize;
	            List<File> list = new ArrayList<File>();
	            int j = 0;
	            while (j < subSize && index < ary.length) {
	                list.add(ary[index++]);
	                j++;
	            }
	            subAryList.add(list);
	        }
	 
	        return subAryList;
	    }
}
