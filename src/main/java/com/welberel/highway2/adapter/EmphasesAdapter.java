/*
 * Builds message rows for EmphasesServer items. Each row shows a header, a strip of photo
 * thumbnails, and the first reply with its own avatar and thumbnails. A thumbnail click opens an
 * ImgDialog over the row's full photo list, starting at the tapped index. A click on the row
 * pushes a detail fragment for that item onto the back stack. Images load through ImageLoader with
 * the sizes from each ImageView's layout params.
 */
package com.welberel.highway2.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.BasicActivity;
import com.welberel.highway2.R;
import com.welberel.highway2.bo.EmphasesReplyServer;
import com.welberel.highway2.bo.EmphasesServer;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.dao.CommonListAdapter;
import com.welberel.highway2.fragment.news.tulian.Messege_detail_Fragment;
import com.welberel.highway2.util.ImgDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EmphasesAdapter extends CommonListAdapter {

	private Activity activity;
	private Dialog imgdialog;
	/**
	 * The activity is used only to host the image dialog, while mContext drives the fragment
	 * transaction in the row click.
	 */
	public EmphasesAdapter(Context context, List<Object> datas,Activity activity) {
		super(context, datas);
		this.activity = activity;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept: the row's tag is the item itself (set below), so each view is looked
		// up again on every bind.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.message_center_emphases_list_item, parent, false);
		}
		EmphasesServer emp = (EmphasesServer) getItem(position);
		
		TextView tvRoadName = (TextView)convertView.findViewById(R.id.organ_name);
		tvRoadName.setText(emp.getJyglUnit());
		
		TextView tvdate = (TextView) convertView.findViewById(R.id.add_date);
		tvdate.setText(emp.getSbdate());
		
		TextView tvcode = (TextView) convertView.findViewById(R.id.road_name);
		// getZh must be numeric text, because Float.valueOf throws NumberFormatException on
		// anything else before the milestone is formatted.
		tvcode.setText(emp.getLxmc()+" "+emp.getLxfx()+" "+ Converter.FloatToMilestoneNo(Float.valueOf(emp.getZh())));
		
		TextView tvlx = (TextView) convertView.findViewById(R.id.lx);
		tvlx.setText("["+emp.getLx()+"] "+emp.getMc());
		
		
		LinearLayout empphotoContainer = (LinearLayout) convertView
				.findViewById(R.id.emp_main_photo_container).findViewById(
						R.id.lv_short_cut_container);
		// A recycled row still holds the previous item's thumbnails, so the strip is emptied
		// before new ones are added.
		empphotoContainer.removeAllViews();
		int j = 0;
		Set<String> empphotoUrls = emp.getPhotoURLs();
		List<String> emplist= new ArrayList<String>();
		// Each thumbnail gets its index in iteration order, and all of them share emplist, which
		// holds the decoded full-size URLs. Tapping the third thumbnail therefore opens the dialog
		// at index 2 of that list.
		for (String url : empphotoUrls) {
			emplist.add(Constants.changeDecodeUrl(url));
			String urlSmall = Constants.changemThumbUrl(url);
			if(Constants.logDebug){
			Log.e("地址",Constants.changeDecodeUrl(url));
			}
			ImageView v = (ImageView) inflater.inflate(R.layout.image_short_cut,
					empphotoContainer, false);
			new ImageLoader(mContext, v,
					v.getLayoutParams().width, v.getLayoutParams().height, true)				
					.execute(urlSmall);
			empphotoContainer.addView(v);
			v.setTag(R.id.tag_first, j);
			v.setTag(R.id.tag_second, emplist);
			v.setOnClickListener(imageClickListener);
			j++;
		}
		// getInfo must not return null, and only the first reply is shown; with no replies the
		// whole reply block is hidden so a recycled row does not show stale reply data.
		final List<EmphasesReplyServer> empreplylist =emp.getInfo();
		if(empreplylist.size() > 0){
			convertView.findViewById(R.id.reply_item_view).setVisibility(View.VISIBLE);
			EmphasesReplyServer empreply = empreplylist.get(0);
			TextView tvadduser = (TextView) convertView.findViewById(R.id.adduser);
			String replyuser = empreply.getUserName();
			tvadduser.setText(replyuser);
			TextView tcreatedate = (TextView) convertView.findViewById(R.id.createdate);
			String replycreatedate = empreply.getCreateDate();
			tcreatedate.setText(replycreatedate);
			TextView tvtoppic = (TextView) convertView.findViewById(R.id.toppic);
			String toppic = empreply.getTopic();
			tvtoppic.setText(toppic);
			
			ImageView userPhoto = (ImageView) convertView
					.findViewById(R.id.emp_user_photo);

			new ImageLoader(mContext, userPhoto,
					userPhoto.getLayoutParams().width,
					userPhoto.getLayoutParams().height, true)
					.execute(empreply.getPublishHeadURL());
			
			LinearLayout photoContainer = (LinearLayout) convertView
					.findViewById(R.id.lv_main_photo_container).findViewById(
							R.id.lv_short_cut_container);
			photoContainer.removeAllViews();
			int i = 0;
			Set<String> photoUrls = empreply.getPhotoURLs();
			List<String> list= new ArrayList<String>();
			for (String url : photoUrls) {
				// Unlike the main photos, reply photos keep their raw URL in the dialog list, and
				// only the thumbnail goes through changemThumbUrl.
				list.add(url);
				String urlSmall = Constants.changemThumbUrl(url);
				ImageView v = (ImageView) inflater.inflate(R.layout.image_short_cut,
						photoContainer, false);	
				new ImageLoader(mContext, v,
						v.getLayoutParams().width, v.getLayoutParams().height, true)	
						.execute(urlSmall);
				photoContainer.addView(v);

				v.setTag(R.id.tag_first, i);
				v.setTag(R.id.tag_second, list);
				v.setOnClickListener(imageClickListener);
				i++;
			}
		}else{
			convertView.findViewById(R.id.reply_item_view).setVisibility(View.GONE);
		
		}
		// Overwrites any tag on the row so that itemClickListener can read the bound item back
		// from the clicked view.
		convertView.setTag(emp);
		convertView.setOnClickListener(itemClickListener);
		return convertView;
	}
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
				// mContext must be a BasicActivity; the detail fragment replaces main_content and
				// the back stack entry lets Back return to this list.
				EmphasesServer msg = (EmphasesServer)v.getTag();
				((BasicActivity)mContext).getSupportFragmentManager().beginTransaction()
						.addToBackStack("WorkNoteFragment")
						.replace(R.id.main_content, new Messege_detail_Fragment(4,msg),
								"Messege_detail_Fragment")
						.commit();
		}
	};
	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = (Integer) v.getTag(R.id.tag_first);
			@SuppressWarnings("unchecked")
			List<String> list = (List<String>) v.getTag(R.id.tag_second);
			// Each click creates a new dialog and keeps it in imgdialog, replacing the previous
			// reference.
			imgdialog =  new ImgDialog(activity, R.style.MyDialog,list,index);
			 imgdialog.show();
		}
	};
	
}
