/*
 * Fills the base local-list screen with rows of T_ZHIFA_Register, loaded as Register objects.
 * Tapping a row opens CheckRegisterDetialFragment for it. Each time a row is drawn, the plate
 * number is looked up in two steps. First it finds the CheckItemNature rows named 车牌号, then the
 * T_ZHIFA_CheckItemNature_Detail row that links one of them to this register.
 */
package com.welberel.highway2.app.feature.unable.zhifa;

import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.feature.unable.bozhifa.CheckItemNature;
import com.welberel.highway2.app.feature.unable.bozhifa.CheckItemNature_Detail;
import com.welberel.highway2.app.feature.unable.bozhifa.Register;

import java.util.List;

/**
 * 本地注册表管理
 */
public class RegisterLocalListFragment extends RegisterLocalFragment {
	private LayoutInflater inflater;//布局填充器
	/**
	 * This field is separate from the parent's private adapter. The parent uses whatever
	 * getAdapter returns.
	 */
	CommonCheckableListAdapter adapter = null;// 任务主表List适配器。（自定义的适配器继承CommonrCheckableListAdapter）
    private String title= "本地检查记录";
    private String tableName="T_ZHIFA_Register" ;
    private Class typeClass = Register.class;

    protected String getTitleString() {
        return title;
    }
    protected String getTableName() {
        return tableName;
    }
    protected Class getDateClass() {
        return typeClass;
    }
	
	protected int getTitleBarId() {
		return R.id.title_bar;
	}

	protected CommonCheckableListAdapter getAdapter(List<Object> list) {//重写获取适配器方法
		// The inflater must be set before the adapter is built, because initView uses it to
		// inflate rows.
		inflater = LayoutInflater.from(basicActivity);//页面填充器
		adapter = getRegisterAdapter( list);//获取检查记录的适配器
		return adapter;
	}

	/**
	 * 获取检查记录的适配器
	 *
	 * @param list
	 * @return
	 */
	private CommonCheckableListAdapter getRegisterAdapter( List<Object> list) {
		CommonCheckableListAdapter adapter = new CommonCheckableListAdapter(basicActivity, list, R.id.checkBox1) {
			@Override
			protected void onItemClike(Object record) {
				Register currenRegister = (Register) record;
				CheckRegisterDetialFragment cprf ;
				boolean flag = true;//是否可以编辑巡查结果
				// An Rgtype of "00" gives false. Any other value, null included, gives true. The
				// flag is passed as the last argument of the detail fragment.
				if ("00".equals(currenRegister.getRgtype())){
					flag = false;
				}else {
					flag = true;//判断巡查结果是否可以编辑
				}
				cprf = new CheckRegisterDetialFragment(currenRegister.getCarType(), currenRegister, true, null, flag);
				startFragment(cprf, true, "CheckRegisterDetialFragment", "CheckRegisterFragment");

			}
			@Override
			protected View initView(int position, View convertView, ViewGroup parent) {//重写获取视图方法
				String car_no="";
				if (convertView == null){
					// A recycled convertView is reused. Only the first view for a position slot is
					// inflated.
					convertView = inflater.inflate(R.layout.law_register_local_item, parent, false);//使用布局填充器加载该页面
				}
				Register register = (Register) getItem(position);
				TextView car_type = (TextView) convertView.findViewById(R.id.car_type);//车辆类型的布局控件
				car_type.setText(register.getId());//获取车辆类型
				TextView regiser_date = (TextView) convertView.findViewById(R.id.register_date);// 登记日期
				regiser_date.setText(register.getCreateDate());//获取登记日期
				/**
				 * 车牌号的布局控件
				 */
				TextView car_number = (TextView) convertView.findViewById(R.id.car_number);
				TextView register_state=(TextView)convertView.findViewById(R.id.register_state);
				// State 0 shows green 放行 and state 2 shows red 等待. Any other value, for example 1,
				// shows red 已立案.
				if(register.getState()==0)
				{
					register_state.setTextColor(getResources().getColor(R.color.green));
					register_state.setText("放行");
				}
				else if(register.getState()==2)
				{
					register_state.setTextColor(getResources().getColor(R.color.red));
					register_state.setText("等待");
				}
				else
				{
					register_state.setTextColor(getResources().getColor(R.color.red));
					register_state.setText("已立案");
				}
				// This query runs on every getView call, so scrolling repeats the database work
				// for each visible row.
				BasicTable table = new BasicTable(basicActivity, "T_ZHIFA_CheckItemNature");//可检查项目类别
				if (table.open()) {
					try {
						table.beginTransaction();
						// The outer cursor is fetched before the table name is switched to the
						// detail table inside the loop. Later iterations therefore only query the
						// detail table.
						Cursor cursor = table.select("NatureName=" + "'车牌号'");//NatureName=车牌号’
						while (cursor.moveToNext()) {
							CheckItemNature checkItemNature=new CheckItemNature();
							checkItemNature.fromCursor(cursor);
							Log.e("车牌号",checkItemNature.getId()+"--"+register.getId());
							table.setTableName("T_ZHIFA_CheckItemNature_Detail");//可检查项目类别详细
							// Both ids are compared as quoted strings, for example CkNatureId='5'
							// and RegisterId='12'.
							Cursor cursornature = table.select("CkNatureId=" + "'"+checkItemNature.getId()+"' and RegisterId="+"'"+register.getId()+"'");//CkNatureId=车牌号id
							// 取到第一条车牌号记录后结束查找
							if (cursornature.moveToNext())
							{
								Log.e("naturedetail","不为空");
								CheckItemNature_Detail checkItemNature_detail=new CheckItemNature_Detail();
								checkItemNature_detail.fromCursor(cursornature);
								car_no=checkItemNature_detail.getNatureValue();
								cursornature.close();
								// The first matching detail row wins and ends the outer loop. The
								// outer cursor is still closed after the loop.
								break;
							}
							cursornature.close();
						}
						cursor.close();
					} catch (Exception e) {
					} finally {
						// The transaction is marked successful in finally, so it is committed even
						// after an exception.
						table.setTransactionSuccessful();
						table.endTransaction();
						table.close();
					}
				}
				car_number.setText(car_no);//获取车牌号
				return convertView;
			}
		};
		return adapter;
	}

}
