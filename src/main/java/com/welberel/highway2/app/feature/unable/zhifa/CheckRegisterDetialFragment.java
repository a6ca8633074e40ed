/*
 * Builds and saves an enforcement check registration form for one row of the local database. Setup
 * loads or creates the registration, then reads the check types for the given car type. For each
 * type it reads the check items, and for each item its nature rows. Each nature gets a row view
 * wrapped in a holder and prefilled from any detail already stored for this registration. Photos
 * and sound files belong to the registration when its id appears in their file names in the app
 * photo and sound directories. The bottom buttons set a state and call save, which writes every
 * holder's value and then the registration itself, using coordinates kept current by a location
 * listener. Car lookups go out through the HTTP provider and come back to ParserAndProcessData,
 * which routes them by a "sendtype" int.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.cheak.enforcelaw.carInspection.bo.XingshiZheng;
import com.welberel.highway2.app.feature.cheak.quickcheak.adapter.CheckSoundsAdapter;
import com.welberel.highway2.app.feature.unable.bozhifa.CarInfo;
import com.welberel.highway2.app.feature.unable.bozhifa.CarOutLimit;
import com.welberel.highway2.app.feature.unable.bozhifa.CheckItem;
import com.welberel.highway2.app.feature.unable.bozhifa.CheckItemNature;
import com.welberel.highway2.app.feature.unable.bozhifa.CheckItemNature_Detail;
import com.welberel.highway2.app.feature.unable.bozhifa.CheckType;
import com.welberel.highway2.app.feature.unable.bozhifa.Register;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FindCarDialog;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.Utility;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CheckRegisterDetialFragment extends OBHttpCommFragement{
	/**
	 * Check types whose LmId equals carType. inichecktypedata fills this list before initContent
	 * builds one section per entry.
	 */
	private List<CheckType> list = new ArrayList<CheckType>();
	/**
	 * Scratch list reused for each check type in initContent. It is cleared at the start of every
	 * type.
	 */
	private List<CheckItem> list2 = new ArrayList<CheckItem>();
	 LocationManager locationManager = null;
		/**
		 * Latest longitude. It stays 0.0 until initlatlng or the listener supplies a fix, and save
		 * treats 0.0 as no stored position when updating.
		 */
		private Double longtitude=0.0;
		private Double latitude=0.0;
	/**
	 * One table helper shared by every read and write. Its table name is switched before each use,
	 * so each method sets the name before opening the table.
	 */
	BasicTable basicTable = null;
	private LayoutInflater inflater;
	private String carType = "";
	/**
	 * container holds one inflated section per check type; li_an, wait and fangxing are the three
	 * action buttons handled in onClick.
	 */
	private LinearLayout container, li_an, fangxing, wait;
	private ListView sounds;
	private Register register = null;

	private LinearLayout lvPhotoContainer;

	/**
	 * Path of the photo being taken. tackphotos sets it, updateThread reads it on a worker thread,
	 * and handler reads it again, so only one capture can be tracked at a time.
	 */
	private String mCurrentPhotoFileName = "";

	/**
	 * True when editing a stored registration. initContent also sets it when the id is found in
	 * T_ZHIFA_Register. It chooses update over insert in save and decides whether onback asks
	 * before discarding.
	 */
	private boolean updateFlag = false;

	/**
	 * Bare file names, not paths, of sound files whose name contains the registration id.
	 * initsounds rebuilds this list.
	 */
	private List<String> soundsFilelist = new ArrayList<String>();

	/**
	 * Every holder created in initContent, in display order. save walks this list and writes one
	 * detail row per nature.
	 */
	private List<Viewhoder1> listviewhoder = new ArrayList<Viewhoder1>();

	private CheckSoundsAdapter adapter;
	/**
	 * Static, so the playing flag is shared by every instance of this fragment class.
	 */
	private static boolean playState;
	private MediaPlayer mediaPlayer;
	
	/**
	 * Report mode. It forces Rgtype "10" at setup and on li_an or wait, and "11" with an upload on
	 * fangxing.
	 */
	private boolean isjubao=false;
	/**
	 * Runs on the thread that created the fragment. updateThread posts arg1 100 after rewriting
	 * the photo, and this adds a thumbnail labelled with the text between the first "_" and the
	 * first "." of the path; for "/p/42_plate.jpg" the label is "plate".
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility
						.getImageView(basicActivity, lvPhotoContainer,
								mCurrentPhotoFileName, getClass()
										.getSimpleName(), true,
								mCurrentPhotoFileName
										.substring(mCurrentPhotoFileName
												.indexOf("_") + 1,
												mCurrentPhotoFileName
														.indexOf("."))));
			}
		}
	};
	/**
	 * Posted by refreshSounds after initsounds has rebuilt the list. It shows the list view once
	 * there are files and reattaches the adapter on the handler's thread.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			if (soundsFilelist.size() > 0) {
				sounds.setVisibility(View.VISIBLE);
			}
			sounds.setAdapter(adapter);
		}
	};

	/**
	 * Started on a new thread from onActivityResult after a capture. It reads the stored rotation,
	 * decodes at half size (inSampleSize 2 turns a 4000x3000 photo into 2000x1500), rotates, and
	 * writes JPEG over the same file before notifying handler. If the file is missing or decoding
	 * yields null, no thumbnail is added.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			File file = new File(mCurrentPhotoFileName);
			if (file.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inTempStorage = new byte[(int) file.length()];
					opt.inSampleSize = 2;
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							BitmapFactory.decodeFile(mCurrentPhotoFileName,
									opt));
					if (bitmap == null) {
						return;
					}
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(file));
					bitmap.compress(Bitmap.CompressFormat.JPEG,
							Constants.PHOTO_COMPRESS_QULIATY, bos);
					bos.flush();
					bos.close();
					Message msg = handler.obtainMessage();
					msg.arg1 = 100;
					handler.sendMessage(msg);
				} catch (Exception e) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					e.printStackTrace();
				}
			}
		}
	};

	private XingshiZheng xingshiZheng = null;

	/**
	 * Only onLocationChanged acts. It overwrites the shared coordinates that save later copies
	 * into the registration.
	 */
	private LocationListener locationListener = new LocationListener() {
		
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
		
		@Override
		public void onProviderEnabled(String provider) {
		}
		
		@Override
		public void onProviderDisabled(String provider) {
		}
		
		@Override
		public void onLocationChanged(Location location) {
			longtitude = location.getLongitude(); // 经度
			latitude = location.getLatitude(); // 纬度
			
		}
	};

	/**
	 * A null info starts a new Register with Rgtype "00". A given licence overrides the car
	 * number, and setNatureName later uses that number to prefill plate rows.
	 */
	public CheckRegisterDetialFragment(String carType, Register info,
			boolean updateFlag,XingshiZheng xingshi,boolean isjubao) {
		super(R.layout.law_register_detail_fragment, null);
		this.carType = carType;
		this.updateFlag = updateFlag;
		if (info == null) {
			register = new Register();
			register.setRgtype("00");
		} else {
			register = info;
		}
		Log.e("register", register.getRgtype()+"--"+register.getId());
		if(xingshi!=null){
			register.setCarNum(xingshi.getCarNum());
		}
		xingshiZheng = xingshi;
		this.isjubao = isjubao;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle("登记详情");
		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {
			
			@Override
			public void onclick() {
				onback();
			}
		});

	
		
	}

	@Override
	protected void initContent() {
		if(locationManager ==null){
			locationManager = getLocationManager();
		}
		basicTable = new BasicTable(basicActivity, null);
		basicTable.setTableName("T_ZHIFA_Register");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				// If the id already exists, the stored row replaces the passed-in object, so car
				// number, location and address later come from the database.
				Cursor cursor = basicTable.select("Id='" + register.getId()+"'");
				if (cursor.moveToNext()) {
					updateFlag = true;
					Register tmp = new Register();
					tmp.fromCursor(cursor);
					register = tmp;
				}
			}
		} finally {
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}

		// New registrations get the user, the creation time, the car type and state 0. Existing
		// ones load their recorded sounds so the list can show them.
		if (!updateFlag) {
			register.setUserId(getUserInfo().getUserID());
			register.setCreateDate(Constants.mDateFormat.format(new Date()));
			register.setCarType(carType);
			register.setState(0);
		} else {
			initsounds();
		}
		// This is applied after loading, so report mode overrides the type of a stored row.
		if(isjubao){
			register.setRgtype("10");
		}
		inichecktypedata();
		inflater = LayoutInflater.from(basicActivity);
		initlatlng();
		container = (LinearLayout) findViewByID(R.id.ck_container);
		li_an = (LinearLayout) findViewByID(R.id.li_an);
		wait = (LinearLayout) findViewByID(R.id.wait);
		fangxing = (LinearLayout) findViewByID(R.id.fangxing);
		li_an.setOnClickListener(this);
		wait.setOnClickListener(this);
		fangxing.setOnClickListener(this);
		sounds = (ListView) findViewByID(R.id.sounds);

		if (soundsFilelist.size() > 0) {
			sounds.setVisibility(View.VISIBLE);
		}
		// For a new registration adapter is still null here, because it is created only in
		// initsounds; refreshSounds sets it once a recording exists.
		sounds.setAdapter(adapter);
		sounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				final TextView textView = (TextView) itemView
						.findViewById(R.id.sounds_filename);
				final String filename=soundsFilelist.get(position);
				// A tap toggles playback. If nothing is playing, a new MediaPlayer plays the
				// tapped file and the row shows a playing label until completion restores the file
				// name. If something is playing, any row's tap stops it.
				if (!playState) {
					mediaPlayer = new MediaPlayer();
					String filepath = Constants.APP_SOUNDS_DIR + "/"
							+ soundsFilelist.get(position);
					try {
						mediaPlayer.setDataSource(filepath);
					mediaPlayer.prepare();
					mediaPlayer.start(); //开始播放
					playState = true;
					textView.setText("正在播放...");
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							if(playState){
								playState = false;
								textView.setText(filename);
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
				} else {	
					// The else branch resets the flag even when the player has already finished,
					// so the next tap starts playback again.
					if(mediaPlayer != null && mediaPlayer.isPlaying()){
						mediaPlayer.stop();
						playState = false;
					}else{
						playState = false;
					}
				}
			}
		});
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);

		File dir = Constants.APP_PHOTOS_DIR;
		// Restores thumbnails for photos already taken. Any file whose name contains the
		// registration id is shown, labelled as in handler.
		if (dir.isDirectory()) {
			for (File file : dir.listFiles()) {
				if (file.getName().indexOf(register.getId()) > -1) {

					lvPhotoContainer
							.addView(Utility.getImageView(
									basicActivity,
									lvPhotoContainer,
									Constants.APP_PHOTOS_DIR + "/"
											+ file.getName(), getClass()
											.getSimpleName(), true, file
											.getName().substring(
													file.getName().indexOf("_") + 1,
													file.getName().indexOf("."))));
				}
			}
		}
		// Builds the form: one section per check type, and inside it one row per nature of each
		// item, with the layout chosen by the item's viewid. The table name is switched inside the
		// nested loops and restored after each level, so each select reads the right table.
		basicTable.setTableName("T_ZHIFA_CheckItem");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();


				for (int i = 0; i < list.size(); i++) {
					View view = inflater.inflate(R.layout.law_register_detail_item,null);
					TextView typename = (TextView) view.findViewById(R.id.typename);
					typename.setText(list.get(i).getTypeName());
					list2.clear();
				
					Cursor cursor = basicTable.select("CheckTypeId='"
							+ list.get(i).getId() + "'");
					while (cursor.moveToNext()) {
						CheckItem checkItem = new CheckItem();
						checkItem.fromCursor(cursor);
						list2.add(checkItem);
					}
					LinearLayout itemconter = (LinearLayout) view
							.findViewById(R.id.check_item_container);
					for (int k = 0; k < list2.size(); k++) {
						CheckItem checkItem = list2.get(k);
						basicTable
								.setTableName("T_ZHIFA_CheckItemNature");
						Cursor ntcursor = basicTable
								.select("CheckItemId='" + checkItem.getId()
										+ "'");
						// Switched once per item because the nature cursor is already open. The
						// inner loop only queries detail rows.
						basicTable
								.setTableName("T_ZHIFA_CheckItemNature_Detail");
						while (ntcursor.moveToNext()) {
							CheckItemNature checkItemNature = new CheckItemNature();
							checkItemNature.fromCursor(ntcursor);
							View tmpview = null;
							// Each nature gets a fresh view, so an item with three natures
							// produces three rows sharing the item's layout type.
							tmpview = getChickItenView(checkItem.getViewid());
							Viewhoder1 vh = new Viewhoder1(tmpview, checkItem);
							vh.setNatureName(checkItemNature);
							Cursor detialcursor = basicTable.select("CkNatureId='"
									+ checkItemNature.getId()
									+ "' and RegisterId='" + register.getId()
									+ "'");
							System.out.println(getTag()
									+detialcursor.getCount() 
									+ checkItemNature.getId() 
									+ register.getId());
							// An existing detail for this nature and registration marks the holder
							// for update; otherwise save inserts a new row.
							if (detialcursor.moveToNext()) {
								CheckItemNature_Detail itemdetail = new CheckItemNature_Detail();
								itemdetail.fromCursor(detialcursor);
								vh.setnatrueval(itemdetail);
							}else{
								System.out.println("新增");
							}
							View itemView = vh.getView();
							itemView.setTag(vh);
							listviewhoder.add(vh);
							
							itemconter.addView(itemView);

					}
						// Restored so the next item's nature query reads T_ZHIFA_CheckItemNature
						// again.
						basicTable
						.setTableName("T_ZHIFA_CheckItemNature");
				}
					container.addView(view);
					// Restored so the next check type's item query reads T_ZHIFA_CheckItem.
					basicTable
					.setTableName("T_ZHIFA_CheckItem");
			}
			}

			} catch (Exception e) {
				// A form that did not build whole is not shown for saving.
				Toast.makeText(basicActivity, "检查项加载失败", Toast.LENGTH_SHORT).show();
				back();
			} finally {
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}

	}

	/**
	 * Fills list with the types whose LmId equals carType. A failure partway leaves the rows
	 * already read, which gives fewer sections in the form.
	 */
	private void inichecktypedata() {
		basicTable.setTableName("T_ZHIFA_CheckType");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				Cursor cursor = basicTable.select("LmId= '" + carType + "'");
				while (cursor.moveToNext()) {
					CheckType type = new CheckType();
					type.fromCursor(cursor);
					list.add(type);
				}
			}
		} catch (Exception e) {
		} finally {
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}
	}

	/**
	 * Stores the target path before starting the capture, because the worker started from
	 * onActivityResult reads it back.
	 */
	public void tackphotos(String filename) {
		mCurrentPhotoFileName = filename;
		this.takePhoto(mCurrentPhotoFileName);
	}

	public void recordSounds(String filename) {
		this.recordSound(filename);
	}

	public void stoprecord() {
		this.stopSound();
	}

	/**
	 * Called after a recording stops. It rescans the sound directory and then lets handler2 update
	 * the list view.
	 */
	public void refreshSounds() {
		initsounds();
		handler2.sendEmptyMessage(1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			new Thread(updateThread).start();
		}
	}

	/**
	 * For a new registration with detail rows already stored under its id, this asks before
	 * leaving. Confirming deletes those rows and every photo and sound file whose name contains
	 * the id. Editing, a new registration with nothing stored, or a table that fails to open
	 * leaves at once.
	 */
	public void onback() {
		basicTable.setTableName("T_ZHIFA_CheckItemNature_Detail");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				Cursor cursor = basicTable.select("RegisterId='"
						+ register.getId() + "'");
				if (!updateFlag) {
					if (cursor.getCount() > 0) {
						new AlertDialog.Builder(
								basicActivity)
								.setTitle("提示信息")
								.setMessage("即将丢失检查数据，您确定要退出？")
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												try {
													// The outer finally has already closed the table by
													// the time the button is pressed, so it is opened
													// again here.
													if (basicTable.open()) {
														basicTable.beginTransaction();
														basicTable
																.delete("RegisterId='"
																		+ register
																				.getId()
																		+ "'");

													}
												} catch (Exception e) {
												} finally {
													basicTable
															.setTransactionSuccessful();
													basicTable
															.endTransaction();
													basicTable.close();
												}
												File dir = Constants.APP_PHOTOS_DIR;
												if (dir.isDirectory()) {
													for (File file : dir
															.listFiles()) {
														if (file.getName()
																.indexOf(
																		register.getId()) >-1) {
															file.delete();
														}
													}
												}
												dir = Constants.APP_SOUNDS_DIR;
												if (dir.isDirectory()) {
													for (File file : dir
															.listFiles()) {
														if (file.getName()
																.indexOf(
																		register.getId()) >-1) {
															file.delete();
														}
													}
												}
												dialog.dismiss();
												back();
											}
										})
								.setNegativeButton("取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();
					} else {
						back();
					}
				} else {
					back();
				}
			}else{
				back();
			}
		} catch (Exception e) {
		} finally {
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_an:
			register.setState(1);
			if(isjubao){
				register.setRgtype("10");
			}
			save(1);
			break;
		case R.id.wait:
			register.setState(2);
			if(isjubao){
				register.setRgtype("10");
			}
			save(0);
			break;
		case R.id.fangxing:
			register.setState(0);
			if(isjubao){
				register.setRgtype("11");
				save(1);
			}else{
				save(0);
			}
			break;
		}
		super.onClick(v);
	}

	/**
	 * Saves in two phases. First every holder's detail is inserted (isUpdate 0) or updated, with
	 * its upload state set to status. Then the registration itself is written with the same
	 * status. A toast reports the outcome, and only a successful registration write leaves the
	 * screen.
	 */
	private void save(int status) {

		boolean flag = false;
		basicTable.setTableName("T_ZHIFA_CheckItemNature_Detail");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				for (int i = 0; i < listviewhoder.size(); i++) {
					Viewhoder1 vh1 = listviewhoder.get(i);
					 CheckItemNature_Detail itemDetail=vh1.getvalue();
					 itemDetail.setUploadState(status);
					 // flag keeps only the result of the most recent write, and whether the detail
					 // transaction is committed depends on it.
					 if (vh1.getUpdatestat() == 0) {
					 flag = basicTable.insert(itemDetail) != -1;
					 } else {
					 flag = basicTable.update(itemDetail);
					 }
				}
			}
		} catch (Exception e) {
		} finally {
			if (flag) {
				basicTable.setTransactionSuccessful();
			}
			basicTable.endTransaction();
			basicTable.close();
		}

		boolean insertFlag = false;
		// Status 0 selects the save message and any other status selects the upload message; a
		// failed registration write replaces both in the finally block.
		String result=getString(status==0?R.string.save_succed:R.string.upload_succed);
		register.setUploadState(status);
		basicTable.setTableName("T_ZHIFA_Register");
		if (basicTable.open()) {
			basicTable.beginTransaction();
			try {
				if (updateFlag) {
					// When updating, a stored position is kept unless either coordinate is 0.0.
					// For example, stored latitude 30.5 with longitude 0.0 gets both replaced by
					// the current fix. An empty address takes the current address from GlobalData.
					if(register.getLatitude()==0.0||register.getLongtitude()==0.0){
						register.setLongtitude(longtitude);
						register.setLatitude(latitude);
					}
					if("".equals(register.getRecodeAddress())){
						register.setRecodeAddress(GlobalData.getInstance().getNowAddress());
					}
						insertFlag = basicTable.update(register);
					
				} else {
						// New registrations always take the current coordinates, which are still
						// 0.0 if no fix has arrived.
						register.setLongtitude(longtitude);
						register.setLatitude(latitude);
					insertFlag = basicTable.insert(register) != -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!insertFlag) {
					result=getString(R.string.save_failed);
				}
				Log.e("立案编号", register.getUploadState()+register.getRgtype());
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}


		Toast.makeText(basicActivity, result, Toast.LENGTH_SHORT).show();
		// On failure the form stays open with its values, so the user can press a button again.
		if (insertFlag) {
			if(status==1)noticeUpload();
			back();
		}
	}

	/**
	 * Creates the adapter on first use, then rebuilds the names of files in the sound directory
	 * containing the registration id and hands them to the adapter. The match is a substring test
	 * anywhere in the name.
	 */
	private void initsounds() {
		if (adapter == null) {
			adapter = new CheckSoundsAdapter(basicActivity);
		}
		soundsFilelist.clear();
		File dir = Constants.APP_SOUNDS_DIR;
		if (dir.isDirectory()) {
			File[] farray = dir.listFiles();
			for (File file : farray) {
				if (file.getName().indexOf(register.getId()) > -1) {
					soundsFilelist.add(file.getName());

				}
			}
		}
		adapter.setdata(soundsFilelist);
	}

	/**
	 * Maps viewid 1 to 5 to its layout; any other value falls back to layout 1. The first inflate
	 * is always replaced by the switch.
	 */
	private View getChickItenView(int id) {
		View view = inflater.inflate(R.layout.law_register_view_1, null);
		switch (id) {
		case 1:
			view = inflater.inflate(R.layout.law_register_view_1, null);
			break;
		case 2:
			view = inflater.inflate(R.layout.law_register_view_2, null);
			break;
		case 3:
			view = inflater.inflate(R.layout.law_register_view_3, null);
			break;
		case 4:
			view = inflater.inflate(R.layout.law_register_view_4, null);
			break;
		case 5:
			view = inflater.inflate(R.layout.law_register_view_5, null);
			break;

		default:
			view = inflater.inflate(R.layout.law_register_view_1, null);
			break;
		}
		return view;
	}

	/**
	 * Wraps one nature row. Its widgets depend on the item's viewid: 1 is text with voice
	 * recording, 2 is text with a scan button, 3 is text plus a colour spinner and vehicle lookup,
	 * 4 is text plus the second lookup, and 5 is a colour spinner only. getvalue turns the widgets
	 * back into a detail row.
	 */
	class Viewhoder1 {
		private View view;
		/**
		 * 0 makes save insert and 1 makes it update. setnatrueval sets it when a stored detail
		 * exists.
		 */
		private int isUpdate = 0;
		private EditText naturevalue;
		private TextView natername;
		private CheckItemNature nature;// 项目值
		private Button select;
		private Button select_cx;
		private Spinner cpys_sp;
		private ImageButton yuyin;
		private ImageButton paizhao;
		private ImageButton ewma;
		private int viewid = 1;
		private CheckItemNature_Detail nature_Detail = null;

		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id=v.getId();
				switch (id) {
				case R.id.paizhao:
				// Photo names combine the registration id and the nature name, which is how
				// initContent and onback find them later. getMinIndexFileName picks the file name
				// from that base and ".jpg".
				String	filename = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR
							.getAbsoluteFile()
							+ "/"
							+ register.getId()
							+ "_"
							+ nature.getNatureName(), ".jpg");
				tackphotos(filename);
					break;
				default:
					break;
				}
			}
		};
		/**
		 * Press and hold to record. Down starts recording to a name built like the photo names, in
		 * the sound directory with ".amr". Up stops and refreshes the list. Returning false lets
		 * the event reach other handlers.
		 */
		private View.OnTouchListener touchListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {

				int action = e.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					String filename = CommonMethod.getMinIndexFileName(Constants.APP_SOUNDS_DIR.getAbsoluteFile()
									+ "/" + register.getId()+ "_"+ nature.getNatureName(), ".amr");
					recordSounds(filename);
					break;
				case MotionEvent.ACTION_UP:
					stoprecord();
					refreshSounds();
					break;
				default:
					break;
				}
				return false;
			}
		};

		private View.OnClickListener selectlistener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Spinner positions are sent 1-based, so the first colour in car_color goes out as
				// "1".
				sendFindCar(naturevalue.getText().toString().trim(), (cpys_sp.getSelectedItemPosition()+1)+"");
			}
		};

		private View.OnClickListener selectcxlistener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendFindCarCX(naturevalue.getText().toString().trim());
			}
		};

		/**
		 * A row whose nature name contains "车牌号" gets the licence's car number if one was passed,
		 * or else the registration's car number when it is not empty. initContent calls this
		 * before setnatrueval, so a stored value overwrites the prefill.
		 */
		public void setNatureName(CheckItemNature nature) {
			this.nature = nature;
			natername.setText(nature.getNatureName());
			if(nature.getNatureName().indexOf("车牌号")>-1){
				if(xingshiZheng != null){
					naturevalue.setText(xingshiZheng.getCarNum());
				}else{
					if(!"".equals(register.getCarNum())){
						naturevalue.setText(register.getCarNum());
					}
				}
			}
		}

		/**
		 * Loads a stored detail into the row's widgets and marks the holder for update.
		 */
		public void setnatrueval(CheckItemNature_Detail nature_Detail) {
			this.nature_Detail = nature_Detail;
			if (nature_Detail != null) {
				isUpdate = 1;
			}
			// Type 5 has no text field: the stored colour is selected in its spinner.
			if (viewid != 5) {
				naturevalue.setText(nature_Detail.getNatureValue());
			} else {
				cpys_sp.setSelection(((ArrayAdapter<CharSequence>) cpys_sp
						.getAdapter()).getPosition(nature_Detail.getNatureValue()));
			}
		}

		/**
		 * Reuses the stored detail when present, so an update targets the same row. A new one
		 * starts with upload state 1, which save then overwrites with its status. Both ids and the
		 * current text or spinner choice are filled in on every call.
		 */
		public CheckItemNature_Detail getvalue() {
			if (nature_Detail == null) { 
				nature_Detail = new CheckItemNature_Detail();
				nature_Detail.setUploadState(1);
			} 
			nature_Detail.setCkNatureId(nature.getId());
			nature_Detail.setRegisterId(register.getId());
			if (viewid != 5) {
				nature_Detail.setNatureValue(naturevalue.getText().toString().trim());
			}else{
				nature_Detail.setNatureValue(cpys_sp.getSelectedItem().toString().trim());
			}

			return nature_Detail;
		}

		public View getView() {
			return view;
		}

		public int getUpdatestat() {
			return isUpdate;
		}

		/**
		 * viewid is copied from the item, so setnatrueval and getvalue know whether to use the
		 * text field or the spinner. Every row layout must contain natername and paizhao, since
		 * those two are looked up for all types.
		 */
		public Viewhoder1(View view, CheckItem checkitem) {
			this.view = view;
			natername = (TextView) view.findViewById(R.id.natername);
			paizhao = (ImageButton) view.findViewById(R.id.paizhao);
			paizhao.setOnClickListener(clickListener);
			viewid = checkitem.getViewid();
			switch (checkitem.getViewid()) { // 1:自定义输入 2，二维码扫描 3，车型选取 4，查询直接选择
			case 1:
				naturevalue = (EditText) view.findViewById(R.id.naturevalue);
				yuyin = (ImageButton) view.findViewById(R.id.yuyin);
				yuyin.setOnTouchListener(touchListener);
				break;
			case 2:
				naturevalue = (EditText) view.findViewById(R.id.naturevalue);
				ewma = (ImageButton) view.findViewById(R.id.ewma);
				break;
			case 3://查询车型
				naturevalue = (EditText) view.findViewById(R.id.naturevalue);
				cpys_sp = (Spinner) view.findViewById(R.id.cpys_sp);
				 ArrayAdapter<CharSequence> adapter3 = ArrayAdapter
				 .createFromResource(basicActivity,
				 R.array.car_color,
				 R.layout.simple_spinner_item);
				 cpys_sp.setAdapter(adapter3);
				select = (Button) view.findViewById(R.id.select);
				select.setOnClickListener(selectlistener);
				break;
			case 4:
				naturevalue = (EditText) view.findViewById(R.id.naturevalue);
				select_cx = (Button) view.findViewById(R.id.select_cx);
				select_cx.setOnClickListener(selectcxlistener);
				break;
			case 5:
				cpys_sp = (Spinner) view.findViewById(R.id.cpys_sp);
				 ArrayAdapter<CharSequence> adapter = ArrayAdapter
				 .createFromResource(basicActivity,
				 R.array.car_color,
				 R.layout.simple_spinner_item);
				 cpys_sp.setAdapter(adapter);
				break;
			default:
			}
		}
	}
	/**
	 * Posts the plate and colour code as JSON under the parameter "param". Sendtype 1 in the
	 * request bundle routes the answer to processCarinfo. If the provider is not bound yet, the
	 * request is queued rather than sent, and the waiting text is updated in both cases.
	 */
	public void sendFindCar(String clph, String cpys) {

		try {
			Log.e("颜色", cpys);
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_FIND_CAR_SAP);
			request.setParamName("param");
			
			Bundle bundle = new Bundle();
			bundle.putInt("sendtype", 1);
			request.setRequestParams(bundle);
			
			JSONObject json = new JSONObject();
			json.put("clph", clph.trim());
			json.put("cpys", cpys.trim());
			request.setJsonString(json.toString());
			Log.d("地址", request.getServerURL()+"-----"+request.getJsonString());
			OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (commProvider.isBound()) {
				
				commProvider.excuteHttpRequest(request, true, true);
			} else {
				commProvider.addToPenddingRequests(request);
			}
			
			((BasicHttpCommProvider)getOBHttpCommProvider())
			.updateWaitingDialogMessage("正在查询相关信息......");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same flow as sendFindCar with the single "txzh" field. Sendtype 2 routes the answer to
	 * processCarcxinfo.
	 */
	public void sendFindCarCX(String txzh) {

		try {
			
			OBHttpRequest request = new OBHttpRequest();
			request.setLoopBack(false);
			request.setMethodType(OBHttpRequest.HttpMethod.POST);
			request.setServerURL(ServerInfo.SERVER_FIND_CAR_CX_SAP);
			request.setParamName("param");
			
			Bundle bundle = new Bundle();
			bundle.putInt("sendtype", 2);
			request.setRequestParams(bundle);
			
			JSONObject json = new JSONObject();
			json.put("txzh", txzh.trim());
			request.setJsonString(json.toString());
			OBHttpCommProvider commProvider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (commProvider.isBound()) {
				
				commProvider.excuteHttpRequest(request, true, true);
			} else {
				commProvider.addToPenddingRequests(request);
			}
			
			((BasicHttpCommProvider)getOBHttpCommProvider())
			.updateWaitingDialogMessage("正在查询相关信息......");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Dispatches by the sendtype stored when the request was built and always returns
	 * DR_NORMAL_DATA; the helpers' return values are not used. Case 2 continues into default,
	 * which does nothing.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest req,
			OBHttpResponse resp) {
		DataResult result=DataResult.DR_NORMAL_DATA;
		Bundle bundle = req.getRequestParams();
		int type=bundle.getInt("sendtype");
		switch (type) {
		case 1:
			processCarinfo(req, resp);
			break;
			case 2:
				processCarcxinfo(req, resp);
		default:
			break;
		}
		return result;
	}
	private DataResult processCarinfo(OBHttpRequest req,
			OBHttpResponse resp) {
		DataResult result=DataResult.DR_NORMAL_DATA;
		try {
			// Status "0000" parses "result" into a CarInfo and shows it, and any other status
			// shows the dialog with null. A JSON error is only logged and shows no dialog.
			JSONObject object=new JSONObject(resp.getResponseData().getString("ResponseMsg"));
			String status=object.getString("status");
			if(status.equals("0000")){
				JSONObject data=object.getJSONObject("result");
				System.out.println(object.toString());
				CarInfo carInfo=new CarInfo();
				carInfo.fromJson(data);
				new FindCarDialog(basicActivity,R.style.checkDialog, carInfo).show();
			}else{
				new FindCarDialog(basicActivity,R.style.checkDialog, null).show();
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return result;
	}
	private DataResult processCarcxinfo(OBHttpRequest req,
			OBHttpResponse resp) {
		DataResult result=DataResult.DR_NORMAL_DATA;
		try {
			// Same handling as processCarinfo, except a success fills a CarOutLimit.
			JSONObject object=new JSONObject(resp.getResponseData().getString("ResponseMsg"));
			System.out.println(object.toString());
			String status=object.getString("status");
			if(status.equals("0000")){
				object=object.getJSONObject("result");
				CarOutLimit carInfo=new CarOutLimit();
				carInfo.fromJson(object);
				new FindCarDialog(basicActivity,R.style.checkDialog, carInfo).show();
			}else{
				new FindCarDialog(basicActivity,R.style.checkDialog, null).show();
			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return result;
	}
	/**
	 * Prefers GPS when it is enabled, asking for updates at most every 1000 ms and 5 m. Otherwise
	 * it uses the network provider with no distance limit. The last known fix from the chosen
	 * provider seeds the coordinates straight away.
	 */
	private void initlatlng() {		
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);	// GPS状态
		if (gps) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1000, 5, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if(location!=null){
				latitude = location.getLatitude();
				longtitude=location.getLongitude();
			}
		} else { // 从网络获取数据
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if(location!=null){
				latitude = location.getLatitude();
				longtitude=location.getLongitude();
			}
		}
	}
	@Override
	public String getRequestTag() {
		return "CheckRegisterDetialFragment";
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		// Stops location updates when the fragment pauses; onDestroy removes them again if it is
		// still registered.
		if(locationManager!=null){
			locationManager.removeUpdates(locationListener);
		}
		super.onPause();
	}
@Override
public void onDestroy() {
	super.onDestroy();
	if(locationManager!=null){
		locationManager.removeUpdates(locationListener);
	}
}
}
