package com.welberel.highway2.fragment.news.zhifa;

import android.os.Bundle;

import com.welberel.highway2.common.httpservice.OBHttpRequest;
import com.welberel.highway2.common.httpservice.OBHttpResponse;
import com.welberel.highway2.fragment.OBHttpCommFragement;

/**
 * A fragment with request tag CheckJubaoFragment. It does nothing with server responses.
 */
public class CheckJubaoFragment extends OBHttpCommFragement {

	public CheckJubaoFragment(int aLayoutID, Bundle initBundle) {
		super(aLayoutID, initBundle);
		
	}

	@Override
	protected String getRequestTag() {
		
		return "CheckJubaoFragment";
	}

	@Override
	protected DataResult ParserAndProcessData(final OBHttpRequest request, OBHttpResponse response) {
		
		// No response is parsed; callers get null, not a DataResult.
		return null;
	}

}
