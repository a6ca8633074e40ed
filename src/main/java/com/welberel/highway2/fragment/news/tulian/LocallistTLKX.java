/*
 * Lists the locally stored TLKX records from table T_TL_KX that match the UploadState selection,
 * newest first. Each row shows the date, coordinates, optional road details, editable notes and a
 * thumbnail whose click behaviour depends on the record type. Type "1" opens an image dialog, "2"
 * hands a video file to another app, "3" plays audio in place and "0" shows a fixed icon. Edited
 * notes are written back through BasicTable. getAdapter must run before any row is built because
 * it sets the inflater and table used by initView.
 */
package com.welberel.highway2.fragment.news.tulian;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.TLKX;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.common.Converter;
import com.welberel.highway2.common.util.ImageLoader;
import com.welberel.highway2.db.BasicTable;
import com.welberel.highway2.fragment.CommonLocalListFragment;
import com.welberel.highway2.util.ImgDialog;
import com.welberel.highway2.util.TlKxBewriteDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocallistTLKX extends CommonLocalListFragment {

	/**
	 * One player and one play flag are shared by every audio row, so a click on any audio
	 * thumbnail while playState is true takes the stop branch instead of starting that row's file.
	 */
	private MediaPlayer mediaPlayer;
	private boolean playState=false;
	TlKxBewriteDialog bewriteDialog;
	
	private LayoutInflater inflater;
	private BasicTable basicTable;

	private Dialog imgdialog;

	@Override
	protected String getTitleString() {
		return "巡查列表";
	}

	@Override
	protected String getTableName() {
		return "T_TL_KX";
	}

	@Override
	protected Class getDateClass() {
		return TLKX.class;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		// Both fields are set here because initView and the save listener read them, and rows are
		// only built after this adapter exists.
		this.inflater = LayoutInflater.from(basicActivity);
		basicTable = new BasicTable(basicActivity,null);
		return new CommonCheckableListAdapter(basicActivity, data, R.id.checkBox1) {
			@Override
			protected void onItemClike(Object data) {
				
			}
			
			protected View initView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView=inflater.inflate(R.layout.tl_kx_local_item, parent, false);
				}
				// The item is final so the click listeners created below keep this row's record
				// even after the view is recycled.
				final TLKX info = (TLKX)getItem(position);
				
				System.out.println(info.getNotes()+"---"+info.getID());
				((TextView)convertView.findViewById(R.id.kx_date)).setText(info.getRecordDate());
				((TextView)convertView.findViewById(R.id.kx_location)).setText("经度:"+info.getNumLongitude()+"纬度:"+info.getNumLatitude());
				
				// Any value other than the empty string, including null, shows the road line.
				if(!"".equals(info.getRoadName())) {
					((TextView)convertView.findViewById(R.id.roads_info)).setVisibility(View.VISIBLE);
					String s = null;
					// The location is parsed as a float and turned into a milestone string. If
					// parsing throws, for example on "abc", s stays null and the raw location is
					// shown instead.
					try { 
						s = Converter.FloatToMilestoneNo(Float.valueOf(info.getLocation()));
					}catch (Exception e) { }
					((TextView)convertView.findViewById(R.id.roads_info)).setText(info.getRoadName()+","+info.getRoadDirection()+","+(s==null ? info.getLocation():s));
				} else {
					((TextView)convertView.findViewById(R.id.roads_info)).setVisibility(View.GONE);
				}
				final EditText notesEdit = ((EditText)convertView.findViewById(R.id.kx_notes));
				notesEdit.setText(info.getNotes());
				final Button up_ok = ((Button)convertView.findViewById(R.id.up_ok));
				final Button bianji = ((Button)convertView.findViewById(R.id.bianji));
				 // The input manager is captured here so the save handler can hide the keyboard
				 // after writing the notes.
				 final InputMethodManager imm = (InputMethodManager)basicActivity.getSystemService(Context.INPUT_METHOD_SERVICE); 
				
				bianji.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						bewriteDialog=new TlKxBewriteDialog(basicActivity, R.style.MyDialog,info);
						bewriteDialog.show();
					}
				});
				up_ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Saving happens only when the new text is non-empty and differs from the
						// stored notes. Clearing the field to "" therefore leaves the record
						// unchanged.
						if(!"".equals(notesEdit.getText().toString())&&!info.getNotes().equals(notesEdit.getText().toString())){
							boolean result = false;
							basicTable.setTableName("T_TL_KX");
							// The in-memory record takes the new notes before the table update, so
							// the update writes them.
							info.setNotes(notesEdit.getText().toString());
							try{
								if(basicTable.open()){
									basicTable.beginTransaction();
									result = basicTable.update(info);
								}
							}finally{
								// The cleanup runs even when open() returns false. In that case
								// result stays false and the toast reports failure.
								basicTable.setTransactionSuccessful();
								basicTable.endTransaction();
								basicTable.close();
								// After a save attempt the save button is hidden and the edit
								// button is shown again.
								v.setVisibility(View.GONE);
								bianji.setVisibility(View.VISIBLE);
								imm.hideSoftInputFromWindow(notesEdit.getWindowToken(), 0);
								Toast.makeText(mContext,result?"编辑成功":"编辑失败", 0).show();
							}
						}
						
					}
				});
				
				ImageView kx_thumb = ((ImageView)convertView.findViewById(R.id.kx_thumb));
				// The recycled view is reset and any pending loader is cancelled, so a slow load
				// or stale tag from the previous row cannot land on this one.
				kx_thumb.setOnClickListener(null);
				kx_thumb.setTag(R.id.tag_first, null);
				kx_thumb.setTag(R.id.tag_second, null);
				kx_thumb.setImageDrawable(null);
				Object oldLoader = kx_thumb.getTag(R.id.tag_third);
				if (oldLoader instanceof ImageLoader) {
					((ImageLoader) oldLoader).cancel(true);
				}
				// The row gets its own copy of the URL list, which is later stored in the view
				// tag.
				final List<String> urls = new ArrayList<String>(info.getFileURLs());
				if("1".equals(info.getRecordType())) {
					if(urls.size()>0){
						// The loader is sized from the layout params and kept in tag_third, so
						// that recycling can cancel it.
						ImageLoader loader = new ImageLoader(mContext,kx_thumb,kx_thumb.getLayoutParams().width,kx_thumb.getLayoutParams().height,true);
						kx_thumb.setTag(R.id.tag_third, loader);
						loader.execute(urls.get(0).toString());
						// imageClickListener reads the start index from tag_first and the list
						// from tag_second.
						kx_thumb.setTag(R.id.tag_first, 0);
						kx_thumb.setTag(R.id.tag_second, urls);
						kx_thumb.setOnClickListener(imageClickListener);
					}
				}
				else if("2".equals(info.getRecordType())) {
					kx_thumb.setScaleType(ScaleType.CENTER_CROP);
					kx_thumb.setImageResource(R.drawable.sp404);
					if(urls.size()>0){
						// videoClick reads the file path from tag_first.
						kx_thumb.setTag(R.id.tag_first, urls.get(0).toString());
						kx_thumb.setOnClickListener(videoClick);
					}
				} else if("3".equals(info.getRecordType())){
					kx_thumb.setScaleType(ScaleType.FIT_CENTER);
					kx_thumb.setImageResource(R.drawable.playfile);
					kx_thumb.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View v) {
							if(!playState){
								// When nothing is playing, a new player is created and the first
								// URL is played. Otherwise the click stops playback.
								mediaPlayer =new MediaPlayer();
								if(urls.size()>0){
									String url = urls.get(0).toString();
									try {  
							            mediaPlayer.setDataSource(url);
										 mediaPlayer.prepare();  
										mediaPlayer.start();
							           
							            // The flag is set only after start succeeds. On any caught
							            // exception it stays false, so the next click tries again.
							            playState = true;
							            ((ImageView)v).setImageResource(R.drawable.pausefile);
							            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {// 当音乐播放完时发生此事件
										
										@Override
										public void onCompletion(MediaPlayer mp) {
											// The icon is reset only if the flag still says
											// playing, because a manual stop has already reset it.
											if(playState){
												playState = false;
												((ImageView)v).setImageResource(R.drawable.playfile);
											}
										}
							        });
							        } catch (IllegalArgumentException ex) {  
							            ex.printStackTrace();  
							        } catch (IllegalStateException ex) {  
							            ex.printStackTrace();  
							        } catch (IOException e) {  
							            e.printStackTrace();  
							        }  
								}
							}else {
								// If playback already finished, only the flag is cleared.
								if(mediaPlayer.isPlaying()){
									mediaPlayer.stop();
									((ImageView)v).setImageResource(R.drawable.playfile);
									playState =false;
								}else {
									playState = false;
								}
							}
						}
					});
				} else if("0".equals(info.getRecordType())) {
					kx_thumb.setImageResource(R.drawable.wenben);
				}
				return convertView;
			};
		};
	}
	
	/**
	 * Only type "2" rows with at least one URL get this listener, so tag_first holds a path.
	 */
	private OnClickListener videoClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any app that views video/mp4 may open the local file, through the FileProvider with
			// read permission (a bare path has no scheme, and Android 7 on refuses file:// URIs).
			Uri uri = FileProvider.getUriForFile(basicActivity, basicActivity.getPackageName() + ".fileprovider", new File(v.getTag(R.id.tag_first).toString()));
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        intent.setDataAndType(uri, "video/mp4");
	        try {
	        	startActivity(intent);
	        } catch (ActivityNotFoundException e) {
	        	Toast.makeText(basicActivity, "没有可以播放视频的应用", Toast.LENGTH_SHORT).show();
	        }
		}
	};
	
	private OnClickListener imageClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The index comes back as an Integer tag, and initView always stores 0.
			int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
			List<String> list = (List<String>)v.getTag(R.id.tag_second);
			
			// The dialog receives the whole URL list and the index to start from.
			imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, list, index);
			imgdialog.show();
		}
	};


	@Override
	protected String getSlection() {
		// The selection keeps rows whose UploadState is '0' and sorts them by RecordDate, newest
		// first.
		return "UploadState='0'"+"order by RecordDate desc";
	}


}
