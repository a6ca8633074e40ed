/*
 * Shows one list item of a special-work record together with the reply status of the organ passed
 * in. Its title-bar button opens a reply screen for that same item.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.customview.bar.TitleBar;

import org.json.JSONObject;

/**
 * 专项工作清单详情：清单内容和指定组织的回复情况，可对清单回复
 */
public class zhuanxiangQingdanDetail extends BaseFragment {

	private Oa_specialwork_book qingdan;
	// 回复组织id，为空时表示还没有回复
	private String orgid;

	public zhuanxiangQingdanDetail(Oa_specialwork_book qingdan, String orgid) {
		super(R.layout.tl_zhuanxiang_qingdan_detail);
		this.qingdan = qingdan;
		this.orgid = orgid;
	}

	@Override
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	@Override
	protected void initContent() {
		setTitle("清单详情");
		setMenuButtonText("回复");
		setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
			@Override
			public void onclick() {
				// The reply screen gets the same record object that this screen displays.
				startFragment(new ZhuanxiangReplyFragment(qingdan), true, "ZhuanxiangReplyFragment", "zhuanxiangQingdanDetail");
			}
		});
		((TextView) findViewByID(R.id.tv_title)).setText(qingdan.getB_title());
		((TextView) findViewByID(R.id.tv_content)).setText(qingdan.getB_discript());
		((TextView) findViewByID(R.id.tv_startdate)).setText(qingdan.getB_starttime() + " -- " + qingdan.getB_endtime());
		String reply = "暂无回复";
		for (JSONObject object : qingdan.getReplys()) {
			// The last reply entry whose orgid matches wins, and an empty orgid never matches, so
			// the placeholder stays. For orgid "A" and an entry {orgid "A", orgname "X", count
			// "3"}, the text becomes "X 回复3条".
			if (!"".equals(orgid) && orgid.equals(object.optString("orgid"))) {
				reply = object.optString("orgname") + " 回复" + object.optString("count") + "条";
			}
		}
		((TextView) findViewByID(R.id.tv_reply)).setText(reply);
	}
}
