/*
 * Downloads photos on demand from a server into a local cache directory and then browses them in a
 * gallery with a large switcher view. onCreate maps each bundled path into the cache directory.
 * Files already present go to fileNameList; missing ones go to loadingfileNameList, with a resume
 * offset taken from a "~" partial file. If nothing is missing, the gallery is built at once.
 * Otherwise onSendRequest sends the first download, ParserAndProcessData handles each response,
 * and downloadNextFile advances downloadIndex and builds the gallery after the last pending file.
 * The pending lists stay in step by index.
 */
package com.welberel.highway2.app.base.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommActivity;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.util.MulitPointTouchListener;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserInNetworkActivity extends OBHttpCommActivity implements 
	ViewSwitcher.ViewFactory, AdapterView.OnItemSelectedListener{

	// Bundle of photo paths keyed by their 1-based index ("1", "2", ...).
	public static final String PARAM_FILE_URL_LIST = "PARAM_FILE_URL_LIST";
	
	// Local file dir as the tmp cache-dir to hold the downloaded photo
	public static final String PARAM_FILE_TMP_DIR = "PARAM_FILE_TMP_DIR";

	private Gallery mGallery=null; 
	private ImageSwitcher mImageSwitcher=null; 

	/**
	 * Paths of the cached photos, relative to saveFilePath, in gallery order. The adapter and
	 * onItemSelected both index this list by gallery position.
	 */
	private List<String> fileNameList = new ArrayList<String>();
	private ImageAdapter mImageAdapter = null;
	private int curSelectedImagePos = 0;
	
	/**
	 * Resume offsets that run parallel to loadingfileNameList: index i in both lists describes the
	 * same file, so entries are added and removed together.
	 */
	private List<Long> startPosList = new  ArrayList<Long>();
	private List<String> loadingfileNameList = new ArrayList<String>();
	/**
	 * Index of the download in progress within the two pending lists. downloadNextFile increments
	 * it before using it.
	 */
	private int downloadIndex = 0;
	private File saveFilePath = null;
	/**
	 * Sum of the lengths of files already cached plus the final positions of completed downloads.
	 */
	private long minHeapSize = 0;
	
	
	@Override
	public String getRequestTag() {
		return "ImageBrowserInNetworkActivity";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without extras or a tmp dir, both lists stay empty, so the gallery is built with no
		// items.
		if(getIntent() != null && getIntent().getExtras() != null) {
		
			Bundle urlResource = getIntent().getExtras().getBundle(PARAM_FILE_URL_LIST);
			String tmpDir = getIntent().getExtras().getString(PARAM_FILE_TMP_DIR);

			if(tmpDir != null) {
				saveFilePath = new File(tmpDir);
				if(!saveFilePath.exists())
					saveFilePath.mkdirs();
				
				// Bundle keys run from "1" to the bundle size, e.g. "1", "2", "3" for three
				// entries. A path with or without a leading slash joins with exactly one
				// separator, so "/a/b.jpg" and "a/b.jpg" both give tmpDir + "/a/b.jpg".
				for(int idx = 0; idx < urlResource.size(); idx++) {
					
					String originPath = urlResource.getString("" + (idx+1));
					String savePathname = saveFilePath.toString() +  
							(originPath.startsWith("/") ? "" : "/") + originPath;
					// Paths that resolve outside the cache directory, such as "../x.jpg", go into
					// neither list.
					if(!isInsideSaveDir(savePathname))
						continue;
					File saveFile = new File(savePathname);
					if(!saveFile.exists()) {
						File saveParentFile = new File(saveFile.getParent());
						if(!saveParentFile.exists()) {
							saveParentFile.mkdirs();
						}
						// A partly downloaded file is kept with a trailing "~"; resume from its length.
						File tmpFile = new File(savePathname + "~");
						// File.length returns 0 for a missing file, so a photo with no partial
						// copy starts at offset 0.
						startPosList.add(tmpFile.length());
						loadingfileNameList.add(originPath);
					} else {
						minHeapSize += saveFile.length();
						fileNameList.add(originPath);
					}
				}
			}
		}
		// The gallery is built here only when nothing needs downloading; otherwise
		// downloadNextFile builds it after the last download.
		if(loadingfileNameList.size() <= 0)
			initialContentView();
	}

	/**
	 * Compares canonical paths, so ".." and links are resolved first. The appended separator stops
	 * a sibling like "/sd/tmp2/x" from passing for base "/sd/tmp". For example, "/sd/tmp/../x.jpg"
	 * becomes "/sd/x.jpg" and fails. An IOException counts as outside.
	 */
	private boolean isInsideSaveDir(String pathname) {
		try {
			String base = saveFilePath.getCanonicalPath();
			if(!base.endsWith(File.separator))
				base = base + File.separator;
			return new File(pathname).getCanonicalPath().startsWith(base);
		} catch (IOException err) {
			return false;
		}
	}

	private void initialContentView(){
		mImageAdapter = new ImageAdapter();
		setContentView(R.layout.photo_browser_activity);
		mGallery = (Gallery) findViewById(R.id.photo_browser_gallery);
		mGallery.setAdapter(mImageAdapter);
		mGallery.setBackgroundResource(android.R.drawable.gallery_thumb);
		mGallery.setOnItemSelectedListener(ImageBrowserInNetworkActivity.this);
		mGallery.setSelection(curSelectedImagePos);
		

		mImageSwitcher = (ImageSwitcher)findViewById(R.id.imageswitcher);
		mImageSwitcher.setFactory(this);
		Animation animationIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		mImageSwitcher.setInAnimation(animationIn);
		Animation animationOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		mImageSwitcher.setOutAnimation(animationOut);		
	}
	
	@Override
	public OBHttpRequest onSendRequest(OBHttpRequest request, Bundle params) {
		
		// The first download is built only when the caller passes no request, getFirstRequest
		// returns nothing and files are pending. downloadIndex is still 0 here, and the request is
		// stored through setFirstRequest.
		if(request == null && getFirstRequest() == null && loadingfileNameList.size() > 0) {
			String fileUrl = loadingfileNameList.get(downloadIndex);
			// The leading slash is dropped so that neither the URL nor the save path gets a double
			// slash; e.g. "/p/a.jpg" becomes "p/a.jpg".
			if(fileUrl.startsWith("/"))
				fileUrl = fileUrl.replaceFirst("/", "");
			String downloadURL = ServerInfo.SERVER_DOWNLOAD_PICTURE_FILE_SAP + fileUrl;
			String fileNameToDownloading = saveFilePath.toString() + "/" + fileUrl;
			
			request = new OBHttpRequest();
			request.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
			request.setLoopBack(false);
			// The resume offset goes both into the query string and into StartDownloadPosition;
			// offset 4096 gives "...?startPosition=4096".
			request.setServerURL(downloadURL + "?startPosition=" + String.valueOf(startPosList.get(downloadIndex)));
			request.setRequestParams(new Bundle());
			request.getRequestParams().putLong("StartDownloadPosition", 
					startPosList.get(downloadIndex));
			request.getRequestParams().putString("FileNameToSavingDownloadedFile", 
					fileNameToDownloading);
			
			setFirstRequest(request);
		}
		return super.onSendRequest(request, params);
	}

	@Override
	protected OBHttpCommActivity.DataResult ParserAndProcessData(
			OBHttpRequest request, OBHttpResponse response) {
		boolean succFlag = true;
		String msg = response.getResponseData().getString("ResponseMsg");
		// With result code 0, the message is parsed. "5120|5120" marks the file complete and adds
		// it to fileNameList. "2048|5120" stores 2048 as the new resume offset and is treated as a
		// failure. A parse error or a nonzero code is also a failure.
		if(response.getResultCode() == 0) {
			try {
				// Response message is "<downloaded position>|<total size>".
				String[] startPosMsg = msg.split("\\|");
				long startPos = Long.parseLong(startPosMsg[0]);
				long toatlPos = Long.parseLong(startPosMsg[1]);
				if(startPos >= toatlPos) {
					succFlag = true;
					minHeapSize += startPos;
					fileNameList.add(loadingfileNameList.get(downloadIndex));
				} else {
					succFlag = false;
					msg = "\u6587\u4ef6\u672a\u4e0b\u8f7d\u5b8c\u6574\uff01";
					startPosList.set(downloadIndex, startPos);
				}
			}catch (Exception err) {
				succFlag = false;
			}
		} else
			succFlag = false;
		// The negative button retries the same file, which is why downloadIndex is decremented
		// before downloadNextFile increments it. The positive button removes the file from both
		// pending lists, and the same decrement makes the next call land on the entry that moved
		// into the freed slot.
		if(!succFlag) {
			
        	// Only the last part of the path is shown in the message.
        	File f = new File(loadingfileNameList.get(downloadIndex));
        	String fileName =  f.getName();
        	new AlertDialog.Builder(this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("\u6587\u4ef6\u4e0b\u8f7d\u5f02\u5e38")
            .setMessage("\u4e0b\u8f7d\u6587\u4ef6"+ fileName +"\u51fa\u9519\uff1a\n" + msg)
            .setNegativeButton("\u7ee7\u7eed\u4e0b\u8f7d", 
            		new DialogInterface.OnClickListener() {
            	@Override
            	public void onClick(DialogInterface dialog, int which) {
            		downloadIndex--;
            		downloadNextFile();
            	}
            }).setPositiveButton("\u8df3\u8fc7", 
            		new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                	loadingfileNameList.remove(downloadIndex);
                	startPosList.remove(downloadIndex);
            		downloadIndex--;
            		downloadNextFile();
                }
            }).create().show();
		} else
			downloadNextFile();
		return DataResult.DR_NORMAL_DATA;
	}
	
	/**
	 * Advances to the next pending file and sends it through the comm provider with the same
	 * request fields as onSendRequest. Past the last entry, it builds the gallery. An exception
	 * while sending is only printed.
	 */
	private void downloadNextFile(){
		downloadIndex ++;
		if(downloadIndex < loadingfileNameList.size()) {
			String fileUrl = loadingfileNameList.get(downloadIndex);
			if(fileUrl.startsWith("/"))
				fileUrl = fileUrl.replaceFirst("/", "");
			String downloadURL = ServerInfo.SERVER_DOWNLOAD_PICTURE_FILE_SAP + fileUrl;
			String fileNameToDownloading = saveFilePath.toString() + "/" + fileUrl;
			
			OBHttpRequest request = new OBHttpRequest();
			request.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
			request.setLoopBack(false);
			request.setServerURL(downloadURL + "?startPosition=" + String.valueOf(
					startPosList.get(downloadIndex)));
			request.setRequestParams(new Bundle());
			request.getRequestParams().putLong("StartDownloadPosition", 
					startPosList.get(downloadIndex));
			request.getRequestParams().putString("FileNameToSavingDownloadedFile", 
					fileNameToDownloading);
			
			try {
				getOBHttpCommProvider().excuteHttpRequest(request, true, true);
			} catch (Exception err) {
				err.printStackTrace();
			}
		} else
			initialContentView();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedView,
			int position, long id) {
		// Rebuilds the absolute cache path. If decoding returns null, the label, the switcher and
		// the stored position stay unchanged.
		String fileName = fileNameList.get(position);
		fileName = saveFilePath.toString()+(fileName.startsWith("/") ? "" : "/")+fileName;
		File file = new File(fileName);
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTempStorage = new byte[(int) file.length()];
        // Decodes at half width and half height, as the thumbnails do.
        options.inSampleSize = 2;
        Bitmap myImage = BitmapFactory.decodeFile(file.toString(), options);
        
        if(myImage != null) {
	        TextView mtv = (TextView)findViewById(R.id.photo_width_hight_label);
	        if(mtv != null)
	        	mtv.setText(myImage.getWidth() + " X " + myImage.getHeight() 
	        			+ " (" + new DecimalFormat("####0.00").format(file.length()/1024) +"K)");
	        
	        ImageView iv = (ImageView)selectedView;
	        if (iv == null) {
	            iv = new ImageView(this);
	        }
	        iv.setImageBitmap(myImage);
	
	        mImageSwitcher.setImageDrawable(iv.getDrawable());
	
	        this.curSelectedImagePos = position;
        }
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

    /**
     * ImageSwitcher calls this to make its full-size child views: black background, MATRIX scaling
     * and a MulitPointTouchListener attached.
     */
    public View makeView() {
    	ImageView imgView = new ImageView(this);

    	imgView.setBackgroundColor(0xFF000000);

    	imgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
    		FrameLayout.LayoutParams.FILL_PARENT));
    	imgView.setScaleType(ImageView.ScaleType.MATRIX);
    	View.OnTouchListener mGestureListener = new MulitPointTouchListener();


    	imgView.setOnTouchListener(mGestureListener);
    	return imgView;
    }

	/**
	 * Backs the gallery with fileNameList, which is filled before initialContentView attaches this
	 * adapter. Positions are used as item and id.
	 */
	private class ImageAdapter extends BaseAdapter {

		public int getCount() {
			return fileNameList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when possible, resolves the photo inside saveFilePath, and decodes it
		 * at half resolution on every call.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = (ImageView)convertView;
			if (iv == null) {
			    iv = new ImageView(ImageBrowserInNetworkActivity.this);
			}
			iv.setDrawingCacheEnabled(true);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setLayoutParams(new Gallery.LayoutParams(
					(int)getResources().getDimension(R.dimen.photo_gallery_item_width),
					(int)getResources().getDimension(R.dimen.photo_gallery_item_height)));
			
			String fileName = fileNameList.get(position);
			fileName = saveFilePath.toString()+(fileName.startsWith("/") ? "" : "/")+fileName;
			File file = new File(fileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inTempStorage = new byte[(int) file.length()];
	        options.inSampleSize = 2;
	        Bitmap myImage = BitmapFactory.decodeFile(file.toString(), options);
                        
            iv.setImageBitmap(myImage);
            return iv;
		}
		
	}

}
