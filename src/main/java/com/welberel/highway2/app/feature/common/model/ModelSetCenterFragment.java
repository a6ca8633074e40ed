/*
 * Lets an organization or a single user pick which app modules they have, and syncs that choice
 * with the server. Top-level modules (PID '0') are read from the local table Tulian_Sys_Model, and
 * each is shown with its child modules as tiles, four to a row. The server's current selection is
 * fetched with request index 1, stored in httpModels and used to rebuild the tiles with add or
 * remove markers. In edit mode a tap flips a tile's marker through setViewTab, which changes only
 * view tags; finishing the edit runs save, which rewrites the local Tulian_Sys_User_Model rows
 * from the marked tiles and posts them with request index 2. The reply to that post starts a fresh
 * index-1 fetch, so the screen ends on the server's selection.
 */
package com.welberel.highway2.app.feature.common.model;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.DBCommon;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.common.bo.UserInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.ModelImageLoader;
import com.welberel.highway2.app.util.Utility;
import com.welberel.highway2.app.widgt.AutoHorizontalScrollTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelSetCenterFragment extends OBHttpCommFragement
{
	private LoadingDialog loaddialog;

	private TextView back_up_btn;
	private TextView update_txt;
	private AutoHorizontalScrollTextView title_txt;//单位
	private CheckBox include_xiaji_check;
	private LinearLayout check_lin; 
	private BasicTable basicTable ;
	//模块内容
	private ScrollView mScrollView;
    private LayoutInflater inflater ;  
    private LinearLayout model_linear;//模块LinearLayout
    /**
     * Every child-module tile built by addSmallModelView, in catalog order; setViewTab and
     * initModelViewState update these views, and getSQL reads their tags, so the list must be
     * cleared whenever the tiles are rebuilt.
     */
    private List<View> smallModelViewList = new ArrayList<View>();//所有模块视图
    /**
     * Pending SQL entries keyed by "ModelID", at most one per module; only editSQLLIST reads or
     * changes it, and initData empties it.
     */
    private List<HashMap<String, Object>> addSqlList=new ArrayList<HashMap<String,Object>>();
    /**
     * The server's selected modules keyed by ModelName, filled by processModel; a tile counts as
     * selected when its name is a key here, so two modules with the same name share one entry.
     */
    private HashMap<String,TulianSys_UserModel> httpModels=new HashMap<String, TulianSys_UserModel>();//接口模块数据
    /**
     * Top-level modules cached from the local table; initData loads them only while this is null,
     * so later rebuilds reuse the first result.
     */
    private List<Object> BigmodelList= null;    
	/**
	 * Sent to the server as "incSub" when saving.
	 */
	private boolean isInclude =false;
	private boolean IsEdit = false;
	private boolean HaveXiaji=false;
	
	private OrganMenuInfo organInfo;
	private UserInfo userInfo;
	/**
	 * The organization, when given, takes precedence over the user for every user ID this screen
	 * sends or stores; _HaveXiaji decides whether the include checkbox is shown.
	 */
	public ModelSetCenterFragment(OrganMenuInfo _organInfo,UserInfo _userInfo,boolean _HaveXiaji)
	{
		super(R.layout.model_set_center_fragment, null);
		organInfo= _organInfo;
		userInfo=_userInfo;
		HaveXiaji = _HaveXiaji;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setTitleBarVisibility(false);
	}

	@Override
	protected int getTitleBarIdX()
	{
		return 0;
	}

	@Override
	public String getRequestTag()
	{
		return "ModelSetCenterFragment";
	}
	
	protected void initContent()
	{
		super.initContent();
		// The dialog is linked to this fragment's request tag so it can cancel requests sent under
		// that tag.
		loaddialog=new LoadingDialog(this.basicActivity, R.style.MyDialog1, this.basicActivity);
		loaddialog.setcanclHttpPost((OBHttpCommProvider) this.getOBHttpCommProvider(),this.getRequestTag());
		inflater = LayoutInflater.from(basicActivity); 
		back_up_btn = (TextView)findViewByID(R.id.back_up_btn);
		back_up_btn.setOnClickListener(clickListener);
		update_txt = (TextView)findViewByID(R.id.update_txt);
		update_txt.setOnClickListener(clickListener);
		title_txt = (AutoHorizontalScrollTextView)findViewByID(R.id.title_txt);
		if (organInfo!=null)
		{
			title_txt.setText(organInfo.getName());
		}
		mScrollView = (ScrollView)findViewByID(R.id.mScrollView);
		model_linear = (LinearLayout)findViewByID(R.id.model_linear);
		check_lin = (LinearLayout)findViewByID(R.id.check_lin);
		include_xiaji_check = (CheckBox)findViewByID(R.id.include_xiaji_check);
		if(HaveXiaji)
		{
			check_lin.setVisibility(View.VISIBLE);
			include_xiaji_check.setOnCheckedChangeListener(new OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
				{
					if (isChecked)
					{
						isInclude=isChecked;
					}
				}
			});
		}
		else
		{
			check_lin.setVisibility(View.GONE);
			include_xiaji_check.setVisibility(View.GONE);
		}
		// Tiles are built before the server reply, while httpModels is still empty, so their
		// markers stay hidden until processModel rebuilds them.
		initData();
		JSONObject body=new JSONObject();
		try
		{
			//如果是单位
			if (organInfo!=null) 
			{
				body.put("UserID", organInfo.getOrgStrucCode()) ;
			}
			else if(userInfo!=null) //是个人
			{
				body.put("UserID", userInfo.getUserID()) ;
			}
			// Index 1 makes ParserAndProcessData send the reply to processModel; if both organInfo
			// and userInfo are null the body carries no UserID.
			sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), body,1,ServerInfo.SERVER_GET_Org_model,getRequestTag());
			if (loaddialog!=null&&!loaddialog.isShowing())
			{
				loaddialog.show();
			}
		}catch (JSONException e){e.printStackTrace();}
	}
	//编辑--完成按钮   上方返回
	private OnClickListener clickListener=new OnClickListener()
	{
		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.update_txt:
				// Leaving edit mode hides the markers first, then save reads the selection from
				// the marker tags, which stay set while hidden.
				if (IsEdit==true) 
				{
					update_txt.setText("编辑");
					IsEdit =false;
					initModelViewState(IsEdit);
					save();
				}
				else
				{
					update_txt.setText("完成");
					IsEdit =true;
					// Entering edit mode resets every marker from httpModels, so each edit session
					// starts from the server's selection.
					initModelViewState(IsEdit);
				}
				break;
			case R.id.back_up_btn:
				onBackPressed();
				break;
			}
		}
	};
	private void initData()
	{	
		// Clearing both lists before the rebuild keeps old tiles out of getSQL and setViewTab.
		smallModelViewList.clear();
		addSqlList.clear();
		basicTable = new BasicTable(basicActivity, null);
		basicTable.setTableName("Tulian_Sys_Model");
    	//查询生成大模块集合
        if (BigmodelList==null&&basicTable.open()) 
        {
            try 
            {
            	// The list is created before the query so that a failed query leaves it empty,
            	// which still blocks any later reload.
            	BigmodelList=new ArrayList<Object>();
                basicTable.beginTransaction();
                Cursor cursor = basicTable.selectOrder("PID='0'","Xuhao asc");
                if (cursor!=null)
                {
                	BigmodelList =basicTable.toObjectList(cursor,TuLianSys_Model.class);
                	cursor.close();
                }
            }
            catch (Exception e)
            {
            	e.printStackTrace();
            }
            finally
            {
                basicTable.setTransactionSuccessful();
                basicTable.endTransaction();
                basicTable.close();
            }            
        }  
        // With no top-level modules, no tiles are built and model_linear keeps whatever it held.
        if (BigmodelList!=null&&BigmodelList.size()>0)
        {
        	initModelView();//生成模块view
		}
	}
	
	//初始生成myView
	private void initModelView()
	{
		// Builds one header plus a tile block for each top-level module that has children; one
		// with no children gets nothing on screen.
		basicTable.setTableName("Tulian_Sys_Model");
		model_linear.removeAllViews();
		for (Object big_sys_UserModel : BigmodelList)
		{
			List<Object> modelList=new ArrayList<Object>();
			TuLianSys_Model bigModel=(TuLianSys_Model)big_sys_UserModel;
			if(basicTable.open())
			{
				try {
					basicTable.beginTransaction();
					// Children are the rows whose PID equals the parent's ID, escaped by sqlText
					// and sorted by Xuhao.
					Cursor cursor = basicTable.selectOrder("PID="+sqlText(bigModel.getID()), "Xuhao asc");
					modelList =basicTable.toObjectList(cursor,TuLianSys_Model.class);
					if (modelList!=null&&modelList.size()>0)
					{
						View modelView = inflater.inflate(R.layout.model_big_item_view,null);
						TextView model_name_txt = (TextView)modelView.findViewById(R.id.model_name_txt);
						model_name_txt.setText(bigModel.getModelName());
						model_linear.addView(modelView);
						// Type 2 is the only value passed here; it makes each tile tracked in
						// smallModelViewList and each row attached to model_linear.
						addSmallModelView(modelList, bigModel, 2);
					}
				} catch (Exception e)
				{e.printStackTrace();}
				finally
				{
					basicTable.setTransactionSuccessful();
					basicTable.endTransaction();
					basicTable.close();
				}
			}
		}
	}
	//整合myView(分行)
	private void addSmallModelView(final List<Object> modelList,final TuLianSys_Model bigModel,int Type)
	{
		// Splits the children into rows of four, rounding up: 6 children give 6%4=2, so 6/4+1 = 2
		// rows; 8 give exactly 2; 0 give none.
		int modeCount=modelList.size();
		int myLineCount=0;
		if ((modeCount%4)>0) {
			myLineCount=modeCount/4+1;
		}
		else if((modeCount%4)==0) {
			myLineCount=modeCount/4;
		}
		else if(modeCount<4)
			myLineCount=1;
		// Gap on each side of a tile so that four 78dp tiles plus 16dp of padding fill the screen
		// width: with a 1080 px width and the dp values at 48 and 234 px, space is (1080-48-936)/8
		// = 12 px.
		float space = (GlobalData.getInstance().getScreenWidth() 
				- Utility.dp2px(this.basicActivity.getResources(), 16.0F)
				- Utility.dp2px(this.basicActivity.getResources(), 78.0F)*4)/(2*4);
		for (int i = 1; i <= myLineCount;i++)
		{
			final View modelView = inflater.inflate(R.layout.model_small_view_container,null);	
        	final LinearLayout container_lin = (LinearLayout)modelView.findViewById(R.id.container_lin);
            // Row i takes indices (i-1)*4 to i*4-1, so row 2 holds items 4 to 7; the size check
            // stops a short last row.
            for (int j = (i - 1) * 4; j < i * 4; j++) 
            {
            	if (modelList.size() > j) 
            	{
            		final TuLianSys_Model sys_UserModel=(TuLianSys_Model)modelList.get(j);
            		View view = inflater.inflate(R.layout.model_grid_item,null);
                	 LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams
                			(
                			(int)Utility.dp2px(getResources(), 78.0F),
                			(int)Utility.dp2px(getResources(), 62.0F)
                		    );
                	tParams.setMargins((int)space, 0, (int)space, (int)space);
                    view.setLayoutParams(tParams);
                	// The tile carries its own module under tag_first and its parent under
                	// tag_second; setViewTab, initModelViewState and getSQL read them back from
                	// these tags.
                	view.setTag(R.id.tag_first, sys_UserModel);//添加Model/大模块对象
                	view.setTag(R.id.tag_second, bigModel);//添加大模块Model对象
                	
                	ImageView item_image = (ImageView)view.findViewById(R.id.item_image);
                	TextView item_text = (TextView)view.findViewById(R.id.item_text);
                	item_text.setText(sys_UserModel.getModelName());
                	final ImageView add_or_dele_img = (ImageView)view.findViewById(R.id.add_or_dele_img);
                    // Markers and their Boolean tags are set only once the server has returned at
                    // least one module, and their click handlers are attached only in edit mode.
                    if (httpModels.size()>0) //显示是否在集合内
					{
						add_or_dele_img.setVisibility(View.VISIBLE);
						if(httpModels.containsKey(sys_UserModel.getModelName()))//在集合内,显示减
						{
							add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_set_is_add));
						    add_or_dele_img.setTag(R.id.tag_first, true);
						    if (IsEdit==true) {
						    	add_or_dele_img.setOnClickListener(new OnClickListener() 
							    {
								    @Override
								    public void onClick(View v) 
								    {
									    ClickModelView(sys_UserModel, bigModel, v, "delete");
								    }
							    });
							}
						}
						else
						{
							add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_set_add));
							add_or_dele_img.setTag(R.id.tag_first, false);
							if (IsEdit==true) 
							{
								add_or_dele_img.setOnClickListener(new OnClickListener()
							    {
								    @Override
								    public void onClick(View v)
								    {
									    ClickModelView(sys_UserModel, bigModel, v, "add");
								    }
							    });
							}
	
						}
					}
                    //取第一个非0图标，找不到时用默认图标
                    int icon=R.drawable.default_ico;
					// Uses the first icon entry whose ModelName matches after trimming and whose
					// icon is non-zero; if none matches, default_ico stays.
					for (HashMap fragmentObj: DBCommon.ModelName_FragmentList)
					{
						if (fragmentObj.get("ModelName").toString().trim().equals(sys_UserModel.getModelName().trim())&&fragmentObj.get("icon")!=null
								&&(Integer)(fragmentObj.get("icon"))!=0)
						{
							icon=(Integer)(fragmentObj.get("icon"));
							break;
						}	
							
					}
					new ModelImageLoader(this.basicActivity, item_image,(int)(Utility.dp2px(this.getResources(),30)),(int)(Utility.dp2px(this.getResources(),30)),false,icon).execute("");
					view.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							// In edit mode, a tap does nothing while httpModels is empty; outside
							// edit mode it shows a toast asking the user to press edit.
							if (IsEdit==true) 
					    	{	
								if (httpModels.size()>0)
								{	
									if(httpModels.containsKey(sys_UserModel.getModelName()))//在集合内,显示减
									{
										ClickModelView(sys_UserModel, bigModel, v, "delete");
									}
								    else
							        {
									    ClickModelView(sys_UserModel, bigModel, v, "add");
							        }
							    }
							}
							else
							{
								ShowMyToast("您处在预览模式，请点击编辑按钮进行编辑");
							}	      
						}
					});
                	if (Type==2) //返回集合
                	{
                		smallModelViewList.add(view);
					}
                	container_lin.addView(view);
				}		
            }
            if (Type==2) 
            {
            	model_linear.addView(modelView);	
			}
		}	
	}
	//切换编辑状态下的模块视图
	private void initModelViewState(boolean IsEdit)
	{ 
		// i tracks the position of each view in smallModelViewList for the set call below.
		int i=0;
		for (View view : smallModelViewList)
		{
			final ImageView add_or_dele_img = (ImageView)view.findViewById(R.id.add_or_dele_img);
			if (IsEdit==true)
			{
				final TuLianSys_Model sys_UserModel=(TuLianSys_Model)view.getTag(R.id.tag_first);
				final TuLianSys_Model big_sys_UserModel=(TuLianSys_Model)view.getTag(R.id.tag_second);
				// Markers and handlers are rebuilt from httpModels, not from earlier taps, so this
				// also sets the Boolean tag that getSQL needs on tiles built while httpModels was
				// empty.
				boolean HasContain=httpModels.containsKey(sys_UserModel.getModelName());
				if (HasContain) 
				{
					add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_set_is_add));
					add_or_dele_img.setTag(R.id.tag_first, true);
				}
				else
				{
					add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_set_add));
					add_or_dele_img.setTag(R.id.tag_first, false);
				}
				
				//判断是增加还是删除
				if (!HasContain) //增加
				{
					
					add_or_dele_img.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							ClickModelView(sys_UserModel, big_sys_UserModel, v, "add");
						}
					});
					view.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							ClickModelView(sys_UserModel, big_sys_UserModel, v, "add");
						}
					});
					
				}
				else//删除
				{
					add_or_dele_img.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							ClickModelView(sys_UserModel, big_sys_UserModel, v, "delete");
						}
					});
					view.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							ClickModelView(sys_UserModel, big_sys_UserModel, v, "delete");
						}
					});
				}
				view.setTag(R.id.tag_first, sys_UserModel);
				smallModelViewList.set(i, view);
				add_or_dele_img.setVisibility(View.VISIBLE);
			}
			else
			{
				// Outside edit mode only the marker is hidden; its tag and click handlers stay as
				// they were.
				add_or_dele_img.setVisibility(View.GONE);   
			}		
			i++;
		}		
	}
	//切换add_or_dele_img
	private void setViewTab(final TuLianSys_Model sys_UserModel,String Type)
    {
 	    // Finds the first tile whose module ID matches, sets its marker to the state named by
 	    // Type, and rebinds the marker and the tile to the opposite action, so repeated taps
 	    // toggle.
 	    int i=0;
 	    for (View view :smallModelViewList)
	    {
			TuLianSys_Model sys_UserModel_original=(TuLianSys_Model)view.getTag(R.id.tag_first);
			if(sys_UserModel.getID().equals(sys_UserModel_original.getID()) )
			{
				
				Log.e(getRequestTag()+"setViewTab", sys_UserModel.getModelName()+Type);
				ImageView add_or_dele_img = (ImageView)view.findViewById(R.id.add_or_dele_img);
				// "add" shows the selected icon, sets the tag to true and makes the next tap a
				// "delete"; any other Type does the reverse.
				if (Type.equals("add")) 
				{	
					add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_set_is_add));
					add_or_dele_img.setTag(R.id.tag_first, true);
					Log.e(getRequestTag(), "新增");
					//点击删除
					final TuLianSys_Model sys_UserModel_original1 =sys_UserModel_original;
					final TuLianSys_Model big_sys_UserModel_original=(TuLianSys_Model)view.getTag(R.id.tag_second);
					add_or_dele_img.setOnClickListener(new OnClickListener()
					{
					@Override
					public void onClick(View v) 
					{
						Log.e(getRequestTag(), "新增Click");
						ClickModelView(sys_UserModel_original1, big_sys_UserModel_original, v, "delete");
					}
				    });
					view.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							ClickModelView(sys_UserModel_original1, big_sys_UserModel_original, v, "delete");
						}
					});
					
					view.setTag(R.id.tag_first, sys_UserModel_original1);
					smallModelViewList.set(i, view);
					break;
				}
				else
				{
					add_or_dele_img.setImageDrawable(getResources().getDrawable(R.drawable.model_set_add));
					add_or_dele_img.setTag(R.id.tag_first, false);
					Log.e(getRequestTag(), "删除");
					//点击新增
					final TuLianSys_Model sys_UserModel_original1 =sys_UserModel_original;
					final TuLianSys_Model big_sys_UserModel_original =(TuLianSys_Model)view.getTag(R.id.tag_second);
					add_or_dele_img.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v) 
						{
							Log.e(getRequestTag(), "删除Click");
							ClickModelView(sys_UserModel_original1, big_sys_UserModel_original, v, "add");
						}
					});
					view.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							ClickModelView(sys_UserModel_original1, big_sys_UserModel_original, v, "add");
						}
					});
					view.setTag(R.id.tag_first, sys_UserModel_original1);
					smallModelViewList.set(i, view);
					break;
				}
			}
			i++;
		}     	
    }
	
	//加号||减号  点击事件
	private void ClickModelView(final TuLianSys_Model sys_UserModel,final TuLianSys_Model big_sys_UserModel,View v,String Type)
	{
		// Only the views change here; nothing reaches the database until save reads the marker
		// tags.
		setViewTab(sys_UserModel, Type);
	}	
			
	private boolean editSQLLIST(String Type,String modelID,TuLianSys_Model sys_UserModel)
	{
		// Returns false only if building or queuing the SQL throws.
		boolean isAdd=true;
		try 
		{
			String userIDStr="";
			if (organInfo!=null)
			{
				userIDStr=organInfo.getOrgStrucCode();
			}
			else if(userInfo!=null)
			{
				userIDStr=userInfo.getUserID();
			}
			HashMap<String, Object> sqlMap=new HashMap<String, Object>();
			String sql ="INSERT INTO Tulian_Sys_User_Model " +
					"(ID,PID,ModelId,ModelName,Icon,Xuhao,MainXuhao,TJDataXuHao,ClickNumber,createDate,UserId)" +
					" VALUES ('{"+UUID.randomUUID().toString()+"}',"+sqlText(sys_UserModel.getPID())+","+sqlText(sys_UserModel.getID())+",";
					  sql+=sqlText(sys_UserModel.getModelName())+","+sqlText(sys_UserModel.getIcon())+",";
					  sql+=sys_UserModel.getXuhao()+",0,0,0,'"+Constants.zDateFormat.format(new Date())+"',"+sqlText(userIDStr)+")";
					  switch (Type)
					  {
					  case "add"://新增
						  	//判断modelID的增加sql是否存在
							boolean isHaved=false;
							int i=0;
							// Finds the index of any pending entry for this modelID, so a new
							// "add" replaces it instead of adding a second one.
							for (HashMap<String,Object> addSqlMap : addSqlList)
							{
								if (addSqlMap.get("ModelID").equals(modelID))
								{
									isHaved=true;
									break;
								}
								i++;
							}
							if(isHaved) //在list中存在modelID
							{
								addSqlList.remove(i); 
							}
							sqlMap.put("ModelID", modelID);
							sqlMap.put("SQL", sql);
							addSqlList.add(sqlMap);
							Log.e(getRequestTag(), "SQL"+sql);
							setViewTab(sys_UserModel, "add");//转换图片图标状态
						break;
					  case "delete"://删除			  	
							String delsql="delete from Tulian_Sys_User_Model where UserId="+sqlText(userIDStr)+" and ModelId="+sqlText(sys_UserModel.getID());//执行sql的删除之前的新增sql
							boolean isHave=false;
							int j=0;
							for (HashMap<String,Object> addSqlMap:addSqlList)
							{
								if (addSqlMap.get("ModelID").equals(modelID))
								{
									isHave=true;
									break;
								}
								j++;
							}
							// A delete cancels a pending entry for the same modelID; only when
							// none is pending is a delete statement queued.
							if(isHave) //在list中存在modelID
							{
								addSqlList.remove(j);
							}
							else if (!isHave) 
							{
								sqlMap.put("ModelID", modelID);
				  			    sqlMap.put("SQL", delsql);
								addSqlList.add(sqlMap);
								Log.e(getRequestTag(), "SQL"+delsql);
							}
							setViewTab(sys_UserModel, "add");//转换图片图标状态
						break;
					  default:
						break;
					  }
		}
		catch (Exception e)
		{
			isAdd=false;
			e.printStackTrace();
		}
		return isAdd;
	}
   //插入sql语句
	private List<HashMap<String, Object>>getSQL() 
	{
		// Builds one INSERT for each tile whose marker tag is true; every marker must already hold
		// a Boolean tag, which initModelViewState(true) sets before save can run.
		List<HashMap<String, Object>>sqlList = new ArrayList<HashMap<String,Object>>();
		// Shared counter for MainXuhao: the listed main modules are numbered in the order their
		// tiles appear, e.g. if "团队协同" comes before "任务派发" they get 1 and 2, and all other modules
		// get 0.
		int Serial=0;
		for (View view : smallModelViewList) 
		{
			ImageView add_or_dele_img = (ImageView)view.findViewById(R.id.add_or_dele_img);
			TuLianSys_Model sys_UserModel=(TuLianSys_Model)view.getTag(R.id.tag_first);
			TuLianSys_Model big_sys_UserModel=(TuLianSys_Model)view.getTag(R.id.tag_second);
			String userIDStr="";
			if (organInfo!=null)
			{
				userIDStr=organInfo.getOrgStrucCode();
			}
			else if(userInfo!=null)
			{
				userIDStr=userInfo.getUserID();
			}
			int  TJDataXuHao =0;
			// TJDataXuHao comes from the default home mapping by module name and is 0 for names
			// not in it.
			if(DBCommon.map_default_home_model_Mapping.containsKey(sys_UserModel.getModelName()))
				TJDataXuHao=(Integer)DBCommon.map_default_home_model_Mapping.get(sys_UserModel.getModelName());
			int	MainXuhao=0;//主要功能排序
			if("任务派发".equals(sys_UserModel.getModelName())){MainXuhao=++Serial;}
			// Some main modules are numbered only when the organization's type contains a matching
			// keyword; a user with no organization never gets these.
			if(this.organInfo!=null&&this.organInfo.getOrgType()!=null)
			{
				if (this.organInfo.getOrgType().indexOf("执法")>-1) 
				{
					if("执法检查".equals(sys_UserModel.getModelName())){MainXuhao=++Serial;}
				}
				if(this.organInfo.getOrgType().indexOf("管理")>-1||this.organInfo.getOrgType().indexOf("业主")>-1)
				{
					if("养护巡查".equals(sys_UserModel.getModelName())){MainXuhao=++Serial;}
				}
				if(this.organInfo.getOrgType().indexOf("施工")>-1)
				{
					if("施工采集".equals(sys_UserModel.getModelName())){MainXuhao=++Serial;}
				}
			}
			if("团队协同".equals(sys_UserModel.getModelName())){MainXuhao=++Serial;}
			if("路网简图".equals(sys_UserModel.getModelName())){MainXuhao=++Serial;}
			String sql ="INSERT INTO Tulian_Sys_User_Model (ID,PID,ModelId,ModelName,Icon,Xuhao,MainXuhao,TJDataXuHao,ClickNumber,createDate,UserId) VALUES ('{"+UUID.randomUUID().toString()+"}',"+sqlText(big_sys_UserModel.getID())+","+sqlText(sys_UserModel.getID())+",";
			sql+=sqlText(sys_UserModel.getModelName())+","+sqlText(sys_UserModel.getIcon())+",";
			sql+=sys_UserModel.getXuhao()+","+MainXuhao+","+TJDataXuHao+",0,'"+Constants.zDateFormat.format(new Date())+"',"+sqlText(userIDStr)+")";
			boolean isAdd= (Boolean)add_or_dele_img.getTag(R.id.tag_first);
			if (isAdd) 
			{
				HashMap<String,Object>sqlMap=new HashMap<String, Object>();
				sqlMap.put("ModelID", sys_UserModel.getID());
				sqlMap.put("SQL", sql);
				sqlList.add(sqlMap);
			}	
		}
		return sqlList;
	}
    
	/**
	 * Deletes every local row for this user ID, inserts the marked tiles, reads the rows back and
	 * posts them to the server as a JSON string under "Data".
	 */
	private void save()
	{
		String userIDStr="";
		if (organInfo!=null)
		{
			userIDStr=organInfo.getOrgStrucCode();
		}
		else if(userInfo!=null)
		{
			userIDStr=userInfo.getUserID();
		}
		//清空本地表
		basicTable.setTableName("Tulian_Sys_User_Model");
		// The delete runs even when no tile is marked, so saving an empty selection clears the
		// local rows and sends an empty array.
		if (basicTable.open()) 
		{
			try 
			{
				basicTable.beginTransaction();
				String strWhere="UserId="+sqlText(userIDStr);
				basicTable.delete(strWhere);
			} catch (Exception e)
			{e.printStackTrace();}
			finally
			{
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}	
		List<HashMap<String, Object>>insertList = getSQL();//获取所有选中sql语句
		if (insertList!=null&&insertList.size()>0)
		{
			try
			{
				if(basicTable.open())
				{
					basicTable.beginTransaction();
					for (HashMap<String, Object> sqlMap : insertList)
					{
						Log.e("执行SQL", sqlMap.get("SQL").toString().trim());
						basicTable.excuteSQL(sqlMap.get("SQL").toString().trim());
					}
				}
			}catch (Exception e)
			{e.printStackTrace();}
			finally
			{
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
		// The read-back rows, not the in-memory tiles, are what get posted.
		List<Object>list = new ArrayList<Object>();
		basicTable.setTableName("Tulian_Sys_User_Model");
		if (basicTable.open())
		{
			try
			{
				basicTable.beginTransaction();
				String strWhere = "UserId="+sqlText(userIDStr);
				Cursor cursor = basicTable.select(strWhere);
				if (cursor!=null) 
				{
					list=basicTable.toObjectList(cursor, TulianSys_UserModel.class);
					cursor.close();
				}
			} catch (Exception e)
			{e.printStackTrace();}
			finally
			{
				basicTable.setTransactionSuccessful();
				basicTable.endTransaction();
				basicTable.close();
			}
		}
		Log.e(getRequestTag(), list.size()+"单位模块数量");
		try
		{
			JSONArray sql_model=new JSONArray();
			if (list!=null&&list.size()>0)
			{
				for (Object item : list)
				{
					TulianSys_UserModel model=(TulianSys_UserModel)item;
					Log.e(getRequestTag(), model.getModelName());
					sql_model.put(model.toJson());
				}
			}
			if (loaddialog!=null&&!loaddialog.isShowing()) 
			{
				loaddialog.show();
			}
			Log.w(getRequestTag(),sql_model.toString());
			JSONObject body=new JSONObject();
			body.put("id", userIDStr) ;   
			body.put("incSub", isInclude) ;
			// Data is the array serialized as a string, not a nested JSON array.
			body.put("Data", sql_model.toString()) ;
			sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), body,2,ServerInfo.SERVER_update_Org_model,getRequestTag());
		}catch (JSONException e){e.printStackTrace();}
	}

	@Override
	protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response)
	{
		DataResult result =  DataResult.DR_NORMAL_DATA;
		// The index given to sendObHttpRequest says which request this reply belongs to: 1 is the
		// selection fetch, 2 is the save.
		int index=request.getRequestParams().getInt("index");
		switch (index) 
		{
		case 1:
			if (loaddialog.isShowing())
			{
				loaddialog.dismiss();
			}
			result = processModel(request,response);
			break;
		case 2:
			if (loaddialog.isShowing())
			{
				loaddialog.dismiss();
			}
			// The save reply's content is not checked; a new index-1 fetch brings the screen back
			// in line with the server.
			JSONObject body=new JSONObject();
			try
			{
				//如果是单位
				if (organInfo!=null) 
				{
					body.put("UserID", organInfo.getOrgStrucCode()) ;
				}
				else if(userInfo!=null) //是个人
				{
					body.put("UserID", userInfo.getUserID()) ;
				}
				sendObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(), body,1,ServerInfo.SERVER_GET_Org_model,getRequestTag());
				if (loaddialog!=null&&!loaddialog.isShowing())
				{
					loaddialog.show();
				}
			}catch (JSONException e){e.printStackTrace();}
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Turns any value into a quoted SQL literal through String.valueOf and
	 * DatabaseUtils.sqlEscapeString, which doubles embedded single quotes; null becomes the text
	 * 'null'.
	 */
	private static String sqlText(Object value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Reads the first object of the reply, loads its "Data" array into httpModels and rebuilds the
	 * tiles; a null result is reported as an empty record and leaves httpModels unchanged.
	 */
	private DataResult processModel(OBHttpRequest request, OBHttpResponse response)
	{
		DataResult result = DataResult.DR_NORMAL_DATA;
		try 
		{
			JSONArray data = getResultContent(response);
			if (data==null)
			{
				result=DataResult.DR_EMPTY_DATA_RECORD;
			}
			// Any non-null reply, even an empty array, replaces the previous selection.
			if (data!=null) httpModels.clear();
			if (data!=null&&data.length() >0)
			{
				//获取单位
				JSONObject jsonObj = data.getJSONObject(0);
				// Checks the serialized object for the text "Data" before asking for the key, so a
				// reply without it leaves httpModels empty.
				if (jsonObj.toString().indexOf("Data")>-1) {		
					//获取单位模块
					JSONArray modelArry=jsonObj.getJSONArray("Data");
					if (modelArry!=null&&modelArry.length()>0)
					{
						Log.e(getRequestTag(), "拥有模块数"+modelArry.length());
						for (int i = 0; i < modelArry.length(); i++)
						{
							JSONObject modelJson =modelArry.getJSONObject(i);
							TulianSys_UserModel sys_UserModel = new TulianSys_UserModel();
							sys_UserModel.fromJson(modelJson);
							Log.e(getRequestTag(), "我的应用"+sys_UserModel.getModelName());
							httpModels.put(sys_UserModel.getModelName(),sys_UserModel);
						}
					}
				}
			}
			// Rebuilds the tiles so markers reflect the new httpModels; an exception thrown before
			// this line skips the rebuild.
			initData();
			
		} catch (Exception e)
		{e.printStackTrace();}
		return result;
	}		
}
