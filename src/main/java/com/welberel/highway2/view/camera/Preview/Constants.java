/*
 * Builds the app's storage layout at class load. It picks a storage root from mount output,
 * derives dated folders for photos, videos, pfd videos, GPS and disase data under a Vedio
 * directory, and creates any that are missing. Folder names use the day the class was loaded, so a
 * process running past midnight keeps writing into the earlier day's folders. WriteFile appends
 * raw bytes to a path, and DeleteFile prunes dated folders older than three days, walking the tree
 * recursively.
 */
package com.welberel.highway2.view.camera.Preview;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Constants { 
	
	/**
	 * Must stay declared before the File constants, which concatenate it; declared after them, it
	 * would still be null and every path would start with the text null.
	 */
	public static String sdpath = getPath2();
	  
	/**    
	* 拍照后的存放的路径    
	*/   
	public static final String SYS_PHOHOS_DIR = Environment   
	.getExternalStorageDirectory() + "/DCIM/Camera";
	public static SimpleDateFormat mDateFormat =
	 new SimpleDateFormat("yyyy-MM-dd HH-mm"); 
	public static SimpleDateFormat dDateFormat =
			 new SimpleDateFormat("yyyy-MM-dd"); 
	/**
	 * Each folder name is the date in yyyy-MM-dd form, which DeleteFile later parses back to judge
	 * the folder's age.
	 */
	public static final File APP_PHOTOS_DIR = new File(sdpath + "/Vedio/photos/" + dDateFormat.format(new Date())); 
	public static final File APP_Vedios_DIR = new File(sdpath + "/Vedio/videos/"+dDateFormat.format(new Date()));
	
	
	public static final File APP_Vedios_DIR_PFD = new File(sdpath + "/Vedio/videos/pfd/"+dDateFormat.format(new Date()));
	
	public static final File APP_GPS_DIR = new File(sdpath + "/Vedio/GPS/"+dDateFormat.format(new Date()));
	
	public static final File APP_DISASE_DIR = new File(sdpath + "/Vedio/disase/"+dDateFormat.format(new Date()));
	 /**    
	 * 选择照片标示    
	 */   
	public static final int PICK_PHOTO = 11001;
	/**    
	* 显示照片标示    
	*/   
	public static final int SHOW_PHOTO = 11002;
	
	static {
		// Runs once the static fields above are set; mkdirs also creates missing parents, and its
		// boolean result is not checked.
		if (!APP_PHOTOS_DIR.exists()) {    
			APP_PHOTOS_DIR.mkdirs();   
			} 
		if (!APP_Vedios_DIR.exists()) {    
			APP_Vedios_DIR.mkdirs();   
			}
		if (!APP_GPS_DIR.exists()) {    
			APP_GPS_DIR.mkdirs();   
			}
		if (!APP_Vedios_DIR_PFD.exists()) {    
			APP_Vedios_DIR_PFD.mkdirs();   
			}
		if (!APP_DISASE_DIR.exists()) {    
			APP_DISASE_DIR.mkdirs();   
			}
	}
	
	public static void WriteFile(String out_path,byte[] b) {
		FileOutputStream out_stream = null;
		try {
			// The true flag opens in append mode, so repeated calls add to the end of an existing
			// file; failures are only printed.
			out_stream = new FileOutputStream(new File(out_path),true);
			out_stream.write(b);
			out_stream.flush();
			out_stream.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	public static String getPath2() {
		
		// 得到路径
		String sdcard_path = null;

		String sd_default = Environment.getExternalStorageDirectory()
		.getAbsolutePath();

		sdcard_path = sd_default;

		// The trimmed copy is only for comparing with mount points; sdcard_path keeps the
		// untrimmed default as the fallback result.
		if (sd_default.endsWith("/")) {

		sd_default = sd_default.substring(0, sd_default.length() - 1);

		}

		// 得到路径

		try {

		Runtime runtime = Runtime.getRuntime();

		// Lines with secure or asec are skipped; a line with both storage and sdcard1 gives its
		// second space-separated field, so "/dev/block/vold/179:97 /storage/sdcard1 vfat rw"
		// yields "/storage/sdcard1". The last match wins; with none, or on any exception, the
		// default path is returned.
		Process proc = runtime.exec("mount");

		InputStream is = proc.getInputStream();

		InputStreamReader isr = new InputStreamReader(is);

		String line;

		BufferedReader br = new BufferedReader(isr);

		while ((line = br.readLine()) != null) {

		if (line.contains("secure"))

			continue; if (line.contains("asec")) continue; if (line.contains("storage"))

		{

			if (line.contains("storage"))
			{
				if(line.contains("sdcard1"))
				{
					

					String columns[] = line.split(" ");

					if (columns != null && columns.length > 1) {

					// A mount point equal to the default storage is ignored, so only a distinct
					// card replaces the fallback.
					if (sd_default.trim().equals(columns[1].trim())) {

					continue;

					}

					sdcard_path = columns[1];

					}
				}
			}


		

		}

		}

		} catch (Exception e) {

		e.printStackTrace();

		}
		return sdcard_path;
	}
	
    public static void DeleteFile(File file){
        	// The cutoff is the current moment minus three days, keeping the time of day.
        	Calendar calendar = Calendar.getInstance(); 
        	calendar.add(Calendar.DATE, -3);
        	Date deletfileName = calendar.getTime();
        	
        	try {
        		if (file.getName().indexOf("-") > -1) {
        			// A name like yyyy-MM-dd parses to midnight of that day, so a folder dated
        			// exactly three days ago is normally older than the cutoff and gets emptied
        			// and deleted; names that fail to parse are left and only the exception is
        			// printed.
        			if(deletfileName.getTime() > dDateFormat.parse(file.getName()).getTime()){
        				for(File f:file.listFiles()){
        					f.delete();
        				}
        				file.delete();
        			}
        		}
			} catch (ParseException e) {
				e.printStackTrace();
			}

        	// After any deletion, only a surviving directory is walked, and each subdirectory gets
        	// the same age check.
        	if(file.exists() && file.isDirectory()){
                 //得到文件夹中的File对象集合
                 File [] files=file.listFiles();
                 //遍历该集合
                 for(File f:files){
                      //如果当前File对象是文件夹，则递归调用本方法
                      if(f.isDirectory()){
                           DeleteFile(f);
                      }
                 }

            }
        }
}
