/*
 * Lists people from HashMaps whose "userinfo" entry holds a UserInfo. Each row shows the person's
 * name and a photo fetched from a server path ending in the user id. A status line is driven by a
 * "guiji" or "seecount" value. setdata swaps the list by reference without notifying, so the
 * caller must call notifyDataSetChanged. ViewHolder binds each row and holds SMS and call handlers
 * that read the UserInfo it bound last.
 */
package com.welberel.highway2.app.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public  class NewPersonsAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount works before setdata is called.
     */
    private List<HashMap<String,Object>> list=new ArrayList<>();




    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public NewPersonsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public void setdata(List<HashMap<String,Object>> newlist){
        // A null list here would make getCount throw on the next layout pass.
        this.list=newlist;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the layout params of the row root in XML are not applied.
            convertView = inflater.inflate(R.layout.new_persons_fragment_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setvalue((HashMap<String, Object>) getItem(position));
        return convertView;
    }

    //内部类，一便减少findViewById
    class ViewHolder {
               TextView lxr_name,guiji;
               ImageView  to_sms,to_tell,iv_user_photo;
               /**
                * Set only when the map has "userinfo". Otherwise it keeps the value from the row's
                * previous bind, and the click handlers read that value.
                */
               UserInfo infos;
		       private LinearLayout bgs;

        public ViewHolder(View v) {

                lxr_name = (TextView) v.findViewById(R.id.lxr_name);
                to_sms=(ImageView)v.findViewById(R.id.to_sms);
                // Field initializers run before the constructor body, so smsclick and tellclick
                // are already set when these lines run.
                to_sms.setOnClickListener(smsclick);
                to_tell=(ImageView)v.findViewById(R.id.to_tell);
                to_tell.setOnClickListener(tellclick);
                iv_user_photo=(ImageView)v.findViewById(R.id.iv_user_photo);
                guiji = (TextView) v.findViewById(R.id.guiji);
			    bgs = (LinearLayout) v.findViewById(R.id.bgs);

        }
        public void setvalue(HashMap<String, Object> mPersonList) {
                //安装model的数据
                if(mPersonList.get("userinfo")!=null){

                        infos=(UserInfo)mPersonList.get("userinfo");

                        lxr_name.setText(infos.getUserName());

						//查看人员信息模块，添加“已查看”标志
						if(mPersonList.containsKey("seecount")){
								// Only maps with "seecount" change the background. Other rows keep
								// whatever background a recycled view had.
								bgs.setBackgroundColor(context.getResources().getColor(R.color.transparent_background));
						}

						 // 通过加载网络图片地址加载头像
						 ImageLoader imageUtil = new ImageLoader(context,
								iv_user_photo, iv_user_photo.getLayoutParams().width,
								iv_user_photo.getLayoutParams().height, true);
						 imageUtil.execute(ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP
								+ infos.getUserID());


                }

                // This clears text left from a recycled row when the map carries neither status
                // key.
                if(!mPersonList.containsKey("guiji") && !mPersonList.containsKey("seecount")){
                        guiji.setText("");
                }

                // If both keys are present, the "seecount" block below runs later and overwrites
                // this text, but keeps the color set here.
                if(mPersonList.containsKey("guiji")){   //“定位人员” 添加轨迹信息
                        // A null value makes toString throw. A value of "3" shows the count in
                        // top_bg color, and a blank value shows the no-record text in red.
                        if(!"".equals(mPersonList.get("guiji").toString().trim())){
                                guiji.setTextColor(context.getResources().getColor(R.color.top_bg));
                                guiji.setText("有 "+mPersonList.get("guiji").toString().trim()+" 条轨迹信息");
								guiji.setVisibility(View.VISIBLE);
                        }else{
                                guiji.setTextColor(context.getResources().getColor(R.color.red));
                                guiji.setText("暂无轨迹记录");
								guiji.setVisibility(View.VISIBLE);
                        }

                }

				//“查看人员信息模块” 添加“查看次数”
				if(mPersonList.containsKey("seecount")){
						// A blank count hides the status line completely.
						if(!"".equals(mPersonList.get("seecount").toString().trim())){
								guiji.setText("浏览 "+mPersonList.get("seecount").toString().trim()+" 次");
								guiji.setVisibility(View.VISIBLE);
						}else{
								guiji.setText("");
								guiji.setVisibility(View.GONE);
						}

				}

				to_sms.setVisibility(View.GONE);  //隐藏信息和电话按钮
				to_tell.setVisibility(View.GONE);
        }

		//短信
		private View.OnClickListener smsclick=new View.OnClickListener() {
				@Override
				public void onClick(View v) {

						// A null or empty phone shows a toast and starts no activity.
						if(infos.getPhone()==null ||  infos.getPhone().equals("")){

								Toast.makeText(context,"该用户尚未添加手机号",Toast.LENGTH_SHORT).show();
								return;
						}

						// The smsto URI opens a messaging app addressed to the phone, with an
						// empty body.
						Uri uri = Uri.parse("smsto:"+infos.getPhone());
						Intent it = new Intent(Intent.ACTION_SENDTO, uri);
						it.putExtra("sms_body", "");
						context.startActivity(it);
				}
		};

        //电话
		private View.OnClickListener tellclick=new View.OnClickListener() {
				@Override
				public void onClick(View v) {

						if(infos.getPhone()==null ||  infos.getPhone().equals("")){

								Toast.makeText(context,"该用户尚未添加手机号",Toast.LENGTH_SHORT).show();
								return;
						}

						Intent it = new Intent(); // 创建intent请求服务，ACTION_CALL表示呼叫服务
						// ACTION_CALL dials directly rather than opening the dialer, which needs
						// the CALL_PHONE permission on Android.
						it.setAction(Intent.ACTION_CALL);
						it.setData(Uri.parse("tel:" +infos.getPhone()));
						context.startActivity(it);

				}
		};

    }
}
