/*
 * Confirmation dialog that shows a title and either sends a prepared HTTP request or simply
 * closes. The request and provider arrive through the themed constructor and are used only when
 * the confirm button is pressed. The provider either runs the request at once or queues it until
 * it is bound. The dialog dismisses itself in both cases.
 */
package com.welberel.highway2.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;

public class KaoQinDialog extends Dialog implements View.OnClickListener {

	private TextView titles,bukaoqin;
	private Context context;
	private Button kq_btn;
	private String title,ndatestr;
	private OBHttpRequest httpRequest;
	private OBHttpCommProvider provider;
	private Intent mIntent;
	
	public KaoQinDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The title is shown in onCreate; ndatestr is kept but not read by this class. The
	 * one-argument constructor leaves request and provider null, so confirming on such a dialog
	 * would throw.
	 */
	public KaoQinDialog(Context context, int theme, String title,OBHttpRequest httpRequest,OBHttpCommProvider provider,String ndatestr) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.ndatestr = ndatestr;
		this.httpRequest = httpRequest;
		this.provider = provider;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(false);

		this.setContentView(R.layout.new_kaoqin_dialog);
		titles = (TextView) findViewById(R.id.titles);
		bukaoqin = (TextView) findViewById(R.id.bukaoqin);
		bukaoqin.setOnClickListener(this);
		kq_btn = (Button) findViewById(R.id.kq_btn);
		kq_btn.setOnClickListener(this);
	
		titles.setText(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.kq_btn:
			// While the provider is not bound the request is queued rather than executed, so the
			// press is not lost.
			if(!provider.isBound()){
				provider.addToPenddingRequests(httpRequest);
				}else{
					try {
						// Failures are only printed; the dialog still closes below, so the user
						// gets no error feedback.
						provider.excuteHttpRequest(httpRequest, true,false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			// Dismissal follows either path, so the dialog never stays open after confirming.
			this.dismiss();
			break;
		case R.id.bukaoqin:
			this.dismiss();
			break;
		default:
			break;
		}
	}
}
