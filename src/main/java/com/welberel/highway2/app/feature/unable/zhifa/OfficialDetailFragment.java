/*
 * Shows one approval record (wsinfo) on a detail screen and lets the user pick a choice, hold a
 * button to record a voice note, tap to play a downloaded recording and open a downloaded .docx
 * document. initContent picks the visible controls from the record's own state and isUpdate, and
 * picks field labels from the state string given to the constructor. Downloads run on
 * DownLoadWordLoader threads, which report back through mHander (document, with a progress dialog)
 * or mHander1 (sound playback). The sfty radio group writes the choice into wsinfo, which upload
 * reads on a background thread before handler shows mErrorMsg as a toast.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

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
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.unable.bozhifa.WSInfo;
import com.welberel.highway2.app.util.word.DownLoadWordLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Data arrives through a constructor with arguments instead of a Bundle, which is what the
 * ValidFragment lint suppression covers.
 */
@SuppressLint("ValidFragment")
public class OfficialDetailFragment extends BaseFragment implements View.OnClickListener {
	private MediaPlayer mediaPlayer;
	private WSInfo wsinfo;
	private TextView ws_name;
	private TextView ws_wfqj;
	private TextView ws_lx;
	private TextView ws_ay;
	private TextView ws_cph;
	private TextView ws_dsrxm;
	private TextView ws_frdwmc;
	private RadioGroup sfty;
	private TextView aj_ajbh;
	private RadioButton ok;
	private RadioButton no;
	private EditText spyj;
	private Button upload;
	private ImageButton ws_yuyin;
	private ImageButton ws_playyuyin;
	private ImageView ws_word;
	/**
	 * True when the record was already decided, so the saved choice and opinion are shown
	 * read-only.
	 */
	private boolean isUpdate=false;
	private Set<String> infos;
	private BasicTable basicTable;
	private String state;
	private int mUpInNetState=0;
	/**
	 * Path of the latest recording, set when the record button is pressed; empty until then, and
	 * upload builds a File from it.
	 */
	private String currentfileName="";
	/** 等待中对话框 */
	private ProgressDialog mWaitingDlg = null;
	/**
	 * True only after mediaPlayer.start succeeded; mHander1 and the completion listener set it
	 * back to false.
	 */
	private boolean playState;


	public OfficialDetailFragment(WSInfo wsinfo,String state, boolean isUpdate) {
		super(R.layout.law_offical_detail);
		this.wsinfo = wsinfo;
		this.isUpdate = isUpdate;
		this.state=state;
		playState=false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("审批详情");
		setOnUnhandleClickListener(null);
	}

	@Override
	protected void initContent() {
		infos = new HashSet<String>();
		basicTable = new BasicTable(basicActivity, null);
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
		spyj = (EditText) findViewByID(R.id.spyj);
		upload = (Button) findViewByID(R.id.upload);
		upload.setOnClickListener(this);
		ws_yuyin = (ImageButton) findViewByID(R.id.ws_yuyin);
		ws_playyuyin = (ImageButton) findViewByID(R.id.ws_playyuyin);
		ws_playyuyin.setOnTouchListener(playtouchListener);
		ws_word = (ImageView) findViewByID(R.id.ws_word);
		ws_word.setOnClickListener(this);
		ws_yuyin.setOnTouchListener(touchListener);
		// A record state of "0" hides every input control so only the details show; otherwise
		// isUpdate shows the saved opinion disabled and ticks the saved choice.
		if(wsinfo.getState().equals("0")){
			upload.setVisibility(View.GONE);
			spyj.setVisibility(View.GONE);
			ws_yuyin.setVisibility(View.GONE);
			sfty.setVisibility(View.GONE);
		}else if(isUpdate){
			upload.setVisibility(View.GONE);
			spyj.setEnabled(false);
			spyj.setText(wsinfo.getSpyj());
			ws_yuyin.setVisibility(View.GONE);
			// sfty "0" maps to ok and any other value to no, the same mapping the listener below
			// writes back.
			if(wsinfo.getSfty().equals("0")){
				ok.setChecked(true);
			}else{
				no.setChecked(true);
			}
			// The play button shows only when a recording path is stored; an empty string hides
			// it.
			if(!wsinfo.getRecord().equals("")){
				ws_playyuyin.setVisibility(View.VISIBLE);
			}else{
				ws_playyuyin.setVisibility(View.GONE);
			}
			
		  }
		ws_name.setText("文书名称："+wsinfo.getWsname());
		aj_ajbh.setText("案件编号："+wsinfo.getAjbh());
		ws_cph.setText("车牌号："+wsinfo.getCph());
		ws_dsrxm.setText("当事人："+wsinfo.getDsrxm());

		// The state string reuses the same getters under different labels, e.g. with "2" getCph is
		// labelled as the application period; in that case the second setText on ws_frdwmc
		// replaces the first, and any other value keeps the layout's text.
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
		}

		// Keeps wsinfo's sfty in step with the radio group: the ok id gives "0", any other id
		// gives "1".
		sfty.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.ok){
					wsinfo.setSfty("0");
				}else{
					wsinfo.setSfty("1");
				}
			}
		});
	}

	
	/**
	 * Press and hold to record: ACTION_DOWN starts recording to APP_SOUNDS_DIR/<wsid>.amr,
	 * ACTION_UP stops it; returning false leaves the event to the view as well.
	 */
	private View.OnTouchListener touchListener=new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				currentfileName = Constants.APP_SOUNDS_DIR
						.getAbsoluteFile() + "/" + wsinfo.getWsid()+ ".amr";
				recordSound(currentfileName);
				break;
			case MotionEvent.ACTION_UP:
				stoprecord();
			}
			return false;
			
		}
	};
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				// Every message must carry a "msg" string; without it this line throws and the
				// outer catch only prints the trace.
				String[] strs = ((String) msg.getData().get("msg")).split("\\|");
				switch (msg.what) {
				case DownLoadWordLoader.LOAD_FILE_END:
					// Passing null dismisses the progress dialog before the downloaded <wsid>.docx
					// is opened; if starting the viewer throws, a toast asks for the app and a
					// browser page is opened instead.
					showWaitingDialog(null);
					isIntentAvailable();
					try {
							Intent intent = new Intent(getWordFileIntent(Constants.APP_DOWN_Word_DIR.getPath()+"/"+wsinfo.getWsid()+".docx"));
							basicActivity.startActivity(intent);
						   }catch (Exception e) {
							System.err.println("无法打开");
							Toast.makeText(basicActivity, "请先安装wps office应用", 5).show();
							Uri uri = Uri.parse("http://mo.wps.cn/dl/?v=cn00563");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							basicActivity.startActivity(intent);
							
						}
					break;
				case DownLoadWordLoader.DOWNLOAD_WORD_DATA_FILE:
					// Progress text depends on the number of "|" parts, e.g. "a|b|40%" shows a, b
					// and 40% on separate lines; with three or more parts the dialog changes only
					// when the third ends with "%".
					if (strs.length == 1) {
						showWaitingDialog(strs[0]);
					} else if (strs.length == 2)
						showWaitingDialog(strs[0] + "数据下载中......");
					else if (strs.length >= 3) {
						if (strs[2].endsWith("%")) {
							showWaitingDialog(strs[0] + "：\n" + strs[1]
									+ "\n数据下载中......" + strs[2]);
						}
					}
					break;
				case DownLoadWordLoader.DOWNLOAD_EXCEPTION:
					// Needs at least two parts; fewer throws an index error that the outer catch
					// swallows.
					showWaitingDialog(strs[0] + "-" + strs[1] + "下载失败！");
					break;
				default:
					super.handleMessage(msg);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * LOAD_FILE_END toggles playback: when playState is false it plays
	 * APP_DOWN_Sound_DIR/<wsid>.amr and shows the pause icon, otherwise it stops a playing player
	 * and resets the flag.
	 */
	private Handler mHander1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			((String) msg.getData().get("msg")).split("\\|");
			switch (msg.what) {
			case DownLoadWordLoader.LOAD_FILE_END:
				if(!playState){
					mediaPlayer=new MediaPlayer();
					String path=Constants.APP_DOWN_Sound_DIR + "/"
							+ wsinfo.getWsid()+ ".amr";
					try {
						mediaPlayer.setDataSource(path);
						mediaPlayer.prepare();
						mediaPlayer.start();
						playState=true;
						ws_playyuyin.setImageResource(R.drawable.pause);
						mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
										// Resetting the flag and icon on completion lets the next
										// tap start playback again instead of trying to stop it.
										if(playState){
											playState=false;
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
				}else {
					if(mediaPlayer.isPlaying()){
						mediaPlayer.stop();
						playState=false;
						ws_playyuyin.setImageResource(R.drawable.play);
					}else {
						playState=false;
					}
				}
				break;
			}
		}
	};

	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener playtouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the press starts a download; infos is cleared so the loader fetches just the
			// stored recording path.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				infos.clear();
				infos.add(wsinfo.getRecord());
	            loadSoundData(infos);
			}
			return false;
		}
	};
	private String mErrorMsg="";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upload:
			// upload runs off the UI thread and reports only through handler, whose toast then
			// runs on that handler's looper.
			new Thread(new Runnable() {
				public void run() {
					upload();
				}
			}).start();
			break;
		case R.id.ws_word:
			// infos is shared with playback, so it is cleared to download only the document path.
			infos.clear();
			infos.add(wsinfo.getWslj());
			loadBaseData(infos);
			break;
		}
	}
	

	private void upload() {
		mErrorMsg="";
		// A blank sfty means no choice was made, so only the prompt is toasted.
		if (wsinfo.getSfty().trim().equals("")){
					mErrorMsg = "请输入审批意见";
					handler.sendEmptyMessage(0);
		} else {
					try {
					File file = new File(currentfileName);
					Log.e("上传文件", file.toString() + "---" + file.getName());
					Log.e("上传文件", file.getName().split("_")[0]);
					Log.e("socket上传文件的结果", false + "");
					mErrorMsg = "审批意见上传失败！";
					Log.d("审批意见上传结果",mErrorMsg );
					handler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
	}

	/**
	 * The message content is ignored; the toast shows whatever mErrorMsg holds when the message is
	 * handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(basicActivity, mErrorMsg, Toast.LENGTH_LONG).show();
		}
	};
	
	
	public void recordSounds(String name) {
		recordSound(name);
	}

	public void stoprecord() {
		stopSound();
		}

	/**
	 * The dialog is opened before the loader starts so mHander's progress messages update a
	 * visible dialog.
	 */
	private void loadBaseData(Set<String> infos) {
		showWaitingDialog("正在下载word......");
		new DownLoadWordLoader(getActivity(), mHander,
				infos,Constants.APP_DOWN_Word_DIR
						.getPath()).start();
	}
	
	private void loadSoundData(Set<String> infos) {
		new DownLoadWordLoader(getActivity(), mHander1,
				infos,Constants.APP_DOWN_Sound_DIR
						.getPath()).start();
	}

	/**
	 * Null dismisses and drops the dialog; any other text creates a non-cancelable dialog on first
	 * use, then replaces its message. Any exception here is swallowed.
	 */
	private void showWaitingDialog(String msg) {
		try {
			if (null == msg) {
				// 取消
				if (mWaitingDlg != null) {
					mWaitingDlg.dismiss();
					mWaitingDlg = null;
				}
			} else {
				// 显示
				if (null == mWaitingDlg) {
					mWaitingDlg = new ProgressDialog(getActivity());
					mWaitingDlg.setMessage("正在加载数据 ......");
					mWaitingDlg.setIndeterminate(true);
					mWaitingDlg.setCancelable(false);

					mWaitingDlg.show();
				}
				// 设置内容
				mWaitingDlg.setMessage(msg);

				// 刷新显示
				mWaitingDlg.show();
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Returns true whenever the installed package list is non-empty; mHander ignores the result.
	 */
	private boolean isIntentAvailable() {
		boolean isExit = false;
		PackageManager pm = basicActivity.getPackageManager();
		List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
		for (int i = 0; i < packageInfoList.size(); i++) {
		}
		if (packageInfoList.size() > 0) {
			return true;
		} else {
			return isExit;
		}
	}
	
	/**
	 * Builds a VIEW intent for the file's URI with the .docx MIME type, limited to one package and
	 * flagged NEW_TASK; if that package is absent startActivity throws, which mHander catches.
	 */
	public static Intent getWordFileIntent(String param) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setPackage("cn.wps.moffice_eng");
		Uri uri = Uri.fromFile(new File(param));
		intent.setDataAndType(uri,
				"application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		return intent;
	}
	
	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
	

}
