/*
 * Browses the images in one directory whose names match a given prefix and suffix, using a Gallery
 * of thumbnails above a large ImageSwitcher with a touch listener. onCreate reads the directory
 * and the name filters from the intent extras and collects matching paths into fileNameList. It
 * then builds the layout, or shows a dialog and finishes if nothing matches. ImageAdapter decodes
 * a thumbnail per gallery cell; selecting a cell decodes the file again, shows it in the switcher
 * and updates the size label. curSelectedImagePos is restored when the layout is built.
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

import java.io.File;
import java.io.FilenameFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ImageBrowserActivity extends BasicActivity implements ViewSwitcher.ViewFactory, AdapterView.OnItemSelectedListener {
    public static final String INTENT_PARAM_FILE_DIR = "INTENT_PARAM_FILE_DIR";
    public static final String INTENT_PARAM_FILE_NAME_PREFIX = "INTENT_PARAM_FILE_NAME_PREFIX";
    public static final String INTENT_PARAM_FILE_NAME_SUFFIX = "INTENT_PARAM_FILE_NAME_SUFFIX";
    
    private static final ImageView.ScaleType[] ScaleTypeArray = { ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.MATRIX };
	private String mFileNamePrefix = null;
	private String mFileNameSuffix = null;
	private File mFileDir = null;
	
	private Gallery mGallery = null;
	private ImageSwitcher mImageSwitcher = null;
	
	private List<String> fileNameList = new ArrayList<String>();
    private ImageAdapter mImageAdapter = null;
    private int curSelectedImagePos = 0;
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three extras must be present, since a missing bundle or string throws here. The
        // prefix, suffix and directory path are lowercased, and the filter lowercases file names
        // too, so the name test ignores case.
        mFileNamePrefix = getIntent().getExtras().getString(INTENT_PARAM_FILE_NAME_PREFIX).toLowerCase();
        mFileNameSuffix = getIntent().getExtras().getString(INTENT_PARAM_FILE_NAME_SUFFIX).toLowerCase();
        mFileDir = new File(getIntent().getExtras().getString(INTENT_PARAM_FILE_DIR).toLowerCase());
        
        // When the directory does not exist, no layout is set and no dialog is shown.
        if(mFileDir.exists()){
        	File[] fileList = mFileDir.listFiles(new FilenameFilter(){

				@Override
				public boolean accept(File dir, String filename) {
					// The prefix may occur anywhere in the name, not only at its start; for
					// example, prefix "img" with suffix ".jpg" accepts "old_img_1.JPG".
					if(filename.toLowerCase().contains(mFileNamePrefix) &&
							filename.toLowerCase().endsWith(mFileNameSuffix)){
						return true;
					}
					
					return false;
				}
        	});
        	
        	if(fileList != null && fileList.length > 0){
        		long thumbImageHeapMemoryLimit = 0;
        		for(File fl : fileList){
        			// The list follows the order returned by listFiles, which is not sorted.
        			fileNameList.add(fl.toString());
        			thumbImageHeapMemoryLimit += fl.length();
        		}
        		
        		if(mGallery == null){
        			initialContentView();
        		}else{
        			mGallery.setAdapter(this.mImageAdapter);
        		}
        	}else{
        		new AlertDialog.Builder(this)
        		.setIcon(android.R.drawable.ic_dialog_alert)
        		.setTitle("系统提示")
        		.setMessage("没有找到图片文件！")
        		.setPositiveButton("确定", new DialogInterface.OnClickListener(){

					@Override
					public void onClick(DialogInterface dialog,  int which) {
						dialog.dismiss();
						finish();
					}
        		})
        		.create()
        		.show();
        	}
        }
    }
    
    private void initialContentView(){
        this.mImageAdapter = new ImageAdapter();
        
        setContentView(R.layout.photo_browser_activity);
        
        mGallery = (Gallery) findViewById(R.id.photo_browser_gallery);
        mGallery.setAdapter(this.mImageAdapter);
        mGallery.setBackgroundResource(android.R.drawable.gallery_thumb);
        mGallery.setOnItemSelectedListener(this);
        mGallery.setSelection(curSelectedImagePos);
        
        mImageSwitcher = (ImageSwitcher) findViewById(R.id.imageswitcher);
        mImageSwitcher.setFactory(this);
        mImageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        mImageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
    }
    
    /** Supplies thumbnails of the found image files to the gallery. */
    private class ImageAdapter extends BaseAdapter {
        
        public int getCount() { return fileNameList.size(); } 
        public Object getItem(int position) { return position; }
        public long getItemId(int position) { return position; }

        /**
         * Every call decodes the file again at half size in each dimension (inSampleSize 2), so a
         * 2048x1536 photo becomes 1024x768. The temp buffer is as large as the file, and a
         * recycled convertView is reused only as the ImageView holder.
         */
        public View getView(final int position, View convertView,
                ViewGroup parent)
        {
        	ImageView imageView = (ImageView) convertView;
        	if(imageView == null){
        		imageView = new ImageView(ImageBrowserActivity.this);
        	}
        	
        	imageView.setDrawingCacheEnabled(true);
        	imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        	imageView.setLayoutParams(new Gallery.LayoutParams((int) getResources().getDimension(R.dimen.photo_gallery_item_width),
        						(int) getResources().getDimension(R.dimen.photo_gallery_item_height)));
        	
        	File f = new File(fileNameList.get(position));
        	BitmapFactory.Options options = new BitmapFactory.Options();
        	options.inTempStorage = new byte[(int) f.length()];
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
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(new MulitPointTouchListener());
		
		return imageView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The image is decoded again at half size, so the label shows halved dimensions. The size
		// part is the file length in KB with two decimals; for example, 153600 bytes gives
		// "150.00K".
		File f = new File(fileNameList.get(position));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTempStorage = new byte[(int) f.length()];
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(f.toString(), options);
        
        TextView photoWHLabel = (TextView) this.findViewById(R.id.photo_width_hight_label);
        if(photoWHLabel != null){
        	photoWHLabel.setText(bitmap.getWidth() + " X " + bitmap.getHeight() + " (" + new DecimalFormat("####0.00").format(f.length()/1024.0) +"K)");
        }
        ImageView imageView = (ImageView)view;
        if(imageView == null){
        	imageView = new ImageView(this);
        }
        // The bitmap replaces the thumbnail in the selected gallery cell, and that cell's drawable
        // is then handed to the switcher.
        imageView.setImageBitmap(bitmap);
        
        mImageSwitcher.setImageDrawable(imageView.getDrawable());
        
        // Stored so that initialContentView can restore this selection through setSelection.
        curSelectedImagePos = position;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
    
    
}
