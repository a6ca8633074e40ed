/*
 * Shows the locally stored register records from T_ZHIFA_Register, supplying the title, table,
 * record class and row adapter that RegisterLocalFragment asks for. Each row shows the record's
 * id, creation date and a coloured state label. It also shows a plate number looked up from the
 * check-item tables while the row is drawn. Tapping a row opens CheckRegisterDetialFragment for
 * that record.
 */
package com.welberel.highway2.fragment.news.zhifa;

import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.bo.zhifa.CheckItemNature;
import com.welberel.highway2.bo.zhifa.CheckItemNature_Detail;
import com.welberel.highway2.bo.zhifa.Register;
import com.welberel.highway2.common.CommonCheckableListAdapter;
import com.welberel.highway2.db.BasicTable;

import java.util.List;

/**
 * 本地检查待处理的备案登记列表
 */
public class RegisterLocalListFragment extends RegisterLocalFragment {

	/**
	 * Holds the most recent adapter built by getAdapter; each call replaces it.
	 */
	CommonCheckableListAdapter adapter = null;

	private String title = "本地检查记录";

	private String tableName = "T_ZHIFA_Register";

	private Class typeClass = Register.class;

	private LayoutInflater inflater;

	@Override
	protected String getTitleString() {
		return title;
	}

	@Override
	protected String getTableName() {
		return tableName;
	}

	@Override
	protected Class getDateClass() {
		return typeClass;
	}

	@Override
	protected CommonCheckableListAdapter getAdapter(List<Object> data) {
		// The inflater is kept in a field because the anonymous adapter's initView inflates rows
		// with it, so getAdapter must run before any row is drawn.
		inflater = LayoutInflater.from(basicActivity);
		adapter = getRegisterAdapter(data);
		return adapter;

	}

	private CommonCheckableListAdapter getRegisterAdapter(
			List<Object> data) {

		return new CommonCheckableListAdapter(basicActivity, data,
				R.id.checkBox1) {
			@Override
			protected View initView(int position, View convertView,
					ViewGroup parent) {
				if (null == convertView) {
					convertView = inflater.inflate(
							R.layout.law_register_local_item, parent, false);
				}
				// The register's id is what fills the car_type view; the plate number goes in
				// car_number further down.
				final Register register = (Register) getItem(position);
				((TextView) convertView.findViewById(R.id.car_type))
						.setText(register.getId());
				((TextView) convertView.findViewById(R.id.register_date))
						.setText(register.getCreateDate());

				TextView car_number = (TextView) convertView
						.findViewById(R.id.car_number);
				TextView state = ((TextView) convertView
						.findViewById(R.id.register_state));
				// A state of 0 gives a green "放行", 2 gives a red "等待", and any other value gives a
				// red "已立案".
				if (0 == register.getState()) {
					state.setTextColor(getResources().getColor(R.color.green));
					state.setText("放行");
				} else if (2 == register.getState()) {
					state.setTextColor(getResources().getColor(R.color.red));
					state.setText("等待");
				} else {
					state.setTextColor(getResources().getColor(R.color.red));
					state.setText("已立案");
				}

				// Each call to initView opens the database and runs these queries, so the lookup
				// happens again every time a row is redrawn.
				String carnumer = "";
				BasicTable basicTable = new BasicTable(basicActivity,
						"T_ZHIFA_CheckItemNature");
				if (basicTable.open()) {
					try {
						basicTable.beginTransaction();
						// Finds every nature row named '车牌号'. For each one it looks for a detail
						// row tied to this register and keeps the first match.
						Cursor tempCursor = basicTable
								.select("NatureName='车牌号'");
						// 取第一条匹配的车牌号明细
						while (tempCursor.moveToNext()) {
							CheckItemNature checkItemNature = new CheckItemNature();
							checkItemNature.fromCursor(tempCursor);
							Log.e("车牌号",
									checkItemNature.getId() + "--"
											+ register.getId());
							// The shared table object is switched to the detail table here.
							// tempCursor was opened before the switch, so the loop keeps walking
							// the nature rows.
							basicTable
									.setTableName("T_ZHIFA_CheckItemNature_Detail");
							Cursor naturedetail = basicTable.select("CkNatureId='"
									+ checkItemNature.getId()
									+ "' and RegisterId='"
									+ register.getId()
									+ "'");
							// Only the first matching detail row is read. The break stops the
							// search at the first nature that has a value for this register.
							if (naturedetail.moveToNext()) {
								Log.e("naturedetail", "不为空");
								CheckItemNature_Detail detail = new CheckItemNature_Detail();
								detail.fromCursor(naturedetail);
								carnumer = detail.getNatureValue();
								naturedetail.close();
								break;
							}
							naturedetail.close();
						}
						tempCursor.close();
					} catch (Exception e) {
						// 查询失败时车牌号保持为空
					} finally {
						// The transaction is marked successful and closed even after an exception.
						// In that case carnumer stays empty and the row shows a blank plate.
						basicTable.setTransactionSuccessful();
						basicTable.endTransaction();
						basicTable.close();
					}
				}
				car_number.setText(carnumer);
				return convertView;
			}

			@Override
			protected void onItemClike(Object obj) {
				Register register = (Register) obj;
				boolean isjubao = false;
				// Any Rgtype other than "00", including null, opens the detail screen with isjubao
				// set to true.
				if(!"00".equals(register.getRgtype())){
					isjubao = true;
				}
				startFragment(
						new CheckRegisterDetialFragment(register
								.getCarType(), register, true, null,isjubao),
								true, "CheckRegisterDetialFragment",
						"CheckRegisterFragment");
			}
		};
	}
}
