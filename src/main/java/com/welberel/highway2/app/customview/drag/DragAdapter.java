/*
 * Backs a grid of user model entries that can be dragged into a new order, pinned and removed. A
 * drag grid calls reorderItems and setHideItem through DragGridBaseAdapter; each cell's pin and
 * delete badges act on the same list. Every change is made on the list passed in and then reported
 * through the HandEntity from sethamdEntity, which must be set before any reorder, pin or delete.
 * Each cell shows the entry's name and an icon loaded from the entry's icon value, with a resource
 * picked from DBCommon.ModelName_FragmentList.
 */
package com.welberel.highway2.app.customview.drag;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.feature.common.model.TulianSys_UserModel;
import com.welberel.highway2.app.util.ModelImageLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DragAdapter extends BaseAdapter  implements DragGridBaseAdapter{
	
	
	/**
	 * The caller's own list; reorders and deletions change it in place.
	 */
	private List<TulianSys_UserModel> list;
	private LayoutInflater mInflater;
	
	
	private Context context;
	private String params="MainXuhao";
	
	
	public DragAdapter(Context context, List<TulianSys_UserModel> list) {
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.context=context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.model_grid_item, null);
			holder = new ViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final int itemPosition = position;
		holder.setvalue(list.get(itemPosition),itemPosition);
		
		

		// The cell at mHidePosition is kept invisible while the others fade in on every bind.
		if (position == mHidePosition) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.alpa_in_short);
			
			convertView.setAnimation(animation);
			convertView.setVisibility(View.VISIBLE);
			convertView.startAnimation(animation);
		}
		return convertView;
	}

	private class ViewHolder {

		private View convertView;
		private ImageView mImageView,
		add_or_dele_img,
		top_img;
 		private TextView mTextView;
 		private LinearLayout small_grid_lin;
 		private FrameLayout fra_contianer;


	    /**
	     * Every new cell starts with the delete badge and the gray pin icon visible.
	     */
	    public ViewHolder(View convertView,final int position) {
	    	
	    	this.convertView=convertView;
	    	
			mImageView = (ImageView) convertView.findViewById(R.id.item_image);
	        mTextView = (TextView) convertView.findViewById(R.id.item_text);
	        
	        
	        add_or_dele_img =(ImageView) convertView.findViewById(R.id.add_or_dele_img);
	        add_or_dele_img.setVisibility(View.VISIBLE);
	        add_or_dele_img.setImageDrawable(context.getResources().getDrawable(R.drawable.model_jian));
	        
	        top_img=(ImageView) convertView.findViewById(R.id.top_img);
	        top_img.setVisibility(View.VISIBLE);
	        top_img.setImageDrawable(context.getResources().getDrawable(R.drawable.top_gray));
	        
	        fra_contianer =(FrameLayout) convertView.findViewById(R.id.fra_contianer);
	        
	        small_grid_lin=(LinearLayout) convertView.findViewById(R.id.small_grid_lin);
	        
	        
	        
	    }
	    
	    
	    public void setvalue(final TulianSys_UserModel model, final int itemPosition) {
	    	
	    	mTextView.setText(model.getModelName());
	    	small_grid_lin.setVisibility(View.VISIBLE);
			
			if (model.getIcon() != null) {
				// First matching entry with a non-zero icon, otherwise the default icon
				int resID = R.drawable.default_ico;
				for (HashMap<String, Object> map : DBCommon.ModelName_FragmentList)
				{
					if (map.get("ModelName").toString().trim().equals(model.getModelName().trim()))
					{
						int icon = (int) map.get("icon");
						if (icon != 0)
						{
							resID = icon;
							break;
						}
					}
				}
				// Loads the entry's icon asynchronously at the image view's layout size, passing
				// resID along.
				new ModelImageLoader(context, mImageView,
						mImageView.getLayoutParams().width, mImageView.getLayoutParams().height, true,
						resID).execute(model.getIcon());
			}


			// A clickNumber of 1 shows the pinned icon; any other value shows the gray one.
			if (model.getClickNumber()==1) {
			    top_img.setImageDrawable(context.getResources().getDrawable(R.drawable.top_top_bg));
            } else {
			    top_img.setImageDrawable(context.getResources().getDrawable(R.drawable.top_gray));
            }
            top_img.setOnClickListener(v->{
                // The icon is flipped from the current clickNumber; this listener does not change
                // clickNumber itself and passes the model and whole list to ontopchange.
                top_img.setImageDrawable(context.getResources().getDrawable(
                        model.getClickNumber()==0? R.drawable.top_top_bg:R.drawable.top_gray));
                handEntity.ontopchange(model,list);
            });
	        
			// The collapse animation runs first; after 180 ms the entry at the bound position is
			// removed, the callback is told and the grid refreshes.
			add_or_dele_img.setOnClickListener(v->{
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_center_translate);
				small_grid_lin.setAnimation(animation);
		        small_grid_lin.setVisibility(View.GONE);
		        small_grid_lin.startAnimation(animation);
				
	        	new Handler().postDelayed(()->{
	        		list.remove(itemPosition);
	        		handEntity.removeModel(model,list);
	        		notifyDataSetChanged();
	        	}, 180);
				
			});
	    }
	    


	}
	
	
	@Override
	public void reorderItems(int oldPosition, int newPosition) {
		
		TulianSys_UserModel temp = list.get(oldPosition); 
		
		if(oldPosition < newPosition){  
	        for(int i=oldPosition; i<newPosition; i++){  
	            Collections.swap(list, i, i+1);  
	        }  
	    }else if(oldPosition > newPosition){  
	        for(int i=oldPosition; i>newPosition; i--){  
	            Collections.swap(list, i, i-1);  
	        }  
	    }
		Log.e("reorderItems", newPosition+"---"+temp.getModelName());
	    list.set(newPosition, temp);
	    handEntity.onReorderItems(list);
	    
	}

	/**
	 * -1 means no cell is hidden.
	 */
	private int mHidePosition = -1;
	@Override
	public void setHideItem(int hidePosition) {
		this.mHidePosition = hidePosition;
		// Refreshing makes getView apply the new hidden position at once.
		notifyDataSetChanged();
	}
	
	public void sethamdEntity(HandEntity handEntity)
	{
		this.handEntity=handEntity;
	}
	
	private HandEntity handEntity;
	
	/**
	 * Each callback receives the adapter's list after the change has been made.
	 */
	public interface HandEntity{
		public void onReorderItems(List<TulianSys_UserModel> list);
		public void removeModel(final TulianSys_UserModel model,final List<TulianSys_UserModel> list);
		public void ontopchange(final TulianSys_UserModel model,final List<TulianSys_UserModel> list);
	}

	public void setParames(String strParames)
    {
        params =strParames;
    }

}
