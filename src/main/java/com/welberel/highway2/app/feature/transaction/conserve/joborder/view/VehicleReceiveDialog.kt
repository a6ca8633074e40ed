/*
 * Shows one machine's checkout record in a bottom dialog, lets the user edit it, and posts it back
 * to the server. The host calls setEditStatus with a selected MachineBHVo. That locks the type
 * spinners, fills the form, keeps the item in machineVoList and calls initMachineTypeDetail, which
 * sets typeId and fetches the stored record to refill the fields. Saving asks for confirmation and
 * then doPick sends one row built from the form; on success the dialog closes and the listener
 * from setAddListererX runs. setEditStatus must run before doPick, since doPick reads
 * machineVoList[0] and the lateinit typeId; both requests share tipDialog as their loading
 * indicator.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText

import cn.hutool.core.date.DateUtil
import cn.hutool.core.util.NumberUtil
import cn.hutool.json.JSONUtil

import com.welberel.highway2.R
import com.welberel.highway2.app.base.fragment.BaseFragment
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.welberel.highway2.app.util.PickDateOnFocusChangeListener
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xutil.display.ScreenUtils

import java.lang.ref.WeakReference

import kotlin.math.abs

import org.json.JSONObject

/**
 * The host fragment is held only through a weak reference, so every user-info read below falls
 * back to an empty string once the fragment is gone.
 */
class VehicleReceiveDialog(context: Context, themeResId: Int, baseFragment: BaseFragment) : Dialog(context, themeResId) {

    private lateinit var refreshLayout: SmartRefreshLayout  //刷新布局
    private lateinit var mSpinnerBigType: EditSpinnerPlus  //大类型spinner
    private lateinit var mSpinnerSmallType: EditSpinnerPlus//小类型spinner
    private lateinit var mSpinnerJxbh: EditSpinnerPlus//编号spinner
    private lateinit var mSpinnerSyzt: EditSpinnerPlus//使用状态
    private lateinit var mEditGlbm: EditText
    private lateinit var mEditSysj: EditText
    private lateinit var mEditCzr: EditText
    private lateinit var mEditDjr: EditText
    private lateinit var mEditDjsj: EditText
    private lateinit var mEditShr: EditText
    private lateinit var mEditShsj: EditText
    private lateinit var mEditCclc: EditText
    private lateinit var mEditHllc: EditText
    private lateinit var mEditXslc: EditText
    private lateinit var mEditGhsj: EditText
    private lateinit var mEditJcjl: EditText

    private lateinit var mEditGznr: EditText
    private lateinit var mEditBz: EditText

    private lateinit var mBtnCancel: Button
    private lateinit var mBtnPick: Button
    private var rwdId: String = "" //入库计划id
    private var bigSelectType: String = "全部"    //大类型
    private var machineBhList: ArrayList<MachineBHVo> = arrayListOf()
    /**
     * setEditStatus replaces this with the single item it loads, and doPick takes the submitted
     * record ID from its first element.
     */
    private var machineVoList: ArrayList<MachineBHVo> = arrayListOf() //从编号下拉列表中选中的数据
    private var addListener1: (() -> Unit)? = null
    /**
     * Set in init before initView runs, because initView reads it to fill the registrar name.
     */
    private lateinit var week: WeakReference<BaseFragment>
    /**
     * Assigned only by initMachineTypeDetail and sent by doPick as the TypeID column.
     */
    private lateinit var typeId: String//机械大类型id
    private val machineHisData: MutableList<MachineVo> = mutableListOf() //已经选的机具列表
    private var deleteDialog: SureCancelDialog? = null
    private var tipDialog: QMUITipDialog? = null
    private lateinit var inputMethodManager: InputMethodManager

    /**
     * Property initializers have already run, so the reassignments here repeat the defaults;
     * setBaseFragment must precede initView or reading the lateinit week would throw.
     */
    init {
        Log.d("tjl", "执行init方法")
        inputMethodManager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        this.rwdId = ""
        this.bigSelectType = "全部"
        this.machineBhList = arrayListOf()
        this.machineVoList = arrayListOf()
        Log.d("tjl", "执行构造方法")
        this.setBaseFragment(baseFragment)
        initView()
    }


    private fun initView() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.vehicle_receive_dialog, null)
        // Alpha 255 makes the layout background fully opaque.
        dialogView.background.alpha = 255

        setContentView(dialogView)

        setCanceledOnTouchOutside(true) // 外部点击取消

        // 设置窗口宽度添加底部弹出
        val screenHeight = ScreenUtils.getScreenHeight()
        val dialogWindow = window
        dialogWindow!!.setGravity(Gravity.BOTTOM) //底部
        // Full width, with height at 80% of the screen: a 2000 px screen gives a 1600 px dialog
        // anchored to the bottom.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight * 0.8).toInt())
        dialogWindow.setWindowAnimations(R.style.course_comment_dialog_animatiions) // 添加动画

        refreshLayout = dialogView.findViewById(R.id.attach_refreshLayout)

        mSpinnerBigType = dialogView.findViewById(R.id.machine_receive_big_type_spinner)
        mSpinnerSmallType = dialogView.findViewById(R.id.machine_receive_small_type_spinner)
        mSpinnerJxbh = dialogView.findViewById(R.id.machine_receive_jxbh_spinner)
        mSpinnerSyzt = dialogView.findViewById(R.id.machine_receive_syzt_spinner)
        mEditGlbm = dialogView.findViewById(R.id.machine_receive_glbm)
        mEditSysj = dialogView.findViewById(R.id.machine_receive_sysj)
        mEditCzr = dialogView.findViewById(R.id.machine_receive_jsy)
        mEditDjr = dialogView.findViewById(R.id.machine_receive_djr)
        mEditDjsj = dialogView.findViewById(R.id.machine_receive_djsj)
        mEditShr = dialogView.findViewById(R.id.machine_receive_shr)
        mEditShsj = dialogView.findViewById(R.id.machine_receive_shsj)
        mEditCclc = dialogView.findViewById(R.id.machine_receive_cclc)
        mEditHllc = dialogView.findViewById(R.id.machine_receive_hllc)
        mEditXslc = dialogView.findViewById(R.id.machine_receive_xslc)
        mEditGhsj = dialogView.findViewById(R.id.machine_receive_ghsj)
        mEditJcjl = dialogView.findViewById(R.id.machine_receive_jcjl)
        mEditGznr = dialogView.findViewById(R.id.machine_receive_gznr)
        mEditBz = dialogView.findViewById(R.id.machine_receive_bz)

        // The driving-mileage field shows the absolute difference of the two readings, for example
        // cclc 120.5 and hllc 100 give 20.5; a non-numeric or empty reading leaves the field
        // unchanged.
        mEditCclc.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // 只有两个里程都是合法数字时才计算行驶里程
                val current = s.toString().toFloatOrNull()
                val other = mEditHllc.text.toString().toFloatOrNull()
                if(current != null && other != null){
                    mEditXslc.setText(abs(current - other).toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Mirrors the watcher above so that editing either reading recomputes the difference;
        // updateData setting both fields fires both watchers.
        mEditHllc.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // 只有两个里程都是合法数字时才计算行驶里程
                val current = s.toString().toFloatOrNull()
                val other = mEditCclc.text.toString().toFloatOrNull()
                if(current != null && other != null){
                    mEditXslc.setText(abs(current - other).toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Tapping into a date field opens a picker; usage and registration times start at the
        // current time in the same pattern used for submission.
        mEditSysj.onFocusChangeListener = PickDateOnFocusChangeListener(context)
        mEditSysj.setText(
            DateUtil.format(
                DateUtil.date(),
                "yyyy-MM-dd HH:mm:ss"
            )
        )
        mEditDjsj.onFocusChangeListener = PickDateOnFocusChangeListener(context)
        mEditDjsj.setText(
            DateUtil.format(
                DateUtil.date(),
                "yyyy-MM-dd HH:mm:ss"
            )
        )

        mEditShsj.onFocusChangeListener = PickDateOnFocusChangeListener(context)

        mEditGhsj.onFocusChangeListener = PickDateOnFocusChangeListener(context)

        // Empty when the fragment was collected or has no user info; updateData later overwrites
        // this with the record's own registrar.
        val djrName = this.week.get()?.userInfo?.userName ?: ""
        mEditDjr.setText(djrName)

        mBtnCancel = dialogView.findViewById(R.id.machine_receive_dialog_cancel_btn)
        mBtnCancel.setOnClickListener { dismiss() }

        mBtnPick = dialogView.findViewById(R.id.machine_receive_dialog_pick_btn)
        // Any earlier confirm dialog is closed before a new one is built, so repeated taps do not
        // stack dialogs.
        mBtnPick.setOnClickListener {
            if (deleteDialog != null) {
                if (deleteDialog!!.isShowing) {
                    deleteDialog!!.dismiss()
                }
            }
            deleteDialog = SureCancelDialog(context, R.style.Custom_share_Dialog).setTitle("提示").setTxtSure("保存").setTxtCancel("取消")
                .setContent("请确认是否保存:${mSpinnerSmallType.text}！")
                .setOnSureClickListener {
                    // The request starts before the confirm dialog closes; this edit dialog stays
                    // open until the request succeeds.
                    doPick()

                    deleteDialog!!.dismiss()
                }
                .setOnCancleClickListener { // 取消

                }
            deleteDialog!!.show()
        }

        // Refresh and load-more are disabled, so the layout only provides overscroll bounce.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false) //设置不可刷新
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableAutoLoadMore(false)

        // Saves the text of the chosen big-type item in bigSelectType.
        mSpinnerBigType.setOnItemClickListener { parent, view, position, id ->
            val type = mSpinnerBigType.getSelectedItem(position)
            bigSelectType = type
        }
        // Both spinners take their items from string-array resources and preselect the first
        // entry.
        mSpinnerBigType.setItems(R.array.machine_spinner)
        mSpinnerBigType.setDefaultSelectPos(0)
        mSpinnerSmallType.setOnItemClickListener { parent, view, position, id ->
        }
        mSpinnerSyzt.setItems(R.array.machine_use_status_spinner)
        mSpinnerSyzt.setDefaultSelectPos(0)
    }

    /**
     * Linear search that returns the id of the first entry whose jxbh matches, or an empty string
     * when none matches or the list is empty.
     */
    private fun getJXRkID(jxbh: String): String {
        for (item in this.machineBhList) {
            if (item.jxbh == jxbh) {
                return item.id
            }
        }
        return ""
    }

    /**
     * Builds the save payload: FieldEngName lists 20 column names and FieldValue holds one row
     * whose values follow the same order, so adding a column means inserting at the same index in
     * both arrays.
     */
    internal fun doPick() { //调用出库接口
        if (tipDialog != null) {
            if (tipDialog!!.isShowing) {
                tipDialog!!.dismiss()
            }
        }
        // Any loading dialog still showing from another request is replaced by this one.
        tipDialog = QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("保存中...").create()
        tipDialog!!.show()
        val contents = HashMap<String, Any>()
        contents["table"] = "T_Project_JXManage_CLCKInfor"
        // ID of the record loaded through setEditStatus, sent as the ID column.
        val materialIdx = machineVoList[0].id
        contents["Action"] = 1
        contents["FieldEngName"] = arrayOf(
            "ID",
            "JXBH",
            "useUserName",
            "CKState",
            "CKDate",
            "UserName",
            "DJDatetime",
            "FHUser",
            "FHDate",
            "cclc",
            "hllc",
            "xslc",
            "GHDate",
            "wgjc",
            "gznr",
            "CKNotes",
            "TypeID", "OrganID", "OrganName", "UserID"
        )

        val jxbhStr = mSpinnerJxbh.text//编号
        val kzrStr = mEditCzr.text.toString()//控制人
        val jxztStr = mSpinnerSyzt.text//使用状态
        val syrqStr = mEditSysj.text.toString()//使用日期
        val djrStr = mEditDjr.text.toString()//登记人
        val djsjStr = mEditDjsj.text.toString()//登记时间
        val shrQStr = mEditShsj.text.toString()//审核时间
        val cclcStr = mEditCclc.text.toString()//初读里程
        val hllcStr = mEditHllc.text.toString()//后度里程
        var xslcStr = ""//
        // Computed as hllc minus cclc, for example "150" and "100" give "50.0"; if either text is
        // not a number, the value is sent as an empty string.
        if (NumberUtil.isNumber(hllcStr) && NumberUtil.isNumber(cclcStr)) {
            xslcStr = (NumberUtil.parseNumber(hllcStr).toFloat() - NumberUtil.parseNumber(cclcStr).toFloat()).toString()
        }
        val ghsjStr = mEditGhsj.text.toString()//更换时间
        val jclcStr = mEditJcjl.text.toString()//检测里程
        val gznrStr = mEditGznr.text.toString()//工作内容
        val bzStr = mEditBz.text.toString()//备注
        // Organization and user fields come from the fragment's user info and fall back to empty
        // strings.
        val organId = week.get()?.userInfo?.organStrucCode ?: ""
        val organName = week.get()?.userInfo?.organName ?: ""
        val userId = week.get()?.userInfo?.userID ?: ""

        getJXRkID(jxbhStr)//这里为获取机械出库的ID

        val machinCommitData = arrayOf<Any>(
            materialIdx,
            jxbhStr,
            kzrStr,
            jxztStr,
            syrqStr,
            djrStr,
            djsjStr,
            mEditShr.text.toString(),
            shrQStr,
            cclcStr,
            hllcStr,
            xslcStr,
            ghsjStr,
            jclcStr,
            gznrStr,
            bzStr,
            typeId,
            organId,
            organName,
            userId
        )

        // The row is wrapped in an outer array, so the server receives a list holding exactly one
        // row.
        contents["FieldValue"] = arrayOf(machinCommitData)
        Log.d("mrd", JsonUtils.toJson(contents))
        // The JSON text is Base64-encoded and that string is posted as the request body.
        val base64Body = JsonUtils.toBase64(JsonUtils.toJson(contents))
        val request = XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP).upJson(base64Body).keepJson(true)
        request.execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                // On failure the loading dialog is hidden but this dialog stays open, so the
                // user's input is kept for a retry.
                override fun onError(e: ApiException) {
                    MyToastUtil.showShort(context, "提交失败" + e.message)
                    if (tipDialog != null) {
                        if (tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()
                        }
                    }
                }

                // Any string response counts as success; the body is not inspected before closing
                // the dialog and notifying the listener.
                override fun onSuccess(response: String) {
                    MyToastUtil.showShort(context, "提交成功")
                    if (tipDialog != null) {
                        if (tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()
                        }
                    }

                    if (isShowing) {
                        dismiss()
                    }
                    if (addListener1 != null) {
                        addListener1!!.invoke()
                    }
                }
            })
    }


    /**
     * Only stores the value; doPick does not send it.
     */
    fun setRwdId(rwdIdx: String) {
        this.rwdId = rwdIdx
    }

    /**
     * Safe to call any time after construction because init has already bound the views;
     * updateData keeps this text when a loaded record has an empty gznr.
     */
    fun setGznr(gnzr: String) {
        mEditGznr.setText(gnzr)
    }

    private fun setMachineBHData(machineBHVo: MachineBHVo?) {

    }

    /**
     * 加载选中项目信息
     * @param t MachineBHVo Data
     */
    fun setEditStatus(t: MachineBHVo) {
        // Each spinner gets a single item holding the record's own value; the type spinners are
        // disabled and dimmed to half opacity so the type cannot change.
        val selectData = ArrayList<String>()
        selectData.add(t.jxType)
        this.mSpinnerBigType.setText(t.category)
        this.mSpinnerBigType.isEnabled = false
        this.mSpinnerBigType.alpha = 0.5f
        this.mSpinnerSmallType.setItems(selectData)
        this.mSpinnerSmallType.setDefaultSelectPos(0)
        this.mSpinnerSmallType.isEnabled = false
        this.mSpinnerSmallType.alpha = 0.5f
        var selectBhData = ArrayList<String>()
        selectBhData.add(t.jxbh)
        this.mSpinnerJxbh.setItems(selectBhData)
        this.mSpinnerJxbh.setDefaultSelectPos(0)
        // Fills the form from the passed item at once; the fetch below later overwrites it with
        // the server's copy when that arrives.
        this.updateData(t)
        val jxtid = t.id
        this.initMachineTypeDetail(jxtid)
        // Replaces any earlier selection, so machineVoList always holds only the item last passed
        // in.
        this.machineVoList.clear()
        this.machineVoList.add(t)
    }

    /**
     * A null item clears every listed field; gznr is kept when the source is empty, and the review
     * time comes from fhDate. Setting cclc and hllc fires their watchers, which recompute the
     * driving mileage.
     */
    private fun updateData(t: MachineBHVo?) {
        mEditCzr.setText(t?.useUserName ?: "")
        mEditSysj.setText(t?.ckDate ?: "")
        mEditDjr.setText(t?.userName ?: "")
        mEditDjsj.setText(t?.djDatetime ?: "")
        mEditCclc.setText(t?.cclc ?: "")
        mEditHllc.setText(t?.hllc ?: "")
        mEditJcjl.setText(t?.wgjc ?: "")
        if (!TextUtils.isEmpty(t?.gznr)) {
            mEditGznr.setText(t?.gznr ?: "")
        }
        mEditBz.setText(t?.ckNotes ?: "")
        mEditShsj.setText(t?.fhDate ?: "")
    }

    /**
     * Replaces the whole previous list with a copy of the given entries.
     */
    fun setHasSelectMachine(materialsHisData: List<MachineVo>) {
        machineHisData.clear()
        machineHisData.addAll(materialsHisData)
    }

    private fun setBaseFragment(baseFragment: BaseFragment) {
        this.week = WeakReference(baseFragment)
    }


    /**
     * An empty id shows a toast and sends no request, leaving the form as updateData filled it.
     */
    fun initMachineTypeDetail(id: String) {
        // typeId is assigned before the empty-id check, and doPick() reads it.
        typeId = id
        if (TextUtils.isEmpty(id)) {
            MyToastUtil.showShort(context, "无机械id，请检查数据")
            return
        }
        val callObj = JSONObject()
        try {
            callObj.put("ID", id)
        } catch (e: Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }
        if (tipDialog != null) {
            if (tipDialog!!.isShowing) {
                tipDialog!!.dismiss()
            }
        }
        tipDialog = QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("加载中...").create()
        tipDialog!!.show()

        // The request body is the Base64 form of {"ID": id}.
        val base64Body = JsonUtils.toBase64(callObj.toString())
        val request = XHttp.post(ServerInfo.SERVER_getclckinforbyid).upJson(base64Body).keepJson(true)
        request.execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onError(e: ApiException) {
                    Log.d("tjl", "请求失败" + e.displayMessage)
                    MyToastUtil.showShort(context, "请求失败${e.displayMessage}")
                    if (tipDialog != null) {
                        if (tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()
                        }
                    }
                }

                // Needs a JSON body with a "result" array; only the first element is used, and it
                // also fills the management department from organName. A missing key or an empty
                // array leaves the form unchanged with no message, while a non-JSON body shows a
                // toast.
                override fun onSuccess(response: String) {
                    Log.d("tjl", "请求机械详情结果：$response")
                    if (JSONUtil.isJson(response)) {
                        val gson = Gson()
                        val jSONObject = JSONUtil.parseObj(response)

                        //这里判断是否有key
                        if (jSONObject.containsKey("result")) {
                            val material: List<MachineBHVo> = gson.fromJson(
                                jSONObject.getJSONArray("result").toString(),
                                object : TypeToken<List<MachineBHVo>>() {}.type
                            )

                            if (material.isNotEmpty()) {
                                val item = material[0]
                                mEditGlbm.setText(item.organName)
                                updateData(item)
                            }
                        }
                    } else {
                        MyToastUtil.showShort(context, "加载失败，返回数据格式异常")
                    }

                    // The loading dialog is hidden on every success path, including the
                    // malformed-response case.
                    if (tipDialog != null) {
                        if (tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()
                        }
                    }
                }

            })
    }


    /**
     * Replaces any earlier listener; it is invoked once after each successful save, after the
     * dialog has been dismissed.
     */
    fun setAddListererX(addListenerX: (() -> Unit)) {
        this.addListener1 = addListenerX
    }


}
