/*
 * Fragment on the layout passed to its constructor that reports the fixed request tag
 * "CheckJubaoFragment", returns null from ParserAndProcessData for every response, and gives the
 * base class R.id.title_bar as its title bar.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import com.welberel.highway2.R;

import android.os.Bundle;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;

public class CheckJubaoFragment extends OBHttpCommFragement {

	public CheckJubaoFragment(int aLayoutID, Bundle initBundle) {
		super(aLayoutID, initBundle);
		
	}

	@Override
	public String getRequestTag() {
		
		return "CheckJubaoFragment";
	}

	@Override
	protected DataResult ParserAndProcessData(final OBHttpRequest request, OBHttpResponse response) {
		
		return null;
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}
}
