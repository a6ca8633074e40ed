/*
 * Shows the installed and server versions of this app, lets the user check for, download and
 * install a newer package, and downloads base data, logging progress into a text view. Version
 * checks and downloads are handed to AutoUpdateSoftwareService through startService with an
 * Intent_Type_Code. Its replies come back as broadcasts to the inner receiver, which writes to the
 * log and turns the download and install buttons on or off. The base-data download runs through
 * BasicDataRecordLoader, which posts messages to mHander. Both the receiver and the handler write
 * into views that initContent looks up.
 */
package com.welberel.highway2.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.common.BasicDataRecordLoader;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.updateservice.AutoUpdateSoftwareService;
import com.welberel.highway2.common.updateservice.SoftwareInfo;

import java.io.File;
import java.io.FilenameFilter;

public class UpdateSoftwareFragment extends BaseFragment
{	
	//远程升级状态接收器
	public class UpdateStateReceiver extends BroadcastReceiver
	{		
		/**
		 * Ignores intents without extras and any broadcast whose App_Package_Name is not this
		 * app's package. Result code 1 carries status text for the log, and result code 4 carries
		 * the server's version string.
		 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if(intent == null||intent.getExtras() == null)
				return;
			
			String packageName = intent.getExtras().getString(
					"App_Package_Name");
			intent.getExtras().getString(
					"App_Package_Version_Name");
			if (packageName.equals(context.getPackageName()))
			{
				OBHttpResponse response = OBHttpResponse.fromBundle(
										intent.getExtras());
				String info = response.getResponseData().getString("ResponseMsg");
				if (response != null)
				{
					switch(response.getResultCode())
					{
						case 1: //远程升级状态信息更新
							// A status ending in "%" is progress. It replaces the previous
							// percentage instead of adding a new line, so the log keeps a single
							// progress line.
							if (info.endsWith("%")) {
								if (mProgressInfo == null) {
									//开始升级，更新信息出现一般信息后第一次进度信息
									mProgressInfo = mUpdateStateInfoEditText.getText().toString();
									// The prefix is captured once, at the first percentage, with
									// its last character (the trailing "\n") removed. Example: log
									// "Downloading\n" plus "10%" gives "Downloading10%\n", and a
									// later "20%" gives "Downloading20%\n".
									mProgressInfo = mProgressInfo.substring(0, mProgressInfo.length()-1);
								}
								mUpdateStateInfoEditText.setText(
									mProgressInfo+info+"\n");

							} else {
								mUpdateStateInfoEditText.append(info+"\n");
							}
							break;
						case 4: //版本号获取
							// The version code is the second "-"-separated part, matching the
							// "V"+name+"-"+code form shown for the current version. Example:
							// "V2.0-15" gives 15.
							lastVersionCode = Integer.parseInt(info.split("\\-")[1]);
							mLastVersionView.setText(info);
							// Only a strictly higher server code enables download and install. An
							// equal or lower code disables both.
							if(lastVersionCode > curVersionCode)
							{
								mDownloadLastVersionBtn.setEnabled(true);
								mInstallLastVersionBtn.setEnabled(true);
							}
							else
							{
								mDownloadLastVersionBtn.setEnabled(false);
								mInstallLastVersionBtn.setEnabled(false);
							}
					
							break;
					}
				}
			}
		}
	}

	private UpdateStateReceiver mUpdateStateReceiver = null;
	private TextView mUpdateStateInfoEditText = null;
	private TextView mLastVersionView = null;
	private TextView mDownloadLastVersionBtn = null;
	private TextView mInstallLastVersionBtn = null;
	private TextView mCheckLastVersionBtn = null;
	private TextView mUpdateBasicDataBtn = null;
	
	/**
	 * Log text captured at the first percentage update, reused as the prefix for every later
	 * percentage; null until then.
	 */
	private String mProgressInfo = null;
	public UpdateSoftwareFragment() {
		// The layout resource is handed to BaseFragment, which inflates it.
		super(R.layout.update_param_setting_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		basicActivity = (BasicActivity) getActivity();
		mUpdateStateReceiver = new UpdateStateReceiver();
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.onebyte.common.updateservice.AutoUpdateSoftwareService");
        // Registered on the activity rather than the fragment, so onDestroy must unregister it
        // from that same activity. The action string must match the one the update service
        // broadcasts.
        basicActivity.registerReceiver(mUpdateStateReceiver,filter);
	}
	@Override
	protected void initContent() {
		mUpdateStateInfoEditText=(TextView)findViewByID(R.id.sap_remote_update_state);
		mLastVersionView = (TextView)findViewByID(R.id.last_software_version);
		mDownloadLastVersionBtn = (TextView)findViewByID(R.id.download_new_version_btn);
		mInstallLastVersionBtn = (TextView)findViewByID(R.id.install_new_version_btn);
		mCheckLastVersionBtn = (TextView)findViewByID(R.id.refresh_new_version_btn);
		mUpdateBasicDataBtn = (TextView)findViewByID(R.id.download_base_data_btn);
		mDownloadLastVersionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downloadNewVersion(v);
				
			}
		});

		mInstallLastVersionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				installNewVersion(v);
				
			}
		});
		mCheckLastVersionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkNewVersionInServer(v);
				
			}
		});
		mUpdateBasicDataBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downloadBaseData(v);
				
			}
		});
		// The update address comes from shared preferences, falling back to
		// ServerInfo.DEFAULT_UPDATE_URL. It is only displayed here, because the version check
		// sends ServerInfo.SOFTWARE_UPDATE_CHECKING_URL.
		SharedPreferences sp = basicActivity.getSharedPreferences(
    			"Default_Server_Setting", 
    			Context.MODE_PRIVATE);
    	String address = sp.getString(
    			"Default_Update_address", 
    			ServerInfo.DEFAULT_UPDATE_URL);
    	EditText  textView =(EditText)findViewByID(R.id.sap_remote_update_url);
    	if(textView != null)
    		textView.setText(address);

    	//获取当前版本号
    	try
    	{
	    	
	    	// On success the view shows, for example, name 1.3 and code 13 as "V1.3-13".
	    	// curVersionCode is set only when that view exists, and any exception is swallowed,
	    	// leaving it at 0.
	    	PackageInfo pi=basicActivity.getPackageManager().getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
	        if(pi != null)
	        {
	        	TextView  tv =(TextView)findViewByID(R.id.current_software_version);
	        	if(tv != null)
	        	{
	        		curVersionCode = pi.versionCode;
	        		tv.setText("V"+pi.versionName+"-"+curVersionCode);
	        	}
	        }
    	}catch(Exception ex)
    	{
    		
    	}
    	
    	// Both buttons stay disabled until a version reply shows a higher server code. The check
    	// starts at once, with a null view because the argument is unused.
    	if(mDownloadLastVersionBtn != null)
    		mDownloadLastVersionBtn.setEnabled(false);
    	if(mInstallLastVersionBtn != null)
    		mInstallLastVersionBtn.setEnabled(false);
    	checkNewVersionInServer(null);
	}
	@Override
	public void onDestroy()
	{
		// Pairs with the registration in onCreate.
		basicActivity.unregisterReceiver(mUpdateStateReceiver);
		super.onDestroy();
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sets the title, hides the bottom menu, clears the menu button handler and routes the
		// navigation button to backPressed.
		basicActivity.getTitleBar().setTitle("软件升级管理");
		basicActivity.getBottomMenuBar().hide();
		
		basicActivity.getTitleBar().setOnMenuButtonClickListener(null);
		basicActivity.getTitleBar().setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				backPressed();
			}
		});
	}
	
	@Override
	public void backPressed() {
		basicActivity.getSupportFragmentManager().popBackStack();
	}
	
	/**
	 * Version code of the installed package, filled in by initContent.
	 */
	private int curVersionCode = 0;	//当前版本号
	private int lastVersionCode = 0;//服务器上的版本号
	//检查服务器上是否有新版本
	public void checkNewVersionInServer(View view)
	{
		// Placeholder text, replaced when the result code 4 broadcast reaches the receiver.
		mLastVersionView.setText("正在检测中......");
		Intent newIntent = new Intent(basicActivity,AutoUpdateSoftwareService.class);
    	SoftwareInfo si = new SoftwareInfo();
    	
    	si.setFileSavePath(Constants.NEW_VERSION_SOFTWARE_DIR.toString());
    	si.setPackageName(basicActivity.getPackageName());
    	si.setVersionCheckingURL(ServerInfo.SOFTWARE_UPDATE_CHECKING_URL);
    	Bundle b = Converter.toBundle(si);
    	// Type code 4 requests a version check. The receiver handles the reply under result code
    	// 4.
    	b.putInt("Intent_Type_Code",4);
    	newIntent.putExtras(b);
    	newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	basicActivity.startService(newIntent);
    	
	}
	//下载新版本
    public void downloadNewVersion(View view) 
    { 
    	//将要下载的软件信息写入Intent
    	Intent newIntent = new Intent(basicActivity,AutoUpdateSoftwareService.class);
    	SoftwareInfo si = new SoftwareInfo();
    	
    	si.setFileSavePath(Constants.NEW_VERSION_SOFTWARE_DIR.toString());
    	si.setPackageName(basicActivity.getPackageName());
    	si.setVersionCheckingURL(ServerInfo.SOFTWARE_UPDATE_CHECKING_URL);
    	Bundle b = Converter.toBundle(si);
    	// Builds the same Bundle as checkNewVersionInServer, differing only in Intent_Type_Code 1.
    	b.putInt("Intent_Type_Code",1);
    	newIntent.putExtras(b);
    	newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	basicActivity.startService(newIntent);
    }
    
    /**
     * Data type of the current base-data progress line. When a message carries a different type,
     * mHander starts a new line.
     */
    private String curDownloadDataType = null;
    //下载基础数据
    public void downloadBaseData(View view) 
    { 
    	// Clears the log. The loader reports its progress by posting messages to mHander.
    	mUpdateStateInfoEditText.setText("");
		BasicDataRecordLoader loader = new BasicDataRecordLoader(basicActivity,mHander);
    	loader.start();
    }
    
    
    //安装新版本，删除除最高版本之外的安装包
    public void installNewVersion(View view) 
    { 
    	//得到所有更新包
    	FilenameFilter filter = new FilenameFilter()
    	{

    		@Override
    		public boolean accept(File dir, String filename) 
    		{
    			// Case-insensitive match, so "App.APK" is accepted.
    			String fileName = filename.toLowerCase();
    			if(fileName.endsWith(".apk"))
    				return true;
    			return false;
    		} 
    	};
    	// listFiles returns null when the directory is missing or unreadable. In that case nothing
    	// is installed or deleted.
    	File[] fileList = Constants.NEW_VERSION_SOFTWARE_DIR.listFiles(filter);
    	int lastVersion = 0;
    	File lastAPKFile = null;
    	if(fileList != null)
    	{
        	PackageManager pm = basicActivity.getPackageManager();
    		for (File fl:fileList)
    		{
    			PackageInfo info = pm.getPackageArchiveInfo(fl.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
    			// Skips archives the package manager cannot parse and packages with a different
    			// name.
    			if(info == null ||!info.packageName.toLowerCase().equals("com.welberel.highway2"))
    				continue;	//有可能是其他更新包
    			// Keeps only the highest-coded archive and deletes the rest as it goes. Example:
    			// codes 12, 15, 14 keep 12, then delete it when 15 appears, then delete 14. A
    			// second file with the same code is also deleted.
    			if(info.versionCode > lastVersion)
    			{
    				lastVersion = info.versionCode;
    				if(lastAPKFile != null)
    					lastAPKFile.delete();
    				lastAPKFile = fl;
    			}
    			else
    			{
    				fl.delete();
    			}
    		}

    		//最高版本安装
    		try
    		{
    	             PackageInfo pi = pm.getPackageInfo(basicActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
    	             int curVersion = pi.versionCode;
    	             // Installs only if the kept archive is strictly newer than the installed one.
    	             // Otherwise the kept archive is deleted too.
    	             if(lastVersion > curVersion)
    	             {
    	            	File newInstallFile = lastAPKFile;
		 	            Intent intent = new Intent(Intent.ACTION_VIEW);
		 			    //Android 7 起不能把 file:// 交给安装器，经 FileProvider 授权读取
		 			    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		 			    // The authority packageName+".fileprovider" must match a FileProvider
		 			    // declared in the manifest, or getUriForFile throws and the catch below
		 			    // swallows it.
		 			    intent.setDataAndType(FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", newInstallFile), "application/vnd.android.package-archive");
		 			    // Request code 1900 lets onActivityResult recognise the installer's
		 			    // result.
		 			    basicActivity.startActivityForResult(intent, 1900);
    	             }
    	             else
    	             {	//可以删除最后一个apk安装包
    	            	 if(lastAPKFile != null)
    	            		 lastAPKFile.delete();
    	             }
    		}catch(Exception  ex)
    		{
    			
    		}	    	 
    		
    	}
    }
    
    
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The installer's result is not passed to the superclass; all other requests are.
		if(requestCode != 1900)
			super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Bound to the looper of the thread that creates the fragment. Each message's "msg" string is
	 * split on "|": one part is plain text, two parts are text plus suffix, three or more are
	 * text, data type and suffix.
	 */
	private Handler mHander = new Handler() 
	{  
		@Override
		public void handleMessage(Message msg) 
	    {  
	    	try
	    	{
				Bundle dataparams = msg.getData();
				String dataInfo = (String)dataparams.get("msg");
				String[] infos = dataInfo.split("\\|");
				switch (msg.what) {
				// A progress line has the form text-type......N%. Same-type percentages replace N,
				// and a new type starts a new line at 0%.
				case 2220:
					String editTextInfo = mUpdateStateInfoEditText.getText().toString();
					if(infos.length == 1) {//仅一般信息
						if(editTextInfo.endsWith("\n")){
							mUpdateStateInfoEditText.append(infos[0] + "\n");
						}else{
							mUpdateStateInfoEditText.append("\n" + infos[0] + "\n");
						}
					}else if(infos.length == 2) {//一般信息+后缀
						if(editTextInfo.endsWith("%")) {
							mUpdateStateInfoEditText.append("\n" + infos[0] + "—" + infos[1] + "\n");
						}else {
							mUpdateStateInfoEditText.append(infos[0] + "—" + infos[1] + "\n");
						}
					}else if(infos.length >= 3) {//一般信息+数据类型+后缀
						editTextInfo = mUpdateStateInfoEditText.getText().toString();
						if(infos[1].equals(curDownloadDataType)){// 数据类型没有改变										 
							if(!infos[2].endsWith("%")){//非进度信息	
								mUpdateStateInfoEditText.append(infos[0]+"-" + infos[1] + "......0%");				
							}else{
								// Cuts the text just after the last "......" and writes the new
								// percentage. Example: "Load-Road......0%" plus "Load|Road|40%"
								// gives "Load-Road......40%".
								editTextInfo = editTextInfo.substring(0, editTextInfo.lastIndexOf("......") + "......".length());
								mUpdateStateInfoEditText.setText(editTextInfo + infos[2]);//替换进度信息
							}		
						}else {// 数据类型改变									 
							curDownloadDataType = infos[1];								
							if(editTextInfo.endsWith("\n")){
								mUpdateStateInfoEditText.append(infos[0] +"-" + infos[1] + "......0%");
							}else{
								mUpdateStateInfoEditText.append("\n" + infos[0] +"-" + infos[1] + "......0%");
							}
						}					 			
					}
					break;
				// Writes the first part on a line of its own.
				case 2224:
					if(mUpdateStateInfoEditText.getText().toString().endsWith("\n")){
						mUpdateStateInfoEditText.append(infos[0] + "\n");
					}else{
						mUpdateStateInfoEditText.append("\n" + infos[0] + "\n");
					}
					break;
					
				// Only single-part messages are shown; messages with more parts are dropped.
				case 2221:
					String upT = mUpdateStateInfoEditText.getText().toString();
					if(infos.length == 1) {//仅一般信息
						if(upT.endsWith("\n")){
							mUpdateStateInfoEditText.append(infos[0] + "\n");
						}else{
							mUpdateStateInfoEditText.append("\n" + infos[0] + "\n");
						}
					}
					break;

				// Replaces whatever follows the last "......" with a failure marker and a newline,
				// closing the current progress line.
				case 2223:
				case 2225:
					editTextInfo = mUpdateStateInfoEditText.getText().toString();
					editTextInfo = editTextInfo.substring(0, editTextInfo.lastIndexOf("......") + "......".length());
					mUpdateStateInfoEditText.setText(editTextInfo + "失败！" + "\n");// 插入一条错误信息
					break;

					
				// Same handling as 2220, except that a single-part message always starts on a new
				// line.
				case 2222:
					if(infos.length == 1) {//仅一般信息
						mUpdateStateInfoEditText.append("\n" + infos[0] + "\n");
					}else if(infos.length == 2) {//一般信息+后缀
						if(mUpdateStateInfoEditText.getText().toString().endsWith("%")) {
							mUpdateStateInfoEditText.append("\n" + infos[0] + "—" + infos[1] + "\n");
						}else {
							mUpdateStateInfoEditText.append(infos[0] + "—" + infos[1] + "\n");
						}
					}else if(infos.length >= 3) {//一般信息+数据类型+后缀
						editTextInfo = mUpdateStateInfoEditText.getText().toString();
						if(infos[1].equals(curDownloadDataType)){// 数据类型没有改变
							if(!infos[2].endsWith("%")){//非进度信息
								mUpdateStateInfoEditText.append(infos[0]+"-" + infos[1] + "......0%");
							}else{
								editTextInfo = editTextInfo.substring(0, editTextInfo.lastIndexOf("......") + "......".length());
								mUpdateStateInfoEditText.setText(editTextInfo + infos[2]);//替换进度信息
							}
						}else {// 数据类型改变
							curDownloadDataType = infos[1];
							if(editTextInfo.endsWith("\n")){
								mUpdateStateInfoEditText.append(infos[0] +"-" + infos[1] + "......0%");
							}else{
								mUpdateStateInfoEditText.append("\n" + infos[0] +"-" + infos[1] + "......0%");
							}
						}
					}
					break;
				default:
					// Other message codes go to the default Handler behaviour.
					super.handleMessage(msg);
					break;
				}
	    	}catch(Exception  ex)
	    	{
	    		// A malformed message, such as one with no "msg" string, is printed and dropped
	    		// without stopping later messages.
	    		ex.printStackTrace();
	    	}
	     } 
	};
}
