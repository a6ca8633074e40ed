/*
 * Binds Transfer_article objects to rows built in code, each with a text and a delete label.
 * Pressing delete takes the article out of the adapter's data, adds it to deletelist and redraws.
 * A deleted article therefore leaves the list on screen and stays recorded for the page to handle.
 */
package com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.app.application.HighwayApplication;
import com.welberel.highway2.app.base.adapter.BaseObjectAdapter;
import com.welberel.highway2.app.feature.cheak.enforcelaw.transfer.bo.Transfer_article;

import java.util.ArrayList;
import java.util.List;

/**
 * 移交物品（Transfer_article）：每行物品名称、数量单位和“删除”；删除的物品移出列表，
 * 记入删除列表，由页面在“完成”时从本地表删去。行控件在代码里创建。
 */
public class ChooseArticleAdapter extends BaseObjectAdapter {

	/**
	 * Grows with each delete and is never cleared here; the page reads it through getdeletelist.
	 */
	private List<Transfer_article> deletelist = new ArrayList<Transfer_article>();

	public ChooseArticleAdapter(HighwayApplication application, Context context, List<? extends Object> list) {
		super(application, context, list);
	}

	public List<Transfer_article> getdeletelist() {
		return deletelist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.CENTER_VERTICAL);
			// 10 dp converted to pixels for the current screen density. It is used for the row
			// padding and for the gap before the delete label.
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					mContext.getResources().getDisplayMetrics());
			layout.setPadding(padding, padding, padding, padding);
			holder = new ViewHolder();
			holder.name = new TextView(mContext);
			holder.delete = new TextView(mContext);
			holder.delete.setText("删除");
			holder.delete.setPadding(padding, 0, 0, 0);
			// Zero width with weight 1 lets the name take all the space left of the delete label.
			layout.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			layout.addView(holder.delete);
			layout.setTag(holder);
			convertView = layout;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Transfer_article article = (Transfer_article) getItem(position);
		// The text is the name, two spaces, then number and unit, with nulls shown as empty. Name
		// "A", number 3 and unit null give "A  3".
		holder.name.setText(article.getA_name() + "  " + (article.getA_number() == null ? "" : article.getA_number())
				+ (article.getA_unit() == null ? "" : article.getA_unit()));
		// Set again on every bind, so a reused row deletes the article it shows now, not the one
		// it was first created for.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDatas.remove(article);
				deletelist.add(article);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView name, delete;
	}
}
