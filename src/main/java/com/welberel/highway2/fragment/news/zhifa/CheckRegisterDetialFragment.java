/*
 * Shows, edits and saves one roadside check registration for a vehicle. initContent reloads the
 * register by id from a local table and builds a form of check types, their items and each item's
 * natures for the given carType. Each nature row is wrapped in a Viewhoder1, pre-filled from any
 * stored detail row. Photos and sound recordings are tied to the record by file names that contain
 * the register id. The three action buttons set a state and call save, which writes every nature's
 * detail row and then the register row. Vehicle lookups post JSON requests, and
 * ParserAndProcessData routes the responses by "sendtype" to dialogs.
 */
package com.welberel.highway2.fragment.news.zhifa;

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
import com.welberel.highway2.adapter.news.CheckSoundsAdapter;
import com.welberel.highway2.bo.zhifa.CarInfo;
import com.welberel.highway2.bo.zhifa.CarOutLimit;
import com.welberel.highway2.bo.zhifa.CheckItem;
import com.welberel.highway2.bo.zhifa.CheckItemNature;
import com.welberel.highway2.bo.zhifa.CheckItemNature_Detail;
import com.welberel.highway2.bo.zhifa.CheckType;
import com.welberel.highway2.bo.zhifa.Register;
import com.welberel.highway2.bo.zhifa.XingshiZheng;
import com.welberel.highway2.common.CommonMethod;
import com.welberel.highway2.common.Constants;
import com.welberel.highway2.common.PhotoProcesser;
import com.welberel.highway2.common.ServerInfo;
import com.welberel.highway2.common.TitleBar;
import com.welberel.highway2.common.httpservice.BasicHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpCommProvider;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.common.util.Utility;
import com.welberel.highway2.data.GlobalData;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.OBHttpCommFragement;
import com.welberel.highway2.util.FindCarDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 登记信息详情
 * */

@SuppressLint("ValidFragment")
public class CheckRegisterDetialFragment extends OBHttpCommFragement {
	/**
	 * Receives one inflated block per check type, in the order the types were loaded.
	 */
	private LinearLayout container;
	private LinearLayout li_an;
	private LinearLayout wait;
	private LinearLayout fangxing;
	private ListView sounds;
	/**
	 * list holds the check types loaded for carType. list2 is scratch space, refilled with the
	 * items of whichever type is being built.
	 */
	private List<CheckType> list = new ArrayList<CheckType>();
	private List<CheckItem> list2 = new ArrayList<CheckItem>();
	LocationManager locationManager = null;

	/**
	 * Stays at 0.0 until a last-known fix or a listener callback arrives; save treats a stored 0.0
	 * as "no position recorded".
	 */
	private Double longtitude = 0.0;
	private Double latitude = 0.0;

	BasicTable basicTable = null;
	private String carType = "";
	/**
	 * Never null after the constructor, because a missing register is replaced by a new one there.
	 */
	private Register register = null;
	/**
	 * Set by tackphotos before the camera starts and read later by updateThread and handler, so
	 * only the most recent photo request is processed.
	 */
	private String mCurrentPhotoFileName = "";
	/**
	 * True means the register row already exists, so save updates it instead of inserting.
	 * initContent also sets it when it finds the row by id.
	 */
	private boolean updateFlag = false;
	/**
	 * Static, so it is shared by every instance of this fragment. A tap on any sound row stops the
	 * current playback instead of starting a second one.
	 */
	private static boolean playState = false;

	private List<String> soundsFilelist = new ArrayList<String>();
	private CheckSoundsAdapter adapter;
	private LinearLayout lvPhotoContainer;
	/**
	 * One holder per nature row across all check types, in form order; save walks this list to
	 * write the detail rows.
	 */
	private List<Viewhoder1> listviewhoder = new ArrayList<CheckRegisterDetialFragment.Viewhoder1>();
	private MediaPlayer mediaPlayer;

	/**
	 * When true, the code forces rgtype to "10", or to "11" on the release button.
	 */
	private boolean isjubao = false;

	/**
	 * Runs on the thread that created the fragment and adds the thumbnail of the photo just
	 * compressed. Its label is the text between the first "_" and the first "." of the full path,
	 * e.g. "/p/R1_Plate.jpg" gives "Plate".
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName,
						this.getClass().getSimpleName(), true,
						mCurrentPhotoFileName.substring(mCurrentPhotoFileName
								.indexOf("_") + 1, mCurrentPhotoFileName
								.indexOf("."))));
			}
		}
	};
	/**
	 * Posted by refreshSounds after a recording ends. It reveals the list once it has entries and
	 * re-sets the adapter so the rows are redrawn.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (soundsFilelist.size() > 0) {
				sounds.setVisibility(View.VISIBLE);
			}
			sounds.setAdapter(adapter);
		}
	};

	/**
	 * Started on a background thread from onActivityResult. It reads the photo's rotation, decodes
	 * at half width and height, rotates, and overwrites the same file as a JPEG. Only then does it
	 * message handler, so the thumbnail is added on the UI thread. A missing file or any exception
	 * leaves no thumbnail.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);

					BitmapFactory.Options opts = new BitmapFactory.Options();
					// Decoding scratch buffer, sized to the file's length in bytes.
					opts.inTempStorage = new byte[(int) f.length()]; 
					opts.inSampleSize = 2; // 长度2 高度2 Bitmap 一个像素4字节
											// 此处内存优化*4
					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					Bitmap bitmap = PhotoProcesser.rotaingImageView(degree,
							cbitmap);

					// Only a non-null rotated bitmap is written back. Otherwise the file is left
					// as the camera saved it and no thumbnail appears.
					if (bitmap != null) {
						// Opening a FileOutputStream on the same file truncates it, so the
						// compressed image replaces the original in place.
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						bitmap.compress(Bitmap.CompressFormat.JPEG,
								Constants.PHOTO_COMPRESS_QULIATY, bos);

						bos.flush();
						bos.close();

						// The view is not touched here because this code runs off the UI thread;
						// the message hands the work to handler.
						Message msg = handler.obtainMessage();
						msg.arg1 = 100;
						handler.sendMessage(msg);
					}
				} catch (Exception ex) {
					Log.e("压缩图片出错", "" + mCurrentPhotoFileName);
					ex.printStackTrace();
				}
			}
		}
	};

	/**
	 * Only onLocationChanged does anything: it stores the latest coordinates for save to read.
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
			longtitude = location.getLongitude();
			latitude = location.getLatitude();
		}
	};
	private XingshiZheng xingshiZheng;
	private LayoutInflater inflater;

	/**
	 * A null register becomes a new one with rgtype "00". A non-null xingshiZheng copies its car
	 * number into the register. If the same id is later found in the table, initContent replaces
	 * this object.
	 */
	public CheckRegisterDetialFragment(String carType, Register register,
			boolean updateFlag, XingshiZheng xingshiZheng, boolean isjubao) {
		super(R.layout.law_register_detail_fragment, null);
		this.carType = carType;
		this.updateFlag = updateFlag;
		if (register == null) {
			this.register = new Register();
			this.register.setRgtype("00");
		} else {
			this.register = register;
		}
		Log.e("register", this.register.getRgtype() + "--" + this.register.getId());
		if (xingshiZheng != null) {
			this.register.setCarNum(xingshiZheng.getCarNum());
		}
		this.xingshiZheng = xingshiZheng;
		this.isjubao = isjubao;
	}

	/**
	 * Routes the title bar's navigation button through onback, so the discard check also applies
	 * there.
	 */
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

	/**
	 * The order matters. The register is reloaded first because the stored copy may replace it and
	 * set updateFlag. The defaults, the sound list, the photo filter and the detail lookups all
	 * depend on the final register and its id.
	 */
	@Override
	protected void initContent() {
		if (locationManager == null) {
			locationManager = getLocationManager();
		}

		basicTable = new BasicTable(basicActivity, null);
		basicTable.setTableName("T_ZHIFA_Register");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				// When a row with this id exists, the stored copy replaces the in-memory register.
				// Fields set in the constructor, such as the car number, then come from the table
				// instead.
				Cursor cursor = basicTable.select("Id='" + register.getId()
						+ "'");
				if (cursor.moveToNext()) {
					updateFlag = true;
					Register findregister = new Register();
					findregister.fromCursor(cursor);
					this.register = findregister;
				}
			}
		} finally {
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}

		// A new record is stamped with the current user, the creation time, the carType and state
		// 0 before the form is built.
		if (!updateFlag) {// 添加记录

			register.setUserId(getUserInfo().getUserID());
			register.setCreateDate(Constants.mDateFormat.format(new Date()));
			register.setCarType(carType);
			register.setState(0);
		} else {

			// Only an existing record can already have recordings, so only then is the sound list
			// loaded here.
			initsounds();
		}

		// Overrides whatever rgtype was stored. The buttons may later change it again.
		if (isjubao) {
			register.setRgtype("10");
		}

		inichecktypedata();
		initlatlng();

		inflater = LayoutInflater.from(basicActivity);

		container = (LinearLayout) findViewByID(R.id.ck_container);
		li_an = (LinearLayout) findViewByID(R.id.li_an);
		wait = (LinearLayout) findViewByID(R.id.wait);
		fangxing = (LinearLayout) findViewByID(R.id.fangxing);
		li_an.setOnClickListener(CheckRegisterDetialFragment.this);
		wait.setOnClickListener(CheckRegisterDetialFragment.this);
		fangxing.setOnClickListener(CheckRegisterDetialFragment.this);
		sounds = (ListView) findViewByID(R.id.sounds);
		// For a new record the adapter is still null here, so the list stays hidden and empty
		// until the first recording calls refreshSounds.
		if (soundsFilelist.size() > 0) {
			sounds.setVisibility(View.VISIBLE);
		}
		sounds.setAdapter(adapter);
		sounds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's label is captured so the completion listener can restore the file name
				// when playback ends.
				TextView textView = (TextView) view
						.findViewById(R.id.sounds_filename);
				String filename = soundsFilelist.get(position);
				// When nothing is playing, a new MediaPlayer is created and started from the
				// sounds directory. When something is playing, the tap stops it.
				if (playState == false) {
					mediaPlayer = new MediaPlayer();
					String url = Constants.APP_SOUNDS_DIR + "/"
							+ soundsFilelist.get(position);
					try {
						mediaPlayer.setDataSource(url);
						mediaPlayer.prepare();
						mediaPlayer.start();
						playState = true;
						textView.setText("正在播放...");
						mediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {
										// The label is restored only if playback was still flagged
										// as running.
										if (playState) {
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
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						playState = false;
					} else {
						playState = false;
					}
				}
			}
		});
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		// Lists as thumbnails the existing photos whose names contain the register id anywhere,
		// using the same label rule as handler.
		File soundfile = Constants.APP_PHOTOS_DIR;
		if (soundfile.isDirectory()) {
			File[] childFile = soundfile.listFiles();
			for (File f : childFile) {
				if (f.getName().indexOf(register.getId()) > -1) {
					lvPhotoContainer.addView(Utility.getImageView(basicActivity,
							lvPhotoContainer, Constants.APP_PHOTOS_DIR + "/"
									+ f.getName(), this.getClass()
									.getSimpleName(), true, f
									.getName()
									.substring(f.getName().indexOf("_") + 1,
											f.getName().indexOf("."))));
				}
			}
		}
		// Builds the form on the one shared basicTable. select queries whichever table name is
		// current, so the name is switched before each query and restored after each loop.
		// Skipping a restore would send the next iteration's select to the wrong table.
		basicTable.setTableName("T_ZHIFA_CheckItem");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				for (int i = 0; i < list.size(); i++) {
					View v = inflater.inflate(R.layout.law_register_detail_item,
							null);

					TextView textView = (TextView) v
							.findViewById(R.id.typename);
					textView.setText(list.get(i).getTypeName());
					// Cleared for each type so that only this type's items are turned into rows.
					list2.clear();
					Cursor cursor = basicTable.select("CheckTypeId='"
							+ list.get(i).getId() + "'");
					while (cursor.moveToNext()) {
						CheckItem checkItem = new CheckItem();
						checkItem.fromCursor(cursor);
						list2.add(checkItem);
					}
					LinearLayout check_item_container = (LinearLayout) v
							.findViewById(R.id.check_item_container);

					for (int j = 0; j < list2.size(); j++) {
						CheckItem checkItem = list2.get(j);
						// Natures are read from the nature table, and then each nature's stored
						// value is read from the detail table inside the loop.
						basicTable.setTableName("T_ZHIFA_CheckItemNature");

						Cursor cursor2 = basicTable.select("CheckItemId='"
								+ checkItem.getId() + "'");
						basicTable.setTableName("T_ZHIFA_CheckItemNature_Detail");
						while (cursor2.moveToNext()) {
							CheckItemNature itemNature = new CheckItemNature();

							itemNature.fromCursor(cursor2);

							// The item's viewid picks the row layout, and the same viewid tells
							// the holder which widgets to look up.
							View v2 = getChickItenView(checkItem.getViewid());
							Viewhoder1 holder = new Viewhoder1(v2, checkItem);
							holder.setNatureName(itemNature);

							// The detail row is keyed by nature id and register id. When it is
							// found, the holder is pre-filled and marked for update; otherwise the
							// holder stays marked for insert.
							Cursor c = basicTable.select("CkNatureId='"
									+ itemNature.getId() + "' and RegisterId='"
									+ register.getId() + "'");
							System.out.println(getTag()
									+ c.getCount() + itemNature.getId()
									+ register.getId());
							if (c.moveToNext()) {
								CheckItemNature_Detail nature_Detail = new CheckItemNature_Detail();
								nature_Detail.fromCursor(c);
								holder.setnatrueval(nature_Detail);
							} else {
								System.out.println("新增");
							}
							View vv = holder.getView();
							// The holder is kept both as the row's tag and in listviewhoder; save
							// reads the list.
							vv.setTag(holder);
							listviewhoder.add(holder);
							check_item_container.addView(vv);

						}
						basicTable.setTableName("T_ZHIFA_CheckItemNature");
					}
					container.addView(v);

					// Restores the item table so the select for the next type queries check items.
					basicTable.setTableName("T_ZHIFA_CheckItem");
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
	 * Loads every check type whose LmId equals carType. Each call appends to list without clearing
	 * it.
	 */
	private void inichecktypedata() {
		basicTable.setTableName("T_ZHIFA_CheckType");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				Cursor cursor = basicTable.select("LmId= '" + carType + "'");
				while (cursor.moveToNext()) {
					CheckType checkType = new CheckType();
					checkType.fromCursor(cursor);
					list.add(checkType);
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
	 * The name is stored before the camera starts because the background compression reads it
	 * after the result returns.
	 */
	public void tackphotos(String photoname) {
		this.mCurrentPhotoFileName = photoname;
		takePhoto(photoname);
	}

	/**
	 * Recording itself is delegated to the base fragment; this method and stoprecord exist so
	 * Viewhoder1 can reach it.
	 */
	public void recordSounds(String filename) {
		recordSound(filename);
	}

	public void stoprecord() {
		stopSound();
	}

	/**
	 * Rebuilds the file list first, then posts to handler2 so the ListView is updated on the UI
	 * thread.
	 */
	public void refreshSounds() {
		initsounds();
		handler2.sendEmptyMessage(1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for request code 11001 start the photo compression; any other result is
		// ignored.
		if (requestCode == 11001) {
			new Thread(updateThread).start();
		}
	}

	/**
	 * For a new record that already has detail rows under its id, this asks for confirmation
	 * before leaving. On confirm it deletes those rows and every photo and sound file whose name
	 * contains the id. For existing records, or when no rows exist, it leaves at once.
	 */
	public void onback() {
		basicTable.setTableName("T_ZHIFA_CheckItemNature_Detail");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				Cursor c = basicTable.select("RegisterId='" + register.getId()
						+ "'");
				if (!updateFlag) {
					if (c.getCount() > 0) {
						new AlertDialog.Builder(
								basicActivity).setTitle("提示信息")
								.setMessage("即将丢失检查数据，您确定要退出？")
								.setCancelable(false)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												// The outer finally has already closed the table by
												// the time the user answers, so the table is
												// reopened here.
												try {
													if (basicTable.open()) {
														basicTable
																.beginTransaction();
														basicTable
																.delete("RegisterId='"
																		+ register
																				.getId()
																		+ "'");
														
													}
												} catch (Exception e) {
												} finally {
													basicTable.setTransactionSuccessful();
													basicTable.endTransaction();
													basicTable.close();
												}

												File imgfile = Constants.APP_PHOTOS_DIR;
												if (imgfile.isDirectory()) {
													File[] childFile = imgfile
															.listFiles();
													for (File f : childFile) {
														if (f.getName()
																.indexOf(
																		register.getId()) > -1) {
															f.delete();
														}
													}
												}

												File soundfile = Constants.APP_SOUNDS_DIR;
												if (soundfile.isDirectory()) {
													File[] childFile = soundfile
															.listFiles();
													for (File f : childFile) {
														if (f.getName()
																.indexOf(
																		register.getId()) > -1) {
															f.delete();
														}
													}
												}
												dialog.dismiss();
												back();
											}
										}).setNegativeButton("取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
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
			} else {
				back();
			}
		} catch (Exception e) {
		} finally {
			basicTable.setTransactionSuccessful();
			basicTable.endTransaction();
			basicTable.close();
		}

	}

	/**
	 * li_an sets state 1 and saves with upload. wait sets state 2 and saves locally. fangxing sets
	 * state 0; in the report flow it uses rgtype "11" and uploads, otherwise it saves locally.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.li_an:// 立案
			register.setState(1);
			if (isjubao) {
				register.setRgtype("10");
			}
			save(1);
			break;
		case R.id.wait:// 待立案
			register.setState(2);
			if (isjubao) {
				register.setRgtype("10");
			}
			save(0);
			break;
		case R.id.fangxing:// 放行
			register.setState(0);
			if (isjubao) {
				register.setRgtype("11");
				save(1);
			} else {
				save(0);
			}
			break;
		}
		super.onClick(v);
	}

	/**
	 * Writes in two phases. First each holder's detail row is inserted or updated with the given
	 * uploadState. Then the register row is written. The screen closes only when the register
	 * write succeeded, and an upload is signalled only for state 1.
	 */
	private void save(int uplaodState) {
		boolean succed = false;
		boolean succedzi = false;

		basicTable.setTableName("T_ZHIFA_CheckItemNature_Detail");
		try {
			if (basicTable.open()) {
				basicTable.beginTransaction();
				for (int i = 0; i < listviewhoder.size(); i++) {
					Viewhoder1 hoder = listviewhoder.get(i);
					CheckItemNature_Detail cd = hoder.getvalue();
					cd.setUploadState(uplaodState);
					int isUpdate = hoder.getUpdatestat();
					if (isUpdate == 0) {
						if (basicTable.insert(cd) != -1) {
							succedzi = true;
						} else {
							succedzi = false;
						}
					} else {
						// succedzi keeps only the result of the row just written, so the last
						// row's outcome decides whether this batch is committed.
						succedzi = basicTable.update(cd);
					}

				}
			}
		} catch (Exception e) {

		} finally {

			if (succedzi) {
				basicTable.setTransactionSuccessful();
			}
			basicTable.endTransaction();
			basicTable.close();
		}
		String msg = null;
		// The message is chosen from uplaodState before the register is written, and is replaced
		// by the failure text if that write fails.
		if (uplaodState == 0) {
			msg = this.getString(R.string.save_succed);
		} else {
			msg = this.getString(R.string.upload_succed);
		}

		register.setUploadState(uplaodState);
		basicTable.setTableName("T_ZHIFA_Register");
		if (basicTable.open()) {
			basicTable.beginTransaction();
			try {
				if (updateFlag) {
					// An existing record keeps its stored position unless either coordinate is
					// 0.0; a new record always takes the current fix.
					if (register.getLatitude() == 0.0
							|| register.getLongtitude() == 0.0) {
						register.setLongtitude(longtitude);
						register.setLatitude(latitude);
					}
					// Only an exactly empty address is filled from the global current address; a
					// null address is left as it is.
					if ("".equals(register.getRecodeAddress())) {
						register.setRecodeAddress(GlobalData.getInstance()
								.getNowAddress());
					}
					boolean upResult = basicTable.update(register);
					if (upResult) {
						succed = true;
					}
				} else {
					register.setLongtitude(longtitude);
					register.setLatitude(latitude);
					if (basicTable.insert(register) != -1) {
						succed = true;
					}
				}
				if (!succed) {
					msg = this.getString(R.string.save_failed);
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (!succed) {
					msg = this.getString(R.string.save_failed);
				}
			} finally {
				Log.e("立案编号", register.getUploadState() + register.getRgtype());
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
		Toast.makeText(CheckRegisterDetialFragment.this.basicActivity, msg,
				Toast.LENGTH_SHORT).show();

		// On failure the screen stays open with the failure toast, so the user can retry.
		if (succed) {

			if (uplaodState == 1) {
				noticeUpload();
			}
			back();
		}
	}

	/**
	 * Creates the adapter on first use and rebuilds the list from the sounds directory. It keeps
	 * every file whose name contains the register id anywhere.
	 */
	private void initsounds() {
		if (adapter == null) {
			adapter = new CheckSoundsAdapter(basicActivity);
		}
		soundsFilelist.clear();
		File soundfile = Constants.APP_SOUNDS_DIR;
		if (soundfile.isDirectory()) {
			File[] childFile = soundfile.listFiles();
			for (File f : childFile) {
				if (f.getName().indexOf(register.getId()) > -1) {
					soundsFilelist.add(f.getName());
				}
			}
		}

		adapter.setdata(soundsFilelist);
	}

	// 按检查项的显示类型加载对应布局
	private View getChickItenView(int viewtype) {
		inflater.inflate(R.layout.law_register_view_1, null);
		View thisview;
		// Types 1 to 5 each have their own layout; any other value falls back to the type 1
		// layout.
		switch (viewtype) {
		case 1:
			thisview = inflater.inflate(R.layout.law_register_view_1, null);
			break;
		case 2:
			thisview = inflater.inflate(R.layout.law_register_view_2, null);
			break;
		case 3:
			thisview = inflater.inflate(R.layout.law_register_view_3, null);
			break;
		case 4:
			thisview = inflater.inflate(R.layout.law_register_view_4, null);
			break;
		case 5:
			thisview = inflater.inflate(R.layout.law_register_view_5, null);
			break;
		default:
			thisview = inflater.inflate(R.layout.law_register_view_1, null);
			break;
		}
		return thisview;
	}

	/**
	 * Wraps one nature row. viewid decides which widgets exist: type 1 has text and a voice
	 * button, 2 has text, 3 has text, a colour spinner and a plate lookup, 4 has text and a second
	 * lookup, and 5 has a colour spinner only. isUpdate is 0 for insert and 1 for update.
	 */
	class Viewhoder1 {

		private CheckItemNature nature;
		private EditText naturevalue;
		private ImageButton yuyin;
		private ImageButton paizhao;
		private ImageButton ewma;
		private int isUpdate = 0;
		private int viewid = 1;
		private CheckItemNature_Detail nature_Detail = null;
		private Button select;
		private Button select_cx;
		private Spinner cpys_sp;
		private View view;

		private TextView natername;

		/**
		 * Photo names start with the photos directory, the register id, "_" and the nature name.
		 * That prefix is what lets initContent list the photos and onback delete them by id.
		 */
		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.paizhao:
					String filename = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
									+ register.getId() + "_"
									+ nature.getNatureName(), ".jpg");
					tackphotos(filename);
					break;
				}
			}
		};

		/**
		 * Recording runs while the button is held and stops on release, which also refreshes the
		 * list. Returning false leaves the event unconsumed.
		 */
		private View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					String filename = CommonMethod.getMinIndexFileName(
							Constants.APP_SOUNDS_DIR.getAbsoluteFile() + "/"
									+ register.getId() + "_"
									+ nature.getNatureName(), ".amr");
					recordSounds(filename);
					break;
				case MotionEvent.ACTION_UP:
					stoprecord();
					refreshSounds();
					break;
				}
				return false;
			}
		};

		/**
		 * The colour is sent as the 1-based spinner position, so the first colour is sent as "1".
		 */
		private View.OnClickListener selectlistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFindCar(naturevalue.getText().toString().trim(), (cpys_sp
						.getSelectedItemPosition() + 1) + "");
			}
		};

		private View.OnClickListener selectcxlistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFindCarCX(naturevalue.getText().toString().trim());
			}
		};

		/**
		 * The name label and the photo button are looked up for every row; each viewid case then
		 * looks up only the widgets its layout has.
		 */
		public Viewhoder1(View view, CheckItem ckitem) {

			this.view = view;
			natername = (TextView) view.findViewById(R.id.natername);
			paizhao = (ImageButton) view.findViewById(R.id.paizhao);
			paizhao.setOnClickListener(clickListener);
			viewid = ckitem.getViewid();
			switch (ckitem.getViewid()) {
			case 1:
				naturevalue = (EditText) view.findViewById(R.id.naturevalue);
				yuyin = (ImageButton) view.findViewById(R.id.yuyin);
				yuyin.setOnTouchListener(touchListener);
				break;
			case 2:
				naturevalue = (EditText) view.findViewById(R.id.naturevalue);
				ewma = (ImageButton) view.findViewById(R.id.ewma);
				break;
			case 3:
				naturevalue = (EditText) view.findViewById(R.id.naturevalue);
				cpys_sp = (Spinner) view.findViewById(R.id.cpys_sp);
				cpys_sp.setAdapter(ArrayAdapter.createFromResource(
						basicActivity, R.array.car_color,
						R.layout.simple_spinner_item));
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
				cpys_sp.setAdapter(ArrayAdapter.createFromResource(
						basicActivity, R.array.car_color,
						R.layout.simple_spinner_item));
				break;
			}
		}

		public View getView() {
			return view;
		}

		/**
		 * For natures whose name contains "车牌号", the text is pre-filled from xingshiZheng first,
		 * or else from the register's car number when that is not empty.
		 */
		public void setNatureName(CheckItemNature nature) {
			this.nature = nature;
			natername.setText(nature.getNatureName());
			if (nature.getNatureName().indexOf("车牌号") > -1) {
				if (xingshiZheng != null) {
					naturevalue.setText(xingshiZheng.getCarNum());
				} else {
					if (!"".equals(register.getCarNum())) {
						naturevalue.setText(register.getCarNum());
					}
				}
			}
		}

		/**
		 * Any non-null detail marks the holder for update, so save will call update rather than
		 * insert.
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
		 * With no stored detail, a new one is created. Its keys and current widget value, trimmed,
		 * are set on every call, so save always writes what is on screen.
		 */
		public CheckItemNature_Detail getvalue() {

			if (nature_Detail == null) {
				nature_Detail = new CheckItemNature_Detail();
				nature_Detail.setUploadState(1);
			}
			nature_Detail.setCkNatureId(nature.getId());
			nature_Detail.setRegisterId(register.getId());
			if (viewid != 5) {
				nature_Detail.setNatureValue(naturevalue.getText().toString()
						.trim());
			} else {
				nature_Detail.setNatureValue(cpys_sp.getSelectedItem()
						.toString().trim());
			}
			return nature_Detail;
		}

		public int getUpdatestat() {
			return isUpdate;
		}
	}

	/**
	 * Posts {"clph": plate, "cpys": colour index} with sendtype 1 in the request bundle, which is
	 * how ParserAndProcessData routes the reply. If the provider is not bound yet, the request is
	 * queued instead.
	 */
	public void sendFindCar(String carnum, String cpys) {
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
			JSONObject params = new JSONObject();
			params.put("clph", carnum.trim());
			params.put("cpys", cpys.trim());
			request.setJsonString(params.toString());
			Log.d("地址", request.getServerURL() + "-----"
					+ request.getJsonString());
			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (provider.isBound()) {
				provider.excuteHttpRequest(request, true, true);
			} else {
				provider.addToPenddingRequests(request);
			}
			((BasicHttpCommProvider) getOBHttpCommProvider())
					.updateWaitingDialogMessage("正在查询相关信息......");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same flow as sendFindCar, but it posts only "txzh" and is tagged with sendtype 2.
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
			JSONObject params = new JSONObject();
			params.put("txzh", txzh.trim());
			request.setJsonString(params.toString());
			OBHttpCommProvider provider = (OBHttpCommProvider) getOBHttpCommProvider();
			if (provider.isBound()) {
				provider.excuteHttpRequest(request, true, true);
			} else {
				provider.addToPenddingRequests(request);
			}
			((BasicHttpCommProvider) getOBHttpCommProvider())
					.updateWaitingDialogMessage("正在查询相关信息......");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on the sendtype stored when the request was built. Unknown types are ignored, and
	 * DR_NORMAL_DATA is returned in every case.
	 */
	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		int findtype = request.getRequestParams().getInt("sendtype");
		switch (findtype) {
		case 1:
			processCarinfo(request, response);
			break;
		case 2:
			processCarcxinfo(request, response);
			break;
		}
		return dr;

	}

	/**
	 * The reply carries a JSON string under "ResponseMsg". Status "0000" shows a dialog with the
	 * parsed CarInfo, and any other status shows it with null. A JSON parse error is only printed
	 * and no dialog appears.
	 */
	private DataResult processCarinfo(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject json = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));
			if (json.getString("status").equals("0000")) {
				JSONObject data = json.getJSONObject("result");
				System.out.println(json.toString());
				CarInfo carInfo = new CarInfo();
				carInfo.fromJson(data);
				FindCarDialog carDialog = new FindCarDialog(basicActivity,
						R.style.checkDialog, carInfo);
				carDialog.show();
			} else {
				FindCarDialog carDialog = new FindCarDialog(basicActivity,
						R.style.checkDialog, null);
				carDialog.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dr;
	}

	/**
	 * Mirrors processCarinfo but parses a CarOutLimit from "result".
	 */
	private DataResult processCarcxinfo(OBHttpRequest request,
			OBHttpResponse response) {
		DataResult dr = DataResult.DR_NORMAL_DATA;
		try {
			JSONObject json = new JSONObject(response.getResponseData()
					.getString("ResponseMsg"));

			System.out.println(json.toString());
			if (json.getString("status").equals("0000")) {
				JSONObject data = json.getJSONObject("result");
				CarOutLimit carOutLimit = new CarOutLimit();
				carOutLimit.fromJson(data);
				FindCarDialog carDialog = new FindCarDialog(basicActivity,
						R.style.checkDialog, carOutLimit);
				carDialog.show();

			} else {

				FindCarDialog carDialog = new FindCarDialog(basicActivity,
						R.style.checkDialog, null);
				carDialog.show();

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return dr;
	}

	/**
	 * Prefers GPS when enabled, with updates every 1000 ms or 5 m; otherwise it uses network
	 * updates every 1000 ms. The last known fix seeds the coordinates so save has a position
	 * before the first callback.
	 */
	private void initlatlng() {
		if (locationManager.isProviderEnabled("gps")) {
			locationManager.requestLocationUpdates("gps", 1000, 5.0f,
					locationListener);
			Location location = locationManager.getLastKnownLocation("gps");
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude(); // 经度
			}
		} else {
			locationManager.requestLocationUpdates("network", 1000, 0,
					locationListener);
			Location location = locationManager
					.getLastKnownLocation("network");
			if (location != null) {
				latitude = location.getLatitude();
				longtitude = location.getLongitude(); // 经度
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Unregisters the listener registered in initlatlng so updates stop with the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	
	@Override
	protected String getRequestTag() {
		return CheckRegisterDetialFragment.class.getSimpleName();
	}

}
