/*
 * Shows one button that opens a check-detail list for type 2 with an empty TunnelCheckingInfo in
 * the main content area, keeping this screen on the back stack so Back returns to it. The HTTP
 * parsing hook yields no data result, so responses are not turned into screen data.
 */
package com.welberel.highway2.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.TunnelCheckingInfo;
import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;

public class TunnelOverviewDetailListFragment extends OBHttpCommFragement{
	private Button btn_culvert_check_record;

	public TunnelOverviewDetailListFragment(Bundle bundle) {
		super(R.layout.culvert_overview_details_list, bundle);
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		return null;
	}

	@Override
	protected void initContent() {
		btn_culvert_check_record = (Button) findViewByID(R.id.btn_culvert_check_record);
		btn_culvert_check_record.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Replacing main_content removes this fragment's view; addToBackStack records the
				// transaction under this class's simple name so popping the stack restores this
				// screen.
				basicActivity.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new
						BridgeTunnelOffenCheckDetaileListFromComplexFragment(2, new TunnelCheckingInfo()
						), BridgeTunnelOffenCheckDetaileListFragment.class.getSimpleName()).addToBackStack(TunnelOverviewDetailListFragment.class.getSimpleName()).commit();
				Toast.makeText(basicActivity, "Tunnel...", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected String getRequestTag() {
		// Tag identifying this fragment's HTTP requests; it equals the class's simple name.
		return "TunnelOverviewDetailListFragment";
	}
}
