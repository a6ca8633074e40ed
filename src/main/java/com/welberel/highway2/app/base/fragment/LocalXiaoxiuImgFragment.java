/*
 * Concrete local-image screen that takes its file array, ID and type in the constructor and shows
 * each file as a checkable grid cell with a thumbnail and the EXIF capture time. Its id and type
 * fields are separate from the parent's private ones and reach the parent only through getID and
 * getType.
 */
package com.welberel.highway2.app.base.fragment;

import android.media.ExifInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalXiaoxiuImgFragment extends LocalImgFragment {
   private File[] filelist;
   private LayoutInflater inflater;
   private String id;
   private Integer type;
   
   
    public LocalXiaoxiuImgFragment(File[] filelist, String xiaoxiuID, Integer type){
       super();
       this.filelist = filelist;
       this.id = xiaoxiuID;
       this.type = type;
   }
    
    @Override
    protected File[] getImglist() {
        return filelist;
    }

    
	@Override
	protected CommonCheckableListAdapter getAdapter(List<File> imgs) {
		// Each call creates a fresh inflater and copies the files into a new list, so the adapter
		// does not hold the list the parent passes in.
		inflater = LayoutInflater.from(basicActivity);
		 List data = new ArrayList<File>(); 
		 data.addAll(imgs);
		 CommonCheckableListAdapter adapter = new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {
				
			@Override
			protected void onItemClike(Object tag) {
				
			}
			
			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are reused as they are; the date, thumbnail and tags are
				// rewritten only for files that still exist.
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.local_shigong_img, parent, false);
				}
				File f = (File) getItem(position);
				if (f.exists()) {
					if (Constants.logDebug) {
						Log.e(getTag()+"-----", f.getAbsolutePath());
					}
					try {
						// If the EXIF data cannot be read, the cell keeps its previous date text.
						ExifInterface exifInterface = new ExifInterface(f.getAbsolutePath());
						String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
						TextView txtview = (TextView)convertView.findViewById(R.id.paizhao_date);
						txtview.setText(dateTime);
					} catch (IOException e) {
						e.printStackTrace();
					}
					List<String> imageFiles = new ArrayList<String>();
					imageFiles.add(f.getAbsolutePath());
					ImageView img = (ImageView) convertView.findViewById(R.id.sg_local_thumb);
					// The thumbnail width is a third of the screen minus 10 pixels, so a
					// 1080-pixel screen gives 350. The height follows the image view's layout
					// height.
					ImageLoader loader = new ImageLoader(basicActivity, img, GlobalData.getInstance().getScreenWidth() / 3 - 10, img.getLayoutParams().height, false);
					loader.execute(f.getAbsolutePath());
					
					// Position 0 and a one-path list are stored on the image view, so the click
					// listener receives a view that carries this file's path.
					img.setTag(R.id.tag_first, 0);
					img.setTag(R.id.tag_second, imageFiles);
					img.setOnClickListener(imageClickListener);
				}
				return convertView;
			}
		};
		return adapter;
	}
    
    

	@Override
	protected String getID() {
		return id;
	}

	@Override
	protected Integer getType() {
		return type;
	}
	
	@Override
	protected int getTitleBarId() {
	    return R.id.title_bar;
	}

	@Override
	protected String getTitleString() {
		return "本地图片";
	}

	
}
