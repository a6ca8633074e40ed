/*
 * Builds rows for a bar list, picking one of two row layouts from the type given at construction.
 * Each item is either a TulianSys_UserModel or a HashMap with "icon", "item" and "nums" entries. A
 * private ViewHolder caches the image, title and count views of a row and binds the item into
 * them. For a model, a matching entry in DBCommon.ModelName_FragmentList supplies the icon handed
 * to ModelImageLoader, with a default otherwise.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.feature.common.model.TulianSys_UserModel;
import com.welberel.highway2.app.util.ModelImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MessegeBarsAdapter extends BaseObjectAdapter {
		private LayoutInflater inflater;
	     /**
	      * Read only when a row is first inflated, so it decides the layout for the adapter's
	      * whole life.
	      */
	     private int type=1;  //type=1默认首页； 其它 模块页面


		public MessegeBarsAdapter(HighwayApplication application, Context context, List<? extends Object> mPersonList,int type) {
				super(application, context, mPersonList);
				inflater = LayoutInflater.from(context);
				this.type=type;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

				ViewHolder vh = null;
				if (convertView == null) {
						if(type==1){
								// With a null parent, the layout params of the row root in XML are
								// not applied.
								convertView = inflater.inflate(R.layout.tl_messegecenter_bar_item, null);
						}else{
								convertView = inflater.inflate(R.layout.tl_bars_item2, null);
						}

						vh = new ViewHolder(convertView);
						convertView.setTag(vh);
				} else {
						vh = (ViewHolder) convertView.getTag();
				}

		     // Any item that is not a TulianSys_UserModel is cast to HashMap, so another item type
		     // throws ClassCastException.
		     if(getItem(position) instanceof TulianSys_UserModel){
                  vh.setModelValue((TulianSys_UserModel) getItem(position));
			 }else
             vh.setvalue((HashMap<String,Object>) getItem(position));


				return convertView;
		}



		private class ViewHolder{

				private ImageView tv_image;
				private TextView tv_text,tv_num;

				public ViewHolder (View view) {
						tv_image = (ImageView) view.findViewById(R.id.tv_image);
						tv_text = (TextView) view.findViewById(R.id.tv_text);
						tv_num = (TextView) view.findViewById(R.id.tv_num);

				}

				public void setvalue(HashMap<String,Object> mPersonList){
						// "icon" must hold a resource id as text, or parseInt throws. A blank
						// value leaves whatever image a recycled row already showed.
						if(!"".equals(mPersonList.get("icon").toString().trim())){
								tv_image.setImageResource(Integer.parseInt(mPersonList.get("icon").toString()));
						}

						tv_text.setText(mPersonList.get("item").toString());
						 // "nums" must be an Integer, because unboxing a null or a different type
						 // throws. The count shows only when it is above zero.
						 int msgnum=(int)mPersonList.get("nums");
						if(msgnum>0){
								tv_num.setVisibility(View.VISIBLE);
								tv_num.setText(msgnum+"");
						}else{
							tv_num.setVisibility(View.GONE);
						}

				}

            public void setModelValue(TulianSys_UserModel mPersonList){
                    // This default is kept when no entry with the same name has a nonzero icon.
                    int iconpic=R.drawable.default_ico;
                    // With a null icon no image load starts, so a recycled row keeps its earlier
                    // image.
                    if(mPersonList.getIcon()!= null){
                               // 取第一个名称匹配且图标不为0的模块图标，否则用默认图标
                               Iterator<HashMap<String, Object>> it = DBCommon.ModelName_FragmentList.iterator();
                               while (it.hasNext()) {
                                       HashMap<String, Object> model = it.next();
                                       String h_qx = model.get("ModelName").toString();
                                       // Both names are trimmed, so an entry "Notice " matches a
                                       // model named "Notice". A match whose icon is 0 is skipped
                                       // and the search goes on.
                                       if(h_qx.trim().equals(mPersonList.getModelName().trim())){
                                              int modelIcon=(int) model.get("icon");
                                              if(modelIcon!=0){
                                                      iconpic=modelIcon;
                                                      break;
                                              }
                                       }
                               }

                            // The loader gets the view size from its layout params and the chosen
                            // icon, then runs with the model's icon value.
                            ModelImageLoader imageUtil = new ModelImageLoader(mContext,
                                      tv_image, tv_image.getLayoutParams().width,
                                      tv_image.getLayoutParams().height, true,iconpic);
                            imageUtil.execute(mPersonList.getIcon());
                    }

                    tv_text.setText(mPersonList.getModelName());
                    // Model rows never show a count.
                    tv_num.setVisibility(View.GONE);

            }
		}

}
