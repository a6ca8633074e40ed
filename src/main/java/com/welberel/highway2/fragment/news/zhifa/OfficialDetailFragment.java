/*
 * Shows one document record for review and approval, and lets the reviewer approve or reject it,
 * type an opinion, record a voice note by holding a button, and upload all of it. The same screen
 * opens the document after downloading it, and plays back an earlier voice note. initContent
 * builds the views and sets the view-only, read-only or editable mode. Touch and click listeners
 * start recordings, downloads and uploads. Work done off the main thread reports back through
 * three Handlers. Some state is shared between these steps: currentfileName links the recorder to
 * the upload, infos is reused for every download request, and playState turns the play button into
 * a start/stop toggle.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.WSInfo;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.word.DownLoadWordLoader;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.BaseFragment;
import com.welberel.highway2.service.InputService;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("ValidFragment")
public class OfficialDetailFragment extends BaseFragment implements
View.OnClickListener {

	private TextView aj_ajbh;
	private TextView ws_name;
	private TextView ws_wfqj;
	private TextView ws_lx;
	private TextView ws_ay;
	private TextView ws_cph;
	private TextView ws_dsrxm;
	private TextView ws_frdwmc;
	private RadioButton ok,no;
	private ImageView ws_word;
	private ImageButton ws_yuyin,ws_playyuyin;
	private EditText spyj;
	private Button upload;
	/**
	 * Chooses which set of labels the switch in initContent gives the shared text fields ("0", "1"
	 * or "2").
	 */
	private String state;
	/**
	 * Holds the remote paths for a download; it is cleared and refilled before each download.
	 */
	private Set<String> infos;
	/**
	 * When true, and the document state is not "0", the earlier decision and opinion are shown
	 * read-only.
	 */
	private boolean isUpdate = false;
	
	private BasicTable basicTable;
	
	private WSInfo wsinfo;
	private RadioGroup sfty;
	private MediaPlayer mediaPlayer;
	
	public OfficialDetailFragment(WSInfo wsinfo,String state,boolean isUpdate){
		super(R.layout.law_offical_detail);
		this.wsinfo = wsinfo;
		this.isUpdate = isUpdate;
		this.state = state;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("审批详情");
		setOnUnhandleClickListener(null);
	}

	@Override
	protected void initContent() {
		// Created here, so the touch listeners that fill infos only work once initContent has run.
		infos = new HashSet<String>();
		basicTable = new BasicTable(basicActivity ,null);
		aj_ajbh = (TextView) findViewByID(R.id.aj_ajbh);
		ws_name = (TextView) findViewByID(R.id.ws_name);
		ws_wfqj = (TextView) findViewByID(R.id.ws_wfqj);
		ws_lx = (TextView) findViewByID(R.id.ws_lx);
		ws_ay = (TextView) findViewByID(R.id.ws_ay);
		ws_cph = (TextView) findViewByID(R.id.ws_cph);
		ws_dsrxm = (TextView) findViewByID(R.id.ws_dsrxm);
		ws_frdwmc = (TextView) findViewByID(R.id.ws_frdwmc);
		sfty = (RadioGroup) findViewByID(R.id.sfty);
		ok = (RadioButton) findViewByID(R.id.ok);
		no = (RadioButton) findViewByID(R.id.no);
		spyj=(EditText)findViewByID(R.id.spyj);
		upload = (Button) findViewByID(R.id.upload);
		upload.setOnClickListener(this);
		ws_yuyin=(ImageButton)findViewByID(R.id.ws_yuyin);
		ws_playyuyin=(ImageButton)findViewByID(R.id.ws_playyuyin);
		ws_playyuyin.setOnTouchListener(playtouchListener);
		ws_word=(ImageView)findViewByID(R.id.ws_word);
		ws_word.setOnClickListener(this);
		// A document in state "0" is view-only, so the upload, opinion, recording and decision
		// controls are all hidden.
		if(wsinfo.getState().equals("0")){
			upload.setVisibility(View.GONE);
			spyj.setVisibility(View.GONE);
			ws_yuyin.setVisibility(View.GONE);
			sfty.setVisibility(View.GONE);
		}else{
			// Read-only mode shows the stored decision. Per the listener below, "0" means the ok
			// button and any other value means no.
			if(isUpdate){
				upload.setVisibility(View.GONE);
				spyj.setEnabled(false);
				spyj.setText(wsinfo.getSpyj());
				ws_yuyin.setVisibility(View.GONE);
				if(wsinfo.getSfty().equals("0")){
					ok.setChecked(true);
				}else{
					no.setChecked(true);
				}
			   // The playback button appears only when the record has a non-empty recording path.
			   if(!(wsinfo.getRecord().equals(""))){
				   ws_playyuyin.setVisibility(View.VISIBLE);
			   }else{
				   ws_playyuyin.setVisibility(View.GONE);
			   }
			}
		}
		ws_yuyin.setOnTouchListener(touchListener);
		ws_name.setText("文书名称："
				+ wsinfo.getWsname());
		aj_ajbh.setText("案件编号：" + wsinfo.getAjbh());
		ws_cph.setText("车牌号：" + wsinfo.getCph());
		ws_dsrxm.setText("当事人：" + wsinfo.getDsrxm());

		// The same getters are labelled differently per state. For example, in state "2" getCph is
		// shown as the application period and getDsrxm as the agent name.
		switch (state) {
		case "0":
			ws_wfqj.setText("违法情节："+wsinfo.getWfqj());
			ws_lx.setText("案件类型："+wsinfo.getAjlx());
			ws_ay.setText("案由："+wsinfo.getAy());
			ws_frdwmc.setText("法人单位名称："+wsinfo.getFrdwmc());
			break;
		case "1":
			ws_wfqj.setText("勘验地点："+wsinfo.getWfqj());
			ws_lx.setText("案发时间："+wsinfo.getAjlx());
			ws_ay.setText("案由："+wsinfo.getAy());
			ws_frdwmc.setText("受案时间："+wsinfo.getFrdwmc());
			break;
		case "2":
			ws_wfqj.setText("申请事项："+wsinfo.getWfqj());
			ws_lx.setText("申请时间："+wsinfo.getAjlx());
			ws_ay.setText("申请许可内容："+wsinfo.getAy());
			ws_frdwmc.setText("受案时间："+wsinfo.getFrdwmc());
			ws_cph.setText("申请期限："+wsinfo.getCph());
			ws_dsrxm.setText("代理人姓名："+wsinfo.getDsrxm());
			ws_frdwmc.setText("申请人姓名："+wsinfo.getFrdwmc());
			break;
		default:
			break;
		}

		//是否通过的单选按钮的判断
		sfty.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The choice is written straight into wsinfo: ok gives "0" and anything else gives
				// "1". upload sends this value.
				if(checkedId==R.id.ok){
					wsinfo.setSfty("0");
				}else{
					wsinfo.setSfty("1");
				}
			}
		});
	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload:
			// upload does network I/O, so it runs on a new thread and reports back through
			// handler.
			new Thread(new Runnable() {

				@Override
				public void run() {
					upload();
				}
			}).start();
			break;
		case R.id.ws_word:
			// Requests only this document's path. Progress and completion arrive at mHander.
			infos.clear();
			infos.add(wsinfo.getWslj());
			loadBaseData(infos);
			break;
		default:
			break;
		}
	}
	
	/**
	 *  上传审批意见和审批结果
	 */
	private void upload(){
		// mErrorMsg is set before each sendEmptyMessage, because handler reads the field and not
		// the message.
		mErrorMsg = "";
		// The test is on the decision value. If it is blank, the user is prompted and nothing is
		// sent.
		if (wsinfo.getSfty().trim().equals("")) {
			// 在后台线程中运行，提示交给主线程的handler显示
			mErrorMsg = "请输入审批意见";
			handler.sendEmptyMessage(0);
		}else{
			try {
			// currentfileName is the path of the last recording made by touchListener.
			File file = new File(currentfileName);
			Log.e("上传文件", file.toString()+"---"+file.getName());
			Log.e("上传文件", file.getName().split("_")[0]);
			// Sends the document id, the trimmed opinion text, the constant "1", the decision and
			// the recording file.
			boolean isOK=InputService.uploadFile(wsinfo.getWsid(), spyj
					.getText().toString().trim(), "1", wsinfo.getSfty(), file);
			Log.e("socket上传文件的结果",isOK+"");
				if (isOK) {
					// The local recording is deleted only after a successful upload, so a failed
					// upload keeps it.
					file.delete();
					mErrorMsg = "审批意见上传成功!";
				} else {
					mErrorMsg = "审批意见上传失败！";
				}
				Log.d("审批意见上传结果", mErrorMsg);
				handler.sendEmptyMessage(0);
				if(isOK){
					back();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	private String currentfileName = "";
	/**
	 * 开始录音
	 * @param filename
	 */
	public void recordSounds(String filename){
		recordSound(filename);
	}
    
	/**
	 * 停止录音
	 */
	public void stoprecord(){
		stopSound();
	}
	

	/**
	 * Press and hold: ACTION_DOWN starts recording to <wsid>.amr in the sounds directory, and
	 * ACTION_UP stops it. Every new press reuses the same path. Returning false leaves the event
	 * unconsumed.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				currentfileName = Constants.APP_SOUNDS_DIR.getAbsoluteFile()
						+ "/" + wsinfo.getWsid() + ".amr";
				recordSounds(currentfileName);
				break;
			case MotionEvent.ACTION_UP:
				stoprecord();
				break;
			}
			return false;
		}
	};
  
	
	/**
	 * Shows the waiting dialog before starting the loader, which then posts its progress and
	 * result messages to mHander.
	 */
	private  void loadBaseData(Set<String> infos){
		showWaitingDialog("正在下载word......");
		DownLoadWordLoader loader = new DownLoadWordLoader(getActivity(), mHander, infos,
				Constants.APP_DOWN_Word_DIR.getPath());
		loader.start();
		
	}
	
	/**
	 * No dialog is shown here, and the results go to mHander1, which drives playback.
	 */
	private  void loadSoundData(Set<String> infos){
		DownLoadWordLoader loader = new DownLoadWordLoader(getActivity(), mHander1, infos,
				Constants.APP_DOWN_Sound_DIR.getPath());
		loader.start();
	}
	private ProgressDialog mWaitingDlg = null;

	/**
	 * A null message dismisses and forgets the dialog. Otherwise the non-cancelable dialog is
	 * created once and only its text is updated. Any exception is ignored.
	 */
	private void showWaitingDialog(String message) {
		try {
			if (message == null) {
				if (mWaitingDlg != null) {
					mWaitingDlg.dismiss();
					mWaitingDlg = null;
				}
			}else {
			if (mWaitingDlg == null) {
				mWaitingDlg = new ProgressDialog(getActivity());
				mWaitingDlg.setMessage("正在加载数据 ......");
				mWaitingDlg.setIndeterminate(true);
				mWaitingDlg.setCancelable(false);
				mWaitingDlg.show();
			}
			mWaitingDlg.setMessage(message);
			mWaitingDlg.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each message carries a "msg" string split on '|'. Code 1115 means failure, 2224 completion
	 * and 1110 progress. A split that fails or an index out of range is caught below.
	 */
	private Handler mHander = new Handler() {

		public void handleMessage(Message msg) {
			try {
				Bundle bundle = msg.getData();
				String messge = (String) bundle.get("msg");
				String[] detailInfo = messge.split("\\|");
				switch (msg.what) {

				// Failure text replaces the dialog message but does not dismiss the dialog.
				case 1115: // 下载失败
					showWaitingDialog(detailInfo[0] + "-" + detailInfo[1]
							+ "下载失败！");
					break;
				case 2224: // 下载完成
					showWaitingDialog(null);
					isIntentAvailable();
					// 函数 是开始调用第 三方软件并完成打开 word 文件的动作
					try {
						// The file path is rebuilt from the document id as <wsid>.docx in the
						// download directory; it is not read from the message.
						Intent intent1 = getWordFileIntent(
								Constants.APP_DOWN_Word_DIR + "/"
										+ wsinfo.getWsid() + ".docx");
						basicActivity.startActivity(intent1);
					}catch(Exception e)
					{
						System.err.println("无法打开");
						Toast.makeText(basicActivity, "请先安装wps office应用", 5).show();
						Uri uri = Uri.parse("http://mo.wps.cn/dl/?v=cn00563");   
				        Intent it   = new Intent(Intent.ACTION_VIEW,uri);  
				        basicActivity.startActivity(it);
					}
					break;
				case 1110: // 下载进度
					// Progress is formatted by part count. For example, "a|b|45%" has three parts
					// ending in "%", so the dialog shows a, b and 45%.
					if (detailInfo.length == 1) {
						showWaitingDialog(detailInfo[0]);
					} else if (detailInfo.length == 2) {
						showWaitingDialog(detailInfo[0] + "数据下载中......");
					} 
					else if (detailInfo.length >= 3
							&& detailInfo[2].endsWith("%")) {
						showWaitingDialog(detailInfo[0] + "：" + "\n"
								+ detailInfo[1] + "\n" + "数据下载中......"
								+ detailInfo[2]);
					}
					break;

				default:
					super.handleMessage(msg);
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	};
	/**
	 * On completion, this toggles playback. When nothing is playing, it plays the downloaded
	 * <wsid>.amr; otherwise it stops the player.
	 */
	private Handler mHander1 = new Handler() {

		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			String messge = (String) bundle.get("msg");
            String[] detailInfo = messge.split("\\|");
			switch (msg.what) {

			case 2224: // 下载完成，播放或停止录音
		if(!playState)
		{
				mediaPlayer  = new MediaPlayer();
				String url = Constants.APP_DOWN_Sound_DIR+"/"+wsinfo.getWsid()+".amr";
				try {
					mediaPlayer.setDataSource(url);
					mediaPlayer.prepare();
					mediaPlayer.start();
					playState = true;
					ws_playyuyin.setImageResource(R.drawable.pause);
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							// A natural finish resets the icon, so the next press starts playback
							// again.
							if(playState){
							playState = false;
							ws_playyuyin.setImageResource(R.drawable.play);
							}
							
						}
					});
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		    else{
			// If playback has already finished, only the flag is cleared.
			if(mediaPlayer.isPlaying())
			  {
			     mediaPlayer.stop();
			     playState = false;
			     ws_playyuyin.setImageResource(R.drawable.play);
			  }
			else
			{
				playState = false; 
			}
		    }
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Set when playback starts, and cleared on stop or completion.
	 */
	private boolean playState = false;
	/**
	 * Every press downloads the recording again. mHander1 then decides whether to start or stop
	 * playback.
	 */
	private View.OnTouchListener playtouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				infos.clear();
				infos.add(wsinfo.getRecord());
				loadSoundData(infos);
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			return false;
		}
	};
	
	/**
	 * Returns whether the installed-package list is non-empty.
	 */
	private boolean isIntentAvailable() {
		// 是否有已安装的应用
		PackageManager packageManager = basicActivity.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		for (int i = 0; i < pinfo.size(); i++) {
		}
		return pinfo.size() > 0;
	}
    
    /**
     * 获取打开 word 通用的 intent,这里我们使用第三方的库 wps(需要识别客户端是否安装了该库,如未安装,
     * 请提示用户安装)
     * @param filePath word文件的路径
     * @return 用于打开 word 文件的 intent
     */
    public static Intent getWordFileIntent( final String filePath){
    Intent intent = new Intent( ) ;
    intent.addFlags( Intent. FLAG_ACTIVITY_NEW_TASK ) ;
    intent.setAction( "android.intent.action.VIEW" ) ;
    intent.setPackage("cn.wps.moffice_eng");
    Uri uri = Uri.fromFile(new File(filePath)) ;   
    intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.wordprocessingml.document" ) ;
    return intent;
    }
    
    
	private int mUpInNetState = 0;
	/**
	 * Written by the background upload thread and read by handler on the main thread.
	 */
	private String mErrorMsg = "";
	/**
	 * Ignores the message contents and shows the current mErrorMsg as a long toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(basicActivity, mErrorMsg, Toast.LENGTH_LONG).show();
		}
	};

}
