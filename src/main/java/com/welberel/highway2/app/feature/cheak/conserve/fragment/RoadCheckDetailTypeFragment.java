/*
 * Shows the sub-types of one disease category at a road milestone and records a new disease entry
 * against the chosen sub-type. The constructor takes the milestone, the parent type and an
 * optional position fix. onActivityCreated fills the shared diseaseInfo record from them.
 * initContent wires the buttons, requests location updates when no fix was passed, and starts a
 * background thread that loads the sub-types into the list. Tapping a row opens a detail form with
 * diseaseInfo, save and upload insert it into T_Project_BHDJ, and photos taken or picked are
 * stamped, shrunk in place and shown as thumbnails.
 */
package com.welberel.highway2.app.feature.cheak.conserve.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.DiseaseDetaileRecordFragment;
import com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster.bo.DiseaseInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.cheak.conserve.bo.DiseaseTypeInfo;
import com.welberel.highway2.app.base.service.MilestoneInfo;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.widgt.RoadInfoView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class RoadCheckDetailTypeFragment extends BaseFragment {
	private ListView lvType;

	private DetaileDiseaseTypeAdapter adapter;

	/**
	 * Created on the thread that constructs the fragment, so the adapter built by loadDataTread is
	 * attached to the list on that thread's looper rather than on the loader thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			lvType.setAdapter(adapter);
		}
	};
	private BasicTable bt;

	private RoadInfoView roadInfoView;

	private LinearLayout lvPhotoContainer;
	private String mCurrentPhotoFileName = null;
	LocationManager locationManager = null;
	/**
	 * Best known position. When non-null it replaces the milestone coordinates in diseaseInfo at
	 * save time and on a row click.
	 */
	private Location mLocation = null;

	/**
	 * A null location leaves mLocation null, which makes initContent ask the LocationManager for a
	 * fix instead.
	 */
	public RoadCheckDetailTypeFragment(MilestoneInfo info, DiseaseTypeInfo dInfo,
			Location location) {
		super(R.layout.roadcheck_detail_type_fragment);
		this.diseaseTypeInfo = dInfo;
		milestoneInfo = info;
		if (location != null) {
			mLocation = location;
		}
	}

	private DiseaseTypeInfo diseaseTypeInfo;

	private MilestoneInfo milestoneInfo;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(diseaseTypeInfo.getBHTypeName());

		setOnNavigationButtonClickListener(new TitleBar.OnNavigationButtonClickListener() {

			@Override
			public void onclick() {
				back();
			}
		});

		// diseaseInfo already exists from its field initializer, so it can be filled here; its
		// registration time is taken when the activity is created, not when the record is saved.
		bt = new BasicTable(basicActivity, "T_Project_BHDJ");
		diseaseInfo.setDJDatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date()));

		diseaseInfo.setBHType(diseaseTypeInfo.getBHTypeName());
		// BHLYBS is "0" only when the parent type name equals 灾害抢险, and "1" for every other type.
		String lx = "1";
		if (diseaseTypeInfo.getBHTypeName().equals("灾害抢险"))
			lx = "0";
		diseaseInfo.setBHLYBS(lx);
		diseaseInfo.setStartLocation(milestoneInfo.getMilestoneNo());
		diseaseInfo.setLXName(milestoneInfo.getRoadName());
		// Direction code 1 maps to 上行方向; any other value, such as 0 or 2, maps to 下行方向.
		diseaseInfo
				.setLXDirection(milestoneInfo.getRoadDirection() == 1 ? "上行方向"
						: "下行方向");
		diseaseInfo.setRoadCode(milestoneInfo.getRoadCode());
		diseaseInfo.setRoadID(milestoneInfo.getRoadId());

		// Milestone coordinates are the fallback position; save and the row click overwrite them
		// whenever mLocation is set.
		diseaseInfo.setNumLatitude(milestoneInfo.getLatitude());
		diseaseInfo.setNumLongitude(milestoneInfo.getLongitude());
		diseaseInfo.setDJPerson(basicActivity.getUserInfo().getUserName());
		diseaseInfo.setOrgStrucCode(getUserInfo().getOrganStrucCode());
		diseaseInfo.setUserID(basicActivity.getUserInfo().getUserID());

	}

	@Override
	protected void initContent() {
		// Live updates are requested only when the caller passed no fix.
		if (mLocation == null) {
			if (locationManager == null) {
				locationManager = getLocationManager();
			}
			initlatlng();
		}
		roadInfoView = (RoadInfoView) findViewByID(R.id.roadInfoView);
		if (null != milestoneInfo) {
			//上行方向 下行方向

			roadInfoView.setRoadNum(milestoneInfo.getRoadCode());
			roadInfoView.setRoadName(milestoneInfo.getRoadName());
			roadInfoView.setStack(Converter.FloatToMilestoneNo(milestoneInfo
					.getMilestoneNo()));
			roadInfoView.setRoadDir(milestoneInfo.getRoadDirection() == 1 ? "上行方向"
					: "下行方向");
		}
		// 拍照
		findViewByID(R.id.take_pic).setOnClickListener(btnClickListener);
		// 上传
		findViewByID(R.id.upload).setOnClickListener(btnClickListener);

		// 保存
		findViewByID(R.id.save).setOnClickListener(btnClickListener);

		lvType = (ListView) findViewByID(R.id.lv_disease_type);
		lvPhotoContainer = (LinearLayout) findViewByID(R.id.lv_short_cut_container);
		// A Thread can be started only once, so initContent must run at most once per fragment
		// instance or start throws IllegalThreadStateException.
		loadDataTread.start();
	}

	public void showPhtoes() {
		String[] s = { "照相", "从照册取出", "取消" };
		AlertDialog.Builder builder = new AlertDialog.Builder(basicActivity);
		builder.setItems(s, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 2, the cancel entry, matches no case, so choosing it only closes the
				// dialog.
				switch (which) {
				case 0: {// 照相
					// The name is built from the photo directory, the record's BHDJID and an
					// underscore, and getMinIndexFileName completes it before .jpg;
					// onActivityResult reads this same field when the camera returns.
					mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
							Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
									+ diseaseInfo.getBHDJID() + "_", ".jpg");
					takePhoto(mCurrentPhotoFileName);
				}

					break;
				case 1: {// 从图库中读取当前的路况照片
					takeXiangce();
					break;
				}
				}
			}
		}).create().show();
	}

	/**
	 * 点击按钮的事件监听器
	 */
	private View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.take_pic:
				showPhtoes();
				break;
			case R.id.save:

				// Save and upload differ only in the UploadState written before the shared save
				// call: 0 here, 1 below.
				diseaseInfo.setUploadState(0);
				save("保存成功");
				break;
			case R.id.upload:

				diseaseInfo.setUploadState(1);
				save("保存成功，并已加入上传队列");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fills the last fields of diseaseInfo and inserts it as one row. On success it shows msg and
	 * leaves the screen; otherwise it shows a failure toast and stays, so the user can try again.
	 */
	private void save(String msg) {
		if (mLocation != null) {
			diseaseInfo.setNumLatitude(mLocation.getLatitude());
			diseaseInfo.setNumLongitude(mLocation.getLongitude());
		}
		// The type list must have loaded and hold at least one row, since adapter is set only
		// by the loader thread.
		if (adapter == null || adapter.getCount() == 0) {
			Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// BHName comes from the selected row, which is index 0 until the user taps another.
		diseaseInfo
				.setBHName(((DiseaseTypeInfo) adapter.getSelectedItem())
						.getBHTypeName());
		boolean saveOk = false;
		// A failed open and an insert returning -1 both lead to the failure toast; the finally
		// block closes the table even if insert throws.
		if (bt.open()) {
			try {
				saveOk = bt.insert(diseaseInfo) != -1;
			} finally {
				bt.close();
			}
		}
		if (saveOk) {
			Toast.makeText(basicActivity, msg, Toast.LENGTH_SHORT).show();
			back();
		} else {
			Toast.makeText(basicActivity, "保存失败", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Runs off the main thread with its own BasicTable, separate from the bt field that save uses.
	 * It selects the rows whose BHParentTypeId equals the parent type's _id, so parent 3 gives the
	 * clause BHParentTypeId=3, and hands the new adapter over through mHandler. If open fails, no
	 * message is sent, adapter stays null and save reports failure.
	 */
	private Thread loadDataTread = new Thread(new Runnable() {
		@Override
		public void run() {
			BasicTable bt = new BasicTable(basicActivity,
					"T_Project_BH_Type");
			if (bt.open()) {
				try {
					String where = "BHParentTypeId="
							+ diseaseTypeInfo.get_id();
					List<Object> typeNames = bt.toObjectList(
							bt.select(where, null, null, null, true),
							DiseaseTypeInfo.class);
					adapter = new DetaileDiseaseTypeAdapter(basicActivity,
							typeNames);
					Message msg = new Message();
					msg.setTarget(mHandler);
					msg.sendToTarget();
				} finally {
					bt.close();
				}
			}
		}

	});

	/**
	 * Both branches leave mCurrentPhotoFileName pointing at a file in the photo directory, write
	 * the current time into its EXIF DateTime, then post updateThread to shrink it and add its
	 * thumbnail. The album branch first copies the picked image to a new indexed name and is
	 * skipped when data is null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
			// 向照片exif中写入拍照时间
			try {
				// 修改exif文件
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute("DateTime", Mydata.mDateFormat
						.format(new Date()));
				exifInterface.setAttribute("ExposureTime", "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {

				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			// post runs updateThread on handler's looper, not on a new thread, despite the field
			// name.
			handler.post(updateThread);
		} else if (requestCode == REQUEST_CODE_TAKE_XIANGCE && data != null) {
			String imgpath = Constants.getRealPathFromURI(
					data.getData(), basicActivity);
			// 复制图片到照片目录
			Util util = new Util(basicActivity);

			mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(
					Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/"
							+ diseaseInfo.getBHDJID() + "_", ".jpg");
			util.copyFile(imgpath, mCurrentPhotoFileName);
			// 向照片exif中写入拍照时间
			try {
				// 修改exif文件
				ExifInterface exifInterface = new ExifInterface(
						mCurrentPhotoFileName);
				exifInterface.setAttribute("DateTime",
						Mydata.mDateFormat.format(new Date()));
				exifInterface.setAttribute("ExposureTime", "100");
				exifInterface.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("Action===>", Thread.currentThread().getId() + "");
			handler.post(updateThread);
		}
	}

	/**
	 * Only messages with arg1 equal to 100, sent by updateThread after the photo is rewritten, add
	 * a thumbnail; any other message is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// 创建图片
			if (msg.arg1 == 100) {
				lvPhotoContainer.addView(Utility.getImageView(basicActivity,
						lvPhotoContainer, mCurrentPhotoFileName,
						getClass().getSimpleName(), true, ""));
			}

		}
	};

	/**
	 * Rewrites the photo file in place: it reads the rotation from the file before decoding,
	 * decodes, rotates, and recompresses to JPEG at PHOTO_COMPRESS_QULIATY over the same path. Any
	 * exception is logged and no thumbnail is added.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			System.out.println("压缩路径===" + mCurrentPhotoFileName);
			File f = new File(mCurrentPhotoFileName);
			if (f.exists()) {
				try {
					int degree = PhotoProcesser
							.readPictureDegree(mCurrentPhotoFileName);
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The temp buffer is sized to the file's byte length. inSampleSize 2 halves
					// each side, so a 4000x3000 photo decodes to 2000x1500, a quarter of the
					// pixels.
					opts.inTempStorage = new byte[(int) f.length()];
					opts.inSampleSize = 2;
					Bitmap cbitmap = BitmapFactory.decodeFile(
							mCurrentPhotoFileName, opts);
					cbitmap = PhotoProcesser.rotaingImageView(degree, cbitmap);
					// A null bitmap skips both the rewrite and the thumbnail message, so the file
					// on disk is left as it was.
					if (cbitmap != null) {
						BufferedOutputStream bos = new BufferedOutputStream(
								new FileOutputStream(f));
						cbitmap.compress(Bitmap.CompressFormat.JPEG,
								Constants.PHOTO_COMPRESS_QULIATY, bos);
						bos.flush();
						bos.close();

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

	private DiseaseInfo diseaseInfo = new DiseaseInfo();

	/**
	 * Single-choice list of sub-types: each row shows a radio button and the type name, the row at
	 * selectedItemIndex is the checked one, and a tap both selects the row and opens the record
	 * form.
	 */
	private class DetaileDiseaseTypeAdapter extends BaseAdapter {
		private Context mContext;
		private List<Object> mItems;
		/**
		 * Starts at 0, so the first row counts as selected before any tap, and save can use it
		 * directly.
		 */
		private int selectedItemIndex = 0;

		public DetaileDiseaseTypeAdapter(Context context, List<Object> items) {
			this.mContext = context;
			this.mItems = items;
		}

		@Override
		public int getCount() {
			return mItems == null ? 0 : mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		/**
		 * Row ids are the database _id of each DiseaseTypeInfo, not the list position.
		 */
		@Override
		public long getItemId(int position) {
			DiseaseTypeInfo type = (DiseaseTypeInfo) getItem(position);
			return type.get_id();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			if (convertView != null) {// 重复利用
				v = convertView;
			} else {
				LayoutInflater layoutInflater = LayoutInflater
						.from(this.mContext);
				v = layoutInflater.inflate(R.layout.singlechose_list_item,
						parent, false);
			}
			// Keeping the view that shows the selected row lets the click handler uncheck it when
			// another row is tapped.
			if (position == selectedItemIndex) {
				selectedItem = v;
				((RadioButton) selectedItem.findViewById(R.id.radioButton1))
						.setChecked(true);
			}
			((RadioButton) v.findViewById(R.id.radioButton1))
					.setChecked(position == selectedItemIndex);
			((TextView) v.findViewById(R.id.textView1))
					.setText(((DiseaseTypeInfo) getItem(position))
							.getBHTypeName());

			// The position tag is how the click listener learns which row was tapped.
			v.setTag(position);
			v.setOnClickListener(itemClickListener);
			return v;
		}

		private View.OnClickListener itemClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// selectedItem stays null until the row at selectedItemIndex has been drawn.
				if (selectedItem != null)
					((RadioButton) selectedItem
							.findViewById(R.id.radioButton1)).setChecked(false);
				selectedItemIndex = (Integer) v.getTag();
				selectedItem = v;

				if (mLocation != null) {
					diseaseInfo.setNumLatitude(mLocation.getLatitude());
					diseaseInfo.setNumLongitude(mLocation.getLongitude());
				}
				diseaseInfo
						.setBHName(((DiseaseTypeInfo) getSelectedItem())
								.getBHTypeName());
				// The shared diseaseInfo object itself goes to DiseaseDetaileRecordFragment,
				// carrying the coordinates and BHName set just above.
				startFragment(new DiseaseDetaileRecordFragment(diseaseInfo,
						false), true, "DiseaseRecordListFragment", getTag());

			}

		};
		private View selectedItem;

		/**
		 * Returns null only when the list is null. An empty list makes getItem(0) throw
		 * IndexOutOfBoundsException, which save avoids by checking getCount first.
		 */
		public Object getSelectedItem() {
			return mItems != null ? getItem(selectedItemIndex) : null;
		}
	}

	/**
	 * Only onLocationChanged acts, and it ignores null fixes, so this listener never clears a
	 * known position.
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
			if (location != null) {
				mLocation = location;
			}
		}
	};

	/**
	 * Stops the updates requested in initlatlng. The null check covers the case where a fix came
	 * with the constructor and no manager was fetched.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	/**
	 * Prefers GPS over the network provider and requests updates with a minimum interval of 10000
	 * ms and a minimum distance of 10 m. The last known fix seeds mLocation and may be null. If
	 * neither provider is enabled, nothing is requested and diseaseInfo keeps the milestone
	 * coordinates.
	 */
	private void initlatlng() {
		if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					10000, 10, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			mLocation = location;
		} else if (locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			locationManager
					.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
							10000, 10, locationListener);
			Location location = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			mLocation = location;
		}
	}

	/**
	 * Reports to BaseFragment the id of the title bar inside roadcheck_detail_type_fragment.
	 */
	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}
}
