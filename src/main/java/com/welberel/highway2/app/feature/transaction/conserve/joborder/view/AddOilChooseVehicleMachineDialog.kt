/*
 * Shows a bottom-anchored list of the vehicles and machines tied to one task id (rwdId) and lets
 * the user either open AddOilRecordDialog for a tapped row or post the checked rows to the upload
 * endpoint. The constructor's last init block stores the fragment as a weak reference and builds
 * the views. Callers then set rwdId, optionally set the completion listener, and call
 * reqMachineVehicleList, whose category argument is kept in currentCategory. That request fills
 * MachineVehicleListRvAdapter, whose rows' isChecked flags feed both doPick2 and saveRecordList.
 * Both build a table/FieldEngName/FieldValue map and post it Base64-encoded.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.hutool.core.date.DateUtil
import cn.hutool.json.JSONUtil

import com.welberel.highway2.R
import com.welberel.highway2.app.base.adapter.BaseRvAdapter
import com.welberel.highway2.app.base.fragment.BaseFragment
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineSmallTypeVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus
import com.flyco.tablayout.SegmentTabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xutil.display.ScreenUtils

import io.reactivex.Observable

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.stream.Collectors

import org.json.JSONArray
import org.json.JSONObject

/**
 * The fragment is only kept in a weak reference; see the last init block for the construction
 * order.
 */
class AddOilChooseVehicleMachineDialog(context: Context, themeResId: Int, baseFragment: BaseFragment) : Dialog(context, themeResId) {
    init {
        // Runs before every property initializer below, so nothing here may read the dialog's
        // fields.
        Log.d("tjl", "执行init方法")
    }
    private lateinit var mBtnPick: Button
    private lateinit var mBtnCancel: Button
    private lateinit var mSpinnerBigType: EditSpinnerPlus
    private lateinit var mSpinnerSmallType: EditSpinnerPlus
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * Set by each reqMachineVehicleList call. saveRecordList picks the machine table when it
     * equals "机械" and the vehicle table otherwise, and doPick2 writes it into every row.
     */
    private var currentCategory:String = "机械"
    var tipDialog: QMUITipDialog? = null
    lateinit var deleteDialog: SureCancelDialog
    /**
     * Weak so the dialog does not keep the fragment alive. Each read handles null, giving no
     * AddOilRecordDialog or empty user and organisation values.
     */
    private lateinit var week:WeakReference<BaseFragment>
    private var machineHisData: MutableList<MachineVo> = mutableListOf()
    fun setRwdId(rwdIdx: String) {
        rwdId = rwdIdx
    }
    /**
     * Sent as the request parameter and written to the RWDID column. It defaults to empty, so
     * setRwdId must run before reqMachineVehicleList.
     */
    private var rwdId: String = ""
    private var bigSelectType: String = "车辆"
    /**
     * machineList and tmpMachineJxTypeList are appended in the same loop, so entry i of the
     * small-type spinner maps to machineList[i].
     */
    private var machineList: ArrayList<MachineSmallTypeVo> = arrayListOf()
    private var allMachineList: ArrayList<MachineSmallTypeVo> = arrayListOf()
    private var typeId: String? = null
    private var tmpMachineJxTypeList: ArrayList<String> = arrayListOf()
    private var adapter: MachineVehicleListRvAdapter? = null
    /**
     * Copies into machineHisData after clearing it, so later changes to the caller's list are not
     * seen here.
     */
    fun setHasSelectMachine(materialsHisData: List<MachineVo>) {
        machineHisData.clear()
        machineHisData.addAll(materialsHisData)
    }
    private fun setBaseFragment(baseFragment: BaseFragment) {
        week=WeakReference(baseFragment)

    }
    /**
     * Called from the last init block, after the property initializers, so the adapter assigned
     * here is not reset to null by its own declaration.
     */
    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.add_vehicle_machine_receive_dialog, null)
        val bg: Drawable = view.background
        // 255 keeps the layout background fully opaque.
        bg.alpha = 255//要多少透明度自己设置
        setContentView(view)
        setCanceledOnTouchOutside(true)
        val height: Int = ScreenUtils.getScreenHeight()
        val window = window
        window!!.setGravity(Gravity.BOTTOM)
        // Example: a 2000-pixel-tall screen gives a 1600-pixel dialog anchored to the bottom and
        // spanning the full width.
        val dialogHeight = (height.toDouble() * 0.8).toInt()
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight)
        window.setWindowAnimations(R.style.course_comment_dialog_animatiions)
        refreshLayout = view.findViewById<View>(R.id.attach_refreshLayout) as SmartRefreshLayout
        mSpinnerBigType=view.findViewById<View>(R.id.machine_receive_big_type_spinner) as EditSpinnerPlus
        mSpinnerSmallType=view.findViewById<View>(R.id.machine_receive_small_type_spinner) as EditSpinnerPlus
        val mtvTitle: TextView=view.findViewById(R.id.title)
        mtvTitle.visibility= View.VISIBLE
        mtvTitle.text="选择车辆/机械"
        mBtnPick = view.findViewById<View>(R.id.machine_receive_dialog_pick_btn) as Button
        mBtnPick.setOnClickListener {
            // The isInitialized check avoids reading the lateinit field before the first tap,
            // which would throw. Any confirm dialog still showing is closed before a new one
            // replaces it.
            if (::deleteDialog.isInitialized && null != deleteDialog && deleteDialog.isShowing) {
                deleteDialog.dismiss()
            }
            deleteDialog = SureCancelDialog(context, R.style.Custom_share_Dialog)
                    .setTitle("提示")
                    .setTxtSure("确定")
                    .setTxtCancel("取消")
                    .setContent("请确认是否新增:${mSpinnerSmallType.text}！")
                    .setOnSureClickListener {
                        saveRecordList()
                        deleteDialog.dismiss()
                    }
                    .setOnCancleClickListener { _ ->
                    }
            deleteDialog.show()
        }
        mBtnCancel = view.findViewById<View>(R.id.machine_receive_dialog_cancel_btn) as Button
        mBtnCancel.setOnClickListener {
            dismiss()
        }
        // With both buttons gone, the dialog closes by touching outside it or by tapping a row.
        mBtnCancel.visibility=View.GONE
        mBtnPick.visibility=View.GONE

        // Pull-to-refresh and load-more are off, so the list changes only through
        // reqMachineVehicleList; over-scroll stays as a visual effect.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableOverScrollDrag(true)//启用越界拖动（仿苹果效果）
        refreshLayout.setEnableAutoLoadMore(false)


        // Rebuilds the small-type choices from allMachineList for the chosen category and
        // preselects the first entry's ID. If nothing matches, typeId keeps its previous value.
        mSpinnerBigType.setOnItemClickListener{ parent, view, position, id ->
            bigSelectType=mSpinnerBigType.getSelectedItem(position)
            tmpMachineJxTypeList.clear()
            machineList.clear()
            for(item:MachineSmallTypeVo in allMachineList){
                if(item.category==bigSelectType){
                    tmpMachineJxTypeList.add(item.JXType)
                    machineList.add(item)
                }
            }
            mSpinnerSmallType.setItems(tmpMachineJxTypeList)
            if(machineList.size>0){
                typeId=machineList[0].ID
                mSpinnerSmallType.defaultSelectPos = 0
            }

        }
        mSpinnerBigType.setItems(R.array.machine_spinner)
        //设置默认显示
        mSpinnerBigType.defaultSelectPos = 0
        // The size check covers an empty machineList; the position indexes machineList directly
        // because both lists share indexes.
        mSpinnerSmallType.setOnItemClickListener { parent, view, position, id ->
            if(machineList.size>0){
                typeId=machineList[position].ID
            }
        }

        //TabLayout
        val mTabLayout : SegmentTabLayout=
                view.findViewById<View>(R.id.daily_check_main_tablayout) as SegmentTabLayout
        mTabLayout.visibility=View.GONE

        //车辆/机械列表
        val mRecyclerView: RecyclerView  =
                view.findViewById<View>(R.id.daily_check_main_plan_recyclerView) as RecyclerView
        val manager2: RecyclerView.LayoutManager = LinearLayoutManager(context)
        mRecyclerView.layoutManager = manager2
        adapter = MachineVehicleListRvAdapter(context,null)
        // If the fragment was collected, no record dialog is built and the ?. calls do nothing,
        // but this dialog still closes.
        adapter?.setOnItemClickListener { data, itemView, position ->
            val wf = week.get()
            var addOilRecordDialog:AddOilRecordDialog?=null
            if(wf!=null){
                addOilRecordDialog=AddOilRecordDialog(context, R.style.Custom_share_Dialog,wf)
            }
            addOilRecordDialog?.setRwdId(rwdId)
            (addListener1)?.also {  addOilRecordDialog?.setAddListererX(it)}
            addOilRecordDialog?.setMachineVo(data)
            addOilRecordDialog?.show()
            dismiss()
        }
        mRecyclerView.adapter = adapter

    }
    /**
     * Replaces any loading tip, then posts {"incpic":0,"Parameter":[rwdId]} through
     * JsonUtils.toBase64. The type is stored in currentCategory before the reply arrives, so later
     * saves use it even if this request fails.
     */
    fun reqMachineVehicleList(type:String){
        tipDialog?.apply {
            if(this.isShowing){
                dismiss()
            }
        }
        val builder: QMUITipDialog.Builder = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
        tipDialog = builder.create()
        tipDialog!!.show()
        val params = JSONObject()
        params.put("incpic",0)
        currentCategory=type
        val parameter = JSONArray();
        parameter.put(rwdId)
        params.put("Parameter",parameter)
        val upString= JsonUtils.toBase64(params.toString())
        XHttp.post(ServerInfo.SERVER_GET_getrwdjyjxlist)
                .keepJson(true)
                .upJson(upString)
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String?>() {
                    override fun onSuccess(response: String?) {
                        if(tipDialog?.isShowing == true){
                            tipDialog?.dismiss()
                        }
                        // A reply that is not JSON, or has no "result" key, leaves the list as it
                        // was. Otherwise the list is fully replaced, not appended to.
                        if (JSONUtil.isJson(response)) {
                            val gson = Gson()
                            val jsonObject = JSONUtil.parseObj(response)
                            if (jsonObject.containsKey("result")) {
                                val dataText = jsonObject.getJSONArray("result").toString()
                                val dataList = gson.fromJson<List<MachineBHVo>>(dataText, object : TypeToken<List<MachineBHVo?>?>() {}.type)
                                adapter?.apply {
                                    clearAll()
                                    addData(dataList)
                                }
                            }
                        }
                    }

                    // Only closes the loading tip; the list keeps its previous rows.
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        if(tipDialog?.isShowing == true){
                            tipDialog?.dismiss()
                        }
                    }

                })
    }
    
    /**
     * Posts one T_Project_XXBY_JXLY row per distinct typeID among the checked rows. Checked rows
     * with an empty typeID are filtered out before grouping and so are not uploaded.
     */
    private fun doPick2() {
        //至少选择一条数据
        val checkedCount = adapter?.datas?.stream()?.filter {
            it.isChecked
        }?.count() ?: 0L
        // The count falls back to 0 when the adapter or its data is null, so those cases also stop
        // here with the toast.
        if(checkedCount<1){
            MyToastUtil.showShort(context,"请选择至少一条数据")
            return
        }

        tipDialog?.apply {
            if(this.isShowing){
                dismiss()
            }
        }
        val builder: QMUITipDialog.Builder = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("领用中...")
        tipDialog = builder.create()
        tipDialog!!.show()
        val params = hashMapOf<String?, Any?>()
        params.put("table", "T_Project_XXBY_JXLY")
        params.put("Action", 0)
        params.put("FieldEngName", arrayOf("ID","RWDID","category","JXType","TypeID","sl","jxbh"))
        val list = arrayListOf<MachineBHVo>()
        val ezlList = adapter?.datas?.stream()?.filter {
            it.isChecked && !it.typeID.isNullOrEmpty()
        }?.collect(Collectors.groupingBy{ it.typeID})!!.keys.toList()
        // Sized to the number of typeIDs and filled by index below. Each key came from at least
        // one checked row, so every slot receives a row.
        val dataList = Array<Array<Any?>?>(ezlList.size) {
            new -> null
        }
        ezlList.forEachIndexed{ index, ezlData ->
            val itemDataList = adapter?.datas?.stream()?.filter {
                it.isChecked && TextUtils.equals(it.typeID,ezlData)
            }?.collect(Collectors.toList())!!
            // Inside this apply, JXType is the first item's type name, used for the whole group.
            itemDataList.firstOrNull()?.apply {
                itemDataList.isNotEmpty().apply {
                    list.addAll(itemDataList)
                    // Values follow FieldEngName order: braced UUID, rwdId, currentCategory,
                    // JXType, typeID, group size as sl, and the non-empty JXBH values joined by
                    // commas. Example: checked rows (A, JXBH x), (A, empty JXBH) and (B, y) give
                    // [.., A, 2, x] and [.., B, 1, y].
                    dataList[index] = arrayOf(
                            "{" + UUID.randomUUID().toString() + "}",rwdId,currentCategory,JXType,ezlData,itemDataList.size,
                            itemDataList.stream().filter { !it.JXBH.isNullOrEmpty() }.map{it.JXBH }.collect(Collectors.joining(","))
                    )
                }
            }

        }

        params["FieldValue"] = dataList
        val upString = JsonUtils.toBase64(JsonUtils.toJson(params))
        XHttp.post("${ServerInfo.SERVER_UPLOAD_DATA_SAP}")
                .upJson(upString)
                .keepJson(true)
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>() {
                    // On failure, shows the message and closes the loading tip.
                    override fun onError(e: ApiException) {
                        MyToastUtil.showShort(context, "提交失败" + e.message)
                        if(tipDialog?.isShowing == true){
                            tipDialog?.dismiss()
                        }
                    }

                    override fun onSuccess(response: String) {
                    }

                })
    }

    private var addListener1:(() -> Unit)? = null
    /**
     * Writes one checkout record per checked row. A null adapter list does not take the early
     * return and posts an empty FieldValue array.
     */
    internal fun saveRecordList() {
        val machineSelect = adapter?.datas?.stream()?.filter { it.isChecked }?.collect(Collectors.toList())
        if(machineSelect?.isEmpty() == true){
            return
        }
        val params = hashMapOf<String?, Any?>()
        // The machine table takes 23 columns and the vehicle table 22. Each value array must stay
        // aligned by position with its FieldEngName list, so a column added to a list needs a
        // value at the same index.
        if(TextUtils.equals(currentCategory,"机械")){
            params["table"] = "T_Project_JXManage_CKInfor"
            params["Action"] = 0
            params["FieldEngName"] = arrayOf("ID","JXBH","useUserName","CKState","CKDate","UserName","DJDatetime","FHUser","FHDate","Yzts","dgts","gzts","GHDate","Wgjc","kzjc","gznr","CKNotes","TypeID","OrganID","OrganName","UserID","RKID","RWDID")
            // Each row gets a new braced UUID, the current time for CKDate and DJDatetime,
            // lasthlcl in Yzts, and the row's ID in RKID. User and organisation values come from
            // the fragment and are empty once it is gone.
            params["FieldValue"] = Array(machineSelect?.size ?: 0) { index ->
                arrayOf(
                        "{" + UUID.randomUUID().toString() + "}", machineSelect?.get(index)?.JXBH, "", "正在使用", DateUtil.now(), week.get()?.userInfo?.userName?: "", DateUtil.now(),
                        "", "", machineSelect?.get(index)?.lasthlcl,"","","","正常","正常","",
                        "",machineSelect?.get(index)?.typeID,week.get()?.userInfo?.organStrucCode?: "",week.get()?.userInfo?.organName?: "",week.get()?.userInfo?.userID?: "",
                        machineSelect?.get(index)?.ID?: "",  rwdId
                )
            }
        }else{
            params["table"] = "T_Project_JXManage_CLCKInfor"
            params["Action"] = 0
            params["FieldEngName"] = arrayOf("ID","JXBH","useUserName","CKState","CKDate","UserName","DJDatetime","FHUser","FHDate","cclc","hllc","xslc","GHDate","Wgjc","gznr","CKNotes","TypeID","OrganID","OrganName","UserID","RKID","RWDID")
            // Vehicle rows drop the machine-only columns: lasthlcl goes to cclc, only Wgjc is set
            // to "正常", and the remaining positions match the machine branch.
            params["FieldValue"] = Array(machineSelect?.size ?: 0) { index ->
                arrayOf(
                        "{" + UUID.randomUUID().toString() + "}", machineSelect?.get(index)?.JXBH, "", "正在使用", DateUtil.now(), week.get()?.userInfo?.userName?: "", DateUtil.now(),
                        "", "", machineSelect?.get(index)?.lasthlcl,"","","","正常","","",
                        machineSelect?.get(index)?.typeID,week.get()?.userInfo?.organStrucCode?: "",week.get()?.userInfo?.organName?: "",week.get()?.userInfo?.userID?: "",
                        machineSelect?.get(index)?.ID?: "",  rwdId
                )
            }
        }

        Log.d("mrd", JsonUtils.toJson(params))
        val upString= JsonUtils.toBase64(JsonUtils.toJson(params))
        // concatArray wraps a single request, so doOnNext runs once per reply. It shows the toast,
        // closes the tip, notifies the listener and closes this dialog, all before the
        // subscriber's onSuccess logs the body.
        Observable.concatArray(XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(upString)
                .keepJson(true)
                .execute(String::class.java)
                .doOnNext {
                    MyToastUtil.showShort(context, "操作成功")
                    if(tipDialog?.isShowing == true){
                        tipDialog?.dismiss()
                    }
                    this.addListener1?.run {
                        addListener1?.invoke()
                    }
                    dismiss()
                })
                .subscribe(object : TipRequestSubscriber<String>() {
                    override fun onSuccess(s: String?) {
                        Log.d("tjl", "subscribe中s=$s")
                    }
                })
    }
    /**
     * The stored callback runs after a successful save and is also handed to AddOilRecordDialog
     * when a row is tapped.
     */
    fun setAddListererX(addListenerX: () -> Unit) {
        addListener1=addListenerX
    }
    /**
     * Placed after every property declaration so all fields hold their defaults before
     * setBaseFragment and initView run.
     */
    init {
        Log.d("tjl", "执行构造方法")
        setBaseFragment(baseFragment)
        initView()
    }
    /**
     * Created with null data; rows arrive only through clearAll and addData in
     * reqMachineVehicleList.
     */
    inner class MachineVehicleListRvAdapter(context: Context?, datas: List<MachineBHVo?>?) :
        BaseRvAdapter<MachineBHVo>(
            context, R.layout.layout_item_machine_vehicle_list, datas
            as MutableList<MachineBHVo?>?) {
        override fun bindView(holder: CommViewHolder, machineBHVo: MachineBHVo?) {
            val tvMachType: TextView = holder.getView(R.id.share_file_title_tv) as TextView
            val tvMachZCBH: TextView = holder.getView(R.id.share_file_time_tv) as TextView
            val tvMachJXBH: TextView = holder.getView(R.id.share_file_folder_man_type_tv) as TextView
            val tvMachGGXH: TextView = holder.getView(R.id.machine_vehicle_ggxh_tv) as TextView
            val tvMachCP: TextView = holder.getView(R.id.machine_vehicle_cphm_tv) as TextView
            val cbMachMachine: CheckBox = holder.getView(R.id.share_file_ck) as CheckBox
            cbMachMachine.visibility = View.GONE
            // The checkbox is hidden but still mirrors and updates the row's isChecked flag, which
            // doPick2 and saveRecordList read.
            cbMachMachine.isChecked = machineBHVo?.isChecked?: false
            cbMachMachine.setOnCheckedChangeListener { cb, isChecked
                ->
                machineBHVo?.apply {
                    this.isChecked = isChecked
                }
            }
            cbMachMachine.isEnabled=true
            tvMachType.text = "类型：${machineBHVo?.JXType?: ""}"
            tvMachZCBH.text = "资产编号：${machineBHVo?.JXPP?: ""}"
            tvMachJXBH.text = "机械编号：${machineBHVo?.JXBH?: ""}"
            tvMachGGXH.text = "规格型号：${machineBHVo?.GYS?: ""}"
            tvMachCP.text = "车牌号码：${machineBHVo?.cphm?: ""}"
            setOnItemClick(machineBHVo, holder.convertView, holder.index)
        }
    }

}
