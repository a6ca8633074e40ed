/*
 * Lists the files passed to the constructor as checkable rows and opens them on tap. The base
 * LocalImgFragment reads the list, id and type through the overridden getters and asks getAdapter
 * for the adapter. Each row shows a thumbnail and the EXIF date. Image files route clicks to the
 * inherited image listener, and other files route them to onClickListener, which opens the file or
 * first downloads it to the path stored in the view's tag.
 */
package com.welberel.highway2.app.base.fragment;

import android.app.Activity;
import android.media.ExifInterface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.service.httpservice.download.DownLoadFileLoader;
import com.welberel.highway2.app.base.service.httpservice.download.OnFileDownload;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.customview.CustomProgressDialog;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.ImageFileLoader;
import com.welberel.highway2.app.util.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalFileFragment extends LocalImgFragment {

    private File[] filelist;
    private String id;
    private Integer type;
    private LayoutInflater inflater;
    /**
     * Progress dialog shared across clicks; it is created on the first click of a non-image file.
     */
    CustomProgressDialog mWaitingDlg;

    public LocalFileFragment(File[] filelist, String id, Integer type) {
	super();
	this.filelist = filelist;
	this.id = id;
	this.type = type;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected File[] getImglist() {
	return filelist;
    }

    @Override
    protected String getID() {
	return id;
    }

    @Override
    protected Integer getType() {
	return type;
    }

    @Override
    protected String getTitleString() {
	return "本地文件";
    }

    @Override
    protected CommonCheckableListAdapter getAdapter(List<File> filelist) {
	// The inflater is stored here because the adapter's initView uses it to create rows.
	inflater = LayoutInflater.from(basicActivity);
	List<Object> datalist = new ArrayList<>();
	datalist.addAll(filelist);
	CommonCheckableListAdapter adapter = new CommonCheckableListAdapter(
		basicActivity, datalist, R.id.checkBox1) {

	    @Override
	    protected View initView(int position, View view, ViewGroup parent) {
		if (view == null) {
		    view = inflater.inflate(R.layout.local_shigong_img, parent,
			    false);
		}
		// Rows are recycled, so every view that a previous file set must be overwritten or cleared
		// before the row is returned.
		File file = (File) this.getItem(position);
		// For a missing file, the row's thumbnail, name and click are cleared before it is returned.
		if (!file.exists()) {
		    ImageView missingThumb = (ImageView) view
			    .findViewById(R.id.sg_local_thumb);
		    missingThumb.setImageDrawable(null);
		    missingThumb.setOnClickListener(null);
		    missingThumb.setTag(R.id.tag_third, null);
		    ((TextView) view.findViewById(R.id.tv_file_name)).setText("");
		    return view;
		}

		if (Constants.logDebug) {
		    Log.e(LocalFileFragment.this.getTag() + "-----", file.getAbsolutePath());
		}
		String datetime = null;
		// If reading EXIF fails, the stack trace is printed and the date text is not updated for
		// this row.
		try {
		    ExifInterface matrix = new ExifInterface(
			    file.getAbsolutePath());
		    datetime = matrix.getAttribute(ExifInterface.TAG_DATETIME);
		    TextView tv = (TextView) view.findViewById(R.id.paizhao_date);
		    tv.setText(datetime);

		} catch (IOException e) {
		    e.printStackTrace();
		}

		List<String> urlList = new ArrayList<>();
		urlList.add(file.getAbsolutePath());
		ImageView imageView = (ImageView) view
			.findViewById(R.id.sg_local_thumb);
		TextView textview = (TextView) view
			.findViewById(R.id.tv_file_name);
		// Thumbnail decoding runs asynchronously with a width of one third of the screen minus 10
		// pixels (1080 gives 350) and the thumbnail's layout height.
		new ImageFileLoader(basicActivity, imageView, GlobalData
			.getInstance().getScreenWidth() / 3 - 10, imageView
			.getLayoutParams().height, false).execute(file
			.getAbsolutePath());
		String name = file.getAbsolutePath();
		// The non-short-circuit | still yields true when any one extension occurs anywhere in the
		// lowercased path.
		if ((name.toLowerCase().contains(".jpg") | name.toLowerCase()
			.contains(".png")
			| name.toLowerCase().contains(".bmp") | name
			.toLowerCase().contains(".jpeg"))) {
		    textview.setVisibility(View.GONE);
		    imageView.setOnClickListener(imageClickListener);
		} else {
		    textview.setVisibility(View.VISIBLE);
		    // The name shown starts two characters after the first underscore in the full path, so
		    // "/d/12_ab.pdf" shows "b.pdf"; with no underscore it drops only the first character.
		    textview.setText(name.substring(name.indexOf("_") + 2));
		    imageView.setOnClickListener(onClickListener);
		}

		// The tags carry an index, a one-element path list and the path; the non-image listener
		// reads only tag_third.
		imageView.setTag(R.id.tag_first, 0);
		imageView.setTag(R.id.tag_second, urlList);
		imageView.setTag(R.id.tag_third, urlList.get(0));

		return view;
	    }

	    @Override
	    protected void onItemClike(Object obj) {
	    }
	};
	return adapter;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
	    // Creation, show and the "downloading" message happen together, only while no dialog
	    // exists; later clicks reuse the existing dialog as it is.
	    if (mWaitingDlg == null) {
		mWaitingDlg = new CustomProgressDialog(getContext(),
			R.style.loginDialog1);
		mWaitingDlg.setIndeterminate(true);
		mWaitingDlg.setCancelable(false);
		mWaitingDlg.show();
		String waitingmsg = "正在下载文件";
		mWaitingDlg.setMsg(waitingmsg);
	    }
	    final String fileName = v.getTag(R.id.tag_third).toString();

	    File result = new File(fileName);
	    // A missing local file is fetched with its path as the loader argument; an existing one is
	    // opened at once.
	    if (!result.exists()) {
		DownLoadFileLoader downLoadFileLoader = new DownLoadFileLoader(
			getContext(), new OnFileDownload() {

			    @Override
			    public void onProgress(int progress, String blockname) {
			    }

			    @Override
			    public void onDownloadSucc(File file, String blockname) {
				((Activity) getContext()).runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
					mWaitingDlg.hide();
					// The file opened is the one at the tag path, not the File handed to the
					// callback.
					Utility.openFile(getContext(), new File(
						fileName));
				    }
				});
			    }

			    @Override
			    public void onDownloadError(int stateCode,
				    String blockname) {
				((Activity) getContext()).runOnUiThread(new Runnable() {
				    @Override
				    public void run() {
					mWaitingDlg.setMsg("文件下载失败");
					// The Handler is created inside the UI-thread runnable, so the failure message
					// stays visible for one second before the dialog hides.
					new Handler().postDelayed(new Runnable() {
					    @Override
					    public void run() {
						mWaitingDlg.hide();
					    }
					}, 1000);

				    }
				});
			    }
			});
		downLoadFileLoader.execute(fileName);
	    } else {
		mWaitingDlg.dismiss();
		Utility.openFile(getContext(), new File(fileName));
	    }
	}
    };
}
