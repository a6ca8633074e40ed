/*
 * Shows image files from a directory given by intent extras in a thumbnail gallery above a large
 * switcher view. onCreate keeps the files whose lower-cased names contain the prefix and end with
 * the suffix, stores their full paths in fileNameList, and then builds the layout through
 * initialContentView. If no file matches, an alert dialog closes the activity once it is
 * confirmed. Choosing a gallery item decodes that file at half resolution, shows it in the
 * ImageSwitcher with a size label, and records the position. The adapter reads the same list, so
 * the list is filled before the adapter is attached.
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
import com.welberel.highway2.app.util.MulitPointTouchListener;

import java.io.File;
import java.io.FilenameFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserActivity extends BasicActivity implements 
	ViewSwitcher.ViewFactory, AdapterView.OnItemSelectedListener{

	/**
	 * Intent extra keys. onCreate reads all three with getString and lower-cases them, so it
	 * expects each one to be present.
	 */
	public static final String INTENT_PARAM_FILE_NAME_PREFIX = "INTENT_PARAM_FILE_NAME_PREFIX";
	public static final String INTENT_PARAM_FILE_NAME_SUFFIX = "INTENT_PARAM_FILE_NAME_SUFFIX";
	public static final String INTENT_PARAM_FILE_DIR = "INTENT_PARAM_FILE_DIR";
	
    private static final ImageView.ScaleType[] ScaleTypeArray = {
        ImageView.ScaleType.CENTER_INSIDE,
        ImageView.ScaleType.MATRIX};
	
	private String mFileNamePrefix = null;
	private String mFileNameSuffix = null;
	private File mFileDir = null;

	private Gallery mGallery=null; 
	private ImageSwitcher mImageSwitcher=null; 

	/**
	 * Full paths of the matched files in listFiles order. Gallery positions are indices into this
	 * list for both onItemSelected and ImageAdapter.
	 */
	private List<String> fileNameList = new ArrayList<String>();
	private ImageAdapter mImageAdapter = null;
	/**
	 * Last selected gallery position, starting at 0; initialContentView applies it through
	 * setSelection.
	 */
	private int curSelectedImagePos = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both strings are lower-cased to match the lower-cased file names, so the match ignores
		// case and the prefix can occur anywhere in the name; e.g. prefix "img" and suffix ".jpg"
		// accept "Trip_IMG01.JPG".
		mFileNamePrefix = getIntent().getExtras().getString(INTENT_PARAM_FILE_NAME_PREFIX).toLowerCase();
		mFileNameSuffix = getIntent().getExtras().getString(INTENT_PARAM_FILE_NAME_SUFFIX).toLowerCase();
		mFileDir = new File(getIntent().getExtras().getString(INTENT_PARAM_FILE_DIR).toLowerCase());
		
		if(mFileDir.exists()){
			File[] fileList = mFileDir.listFiles(new FilenameFilter() {
				
				@Override
				public boolean accept(File dir, String filename) {
					return filename.toLowerCase().contains(mFileNamePrefix) 
								&& filename.toLowerCase().endsWith(mFileNameSuffix);
				}
			});
			// listFiles returns null on an I/O error, so both a null result and an empty result
			// lead to the alert.
			if(fileList != null && fileList.length > 0){
				for(File f : fileList){
					fileNameList.add(f.toString());
					f.length();
				}
				// The views are built only on the first pass; if they already exist, reattaching
				// the adapter makes the gallery reload from the list.
				if(mGallery == null)
					initialContentView();
				else{
					mGallery.setAdapter(mImageAdapter);
				}
			}else{
				new AlertDialog.Builder(this)
		        .setIcon(android.R.drawable.ic_dialog_alert)
		        .setTitle("\u7cfb\u7edf\u63d0\u793a")
		        .setMessage("\u6ca1\u6709\u627e\u5230\u56fe\u7247\u6587\u4ef6\uff01")
		        .setPositiveButton("\u786e\u5b9a",new DialogInterface.OnClickListener()
		        {
		            public void onClick(DialogInterface dialog, int i)
		            {
		                dialog.dismiss();
		    			ImageBrowserActivity.this.finish();
		            }
		        }).create().show();				
			}
		}
	}

	/**
	 * The adapter has to exist before setAdapter is called, and setFactory has to run before the
	 * switcher is given any image.
	 */
	private void initialContentView(){
		mImageAdapter = new ImageAdapter();
		setContentView(R.layout.photo_browser_activity);
		mGallery = (Gallery) findViewById(R.id.photo_browser_gallery);
		mGallery.setAdapter(mImageAdapter);
		mGallery.setBackgroundResource(android.R.drawable.gallery_thumb);
		mGallery.setOnItemSelectedListener(ImageBrowserActivity.this);
		mGallery.setSelection(curSelectedImagePos);
		

		mImageSwitcher = (ImageSwitcher)findViewById(R.id.imageswitcher);
		mImageSwitcher.setFactory(this);
		Animation animationIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		mImageSwitcher.setInAnimation(animationIn);
		Animation animationOut = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		mImageSwitcher.setOutAnimation(animationOut);		
	}
	
    /**
     * ImageSwitcher calls this ViewFactory callback to create its child views: full-size views on
     * black with MATRIX scaling and a MulitPointTouchListener for touch input.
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

	@Override
	public void onItemSelected(AdapterView<?> parent, View selectedView,
			int position, long id) {
		String fileName = fileNameList.get(position);
		File file = new File(fileName);
		BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves each dimension, so a 2000x1500 file decodes to 1000x750, which is
        // about a quarter of the pixel memory.
        options.inTempStorage = new byte[(int) file.length()];
        options.inSampleSize = 2;
        Bitmap myImage = BitmapFactory.decodeFile(file.toString(), options);
        
        TextView mtv = (TextView)findViewById(R.id.photo_width_hight_label);
        // The label reads like "1000 X 750 (245.00K)". Because file.length()/1024 is long
        // division, a 251000-byte file shows 245.00K.
        if(mtv != null && myImage != null)
        	mtv.setText(myImage.getWidth() + " X " + myImage.getHeight() 
        			+ " (" + new DecimalFormat("####0.00").format(file.length()/1024) +"K)");
        
        // selectedView can be null; a spare ImageView then converts the bitmap into a drawable for
        // the switcher.
        ImageView iv = (ImageView)selectedView;
        if (iv == null) {
            iv = new ImageView(this);
        }
        iv.setImageBitmap(myImage);

        mImageSwitcher.setImageDrawable(iv.getDrawable());

        this.curSelectedImagePos = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Backs the gallery with fileNameList, and uses each position as both the item and its id.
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
		 * Reuses convertView when one is given and sizes the thumbnail from dimension resources.
		 * Each call decodes the file again at half resolution.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView iv = (ImageView)convertView;
			if (iv == null) {
			    iv = new ImageView(ImageBrowserActivity.this);
			}
			iv.setDrawingCacheEnabled(true);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			iv.setLayoutParams(new Gallery.LayoutParams(
					(int)getResources().getDimension(R.dimen.photo_gallery_item_width),
					(int)getResources().getDimension(R.dimen.photo_gallery_item_height)));
			
			String fileName = fileNameList.get(position);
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
