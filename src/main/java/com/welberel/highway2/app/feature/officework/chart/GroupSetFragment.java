/*
 * Settings screen for a chat. It holds the conversation target it was opened with and offers a row
 * that opens the chat history. Tapping that row starts ChartRecordDataFragment with the same group
 * flag, group id, group name and user, passing that class's simple name and this fragment's
 * request tag to startFragment.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.view.View;
import android.widget.RelativeLayout;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.ExpandGridView;
import com.welberel.highway2.app.feature.common.bo.UserInfo;

import java.util.Date;

/**
 * 群组相关设置界面
 * 
 */
public class GroupSetFragment extends OBHttpCommFragement {
	private ExpandGridView gridview;
	private RelativeLayout re_find_grouprecord;
	private boolean isGroup = false;
	private String GroupId = "";
	private String GroupName = "";
	private Date sendTime;
	// 聊天对象的信息
	private UserInfo senduserInfo;

	/**
	 * The four values are only stored here and passed unchanged to the history screen;
	 * senduserInfo is the other party in a one-to-one chat.
	 */
	public GroupSetFragment(boolean isGroup, String GroupId, String GroupName,
			UserInfo senduserInfo) {
		super(R.layout.tl_group_setting_fragment, null);
		this.GroupId = GroupId;
		this.GroupName = GroupName;
		this.isGroup = isGroup;
		this.senduserInfo = senduserInfo;
	}

	@Override
	protected void initContent() {
		super.initContent();

		gridview = (ExpandGridView) findViewByID(R.id.gridview);
		re_find_grouprecord = (RelativeLayout) findViewByID(R.id.re_find_grouprecord);
		re_find_grouprecord.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int i = v.getId();
			switch (i) {
			// The history screen gets the same target, so it shows records for the group or user
			// this screen was opened for.
			case R.id.re_find_grouprecord:
				startFragment(new ChartRecordDataFragment(isGroup, GroupId,
						GroupName, senduserInfo), true,
						ChartRecordDataFragment.class.getSimpleName(),
						getRequestTag());
				break;
			}
		}
	};

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request,
			OBHttpResponse response) {
		return null;
	}

	@Override
	public String getRequestTag() {
		return GroupSetFragment.class.getSimpleName();
	}

	@Override
	protected int getTitleBarIdX() {
		return R.id.title_bar;
	}

}
