/*
 * Shows the culvert overview layout. Its record button opens the check list of
 * BridgeTunnelOffenCheckDetaileListFromComplexFragment in tunnel mode and shows a short toast.
 */
package com.welberel.highway2.app.feature.cheak.conserve.structurecheak;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.feature.cheak.conserve.structurecheak.bo.TunnelCheckingInfo;

public class TunnelOverviewDetailListFragment extends OBHttpCommFragement {

	private Button btn_culvert_check_record;

	/**
	 * The fields bundle goes straight to OBHttpCommFragement along with the layout.
	 */
	public TunnelOverviewDetailListFragment(Bundle fields) {
		super(R.layout.culvert_overview_details_list, fields);
	}

	@Override
	protected void initContent() {
		btn_culvert_check_record = (Button) findViewByID(R.id.btn_culvert_check_record);
		btn_culvert_check_record
				.setOnClickListener(new android.view.View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The list receives a newly constructed TunnelCheckingInfo, so its filter
						// uses whatever that object's getJCJCID returns, and the tunnel type
						// selects table T_Culvert_OftenCheck.
						basicActivity.startFragment(new BridgeTunnelOffenCheckDetaileListFromComplexFragment(
								BridgeTunnelOffenCheckDetaileListFromComplexFragment.LIST_TUNNEL_DETAILE,
								new TunnelCheckingInfo()));
						Toast.makeText(basicActivity, "Tunnel...", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		return null;
	}


	@Override
	public String getRequestTag() {
		// Returns the class name as a fixed tag.
		return "TunnelOverviewDetailListFragment";
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
