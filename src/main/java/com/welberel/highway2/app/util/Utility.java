package com.welberel.highway2.app.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welberel.highway2.R;
import com.welberel.highway2.app.util.charUtil.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 共通的界面与文件工具
 */
public class Utility {

	/** 缩略图的边长(dp) */
	private static final int THUMB_SIZE_DP = 80;

	public static float dp2px(Resources resources, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}

	public static String dateToStr(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 取得路径或地址最后的文件名
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		String p = path.trim();
		return p.substring(p.lastIndexOf("/") + 1);
	}

	/**
	 * 按文件类型取得图标
	 */
	public static int getFileIconByPath(String path) {
		if (FileUtils.isDocUrl(path)) {
			return R.drawable.icon_file_doc;
		} else if (FileUtils.isPdfUrl(path)) {
			return R.drawable.icon_file_pdf;
		} else if (FileUtils.isExcelUrl(path)) {
			return R.drawable.icon_file_excel;
		} else if (FileUtils.isPptUrl(path)) {
			return R.drawable.icon_file_ppt;
		} else if (FileUtils.isTxtUrl(path)) {
			return R.drawable.txt;
		} else if (FileUtils.isZipUrl(path)) {
			return R.drawable.icon_file_zip;
		} else if (FileUtils.isVideoUrl(path)) {
			return R.drawable.icon_file_video;
		}
		return R.drawable.icon_file;
	}

	/**
	 * 生成照片的缩略图,加入container由调用者完成。本地照片可以长按删除(删除文件并从container中移除)
	 *
	 * @param path 本地路径或网络地址
	 * @param tag 调用者,用于日志
	 * @param canDelete 是否可以长按删除
	 * @param label 缩略图上显示的文字,空时不显示
	 */
	public static ImageView getImageView(final Context context, final ViewGroup container, final String path,
			final String tag, boolean canDelete, String label) {
		final ImageView imageView = new ImageView(context);
		int size = (int) dp2px(context.getResources(), THUMB_SIZE_DP);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
		lp.setMargins(4, 4, 4, 4);
		imageView.setLayoutParams(lp);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setTag(path);
		if (label != null && label.length() > 0) {
			imageView.setContentDescription(label);
		}
		if (path != null && path.startsWith("http")) {
			Glide.with(context).load(path).into(imageView);
		} else if (path != null) {
			Glide.with(context).load(new File(path)).into(imageView);
		}
		if (canDelete && path != null && !path.startsWith("http")) {
			imageView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					new AlertDialog.Builder(context).setTitle("系统提示").setMessage("确定删除这张照片吗?")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									new File(path).delete();
									container.removeView(imageView);
									Log.i(tag, "删除照片:" + path);
								}
							}).setNegativeButton("取消", null).create().show();
					return true;
				}
			});
		}
		return imageView;
	}

	/**
	 * 生成附件(非图片)的显示:图标+文件名。本地文件可以长按删除
	 *
	 * @param name 文件名或本地路径
	 * @param isLocal 是否是本地文件
	 */
	public static View getFileView(final Context context, final ViewGroup container, final String name,
			final String tag, boolean canDelete, int iconResId, boolean isLocal) {
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int size = (int) dp2px(context.getResources(), THUMB_SIZE_DP);
		layout.setLayoutParams(new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT));
		ImageView icon = new ImageView(context);
		icon.setImageResource(iconResId);
		layout.addView(icon, new LinearLayout.LayoutParams(size * 3 / 4, size * 3 / 4));
		TextView tvName = new TextView(context);
		tvName.setText(getFileName(name));
		tvName.setSingleLine(true);
		tvName.setTextSize(12);
		layout.addView(tvName);
		if (canDelete && isLocal) {
			layout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					new File(name).delete();
					container.removeView(layout);
					Log.i(tag, "删除文件:" + name);
					return true;
				}
			});
		}
		return layout;
	}

	/**
	 * 用其他应用打开文件
	 */
	public static void openFile(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), FileUtils.getMIMEType(file.getName()));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取得当前进程名
	 */
	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
		if (infos != null) {
			for (ActivityManager.RunningAppProcessInfo info : infos) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		// 取不到时是默认进程
		return context.getApplicationInfo().processName;
	}

	/**
	 * 提示对话框
	 */
	public static void showInformDialog(Context context, String title, String msg) {
		new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).create().show();
	}
}
