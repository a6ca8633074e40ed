/*
 * Dialog for editing the notes of one TLKX record and saving them to the T_TL_KX table. onCreate
 * fills the text field from the record. The save button trims the text, writes it into the record
 * and updates it inside a transaction. A toast reports the outcome.
 */
package com.welberel.highway2.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.TLKX;
import com.welberel.highway2.db.BasicTable;

public class TlKxBewriteDialog  extends Dialog implements android.view.View.OnClickListener{
	
	Context context; 
	private EditText kx_bewrite;
	private TLKX info;
	private Button save_kx;
	private BasicTable basicTable;

	public TlKxBewriteDialog(Context context) {
		super(context);
	}

	/**
	 * info must not be null, since it is dereferenced here and again in onCreate.
	 */
	public TlKxBewriteDialog(Context c,int theme,TLKX info){
		super(c,theme);
		context = c;
		this.info = info;
		System.out.println(info.getNotes()+"---"+info.getID());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(R.layout.tl_kx_bewrite_dialog);
		basicTable = new BasicTable(context,null);
		kx_bewrite = (EditText) findViewById(R.id.kx_bewrite);
		// A null note is shown as empty text.
		kx_bewrite.setText(info.getNotes() == null ? "" : info.getNotes());
		save_kx = (Button) findViewById(R.id.save_kx);
		save_kx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.save_kx:
				
				basicTable.setTableName("T_TL_KX");
				boolean isMessageSaved = false;
				try{
					if(basicTable.open()){
						basicTable.beginTransaction();
						info.setNotes(kx_bewrite.getText().toString().trim());
						isMessageSaved = basicTable.update(info);
					}
				}finally{
					basicTable.setTransactionSuccessful();
					basicTable.endTransaction();
					basicTable.close();
				}
					String returnMessage = isMessageSaved?"保存成功":"保存失败";
					Toast.makeText(context, returnMessage, Toast.LENGTH_SHORT).show();
					// The dialog closes only after a successful save, so a failed save can be
					// retried.
					if(isMessageSaved){
						dismiss();
					}
					break;
		}
	}

	
}
