/*
 * Runs a single chat screen, either with one partner or with one group, on top of a local message
 * table named "Tulian_Chart_msg". Outgoing text and location are written to that table with state
 * 0 and then published as JSON over MQTT. A worker thread then rewrites the state to 1 on success
 * or 2 on failure. Photos, voice clips, videos and files take a longer route: a record is stored,
 * a *_Send_GO broadcast starts uploadChartFile, and the *_SEND_END broadcast that follows
 * publishes the returned message. The fields picchartMsg, cuurFileName and cameraFile carry the
 * current media item between these steps. Older history is fetched from the server in pages on
 * pull-to-refresh and placed before the loaded messages.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.MessageAdapter;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.network.NetUtils;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.util.AudioRecorder;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.SmileUtils;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.util.charUtil.ChatSendResult;
import com.welberel.highway2.app.util.util2.Constant;
import com.welberel.highway2.app.widgt.PasteEditText;
import com.welberel.highway2.app.widgt.XListView.XListView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat fragment that also acts as the ChartListenner for MessageAdapter rows, which is how resend
 * and record calls reach reSendMsg, recordSound and stopSound.
 */
public class ChartMsgFragment extends OBHttpCommFragement implements ChartListenner {
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int REQUEST_CODE_CONTEXT_MENU = 3;
	private static final int REQUEST_CODE_MAP = 4;
	public static final int REQUEST_CODE_TEXT = 5;
	public static final int REQUEST_CODE_VOICE = 6;
	public static final int REQUEST_CODE_PICTURE = 7;
	public static final int REQUEST_CODE_LOCATION = 8;
	public static final int REQUEST_CODE_NET_DISK = 9;
	public static final int REQUEST_CODE_FILE = 10;
	public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
	public static final int REQUEST_CODE_PICK_VIDEO = 12;
	public static final int REQUEST_CODE_DOWNLOAD_VIDEO = 13;
	public static final int REQUEST_CODE_VIDEO = 14;
	public static final int REQUEST_CODE_DOWNLOAD_VOICE = 15;
	public static final int REQUEST_CODE_SELECT_USER_CARD = 16;
	public static final int REQUEST_CODE_SEND_USER_CARD = 17;
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;
	private static final int REQUEST_CODE_EMPTY_HISTORY = 2;
	public static final int REQUEST_CODE_CLICK_DESTORY_IMG = 20;
	public static final int REQUEST_CODE_GROUP_DETAIL = 21;
	public static final int REQUEST_CODE_SELECT_VIDEO = 23;
	public static final int REQUEST_CODE_SELECT_FILE = 24;
	public static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;

	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;
	public static final int RESULT_CODE_FORWARD = 3;
	public static final int RESULT_CODE_OPEN = 4;
	public static final int RESULT_CODE_DWONLOAD = 5;
	public static final int RESULT_CODE_TO_CLOUD = 6;
	public static final int RESULT_CODE_EXIT_GROUP = 7;

	/**
	 * Broadcast actions that drive media sending. The *_Send_GO actions start an upload of the
	 * current media item, and the *_SEND_END actions carry its outcome back. All four are
	 * registered in registerMessageReceiver.
	 */
	public static final String IMAGE_Send_GO = "IMAGE_Send_GO";
	public static final String IMAGE_SEND_END = "IMAGE_SEND_END";

	public static final String VIDEO_Send_GO = "VIDEO_Send_GO";
	public static final String VIDEO_SEND_END = "VIDEO_SEND_END";
	private final int pagesize = 20;
	private boolean haveMoreData = true;
	private XListView listView;
	private MessageAdapter adapter;
	private ImageView iv_emoticons_normal;
	private ImageView iv_emoticons_checked;
	private RelativeLayout edittext_layout;
	private ProgressBar loadmorePB;
	private boolean isloading;
	private Button btnMore;
	private ImageView btn_location;
	private ViewPager expressionViewpager;
	private LinearLayout emojiIconContainer;
	private LinearLayout btnContainer;

	private ImageView btn_video;
	private ImageView btn_picture;
	private ImageView btn_file;
	private PasteEditText mEditTextContent;
	private View buttonSetModeKeyboard;
	private View buttonSetModeVoice;
	private View recordingContainer;
	private ImageView micImage;
	private TextView recordingHint;
	private Drawable[] micImages;
	private View buttonSend;
	private View buttonPressToSpeak;
	private ImageView btn_take_picture;

	private InputMethodManager manager;
	/**
	 * Drawable names of the emoji keyboard, "ee_1" to "ee_35", filled in initContent before
	 * getGridChildView reads them.
	 */
	private List<String> reslist;
	private View more;
	/**
	 * Backing list of the adapter. initData clears it and then replaces the reference with a fresh
	 * query result. refreshMessageAdapter adds fetched server pages to the front of it.
	 */
	private List<Object> msgslist = new ArrayList();
	private Intent intent;
	private MessageReceiver mMessageReceiver;
	/**
	 * Chosen at construction. 0 pops this fragment on the navigation button, 1 finishes the host
	 * activity, and any other value ignores the tap.
	 */
	private int backTag = 0;
	private BasicTable basicTable;
	/**
	 * Replaced by a new cached pool for each send or upload. Each pool is shut down right after
	 * its single task is queued, so it stops once that task ends.
	 */
	private ExecutorService pool = Executors.newCachedThreadPool();
	/**
	 * Text message being published. The worker thread reads it when it runs, so a second send
	 * started before then replaces it.
	 */
	private ChartMsg txtchartMsg;
	/**
	 * Pending media message. Its msgid names the local copy of the file and is the key passed to
	 * uploadChartFile.
	 */
	private ChartMsg picchartMsg;
	/**
	 * Full path of the local copy of the current media file. It is also stored as the message
	 * content in sendPIC.
	 */
	private String cuurFileName;
	private File cameraFile;
	private OBHttpRequest request;
	protected int currentPage = 1;
	/**
	 * Number of records in the last server page. It is compared with Constants.PAGE_SIZE to decide
	 * whether pull-to-refresh stays enabled.
	 */
	private int count = 0;
	/**
	 * Row to scroll to after a page is added to the front, so the view stays on the messages that
	 * were already shown.
	 */
	private int refreshIndex = 0;
	private UserInfo userInfo;
	private boolean isGruop;
	private String groupID;
	private String GroupName;

	/**
	 * userInfo is the conversation partner; the signed-in user always comes from getUserInfo().
	 * isGruop and tag are unboxed here, so a null for either throws NullPointerException.
	 */
	public ChartMsgFragment(UserInfo userInfo, Integer tag, Boolean isGruop, String groupID, String groupName) {
		super(R.layout.tl_char_msg_fragment, null);
		this.userInfo = userInfo;
		this.backTag = tag;
		this.isGruop = isGruop.booleanValue();
		this.groupID = groupID;
		this.GroupName = groupName;
		if (isGruop) {
			Log.e(getRequestTag(), "groupID" + this.groupID);
		}

	}

	/**
	 * Sets the title to the group name or the partner's name and wires the navigation button
	 * according to backTag. The menu button opens GroupSetFragment in both single and group mode,
	 * passing the same identifiers.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (isGruop) {
			this.setTitle(GroupName);
		} else {
			this.setTitle(this.userInfo.getUserName());
		}
		this.setOnNavigationButtonClickListener(() -> {
			switch (backTag) {
				case 0:
					ChartMsgFragment.this.back();
					break;
				case 1:
					ChartMsgFragment.this.basicActivity.finish();
					break;
			}
		});

		this.setMenuButtonIconResource(R.drawable.icon_group_setting);
		this.setOnMenuButtonClickListener(() -> {
			ChartMsgFragment.this.startFragment(new GroupSetFragment(ChartMsgFragment.this.isGruop, ChartMsgFragment.this.groupID, ChartMsgFragment.this.GroupName, ChartMsgFragment.this.userInfo),
					true, "GroupSetFragment", ChartMsgFragment.this.getRequestTag());

		});
	}

	/**
	 * Order matters here. The receiver and conOpt must exist before any send, reslist must be
	 * filled before getGridChildView, and initData runs last because it needs basicTable and
	 * listView.
	 */
	@Override
	protected void initContent() {
		super.initContent();
		initSound();
		registerMessageReceiver();
		// One options object shared by every MQTT send in this fragment. Each sending thread sets
		// the user, password, timeouts and session flag on it again before connecting.
		conOpt = new MqttConnectOptions();
		this.basicTable = new BasicTable(this.basicActivity, null);
		this.manager = (InputMethodManager) this.basicActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.basicActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		recordingContainer = this.findViewByID(R.id.recording_container);
		micImage = (ImageView) this.findViewByID(R.id.mic_image);
		recordingHint = (TextView) this.findViewByID(R.id.recording_hint);
		listView = (XListView) this.findViewByID(R.id.list);
		// Only pull-down is used, and it loads older history through xListener; the load-more
		// footer stays hidden.
		listView.setPullLoadEnable(false);
		listView.setmFooterViewInvisible();
		listView.setXListViewListener(xListener);

		mEditTextContent = (PasteEditText) this.findViewByID(R.id.et_sendmessage);
		mEditTextContent.setOnClickListener(clickListener);
		buttonSetModeKeyboard = this.findViewByID(R.id.btn_set_mode_keyboard);
		buttonSetModeKeyboard.setOnClickListener(clickListener);
		edittext_layout = (RelativeLayout) this.findViewByID(R.id.edittext_layout);
		buttonSetModeVoice = this.findViewByID(R.id.btn_set_mode_voice);
		buttonSetModeVoice.setOnClickListener(clickListener);
		buttonSend = this.findViewByID(R.id.btn_send);
		buttonSend.setOnClickListener(clickListener);
		buttonPressToSpeak = this.findViewByID(R.id.btn_press_to_speak);
		expressionViewpager = (ViewPager) this.findViewByID(R.id.vPager);

		emojiIconContainer = (LinearLayout) this.findViewByID(R.id.ll_face_container);
		btnContainer = (LinearLayout) this.findViewByID(R.id.ll_btn_container);//更多
		iv_emoticons_normal = (ImageView) this.findViewByID(R.id.iv_emoticons_normal);
		iv_emoticons_checked = (ImageView) this.findViewByID(R.id.iv_emoticons_checked);
		iv_emoticons_checked.setOnClickListener(clickListener);
		iv_emoticons_normal.setOnClickListener(clickListener);

		loadmorePB = (ProgressBar) this.findViewByID(R.id.pb_load_more);
		btnMore = (Button) this.findViewByID(R.id.btn_more);
		btnMore.setOnClickListener(clickListener);
		btn_location = (ImageView) this.findViewByID(R.id.btn_location);
		btn_location.setOnClickListener(clickListener);

		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.GONE);
		more = findViewByID(R.id.more);
		edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);

		btn_take_picture = (ImageView) this.findViewByID(R.id.btn_take_picture);
		btn_take_picture.setOnClickListener(clickListener);
		btn_picture = (ImageView) this.findViewByID(R.id.btn_picture);
		btn_picture.setOnClickListener(clickListener);
		btn_video = (ImageView) this.findViewByID(R.id.btn_video);
		btn_video.setOnClickListener(clickListener);
		btn_file = (ImageView) this.findViewByID(R.id.btn_file);
		btn_file.setOnClickListener(clickListener);
		// Must run before getGridChildView, which sizes the emoji pages from this list.
		reslist = getExpressionRes(35);

		getGridChildView();
		mEditTextContent.setImeOptions(EditorInfo.IME_ACTION_SEND);
		// Swaps the input bar background between active and normal as the text field gains or
		// loses focus.
		mEditTextContent.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
			} else {
				edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
			}

		});
		// This listener takes the place of clickListener on the text field. Tapping the field
		// closes the emoji and more panels so that only the keyboard is shown.
		mEditTextContent.setOnClickListener(v -> {
			edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
			more.setVisibility(View.GONE);
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			iv_emoticons_checked.setVisibility(View.GONE);
			emojiIconContainer.setVisibility(View.GONE);
			btnContainer.setVisibility(View.GONE);
		});
		// 监听文字框
		mEditTextContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A non-empty field shows the send button in place of the more button, and
				// clearing it switches back. setModeKeyboard applies the same rule when returning
				// from voice mode.
				if (!TextUtils.isEmpty(s)) {
					btnMore.setVisibility(View.GONE);
					buttonSend.setVisibility(View.VISIBLE);
				} else {
					btnMore.setVisibility(View.VISIBLE);
					buttonSend.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Voice recording is driven entirely by touch events on this button; see
		// PressToSpeakListen.
		buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen());
		// Loads the stored conversation and attaches the adapter once all views are bound.
		initData();
	}

	/**
	 * Lays out the emoji keyboard as ViewPager pages of 7 columns by row rows. For example, if the
	 * screen is 1080 px wide and dp2px gives 12 px for 4dp and 450 px for 150dp, then item_width =
	 * 154 - 12 = 142 and row = 450 / 142 = 3. Each page then holds 21 cells, and 35 emoji need 2
	 * pages.
	 */
	private void getGridChildView() {
		List<View> views = new ArrayList<View>();
		int item_width = GlobalData.getInstance().getScreenWidth() / 7 - (int) Utility.dp2px(getResources(), 4);

		int row = (int) Utility.dp2px(getResources(), 150) / item_width;


		int second = 0;
		// Page count is the ceiling of size / (row * 7), and it stays 0 for an empty list. The
		// division assumes row is at least 1, which means a cell no wider than 150dp.
		if (reslist.size() > 0) {
			if (reslist.size() / (row * 7) > 0) {
				second = reslist.size() / (row * 7);
				if (reslist.size() % (row * 7) > 0) {
					second++;
				}
			} else {
				second = 1;
			}

		}
		Log.e(getClass().getSimpleName(), second + "--" + row + "--" + item_width);
		if (second > 0) {
			// posid runs across all pages, so each emoji appears once. Cells past the end of the
			// list are inflated but never added, so the last row can be short.
			int posid = 0;
			for (int i = 0; i < second; i++) {
				Log.e(getClass().getSimpleName(), "页" + i);
				LinearLayout item_grid = (LinearLayout) View.inflate(basicActivity, R.layout.tl_char_smaill_container, null);

				for (int j = 0; j < row; j++) {
					LinearLayout grid_lin = (LinearLayout) View.inflate(basicActivity, R.layout.tl_chart_smill_row_lin, null);
					for (int k = 0; k < 7; k++) {

						View view = View.inflate(basicActivity, R.layout.row_expression, null);
						LinearLayout iv_lin = (LinearLayout) view.findViewById(R.id.smill_contain_lin);
						iv_lin.setLayoutParams(new LinearLayout.LayoutParams(item_width, item_width));
						ImageView iv = (ImageView) iv_lin.findViewById(R.id.iv_expression);
						if (ChartMsgFragment.this.reslist.size() > posid) {

							String tag = reslist.get(posid);

							// The drawable is looked up by name at runtime, so a resource with
							// exactly the list entry's name must exist for the icon to show.
							iv.setImageResource(basicActivity.getResources().getIdentifier(tag, "drawable", basicActivity.getPackageName()));
							iv_lin.setOnClickListener(v -> {
								try {
									// Taps only take effect while the keyboard-mode button is
									// hidden, which means the input is in text mode rather than
									// voice mode.
									if (ChartMsgFragment.this.buttonSetModeKeyboard.getVisibility() != View.VISIBLE) {
										if (tag != "delete_expression") {

											// The emoji name is used to look up a public static
											// field of SmileUtils by reflection. The field's
											// string value is converted to smiley text and
											// appended. Any exception is swallowed, so the tap
											// then does nothing.
											Class<?> clz = SmileUtils.class;
											Field field = clz.getField(tag);
											mEditTextContent.append(SmileUtils.getSmiledText(basicActivity, (String) field.get(null)));

										} else { // 删除文字或者表情
											if (!TextUtils.isEmpty(mEditTextContent.getText())) {

												// Deletes backwards from the cursor. For example,
												// with text "ab[k]" and the cursor at 5, lastIndex
												// is 2; if SmileUtils.containsKey("[k]") holds,
												// characters 2 to 5 go, otherwise only character 4
												// does. A cursor at 0 deletes nothing.
												int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
												if (selectionStart > 0) {
													String body = mEditTextContent.getText().toString();
													String tempStr = body.substring(0, selectionStart);
													int lastIndex = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
													if (lastIndex != -1) {
														CharSequence cs = tempStr.substring(lastIndex, selectionStart);
														if (SmileUtils.containsKey(cs.toString()))
															mEditTextContent.getEditableText().delete(lastIndex, selectionStart);
														else
															mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
													} else {
														mEditTextContent.getEditableText().delete(selectionStart - 1, selectionStart);
													}
												}
											}
										}
									}
								} catch (Exception e) {
								}

							});

							Log.e(getClass().getSimpleName(), posid + "");
							posid++;
							grid_lin.addView(view);
						}

					}

					item_grid.addView(grid_lin);
				}
				views.add(item_grid);
			}

		}

		// Pages are built once here; reslist is not read again after this.
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
		edittext_layout.requestFocus();
	}

	/**
	 * Returns the names "ee_1" to "ee_" + getSum, both ends included. A getSum of 0 or less yields
	 * an empty list.
	 */
	public List<String> getExpressionRes(int getSum) {
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;

			reslist.add(filename);

		}
		return reslist;

	}

	public void initData() {

		// Fourteen microphone frames, indexed 0 to 13 by setrecodeDialogImg. They are rebuilt on
		// every initData call, which includes every reload after a send.
		this.micImages = new Drawable[]{getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02), getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04), getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06), getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08), getResources().getDrawable(R.drawable.record_animate_09),
				getResources().getDrawable(R.drawable.record_animate_10), getResources().getDrawable(R.drawable.record_animate_11),
				getResources().getDrawable(R.drawable.record_animate_12), getResources().getDrawable(R.drawable.record_animate_13),
				getResources().getDrawable(R.drawable.record_animate_14),};

		// The list the old adapter holds is emptied before the new query replaces the reference.
		if (this.msgslist != null) {
			this.msgslist.clear();
		} else {
			this.msgslist = new ArrayList<Object>();
		}
		this.basicTable.setTableName("Tulian_Chart_msg");
		// Opens, reads and closes the table on each call. The transaction is marked successful in
		// finally whether or not the query threw, and it only reads.
		if (this.basicTable.open()) {
			try {
				this.basicTable.beginTransaction();
				if (isGruop) {
					// Group mode loads every row with this groupID. Single mode loads rows sent in
					// either direction between the signed-in user and the partner. Both are
					// ordered by sendTime ascending, so the newest message is last.
					Cursor cursor = this.basicTable.selectOrder("groupID=" + sqlLiteral(groupID), "sendTime asc");
					this.msgslist = this.basicTable.toObjectList(cursor, ChartMsg.class);
				} else {
					Cursor cursor = this.basicTable.selectOrder("(sendUserID=" + sqlLiteral(getUserInfo().getUserID()) + " and toUserID=" + sqlLiteral(userInfo.getUserID()) + ")  or (toUserID=" + sqlLiteral(getUserInfo().getUserID()) + " and sendUserID=" + sqlLiteral(userInfo.getUserID()) + ")", "sendTime asc");
					this.msgslist = this.basicTable.toObjectList(cursor, ChartMsg.class);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				this.basicTable.setTransactionSuccessful();
				this.basicTable.endTransaction();
				this.basicTable.close();
			}
		}
		// A fresh adapter is built on every load and scrolled to its last row, so the newest
		// message is visible after each reload.
		if (msgslist != null) {
			adapter = new MessageAdapter(this.basicActivity, getUserInfo().getUserName(), msgslist);
			adapter.setChartListenner(this);
			listView.setAdapter(adapter);
			int count = listView.getCount();
			if (count > 0) {
				listView.setSelection(count - 1);
			}
		}

	}

	/**
	 * DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote inside
	 * it. For example, ab'c becomes 'ab''c'. String.valueOf turns a null value into the literal
	 * text null.
	 */
	private static String sqlLiteral(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Prepares a photo capture. A new ChartMsg supplies the msgid for the file name under
	 * DOWNLOAD_PHOTO_DIR, and the camera app writes straight into cameraFile. The result is
	 * handled under REQUEST_CODE_CAMERA.
	 */
	public void selectPicFromCamera() {
		if (!NetUtils.isExitsSdcard()) {
			Toast.makeText(this.basicActivity, "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
			return;
		}
		picchartMsg = new ChartMsg();
		cuurFileName = CommonMethod.getMinIndexFileName(Constants.DOWNLOAD_PHOTO_DIR.getAbsoluteFile() + "/" + picchartMsg.getMsgid() + "_", ".jpg");

		cameraFile = new File(cuurFileName);
		// The parent directory is created before the capture so the camera app has somewhere to
		// write.
		cameraFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
				REQUEST_CODE_CAMERA);
	}

	/**
	 * Creates the pending message before picking, so onActivityResult can name the local copy
	 * after its msgid. API levels below KitKat use a GET_CONTENT image chooser; newer ones pick
	 * from the MediaStore image collection.
	 */
	public void selectPicFromLocal() {

		picchartMsg = new ChartMsg();
		Intent intent;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");

		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);

	}

	/**
	 * Option 0 records a clip with the camera app, limited to 30 seconds and 12 * 1024 * 1024 =
	 * 12,582,912 bytes, and the result arrives under REQUEST_CODE_PICK_VIDEO. Option 1 opens
	 * LocalVedioFragment in mode 3, whose choice returns through chooseFileListenner. Option 2 and
	 * a dismissal do nothing.
	 */
	private void showVideoDialog() {
		picchartMsg = new ChartMsg();
		String[] items = new String[]{"录制视频", "相册", "取消"};
		AlertDialog show = new AlertDialog.Builder(basicActivity, AlertDialog.THEME_HOLO_LIGHT).setItems(items, (dialog, which) -> {
			switch (which) {
				case 0:
					cuurFileName = CommonMethod.getMinIndexFileNameAddTag(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + picchartMsg.getMsgid() + "_", ".mp4",
							"4");
					cameraFile = new File(cuurFileName);
					cameraFile.getParentFile().mkdirs();
					intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.7);
					intent.putExtra("android.intent.extra.durationLimit", 30);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, cuurFileName);
					intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024 * 12);
					startActivityForResult(intent, REQUEST_CODE_PICK_VIDEO);
					break;
				case 1:
					startFragment(new LocalVedioFragment(chooseFileListenner, 3), true, "LocalVedioFragment", getRequestTag());
					break;
				default:
					// 取消
			}
		}).create();
		show.show();
	}

	/**
	 * Switches to voice input: hides the keyboard and text field, shows the press-to-speak button
	 * and the switch back to keyboard, and resets the emoji toggle.
	 */
	public void setModeVoice() {
		hideKeyboard();
		edittext_layout.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
		buttonSetModeVoice.setVisibility(View.GONE);
		buttonSetModeKeyboard.setVisibility(View.VISIBLE);
		buttonSend.setVisibility(View.GONE);
		btnMore.setVisibility(View.VISIBLE);
		buttonPressToSpeak.setVisibility(View.VISIBLE);
		iv_emoticons_normal.setVisibility(View.VISIBLE);
		iv_emoticons_checked.setVisibility(View.GONE);
		btnContainer.setVisibility(View.VISIBLE);
		emojiIconContainer.setVisibility(View.GONE);
	}

	/**
	 * Switches back to text input and picks send or more from the current field contents,
	 * following the same rule as the text watcher.
	 */
	public void setModeKeyboard() {
		edittext_layout.setVisibility(View.VISIBLE);
		more.setVisibility(View.GONE);
		buttonSetModeKeyboard.setVisibility(View.GONE);
		buttonSetModeVoice.setVisibility(View.VISIBLE);
		mEditTextContent.requestFocus();
		buttonPressToSpeak.setVisibility(View.GONE);
		if (TextUtils.isEmpty(mEditTextContent.getText())) {
			btnMore.setVisibility(View.VISIBLE);
			buttonSend.setVisibility(View.GONE);
		} else {
			btnMore.setVisibility(View.GONE);
			buttonSend.setVisibility(View.VISIBLE);
		}
	}

	//  发送文本
	private void sendText(String content, ChartMsg sendChartMsg, int type) {
		// With sendChartMsg null, builds a new message from content and inserts it with state 0;
		// empty content inserts nothing. With a message given, as reSendMsg does, that message is
		// republished without a new row. type 0 is plain text and type 2 is a location.
		txtchartMsg = new ChartMsg();

		if (sendChartMsg == null) {

			if (content.length() > 0) {
				txtchartMsg.setSendUserID(getUserInfo().getUserID());
				if (!isGruop) {
					txtchartMsg.setSendUserName(getUserInfo().getUserName());
					txtchartMsg.setToUserID(userInfo.getUserID());
				} else {

					// Group messages show the sender as organ name, a full-width colon, then user
					// name. toUserID carries the group ID in that case.
					txtchartMsg.setSendUserName(getUserInfo().getOrganName() + "：" + getUserInfo().getUserName());
					txtchartMsg.setToUserID(groupID);
					txtchartMsg.setGroupID(this.groupID);
					txtchartMsg.setGroupName(this.GroupName);


				}
				txtchartMsg.setMsgContent(content);
				txtchartMsg.setMsgType(type);
				txtchartMsg.setSendTime(Constants.zDateFormat.format(new Date()));
				// State 0 marks a message as pending. The worker below overwrites it with 1 when
				// publishing succeeds or 2 when it fails.
				txtchartMsg.setMsgState(0);

				if (basicTable.open()) {
					try {
						basicTable.beginTransaction();
						if (basicTable.insert(txtchartMsg) != -1) {
							Log.e(getRequestTag(), "添加成功");
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						basicTable.setTransactionSuccessful();
						basicTable.endTransaction();
						basicTable.close();
					}
				}
			}

		} else {
			txtchartMsg = sendChartMsg;
		}
		// Clearing the field and reloading first shows the pending message before the network work
		// starts.
		mEditTextContent.setText("");
		initData();
		pool = Executors.newCachedThreadPool();
		pool.execute(new Runnable() {
			@Override
			public void run() {
				boolean sendOK = false;
				if (txtchartMsg != null) {
					try {
						// Each send uses a new client with a random ID and in-memory persistence:
						// connect, publish, disconnect. Any exception on the way leaves sendOK
						// false.
						MqttClient client = new MqttClient(Constant.MQTT_SERVERURL, MqttClient.generateClientId(), new MemoryPersistence());
						conOpt.setUserName("MQTT_USER");
						conOpt.setPassword("MQTT_PASSWORD".toCharArray());
						conOpt.setCleanSession(Constant.cleanSession);
						conOpt.setConnectionTimeout(10);
						conOpt.setKeepAliveInterval(30);
						client.connect(conOpt);
						String topicStr;
						// The topic is the partner's user ID, or the group ID in group mode, with
						// every "-", "{" and "}" removed. For example, "{A1-B2}" becomes "A1B2".
						if (!isGruop) {
							topicStr = userInfo.getUserID();
						} else {
							topicStr = groupID;
						}
						if (topicStr.indexOf("-") > -1) {
							topicStr = topicStr.replace("-", "");
						}
						if (topicStr.indexOf("{") > -1) {
							topicStr = topicStr.replace("{", "");
						}
						if (topicStr.indexOf("}") > -1) {
							topicStr = topicStr.replace("}", "");
						}
						Log.e(getRequestTag(), "发送到" + topicStr);
						MqttTopic topic = client.getTopic(topicStr);
						MqttMessage message = new MqttMessage(txtchartMsg.toMQTTJson().toString().getBytes());
						// QoS 2 asks the broker for exactly-once delivery under MQTT.
						message.setQos(2);


						topic.publish(message);
						client.disconnect();
						sendOK = true;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				final int msgState = sendOK ? 1 : 2;
				if (basicTable.open()) {
					List<ChartMsg> updateMsgs = null;
					Cursor cursor = null;
					try {
						basicTable.beginTransaction();
						// Reloads the row by msgid and writes the final state back, marking it
						// uploaded. A message that was never stored yields no rows, so nothing is
						// updated.
						cursor = basicTable.select("msgid=" + sqlLiteral(txtchartMsg.getMsgid()));
						List<Object> templist = new ArrayList();
						if (cursor != null) {
							if (cursor.getCount() > 0) {
								templist = basicTable.toObjectList(cursor, ChartMsg.class);
							}
							cursor.close();
						}
						updateMsgs = (List) templist;
						for (ChartMsg m : updateMsgs) {
							m.setMsgState(msgState);
							m.setUploadState(1);

							if (basicTable.update(m)) {
								Log.e(getClass().getSimpleName(), "修改成功");
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						basicTable.setTransactionSuccessful();
						basicTable.endTransaction();
						basicTable.close();
					}
				}
				noticeUpload();
				// The broadcast has no extras, so the fragment's own receiver only reloads the
				// list, without the alarm. Registered receivers run on the main thread, so the
				// reload happens there rather than on this worker.
				Intent resultIntent = new Intent();
				resultIntent.setAction("recive_msg_action");
				basicActivity.sendBroadcast(resultIntent);
			}
		});

		pool.shutdown();
	}

	/**
	 * Has two separate phases. With savenew true and no rechartMsg, it only inserts a record for
	 * the current media with state 0 and uploadState 0. With savenew false and a message given, it
	 * only publishes that message over MQTT. Callers use type 1 for images, 3 for voice, 4 for
	 * video and 5 for files. Both phases end with a list reload.
	 */
	private void sendPIC(boolean savenew, int type, ChartMsg rechartMsg) {
		Log.e(getRequestTag(), "sendPIC---" + type);

		ChartMsg sendChartMsg = new ChartMsg();
		if (rechartMsg == null) {
			if (savenew) {
				sendChartMsg.setMsgid(this.picchartMsg.getMsgid());
				sendChartMsg.setSendUserID(getUserInfo().getUserID());
				if (!isGruop) {
					sendChartMsg.setSendUserName(getUserInfo().getUserName());
					sendChartMsg.setToUserID(userInfo.getUserID());
				} else {
					sendChartMsg.setSendUserName(getUserInfo().getOrganName() + "：" + getUserInfo().getUserName());
					sendChartMsg.setToUserID(groupID);
					sendChartMsg.setGroupID(this.groupID);
					sendChartMsg.setGroupName(this.GroupName);
				}

				// Files are stored as "name,size,localPath", for example
				// "a.pdf,20480,<cuurFileName>". A size that cannot be read stays 0.
				if (type == 5) {
					long fileL = 0;

					try {
						if (chooseFile.exists()) {
							FileInputStream fis = new FileInputStream(chooseFile);
							fileL = fis.available();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					sendChartMsg.setMsgContent(chooseFile.getName() + "," + fileL + "," + cuurFileName);
				} else {
					// Other media store only the local path, which reSendMsg later reopens as a
					// File.
					sendChartMsg.setMsgContent(cuurFileName);
				}
				sendChartMsg.setUrl("");
				sendChartMsg.setMsgType(type);
				sendChartMsg.setSendTime(Constants.zDateFormat.format(new Date()));
				sendChartMsg.setMsgState(0);
				sendChartMsg.setUploadState(0);
				// The static recodeTime from the last recording is rounded to a whole number with
				// "#0", which rounds half to even: 4.6 gives "5" and 2.5 gives "2". It is
				// meaningful for voice messages, type 3.
				sendChartMsg.setBewrite(new DecimalFormat("#0").format(recodeTime) + "");

				boolean saveOK = false;
				if (basicTable.open()) {
					try {
						basicTable.beginTransaction();
						if (basicTable.insert(sendChartMsg) != -1) {
							saveOK = true;
							Log.e(getRequestTag(), "添加成功" + sendChartMsg.getMsgid());
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						basicTable.setTransactionSuccessful();
						basicTable.endTransaction();
						basicTable.close();
					}
				}
				if (saveOK) {
					noticeUpload();
				}

			}

		} else {
			sendChartMsg = rechartMsg;
		}
		if (sendChartMsg != null) {
			// The JSON is built on the calling thread, so a JSONException is caught here. Only
			// MqttException is caught inside the task. This phase does not update the stored
			// state.
			if (!savenew) {
				try {
					String messageStr = sendChartMsg.toMQTTJson().toString();
					ExecutorService newPool = Executors.newCachedThreadPool();
					newPool.execute(() -> {
						try {
							MqttClient client = new MqttClient(Constant.MQTT_SERVERURL, MqttClient.generateClientId(), new MemoryPersistence());
							conOpt.setUserName("MQTT_USER");
							conOpt.setPassword("MQTT_PASSWORD".toCharArray());
							conOpt.setCleanSession(Constant.cleanSession);
							conOpt.setConnectionTimeout(10);
							conOpt.setKeepAliveInterval(30);
							client.connect(conOpt);
							String topicStr;
							if (!isGruop) {
								topicStr = userInfo.getUserID();
							} else {
								topicStr = groupID;
							}
							if (topicStr.indexOf("-") > -1) {
								topicStr = topicStr.replace("-", "");
							}
							if (topicStr.indexOf("{") > -1) {
								topicStr = topicStr.replace("{", "");
							}
							if (topicStr.indexOf("}") > -1) {
								topicStr = topicStr.replace("}", "");
							}

							MqttTopic topic = client.getTopic(topicStr);
							MqttMessage message = new MqttMessage(messageStr.getBytes());
							message.setQos(2);
							topic.publish(message);
							client.disconnect();
						} catch (MqttException e) {
							e.printStackTrace();
						}
					});
					newPool.shutdown();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
		initData();
	}

	/**
	 * Hides the soft keyboard for whichever view has focus. With no focused view it does nothing.
	 */
	private void hideKeyboard() {
		if (this.basicActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			View localView = this.basicActivity.getCurrentFocus();
			if (localView != null) {
				manager.hideSoftInputFromWindow(this.basicActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Handles taps on the input bar buttons by view ID. The text field's own click is taken over
	 * by the lambda set in initContent.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				// Opens the emoji panel inside more, hides the buttons container and drops the
				// keyboard so the panel has room.
				case R.id.iv_emoticons_normal: // 显示表情框
					more.setVisibility(View.VISIBLE);
					iv_emoticons_normal.setVisibility(View.GONE);
					iv_emoticons_checked.setVisibility(View.VISIBLE);
					btnContainer.setVisibility(View.GONE);
					emojiIconContainer.setVisibility(View.VISIBLE);
					hideKeyboard();
					break;
				case R.id.iv_emoticons_checked: // 隐藏表情框
					iv_emoticons_normal.setVisibility(View.VISIBLE);
					iv_emoticons_checked.setVisibility(View.GONE);
					btnContainer.setVisibility(View.VISIBLE);
					emojiIconContainer.setVisibility(View.GONE);
					more.setVisibility(View.GONE);

					break;
				case R.id.btn_take_picture:
					selectPicFromCamera();
					break;
				case R.id.btn_picture:
					selectPicFromLocal();
					break;
				case R.id.btn_location:
					// The chosen position comes back through chatSendResultlithner and is sent as
					// a type 2 text.
					startFragment(new ChatLocationChooseFragment(chatSendResultlithner,null), true, "ChatLocationChooseFragment", getRequestTag());
					break;
				case R.id.btn_send:
					String s = mEditTextContent.getText().toString();
					// The send button is only visible when the field is non-empty; see the text
					// watcher.
					sendText(s, null, 0);
					break;
				case R.id.btn_video:
					showVideoDialog();
					break;
				case R.id.btn_file:
					// Opens the file chooser in mode 0. Its selection returns through
					// chooseFileListenner.
					startFragment(new LocalVedioFragment(chooseFileListenner, 0), true, "LocalVedioFragment", getRequestTag());
					break;
				case R.id.btn_set_mode_keyboard:
					setModeKeyboard();
					break;
				case R.id.btn_set_mode_voice:
					setModeVoice();
					break;

				case R.id.et_sendmessage:
					listView.setSelection(listView.getCount() - 1);
					if (more.getVisibility() == View.VISIBLE) {

						more.setVisibility(View.GONE);
						iv_emoticons_normal.setVisibility(View.VISIBLE);
						iv_emoticons_checked.setVisibility(View.GONE);

					}

					break;
				// The more button has three outcomes. If the panel is hidden, it shows the buttons
				// container. If the panel shows emoji, it switches to the buttons. If the panel
				// already shows the buttons, it closes the panel.
				case R.id.btn_more:
					if (more.getVisibility() == View.GONE) {
						System.out.println("more gone");
						hideKeyboard();
						more.setVisibility(View.VISIBLE);
						btnContainer.setVisibility(View.VISIBLE);
						emojiIconContainer.setVisibility(View.GONE);
					} else {
						if (emojiIconContainer.getVisibility() == View.VISIBLE) {
							emojiIconContainer.setVisibility(View.GONE);
							btnContainer.setVisibility(View.VISIBLE);
							iv_emoticons_normal.setVisibility(View.VISIBLE);
							iv_emoticons_checked.setVisibility(View.GONE);
						} else {
							more.setVisibility(View.GONE);
						}
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Every history request built by getRequestfuben carries index 1, so this is the only path
	 * taken. After merging a page it stops the refresh spinner and stamps the refresh time. A page
	 * shorter than PAGE_SIZE turns off further pulls.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
											  OBHttpResponse result) {
		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		Bundle param = request.getRequestParams();
		int reqIndex = param.getInt("index");
		if (reqIndex == 1) {
			dataResult = refreshMessageAdapter(request, result);
			this.listView.stopRefresh();
			listView.setRefreshTime(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			if (count < Constants.PAGE_SIZE) {
				listView.setPullRefreshEnable(false);
			}
		}
		return dataResult;
	}

	/**
	 * A null result sets count to 0 and reports an empty record. A non-empty array is walked from
	 * its last element to its first, so element 0 ends up last. The fetched page is placed before
	 * the messages already shown. A non-null but empty array leaves count and the list unchanged.
	 */
	private DataResult refreshMessageAdapter(OBHttpRequest request, OBHttpResponse result) {
		DataResult dataResult = DataResult.DR_NORMAL_DATA;
		JSONArray array = getResultContent(result);
		if (array == null) {
			count = 0;
			dataResult = DataResult.DR_EMPTY_DATA_RECORD;
		}

		if (array != null && array.length() > 0) {
			this.count = array.length();
			List<Object> templist = new ArrayList<Object>();
			templist.addAll(msgslist);
			msgslist.clear();
			List<ChartMsg> values = new ArrayList<ChartMsg>();
			for (int i = array.length() - 1; i >= 0; i--) {
				try {
					JSONObject obj = array.getJSONObject(i);
					ChartMsg chartMsg = new ChartMsg();
					chartMsg.fromJson(obj);
					values.add(chartMsg);
					msgslist.add(chartMsg);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// refreshIndex points at the first message that was already shown. For example, 20
			// fetched and 15 existing give 35 rows and refreshIndex 20. With nothing existing, it
			// points at the last fetched row.
			if (templist.size() > 0) {
				this.refreshIndex = msgslist.size();
				msgslist.addAll(templist);
			} else {
				if (msgslist.size() > 0) {
					this.refreshIndex = msgslist.size() - 1;
				}

			}

		}
		// An adapter created here gets no ChartListenner, unlike the ones built in initData.
		if (adapter == null) {
			adapter = new MessageAdapter(this.basicActivity, getUserInfo().getUserName(), msgslist);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		Log.e(getRequestTag(), "个数" + this.count);
		if (this.count > 0) {
			this.listView.setSelection(this.refreshIndex);
		} else {
			this.listView.setSelection(0);
		}
		return dataResult;
	}

	/**
	 * Handles successful results only. Each branch stores a message record first and then starts
	 * the upload, either through a broadcast or through updateThread.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(getRequestTag(), requestCode + "-" + resultCode);
		if (resultCode == basicActivity.RESULT_OK) {
			Log.e(getRequestTag(), requestCode + "");
			final Util util = new Util(this.basicActivity);
			Uri uri;

			switch (requestCode) {
				case REQUEST_CODE_PICK_VIDEO: // 发送视频
					if (data != null) {
						uri = data.getData();
						if (uri == null) {
							return;
						}
						// The picked or recorded clip is resolved to a file path through the
						// MediaStore DATA column and copied to cuurFileName. It is then stored as
						// type 4, and VIDEO_Send_GO starts the upload. A URI with no matching row
						// sends nothing.
						Cursor cursor = basicActivity.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
						if (cursor != null && cursor.moveToFirst()) {
							String str = cursor.getString(0);
							util.copyFile(str, cuurFileName);
							Log.e(getRequestTag(), str);
							sendPIC(true, 4, null);
							Intent resultIntent = new Intent();
							resultIntent.setAction("VIDEO_Send_GO");
							basicActivity.sendBroadcast(resultIntent);
						}
					}
					break;

				case REQUEST_CODE_CAMERA: // 发送照片
					// The camera app has already written the photo to cameraFile. updateThread
					// then shrinks it in place and broadcasts IMAGE_Send_GO.
					if (cameraFile != null && cameraFile.exists()) {
						Log.e("cameraFile", cameraFile.getAbsolutePath() + "");
						sendPIC(true, 1, null);
						new Thread(updateThread).start();
					}
					break;
				case REQUEST_CODE_LOCAL: // 发送本地图片
					Log.e(getRequestTag(), "REQUEST_CODE_LOCAL");
					if (data != null) {
						// The record is inserted before the picked image is copied to
						// cuurFileName. The copy then gets a fresh EXIF date and exposure value.
						// updateThread shrinks it and starts the upload.
						cuurFileName = CommonMethod.getMinIndexFileName(Constants.DOWNLOAD_PHOTO_DIR.getAbsoluteFile() + "/" + picchartMsg.getMsgid() + "_", ".jpg");
						sendPIC(true, 1, null);
						String str = Constants.getRealPathFromURI(data.getData(), basicActivity);
						util.copyFile(str, cuurFileName);
						try {
							ExifInterface exifInterface = new ExifInterface(cuurFileName);
							exifInterface.setAttribute(ExifInterface.TAG_DATETIME, Mydata.mDateFormat.format(new Date()));
							exifInterface.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, "100");
							exifInterface.saveAttributes();
						} catch (IOException e) {
							e.printStackTrace();
						}
						new Thread(updateThread).start();
					}
			}
		}
	}

	/**
	 * Tells the host activity that this conversation is open, keyed by group ID or partner ID. It
	 * also records the current time as the conversation's seen time in GlobalData.
	 */
	@Override
	public void onResume() {
		super.onResume();
		basicActivity.setChart(true);
		if (isGruop) {
			basicActivity.setChartUserUid(groupID);
		} else {
			basicActivity.setChartUserUid(userInfo.getUserID());
		}

		if (isGruop) {
			GlobalData.getInstance().setGroupMsgRecordSeeTime(groupID, Constants.zDateFormat.format(new Date()));

		} else {
			GlobalData.getInstance().setFromUserMsgRecordSeeTime(userInfo.getUserID(), Constants.zDateFormat.format(new Date()));
		}
	}

	/**
	 * Writes the seen time again on leaving. The host activity stays marked as in this chat until
	 * onDestroy clears it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isGruop) {
			GlobalData.getInstance().setGroupMsgRecordSeeTime(groupID, Constants.zDateFormat.format(new Date()));

		} else {
			GlobalData.getInstance().setFromUserMsgRecordSeeTime(userInfo.getUserID(), Constants.zDateFormat.format(new Date()));
		}
		basicActivity.setChart(true);
		if (isGruop) {
			basicActivity.setChartUserUid(groupID);
		} else {
			basicActivity.setChartUserUid(userInfo.getUserID());
		}

	}

	/**
	 * Unregisters the receiver registered in initContent and clears the chat flag and ID on the
	 * host activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.basicActivity.unregisterReceiver(mMessageReceiver);
		basicActivity.setChart(false);
		basicActivity.setChartUserUid("");
	}

	/**
	 * Called once from initContent and paired with the unregister in onDestroy. The priority only
	 * affects ordered broadcasts.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction("recive_msg_action");
		filter.addAction(IMAGE_SEND_END);
		filter.addAction(IMAGE_Send_GO);
		filter.addAction(VIDEO_Send_GO);
		filter.addAction(VIDEO_SEND_END);
		this.basicActivity.registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		/**
		 * Runs on the main thread, which is where every list reload and sendPIC call in this class
		 * is triggered from. The *_SEND_END branches expect extras holding an isOK flag and a
		 * ChartMsg under "chartMsg".
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(getRequestTag(), intent.getAction());
			switch (intent.getAction()) {
				// An intent carrying extras is treated as an incoming message, so it logs "msg"
				// and calls startAlarm. The empty intents from sendText only cause the reload.
				case "recive_msg_action":
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						Log.e(getRequestTag(), "收到消息");
						Log.e(getRequestTag(), bundle.getString("msg"));
						basicActivity.startAlarm();

					}
					initData();
					break;
				case IMAGE_SEND_END:
					bundle = intent.getExtras();
					boolean isOK = bundle.getBoolean("isOK");
					ChartMsg sendChartMsg = (ChartMsg) bundle.getSerializable("chartMsg");

					// A successful upload publishes the message object from the broadcast over
					// MQTT. A failed one only reloads the list.
					if (isOK) {
						sendPIC(false, sendChartMsg.getMsgType(), sendChartMsg);
					} else {
						ChartMsgFragment.this.initData();
					}
					noticeUpload();

					break;
				// Uploads the file at cameraFile under the msgid of picchartMsg. The task reads
				// both fields when it runs, so a newer pick made before then is the one uploaded.
				case IMAGE_Send_GO:
					pool = Executors.newCachedThreadPool();
					pool.execute(() -> {
						List<HashMap<String, Object>> uploadFiles = new ArrayList();
						HashMap<String, Object> item = new HashMap();
						item.put("msgid", picchartMsg.getMsgid());
						item.put("file", cameraFile);
						uploadFiles.add(item);
						uploadChartFile(uploadFiles, IMAGE_SEND_END);
					});
					pool.shutdown();
					break;
				// Used for videos and plain files alike, so both report back through
				// VIDEO_SEND_END.
				case VIDEO_Send_GO:
					Log.e(getRequestTag(), "VIDEO_Send_GO");
					pool = Executors.newCachedThreadPool();
					pool.execute(() -> {
						List<HashMap<String, Object>> uploadFiles = new ArrayList();
						HashMap<String, Object> item = new HashMap();
						item.put("msgid", picchartMsg.getMsgid());
						item.put("file", cameraFile);
						uploadFiles.add(item);
						uploadChartFile(uploadFiles, VIDEO_SEND_END);
					});
					pool.shutdown();
					break;
				case VIDEO_SEND_END:
					Log.e(getRequestTag(), "VIDEO_SEND_END");
					bundle = intent.getExtras();
					isOK = bundle.getBoolean("isOK");
					sendChartMsg = (ChartMsg) bundle.getSerializable("chartMsg");
					if (isOK) {
						sendPIC(false, sendChartMsg.getMsgType(), sendChartMsg);
					} else {
						ChartMsgFragment.this.initData();
					}
					noticeUpload();
					break;
			}


		}
	}

	/**
	 * Types 0 and 2 are republished directly through sendText. Types 1 and 3 re-upload the file at
	 * the stored content path under IMAGE_SEND_END, and type 4 under VIDEO_SEND_END. A missing
	 * file, or any other type including 5, does nothing.
	 */
	@Override
	public void reSendMsg(final ChartMsg sendChartMsg) {
		switch (sendChartMsg.getMsgType()) {
			case 0:
				sendText("", sendChartMsg, 0);
				break;
			case 1:
				final File imgfile = new File(sendChartMsg.getMsgContent());
				Log.e(getRequestTag(), sendChartMsg.getMsgContent());
				if (imgfile.exists()) {
					Log.e(getRequestTag(), imgfile.exists() + "存在");
					pool = Executors.newCachedThreadPool();
					pool.execute(new Runnable() {
						@Override
						public void run() {
							List<HashMap<String, Object>> uploadFiles = new ArrayList();
							HashMap<String, Object> item = new HashMap();
							item.put("msgid", sendChartMsg.getMsgid());
							item.put("file", imgfile);
							uploadFiles.add(item);
							uploadChartFile(uploadFiles, IMAGE_SEND_END);
						}
					});
					pool.shutdown();
				}
				break;
			case 2:
				sendText("", sendChartMsg, 2);
				break;
			case 3:
				final File voicefile = new File(sendChartMsg.getMsgContent());
				Log.e(getRequestTag(), sendChartMsg.getMsgContent());
				if (voicefile.exists()) {
					Log.e(getRequestTag(), voicefile.exists() + "存在");
					pool = Executors.newCachedThreadPool();
					pool.execute(new Runnable() {
						@Override
						public void run() {
							List<HashMap<String, Object>> uploadFiles = new ArrayList();
							HashMap<String, Object> item = new HashMap();
							item.put("msgid", sendChartMsg.getMsgid());
							item.put("file", voicefile);
							uploadFiles.add(item);
							uploadChartFile(uploadFiles, IMAGE_SEND_END);
						}
					});
					pool.shutdown();
				}
				break;

			case 4:
				final File videlfile = new File(sendChartMsg.getMsgContent());
				Log.e(getRequestTag(), sendChartMsg.getMsgContent());
				if (videlfile.exists()) {
					Log.e(getRequestTag(), videlfile.exists() + "存在");
					pool = Executors.newCachedThreadPool();
					pool.execute(new Runnable() {
						@Override
						public void run() {
							List<HashMap<String, Object>> uploadFiles = new ArrayList();
							HashMap<String, Object> item = new HashMap();
							item.put("msgid", sendChartMsg.getMsgid());
							item.put("file", videlfile);
							uploadFiles.add(item);
							uploadChartFile(uploadFiles, VIDEO_SEND_END);
						}
					});
					pool.shutdown();
				}
				break;


		}
	}

	private ChatSendResult chatSendResultlithner = (latLng, location) -> {
		// Sends the position as text type 2 in the form "latitude,longitude", for example
		// "31.2,121.5".
		sendText(latLng.latitude + "," + latLng.longitude, null, 2);
	};
	/**
	 * Shrinks the current photo in place and then starts its upload. inSampleSize 2 halves both
	 * sides, so 4000x3000 decodes at 2000x1500. The image is rotated by its stored degree and
	 * rewritten as JPEG at PHOTO_COMPRESS_QULIATY. If the decode fails, no IMAGE_Send_GO is
	 * broadcast and the record stays pending.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {

			System.out.println("压缩路径===" + cuurFileName);
			cameraFile = new File(cuurFileName);
			if (cameraFile.exists()) {
				try {
					int degree = PhotoProcesser.readPictureDegree(cuurFileName);
					Bitmap bitmap = null;
					BufferedOutputStream bfos = null;


					BitmapFactory.Options bfOptions = new BitmapFactory.Options();
					// Temporary storage for the decoder, sized to the file's byte length.
					byte[] array = new byte[(int) cameraFile.length()];
					bfOptions.inTempStorage = array;
					bfOptions.inSampleSize = 2;
					bitmap = BitmapFactory.decodeFile(cuurFileName, bfOptions);
					bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
					if (bitmap == null) {
						return;
					} else {
						bfos = new BufferedOutputStream(new FileOutputStream(cameraFile));
						bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bfos);
						bfos.flush();
						bfos.close();
					}
					Intent resultIntent = new Intent();
					resultIntent.setAction(IMAGE_Send_GO);
					basicActivity.sendBroadcast(resultIntent);
				} catch (Exception e) {
					Log.e("压缩图片出错", cuurFileName + "");
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Creates a single-stream SoundPool once, using the AudioAttributes builder from Lollipop on,
	 * and loads the beep sound into it.
	 */
	private void initSound() {
		if (sound_pool == null) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				AudioAttributes attr = new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_GAME)
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.build();

				sound_pool = new SoundPool.Builder()
						.setMaxStreams(1)
						.setAudioAttributes(attr)
						.build();
			} else {
				sound_pool = new SoundPool(1, AudioManager.STREAM_SYSTEM,
						0);
			}

		}
		sound_pool.load(basicActivity, R.raw.beep, 1);
	}

	class PressToSpeakListen implements View.OnTouchListener {
		/**
		 * Down starts a new .amr recording named after a new msgid. Move swaps the hint when the
		 * finger goes above the button's top edge, where the y position turns negative. Up stops
		 * recording and sends only under the checks below.
		 */
		@SuppressLint("ClickableViewAccessibility")
		@SuppressWarnings("deprecation")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					picchartMsg = new ChartMsg();
					cuurFileName = CommonMethod.getMinIndexFileName(Constants.APP_DOWN_Sound_DIR.getAbsoluteFile() + "/" + picchartMsg.getMsgid() + "_",
							".amr");
					cameraFile = new File(cuurFileName);
					cameraFile.getParentFile().mkdirs();
					recordingContainer.setVisibility(View.VISIBLE);
					recordSound(cuurFileName);
					return true;
				case MotionEvent.ACTION_MOVE: {
					if (event.getY() < 0) {
						recordingHint.setText(getString(R.string.release_to_cancel));
						recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
					} else {
						recordingHint.setText(getString(R.string.move_up_to_cancel));
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
					}
					return true;
				}

				case MotionEvent.ACTION_UP:
					v.setPressed(false);
					recordingContainer.setVisibility(View.INVISIBLE);
					// Releasing above the button does not send the recording
					boolean wasRecording = RECODE_STATE == RECORD_ING;
					// A send needs three things: a recording was running when the finger lifted,
					// the release point was not above the button, and stopSound left the state at
					// RECODE_ED. For example, a 0.6 s clip falls below MIX_TIME, becomes
					// RECORD_NO, shows the warning and is dropped. A clip already stopped at
					// MAX_TIME was sent by imgHandle, so it is not sent twice.
					stopSound();
					if (wasRecording && !(event.getY() < 0) && RECODE_STATE == RECODE_ED) {
						sendPIC(true, 3, null);
						Intent resultIntent = new Intent();
						resultIntent.setAction(IMAGE_Send_GO);
						basicActivity.sendBroadcast(resultIntent);
					}

					return true;
				default:
					recordingContainer.setVisibility(View.INVISIBLE);
					return false;
			}
		}
	}

	private Thread recordThread;

	/**
	 * Recorder state is static, so it is shared by every instance of this fragment. recodeTime
	 * counts seconds in 0.2 steps. MIX_TIME and MAX_TIME give the 1 s minimum and 60 s maximum.
	 * RECODE_STATE takes the values RECORD_NO 0, RECORD_ING 1 or RECODE_ED 2.
	 */
	private static double voiceValue = 0.0;
	private static float recodeTime = 0.0f;
	private static int MIX_TIME = 1;
	private static int MAX_TIME = 60;
	private static int RECORD_NO = 0;
	private static int RECORD_ING = 1;
	private static int RECODE_ED = 2;
	private static int RECODE_STATE = 0;
	private AudioRecorder mr;
	private SoundPool sound_pool;

	/**
	 * Ignored while a recording is running. Otherwise it deletes any file at the path and sets
	 * RECORD_ING before starting, so the polling thread's loop runs. A start failure is only
	 * logged.
	 */
	@Override
	public void recordSound(String str) {
		if (RECODE_STATE != RECORD_ING) {
			File file = new File(str);
			if (file.exists()) {
				file.delete();
			}
			mr = new AudioRecorder(str);
			RECODE_STATE = RECORD_ING;

			try {
				mr.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mythread();
		}
	}

	/**
	 * Sets RECODE_ED first, which ends the polling loop. A clip shorter than MIX_TIME shows the
	 * short-voice toast and drops back to RECORD_NO so callers do not send it.
	 */
	@Override
	public void stopSound() {
		if (RECODE_STATE == RECORD_ING) {
			RECODE_STATE = RECODE_ED;
			try {
				mr.stop();
				voiceValue = 0.0;
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (recodeTime < MIX_TIME) {
				showWarnToast();
				RECODE_STATE = RECORD_NO;
			}
		}

	}

	/**
	 * Ticks every 200 ms while recording, adding 0.2 s each time and posting what=1 with the
	 * latest amplitude. After about 300 ticks recodeTime reaches MAX_TIME and what=0 is posted. A
	 * MAX_TIME of 0 would turn the limit off.
	 */
	private Runnable ImgThread = new Runnable() {
		@Override
		public void run() {
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
					imgHandle.sendEmptyMessage(0);
					break;
				} else {
					try {
						Thread.sleep(200);
						recodeTime += 0.2;
						Log.i("song", "recodeTime" + recodeTime);
						if (RECODE_STATE == RECORD_ING) {
							voiceValue = mr.getAmplitude();//获取音量
							imgHandle.sendEmptyMessage(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	/**
	 * Created with the no-argument constructor, so messages run on the looper of the thread that
	 * builds the fragment. what 0 stops the recording at the limit, stores it as type 3 and starts
	 * its upload; what 1 refreshes the mic frame.
	 */
	@SuppressLint("HandlerLeak")
	Handler imgHandle = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				stopSound();
				sendPIC(true, 3, null);
				Intent resultIntent = new Intent();
				resultIntent.setAction(IMAGE_Send_GO);
				basicActivity.sendBroadcast(resultIntent);
			} else if (msg.what == 1) {
				setrecodeDialogImg();
			}
		}
	};

	/**
	 * Starts a new polling thread for each recording.
	 */
	public void mythread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	/**
	 * Custom centered toast with an icon and white text, shown when a clip falls below MIX_TIME.
	 */
	public void showWarnToast() {
		Toast toast = new Toast(basicActivity);
		LinearLayout linearLayout = new LinearLayout(basicActivity);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);

		// 定义一个ImageView显示在Toast中
		ImageView imageView = new ImageView(basicActivity);
		imageView.setImageResource(R.drawable.voice_to_short);

		TextView mTv = new TextView(basicActivity);
		mTv.setText("语音时间太短");
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);//字体颜色

		// 将ImageView和ToastView合并到Layout中
		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);//设置Toast的背景图片

		// 用Toast来显示动画图片
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Maps the amplitude to one of 14 frames on rising bounds. For example, 3500 falls between
	 * 3200 and 5000 and shows frame 5, and anything above 28000 shows frame 13. A value exactly on
	 * a bound, such as 400, matches no branch and keeps the current frame.
	 */
	private void setrecodeDialogImg() {
		if (voiceValue < 200.0) {
			micImage.setImageDrawable(micImages[0]);

		} else if (voiceValue > 200.0 && voiceValue < 400) {
			micImage.setImageDrawable(micImages[1]);
		} else if (voiceValue > 400.0 && voiceValue < 800) {
			micImage.setImageDrawable(micImages[2]);
		} else if (voiceValue > 800.0 && voiceValue < 1600) {

			micImage.setImageDrawable(micImages[3]);
		} else if (voiceValue > 1600.0 && voiceValue < 3200) {

			micImage.setImageDrawable(micImages[4]);
		} else if (voiceValue > 3200.0 && voiceValue < 5000) {
			micImage.setImageDrawable(micImages[5]);
		} else if (voiceValue > 5000.0 && voiceValue < 7000) {
			micImage.setImageDrawable(micImages[6]);
		} else if (voiceValue > 7000.0 && voiceValue < 10000) {
			micImage.setImageDrawable(micImages[7]);
		} else if (voiceValue > 10000.0 && voiceValue < 14000) {
			micImage.setImageDrawable(micImages[8]);
		} else if (voiceValue > 14000.0 && voiceValue < 17000) {
			micImage.setImageDrawable(micImages[9]);
		} else if (voiceValue > 17000.0 && voiceValue < 20000) {
			micImage.setImageDrawable(micImages[10]);
		} else if (voiceValue > 20000.0 && voiceValue < 24000) {
			micImage.setImageDrawable(micImages[11]);
		} else if (voiceValue > 24000.0 && voiceValue < 28000) {
			micImage.setImageDrawable(micImages[12]);
		} else if (voiceValue > 28000.0) {
			micImage.setImageDrawable(micImages[13]);
		}
	}

	private File chooseFile;
	private ChooseFileListenner chooseFileListenner = new ChooseFileListenner() {
		// Copies the chosen video into APP_PHOTOS_DIR under a name built from a new msgid and the
		// original extension. It stores a type 4 record and broadcasts VIDEO_Send_GO to upload it.
		// The extension is the text after the last dot: "clip.mp4" gives "mp4", and a name with no
		// dot gives the whole name.
		@Override
		public void chooseVedioFile(File file) {

			chooseFile = file;
			final String fileName = file.getName();
			final String fileid = fileName.substring(fileName.lastIndexOf(".") + 1);
			picchartMsg = new ChartMsg();
			cuurFileName = CommonMethod.getMinIndexFileNameAddTag(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + picchartMsg.getMsgid() + "_", "." + fileid,
					"4");
			cameraFile = new File(cuurFileName);
			cameraFile.getParentFile().mkdirs();
			Util util = new Util(basicActivity);
			util.copyFile(file.getPath(), cuurFileName);
			Log.e(getRequestTag(), file.getPath());
			sendPIC(true, 4, null);
			Intent resultIntent = new Intent();
			resultIntent.setAction(VIDEO_Send_GO);
			basicActivity.sendBroadcast(resultIntent);
		}

		// Same path as chooseVedioFile but stored as type 5, so sendPIC records the original name
		// and size alongside the copy's path. The file is still uploaded under VIDEO_SEND_END.
		@Override
		public void chooseFile(File file) {
			chooseFile = file;
			final String fileName = file.getName();
			final String fileid = fileName.substring(fileName.lastIndexOf(".") + 1);
			picchartMsg = new ChartMsg();
			cuurFileName = CommonMethod.getMinIndexFileNameAddTag(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/" + picchartMsg.getMsgid() + "_", "." + fileid,
					"4");
			cameraFile = new File(cuurFileName);
			cameraFile.getParentFile().mkdirs();
			Util util = new Util(basicActivity);
			util.copyFile(file.getPath(), cuurFileName);
			Log.e(getRequestTag(), file.getPath());
			sendPIC(true, 5, null);
			Intent resultIntent = new Intent();
			resultIntent.setAction(VIDEO_Send_GO);
			basicActivity.sendBroadcast(resultIntent);
		}
	};
	private ProgressDialog mWaitingDlg = null;
	MqttConnectOptions conOpt;

	/**
	 * Builds the history request for page index - 1. If the HTTP provider is not bound yet it
	 * queues the request, otherwise it runs it now. The response comes back through
	 * ParserAndProcessData.
	 */
	protected void sendRequest(int index) {
		request = getRequestfuben(index - 1);
		getString(R.string.loading_data);// 获取请求正文
		OBHttpCommProvider httpProvider = (OBHttpCommProvider) getOBHttpCommProvider();
		if (!httpProvider.isBound()) {
			httpProvider.addToPenddingRequests(this.request);
		} else {
			try {
				httpProvider.excuteHttpRequest(request, true, false);
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		httpProvider.hideWaitingDialog();
	}

	/**
	 * The Parameter array is, in order: 1 for group or 0 for single, the group ID, the partner ID
	 * or "", the signed-in user's ID, an anchor time, the page index (at least 0) and PAGE_SIZE.
	 * The anchor is the send time of the oldest loaded message, or now when none is loaded. The
	 * "index" param of 1 routes the reply to refreshMessageAdapter.
	 */
	protected OBHttpRequest getRequestfuben(int index) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject();
			JSONArray array = new JSONArray();


			if (isGruop) {
				array.put(1);
			} else {
				array.put(0);
			}
			array.put(groupID);
			if (userInfo != null) {
				array.put(userInfo.getUserID());
			} else {
				array.put("");
			}
			array.put(getUserInfo().getUserID());

			// A conversation with no stored message leaves msgslist null after the load.
			if (msgslist == null) {
				// Creating the list here lets the anchor step below fall back to the current time.
				msgslist = new ArrayList<Object>();
			}
			array.put(msgslist.isEmpty() ? Constants.zDateFormat.format(new Date()) : ((ChartMsg) msgslist.get(0)).getSendTime());

			array.put(index <= 0 ? 0 : index);
			array.put(Constants.PAGE_SIZE);

			jsonObject.put("Parameter", array);
			jsonObject.put("incpic", 1);
			request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			Bundle bundle = new Bundle();
			bundle.putInt("index", 1);
			request.setRequestParams(bundle);
			request.setServerURL(ServerInfo.SERVER_GET_CHATRECODE);
			request.setTag("");
			request.setJsonString(jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return request;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	private XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

		// While currentPage is 1, each pull asks for page index 0. Because the anchor is the
		// oldest loaded message's send time, and each merged page moves that message back,
		// successive pulls carry older anchors.
		@Override
		public void onRefresh() {
			if (currentPage == 1) {
				sendRequest(currentPage);
			} else {
				if (count >= Constants.PAGE_SIZE) {
					currentPage++;
					sendRequest(currentPage);
				} else {
					listView.setPullRefreshEnable(false);
				}
			}
		}

		@Override
		public void onLoadMore() {

		}
	};

	/**
	 * Fixed tag used for log entries and as the back-stack tag passed to startFragment.
	 */
	@Override
	public String getRequestTag() {
		return "ChartMsgFragment";
	}
}
