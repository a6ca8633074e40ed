/*
 * Dialog for editing the notes of one TLKX record. Saving writes the record back to table T_TL_KX
 * through BasicTable, then posts a TIKxRefreshEvent carrying the list position and new text. It
 * then reads the two watermark flags from the "ShuiyinZhuangtai" preferences and runs Mytask.
 * Mytask rewrites each of the record's photo files with the record date and/or notes drawn on it,
 * and dismisses the dialog afterwards. Only the four-argument constructor sets info and context,
 * which onCreate needs.
 */
package com.welberel.highway2.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.eventbusbean.TIKxRefreshEvent;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.unable.TLKX;
import com.welberel.highway2.app.util.warter.WaterMark;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class TlKxBewriteDialog extends Dialog implements View.OnClickListener {
	private EditText kx_bewrite;
	private Button save_kx;
	private TLKX info;
	Context context;
	private BasicTable basicTable;
	/**
	 * Row index handed back in the refresh event so the receiver can update that row.
	 */
	int position;
 
	Set<String> kxphotoUrls;
	String mCurrentPhotoFileName;
	/**
	 * Both flags are loaded at save time, before Mytask starts, and are read on its background
	 * thread.
	 */
	Boolean kxtime;
	Boolean kxbz; 
	public TlKxBewriteDialog(Context context, int theme,TLKX info,int position) {
		super(context, theme);
		this.context = context;
		this.info=info; 
		this.position=position;
		System.out.println(info.getNotes()+"---"+info.getID());
	}
	/**
	 * Leaves info and context null, while onCreate dereferences both.
	 */
	public TlKxBewriteDialog(Context context) {
		super(context);
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(false); 
		setContentView(R.layout.tl_kx_bewrite_dialog);
		basicTable = new BasicTable(context, null);
		kx_bewrite = (EditText) this.findViewById(R.id.kx_bewrite);
		kx_bewrite.setText(info.getNotes() == null ? "" : info.getNotes());
		save_kx = (Button) this.findViewById(R.id.save_kx);
		save_kx.setOnClickListener(this); 
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_kx:
			boolean saveflag;
			basicTable.setTableName("T_TL_KX");
			try{
				// If the table fails to open, saveflag stays false, so no event is posted, no
				// photos are touched and the dialog stays open.
				if (basicTable.open()){
					basicTable.beginTransaction();
					this.info.setNotes(kx_bewrite.getText().toString().trim());
	    			saveflag=basicTable.update(info);
				} else {
					saveflag=false;
				}
			}finally{
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}	
			// The dialog is dismissed only from Mytask.onPostExecute, so a failed update leaves it
			// showing.
			if(saveflag==true){ 
				EventBus.getDefault().post(new TIKxRefreshEvent(position,kx_bewrite.getText().toString().trim())); 
				kxphotoUrls = info.getFileURLs();
				Log.i(getClass().toString(), "kxphotoUrls" + kxphotoUrls.size()); 
				SharedPreferences sharedPreferences=context.getSharedPreferences("ShuiyinZhuangtai", Context.MODE_PRIVATE);
			    kxtime = sharedPreferences.getBoolean("kxtime",false);//初始值:false 
		        kxbz = sharedPreferences.getBoolean("kxbz", false); 
			    new Mytask().execute(); 
			}
			break;
		default:
			break;
		} 
	} 
     
    class Mytask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// If neither flag is on, no file is touched, but onPostExecute still dismisses the
			// dialog.
			if(kxtime | kxbz){
				for (String urlFile : kxphotoUrls) { 
					Log.i(getClass().toString(), "file" + urlFile);
					// watermark() takes its path from this shared field, so it must be set before
					// each call.
					mCurrentPhotoFileName = urlFile; 
					watermark();
				}			
			}
			return null;
		}
    	
		@Override
		protected void onPostExecute(Object object){
			super.onPostExecute(object);	
			TlKxBewriteDialog.this.dismiss();
		}    	
    	
    }
	/**
	 * Decodes at half resolution (inSampleSize 2, so 4000x3000 becomes 2000x1500), rotates by the
	 * EXIF degree, draws the text and overwrites the same file as JPEG. Any exception leaves the
	 * file as it was, apart from a partial write.
	 */
	public void watermark(){ 
		System.out.println("压缩路径==="+mCurrentPhotoFileName);
		File file = new File(mCurrentPhotoFileName);
		Log.i(getClass().toString(), "file" + file.getAbsolutePath()); 
		if (file.exists()) {
			try {
				String imagePath = file.getAbsolutePath();
				int degree = PhotoProcesser.readPictureDegree(imagePath); 
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inTempStorage = new byte[(int) file.length()];   
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(
						file.getAbsolutePath(), options);
				bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);// 处理旋转问题 
				 
				// Notes longer than 20 characters are cut to their first 20.
				String bewrite=info.getNotes()!=null && info.getNotes().length()<=20 ?info.getNotes():info.getNotes().substring(0, 20);
				// A disabled part is passed as an empty string, so only the enabled fields are
				// drawn.
				Bitmap bmpWaterMarked = WaterMark.drawTextToBitmapkxtime(context, bitmap, kxtime?info.getRecordDate():"",kxbz?bewrite:"");
				if (bmpWaterMarked == null) {
					return;
				}
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				bmpWaterMarked.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
				bos.flush();
				bos.close();
			} catch (Exception e) {
				Log.e("压缩图片出错", mCurrentPhotoFileName + "");
				e.printStackTrace();
			}
		}  
	}    
    
}
