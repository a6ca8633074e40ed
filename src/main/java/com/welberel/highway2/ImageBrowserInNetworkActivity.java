/*
 * Shows a gallery of pictures kept under a local directory, first downloading from the server any
 * that are missing. onCreate sorts the numbered file names from the intent into files already on
 * disk and files still to load. For each missing file it records a resume offset taken from the
 * size of its "~" partial file. When nothing is missing, the browser view is built at once.
 * Otherwise the first download request is built in onSendRequest, each response is checked in
 * ParserAndProcessData, and downloadNextFile moves downloadIndex forward until every file is
 * handled and then builds the view. Selecting a thumbnail decodes that file again and shows it
 * large in the image switcher, with a size label.
 */
package com.welberel.highway2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welberel.highway2.common.MulitPointTouchListener;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.httpservice.OBHttpCommActivity;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserInNetworkActivity extends OBHttpCommActivity implements
		ViewSwitcher.ViewFactory, AdapterView.OnItemSelectedListener {
	/**
	 * Intent extra key for a Bundle of file names stored under the keys "1", "2", and so on, read
	 * in that order.
	 */
	public static final String PARAM_FILE_URL_LIST = "PARAM_FILE_URL_LIST";
	public static final String PARAM_FILE_TMP_DIR  = "PARAM_FILE_TMP_DIR";
	
	private Gallery mGallery = null;

	private ImageSwitcher mImageSwitcher = null;

	/**
	 * Names of fully present files, relative to saveFilePath; the adapter and onItemSelected index
	 * into this list by gallery position.
	 */
	private List<String> fileNameList = new ArrayList<String>();
	private ImageAdapter mImageAdapter = null;
	private int curSelectedImagePos = 0;
	
	/**
	 * Parallel to loadingfileNameList: entry i is the byte offset from which file i resumes, so
	 * both lists must always be added to and removed from together.
	 */
	private List<Long>   startPosList = new ArrayList<Long>();
	private List<String> loadingfileNameList = new ArrayList<String>();
	/**
	 * Index into the loading lists of the file being downloaded now.
	 */
	private int downloadIndex = 0;
	
	private File saveFilePath = null;

	private long minHeapSize = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (this.getIntent() != null
				&& this.getIntent().getExtras() != null) {
			Bundle fileList = this.getIntent().getExtras().getBundle(PARAM_FILE_URL_LIST);
			String path = this.getIntent().getExtras().getString(PARAM_FILE_TMP_DIR);
			// Without a temp directory nothing is listed, and the browser opens empty.
			if (path != null) {
				saveFilePath = new File(path);
				if (!saveFilePath.exists()) {
					saveFilePath.mkdirs();
				}
				
				// Each name is joined to the directory with exactly one slash, so "a/b.jpg" and
				// "/a/b.jpg" both map to <dir>/a/b.jpg.
				for (int i=0; i<fileList.size(); i++) {
					String flName = fileList.getString(""+(i+1));
					String tmpFileName = saveFilePath.toString()+(flName.startsWith("/")?"":"/")+flName;
					File picFile = new File(tmpFileName);
					if (!picFile.exists()) {
						File dirPath = new File(picFile.getParent());
						if (!dirPath.exists()) {
							dirPath.mkdirs();
						}
						
						// The partial copy sits beside the target with a trailing "~"; File.length
						// gives 0 when it is absent, so a new download starts at byte 0.
						File loadingFile = new File(tmpFileName+"~");
						
						startPosList.add(loadingFile.length());
						loadingfileNameList.add(flName);
					} else {
						minHeapSize += picFile.length();
						fileNameList.add(flName);
					}
				}
				
			}
		}
		
		// With downloads pending, downloadNextFile builds the view once the last file is handled.
		if (loadingfileNameList.size()<=0) {
			initialContentView();
		}
	}

	private void initialContentView() {
		mImageAdapter = new ImageAdapter();

		this.setContentView(R.layout.photo_browser_activity);

		mGallery = (Gallery) this.findViewById(R.id.photo_browser_gallery);
		mGallery.setAdapter(mImageAdapter);
		mGallery.setBackgroundResource(android.R.drawable.gallery_thumb);// 设置背景图片
		mGallery.setOnItemSelectedListener(this);
		// Restores the last picked position, which stays 0 until onItemSelected succeeds.
		mGallery.setSelection(curSelectedImagePos);

		mImageSwitcher = (ImageSwitcher) this.findViewById(R.id.imageswitcher);
		mImageSwitcher.setFactory(this);// 创建用来显示图片的view
		mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));// 载入动画
		mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
	}

	/**
	 * Adapter over fileNameList; each item and id is simply its position.
	 */
	private class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fileNameList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled view when the gallery passes one in.
			ImageView imageView = (ImageView) convertView;
			if (imageView == null) {
				imageView = new ImageView(ImageBrowserInNetworkActivity.this);
			}

			imageView.setDrawingCacheEnabled(true);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new Gallery.LayoutParams((int)ImageBrowserInNetworkActivity.this.getResources().getDimension(R.dimen.photo_gallery_item_width), 
					(int)ImageBrowserInNetworkActivity.this.getResources().getDimension(R.dimen.photo_gallery_item_height)));
			
			String tmpFileName = fileNameList.get(position);
			tmpFileName = saveFilePath.toString()+(tmpFileName.startsWith("/")?"":"/")+tmpFileName;
			File f = new File(tmpFileName);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 halves the width and height, so the decoded thumbnail holds a quarter
			// of the pixels.
			options.inTempStorage = new byte[(int)f.length()];
			options.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeFile(f.toString(), options);
			imageView.setImageBitmap(bitmap);
			return imageView;
		}
	}

	@Override
	public View makeView() {
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(0xFF000000);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		// MATRIX scaling draws the image through the view's matrix instead of fitting it to the
		// frame.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(new MulitPointTouchListener());
		return imageView;
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		String tmpFileName = fileNameList.get(arg2);
		tmpFileName = saveFilePath.toString()+(tmpFileName.startsWith("/")?"":"/")+tmpFileName;
		File f = new File(tmpFileName);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTempStorage = new byte[(int)f.length()];
		options.inSampleSize = 2;
		Bitmap bitmap = BitmapFactory.decodeFile(f.toString(), options);
		// A file that fails to decode leaves the earlier image and the selection unchanged.
		if (bitmap != null) {
			TextView view = (TextView) this.findViewById(R.id.photo_width_hight_label);
			// Integer division happens before formatting, so a 1535-byte file shows "1.00K".
			if (view!=null) view.setText(""+bitmap.getWidth()+" X "+bitmap.getHeight()+" ("+new DecimalFormat("####0.00").format(((long)f.length())/1024)+"K)");
			ImageView imageView = (ImageView) arg1;
			if (imageView == null) {
				imageView = new ImageView(this);
			}
			imageView.setImageBitmap(bitmap);
			mImageSwitcher.setImageDrawable(imageView.getDrawable());
			curSelectedImagePos = arg2;
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	@Override
	public OBHttpRequest onSendRequest(OBHttpRequest request, Bundle sendBundle) {
		// The first request is built only when the caller passes none and none is stored yet;
		// later files are sent by downloadNextFile.
		if (request == null && this.getFirstRequest() == null) {
			if (loadingfileNameList.size()>0) {
				String fileName = loadingfileNameList.get(downloadIndex);
				// Strips a leading slash so the URL and the save path each join with a single
				// slash.
				if (fileName.startsWith("/")) {
					fileName = fileName.replaceFirst("/", "");
				}
				
				String url = ServerInfo.SERVER_DOWNLOAD_PICTURE_FILE_SAP+fileName;
				String saveFileName = this.saveFilePath.toString()+"/"+fileName;
				
				request = new OBHttpRequest();
				request.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
				request.setLoopBack(false);
				// The resume offset is sent both as a query parameter and as a request parameter.
				request.setServerURL(url+"?startPosition="+startPosList.get(downloadIndex));
				request.setRequestParams(new Bundle());
				request.getRequestParams().putLong("StartDownloadPosition", startPosList.get(downloadIndex));
				request.getRequestParams().putString("FileNameToSavingDownloadedFile", saveFileName);
				this.setFirstRequest(request);
			}
		}
		return super.onSendRequest(request,sendBundle);
	}
	
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest httpRequest, 
			OBHttpResponse data) {

		boolean isOK = false;
		// On success the message is expected to read "position|length".
		String msg = data.getResponseData().getString("ResponseMsg");
		if (data.getResultCode() == 0) {
			try {
				String[] pos = msg.split("\\|");
				long dfilePos = Long.parseLong(pos[0]);
				long dfileLen = Long.parseLong(pos[1]);
				// Example: "2048|2048" marks the file complete and adds it to the browsable list;
				// "1024|2048" stores 1024 as the new resume offset and reports it incomplete. A
				// parse error leaves isOK false, so the dialog shows the raw message.
				if (dfilePos >= dfileLen) {
					isOK = true;
					minHeapSize += dfilePos;
					fileNameList.add(loadingfileNameList.get(downloadIndex));
				} else {
					startPosList.set(downloadIndex, dfilePos);
					msg = "文件未下载完整！";
				}
			} catch (Exception e) {}
		}
		
		if (!isOK) {
			//提示用户
			String fileName = new File(loadingfileNameList.get(downloadIndex)).getName();
			new AlertDialog.Builder(this)
			    .setIcon(android.R.drawable.ic_dialog_alert)
			    .setTitle("文件下载异常")
			    .setMessage("下载文件"+fileName+"出错：\n"+msg)
			    .setNegativeButton("继续下载", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int btn) {
				    	  // Retry: stepping back means the increment in downloadNextFile lands on
				    	  // the same file, which resumes from its stored offset.
				    	  downloadIndex--;
				    	  downloadNextFile();
				      }
				    })
			    .setPositiveButton("跳过", new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int btn) {
				    	  // Skip: removing the entry shifts later entries down by one, and the
				    	  // decrement makes the next call land on the entry that took its place.
				    	  loadingfileNameList.remove(downloadIndex);
				    	  startPosList.remove(downloadIndex);
				    	  downloadIndex--; //下载下一个文件
				    	  downloadNextFile();
				      }
				    })
				.create().show();
		} else {
			//下载下一个文件
			downloadNextFile();
		}

		// Always reports normal data; failures are handled through the dialog instead.
		return DataResult.DR_NORMAL_DATA;
	}

	private void downloadNextFile() {
		//下载下一个文件
		downloadIndex++;
		// Once the index passes the end, every file has been loaded or skipped, so the browser is
		// shown.
		if (downloadIndex < loadingfileNameList.size()) {
			String fileName = loadingfileNameList.get(downloadIndex);
			if (fileName.startsWith("/")) {
				fileName = fileName.replaceFirst("/", "");
			}
			
			String url = ServerInfo.SERVER_DOWNLOAD_PICTURE_FILE_SAP+fileName;
			String saveFileName = this.saveFilePath.toString()+"/"+fileName;
			
			OBHttpRequest obRequest = new OBHttpRequest();
			obRequest.setMethodType(OBHttpRequest.HttpMethod.DOWNLOAD_FILE);
			obRequest.setLoopBack(false);
			obRequest.setServerURL(url+"?startPosition="+startPosList.get(downloadIndex));
			obRequest.setRequestParams(new Bundle());
			obRequest.getRequestParams().putLong("StartDownloadPosition", startPosList.get(downloadIndex));
			obRequest.getRequestParams().putString("FileNameToSavingDownloadedFile", saveFileName);
			
			try {
				// A failure to start the request is only logged, and no further file is requested
				// after it.
				this.getOBHttpCommProvider().excuteHttpRequest(obRequest, true, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			//下载完成，显示图片浏览界面
			initialContentView();
		}
	}

	
}
