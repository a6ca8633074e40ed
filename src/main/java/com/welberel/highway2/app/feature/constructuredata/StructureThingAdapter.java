/*
 * Renders each StructureThing in a list row with its name and stake number. Once a current
 * milestone is set, the row also shows a signed distance from that milestone and is coloured by
 * whether that distance is negative. setCurrentMileStone and setRoadDirection feed the distance
 * calculation in getView. setisSpeed arms a single spoken alert, which getView fires for a nearby
 * item whose distance is not negative. The alert goes through TextToSpeakerUtil when it reports it
 * is initialised and through the SpeechSynthesizer otherwise, and curStructrueid remembers the
 * last item spoken so the same item is not repeated.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.StructureThing;
import com.welberel.highway2.app.util.ApkInstaller;
import com.welberel.highway2.app.util.ttx.TextToSpeakerUtil;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;

public class StructureThingAdapter extends ArrayAdapter<Object>{

	/**
	 * The same list object is handed to the ArrayAdapter constructor, so the base adapter's count
	 * and this field see the same edits.
	 */
	private List<Object> adapterData = null;
	private int mSTResoureceId = -1;
	private int mSTTextViewResourceId = -1;
	private Context mAdapterContext =null;
	private int mSelectedPosition = 0;
	private MilestoneInfo mMilestoneInfo = null;

	/**
	 * True selects the up-direction sign rule in getView, which decides which sign of stake minus
	 * milestone is shown with a minus.
	 */
	private boolean isUpRoadDirection = true;

	private SpeechSynthesizer mTts;
	private SynthesizerListener mTtsListener;
	private ApkInstaller mInstaller ;
	private TextToSpeakerUtil speakerUtil;
	
	private boolean ttsStatus = false;
	/**
	 * Id of the last item spoken. It is empty until the first announcement; after that, an item is
	 * spoken only if its id differs.
	 */
	private String curStructrueid ="";
	/**
	 * One-shot flag that getView clears on the first non-negative row inside its speak range,
	 * whether or not speech starts. Each setisSpeed(true) therefore allows at most one
	 * announcement.
	 */
	private boolean isSpeed = false;

	public void setisSpeed(boolean isSpeed){
		this.isSpeed = isSpeed;
	}
	
	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param resource 模板资源
	 * @param textViewResourceId 模板中文本控件Id
	 * @param objects 待显示的数据
	 */
	public StructureThingAdapter(Context context, int resource, int textViewResourceId, List objects,
			SpeechSynthesizer mTts,
				SynthesizerListener mTtsListener,
				ApkInstaller mInstaller,TextToSpeakerUtil speakerUtil) {
		super(context , resource, textViewResourceId, objects);
		mAdapterContext =context;
		adapterData = objects;
		mSTResoureceId = resource;
		mSTTextViewResourceId = textViewResourceId;
		this.mTts = mTts;
		this.mTtsListener = mTtsListener;
		this.mInstaller = mInstaller;
		this.speakerUtil = speakerUtil;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewSt = convertView;
	
		if(viewSt ==null) {
			LayoutInflater inflater = LayoutInflater.from(mAdapterContext);
			viewSt = inflater.inflate(mSTResoureceId, null);
		}
		
		StructureThing st = (StructureThing) adapterData.get(position);
		TextView tvThingName = (TextView) viewSt.findViewById(mSTTextViewResourceId);
		// Disease, disaster and construction entries use 12sp text and all other types use 16sp;
		// the size is set on every call because row views are reused.
		if("病害".equals(st.getStructureType())|| "灾害".equals(st.getStructureType()) || "施工".equals(st.getStructureType())){
			tvThingName.setTextSize(12);
		}else{
			tvThingName.setTextSize(16);
		}
		tvThingName.setText(st.getStructureName());

		TextView tvKmM = (TextView) viewSt.findViewById(R.id.table_item_name);
		TextView tvGhZh = (TextView)viewSt.findViewById(R.id.table_item_stake);
		tvGhZh.setText(Converter.FloatToMilestoneNo(st.getStake()));
		// Layouts without the distance view stop here, after name and stake are filled in.
		if(tvKmM==null) return viewSt;

		String distanceStr="";
		// Without a milestone, no distance, colour or speech is produced for the row.
		if(mMilestoneInfo!=null){
			float f = st.getStake()-mMilestoneInfo.getMilestoneNo();
			float fa = Math.abs(f);
			
			// Above 1 the distance shows in KM with two decimals, otherwise in whole metres: fa
			// 2.5 gives "2.50 KM", fa 0.3 gives "300 M", and fa exactly 1 gives "1000 M".
			if(fa > 1){
				DecimalFormat df = new DecimalFormat("####.00");
				distanceStr =df.format(fa)+" KM";
			}else{
				DecimalFormat df = new DecimalFormat("###");
				distanceStr =df.format(fa*1000)+" M";
			}

			// Going up, a stake beyond the milestone (f > 0) is unsigned and anything else,
			// including f == 0, gets a minus; going down swaps this. For example, stake 12.3 at
			// milestone 12.0 reads "300 M" up and "-300 M" down.
			if (isUpRoadDirection) {
				if (f > 0) distanceStr = ""+distanceStr;
				else distanceStr = "-"+distanceStr;
			} else {
				if (f > 0) distanceStr = "-"+distanceStr;
				else distanceStr = ""+distanceStr;
			}
			tvKmM.setText(distanceStr);

			
			// Only the leading minus picks the styling. It gives red stake text on the
			// structrue_hong background; otherwise the row gets the structrue_lv background and
			// black stake text.
			if(distanceStr.startsWith("-")){
				tvGhZh.setTextColor(Color.RED);
				tvKmM.setBackgroundColor(mAdapterContext.getResources().getColor(R.color.structrue_hong));
			}else{
				tvKmM.setBackgroundColor(mAdapterContext.getResources().getColor(R.color.structrue_lv));
				if(this.isSpeed){
					// 播报距离范围（公里）：施工为1，其余为0.5
					double speakRange;
					switch (st.getStructureType()) {
						case"施工":
							speakRange = 1.0;
							break;
						default:
							speakRange = 0.5;
							break;
					}
					// The speak range is at most 1, so any distance reaching this point is in
					// metre form, and replacing "M" gives text such as "300 米".
					if(fa<speakRange){
						Log.e("播报", curStructrueid +"-"+st.getStrucID());
						// First announcement since construction; this branch and the next build
						// the same sentence from distance, type and name.
						if("".equals(curStructrueid)){
							curStructrueid = st.getStrucID();
							if(this.speakerUtil.getInitStatus()){

									 Log.e("语音", "播放讯飞");
									 this.speakerUtil.speak("前方"+distanceStr.replace("M", "米")+","+st.getStructureType()+","+st.getStructureName());

							}else{
								// The synthesizer path is used when the utility is not ready. A
								// non-zero return code is logged, and code 21001 also calls the
								// installer.
								int code = mTts.startSpeaking("前方"+distanceStr.replace("M", "米")+","+st.getStructureType()+","+st.getStructureName(), mTtsListener);
								if (code != 0) {
									if (code == 21001){
										Log.e("语音合成失败,错误码: ", code+"");
		//								显示未安装提示框
										mInstaller.install();
									} else {
		//								语音合成失败
										Log.e("语音合成失败,错误码: ", code+"");
									}
								}
							}
							// Disarmed after the attempt so later rows in the same redraw do not
							// speak.
							this.isSpeed = false;

						}else if(!curStructrueid.equals(st.getStrucID())){
							Log.e("语音", "播放");
							curStructrueid = st.getStrucID();
							if(this.speakerUtil.getInitStatus()){
									 this.speakerUtil.speak("前方"+distanceStr.replace("M", "米")+","+st.getStructureType()+","+st.getStructureName());
							}else{
								int code = mTts.startSpeaking("前方"+distanceStr.replace("M", "米")+","+st.getStructureType()+","+st.getStructureName(), mTtsListener);
								if (code != 0) {
									if (code == 21001){
		//								显示未安装提示框
										mInstaller.install();
									} else {
		//								语音合成失败
										Log.e("语音合成失败,错误码: ", code+"");
									}
								}
							}
							this.isSpeed = false;
						}else{
							this.isSpeed = false;
						}
					}
				}
			    tvGhZh.setTextColor(Color.BLACK);
			}
		}
		
		return viewSt;
	}
	
	/**
	 * 设置当前里程碑信息
	 * 
	 * @param curMilestoneInfo 当前里程碑信息
	 */
	public void setCurrentMileStone(MilestoneInfo curMilestoneInfo) {
		// Takes effect on the next getView, so the list must be redrawn for distances to change.
		mMilestoneInfo = curMilestoneInfo;
	}

	/**
	 * 取得指定位置的数据
	 * 
	 * @param position 数据位置
	 */
	@Override
	public Object getItem(int position) {
		// Returns null only when no list was given; a position outside the list still throws from
		// List.get.
		if(adapterData == null ){
			return null;
		}
		return adapterData.get(position);
	}
	
	/**
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#add(java.lang.Object)
	 */
	@Override
	public void add(Object object) {
		// Edits the shared list without calling super, so no observer is notified. Call
		// notifyDataSetChanged afterwards to redraw; the same holds for clear and addAll.
		adapterData.add(object);
	}
	
	/**
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#clear()
	 */
	@Override
	public void clear() {
		adapterData.clear();
	}
	
	/**
	 * (non-Javadoc)
	 * @see android.widget.ArrayAdapter#addAll(java.util.Collection)
	 */
	@Override
	public void addAll(Collection<? extends Object> collection){
		adapterData.addAll(collection);
	}
	
	public void setRoadDirection(boolean bUpFlag){
		isUpRoadDirection = bUpFlag;
	}
	

}
