/*
 * Shows a bottom-sheet form for recording that a machine has been picked up, and submits it to the
 * server. The constructor saves the host fragment weakly and builds the form. setEditStatus then
 * prefills and locks the form from a MachineBHVo and calls initMachineTypeDetail, which fetches
 * the stored record by id and fills the fields from the reply. Tapping the pick button asks for
 * confirmation, and doPick posts the fields as one row of a table/field/value payload. It relies
 * on the machineVoList entry and typeId that setEditStatus leaves behind, so setEditStatus must
 * run before a pick is confirmed. A single tipDialog field holds the loading tip for both
 * requests.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText

import cn.hutool.core.date.DateUtil
import cn.hutool.json.JSONUtil

import com.welberel.highway2.R
import com.welberel.highway2.app.base.fragment.BaseFragment
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineSmallTypeVo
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

import io.reactivex.Observable

import java.lang.ref.WeakReference

import org.json.JSONArray
import org.json.JSONObject

/**
 * Only a weak reference to baseFragment is kept, so an open dialog does not hold the fragment in
 * memory.
 */
class MachineReceiveDialog(context: Context,
                           themeResId: Int,baseFragment: BaseFragment) : Dialog(context, themeResId) {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit  var mBtnCancel: Button
    private lateinit  var mBtnPick: Button
    private lateinit var mSpinnerBigType: EditSpinnerPlus
    internal lateinit var mSpinnerSmallType: EditSpinnerPlus
    private lateinit var mSpinnerJxbh: EditSpinnerPlus
    private lateinit var mSpinnerSyzt: EditSpinnerPlus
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
    private lateinit var mEditKz: EditText
    init {
        Log.d("tjl","执行init方法")
    }
    private var inputMethodManager: InputMethodManager = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private var rwdId: String = ""
    private var bigSelectType = "全部"
    /**
     * When this list has items, the small-type click handler reads the chosen type id from it,
     * using the spinner position as the index; otherwise it falls back to machineVoList.
     */
    private var machineList: ArrayList<MachineSmallTypeVo> = ArrayList()
    private var machineBhList: ArrayList<MachineBHVo> = ArrayList()
    /**
     * setEditStatus leaves exactly one record here, and doPick reads element 0 as the submitted
     * ID.
     */
    private var machineVoList: ArrayList<MachineBHVo> = ArrayList()
    private var machineHisData: MutableList<MachineVo> = ArrayList()
    /**
     * initMachineTypeDetail assigns this and doPick reads it, so confirming a pick before any
     * detail load throws UninitializedPropertyAccessException.
     */
    private lateinit var typeId: String
    /**
     * When the fragment has been collected, every user value read through this falls back to "".
     */
    private lateinit var week: WeakReference<BaseFragment>
    /**
     * Holds the success callback from setAddListererX; it runs once per successful submit, after
     * the dialog closes.
     */
    private var addListener1: (() -> Unit)? = null
    internal var deleteDialog: SureCancelDialog? = null

    /**
     * Both requests share this one loading tip, and each request dismisses the previous tip before
     * replacing it.
     */
    internal var tipDialog: QMUITipDialog? = null

    /**
     * setBaseFragment has to run before initView, because initView reads week for the default
     * registrant and an unset lateinit would throw.
     */
    init {
        Log.d("tjl","执行构造方法")
        setBaseFragment(baseFragment)
        initView()
    }
    private fun initView() {
        val root = LayoutInflater.from(context).inflate(R.layout.machine_receive_dialog, null)
        // 背景不透明
        val background =root.background
        background.alpha = 255
        setContentView(root)

        // 设置Dialog从窗体底部弹出

        setCanceledOnTouchOutside(true)
        val screenHeight = ScreenUtils.getScreenHeight()
        //获得窗口对象
        val dialogWindow = window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        // Fills the width and uses 80% of the screen height, so a 2000 px screen gives a 1600 px
        // sheet anchored at the bottom.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,(screenHeight * .8).toInt())
        dialogWindow.setWindowAnimations(R.style.course_comment_dialog_animatiions)
        refreshLayout = root.findViewById(R.id.attach_refreshLayout)


        mSpinnerBigType = root.findViewById(R.id.machine_receive_big_type_spinner)
        mSpinnerSmallType = root.findViewById(R.id.machine_receive_small_type_spinner)
        mSpinnerJxbh = root.findViewById(R.id.machine_receive_jxbh_spinner)
        mSpinnerSyzt = root.findViewById(R.id.machine_receive_syzt_spinner)
        mEditGlbm = root.findViewById(R.id.machine_receive_glbm)
        mEditSysj = root.findViewById(R.id.machine_receive_sysj)
        mEditCzr = root.findViewById(R.id.machine_receive_jsy)
        mEditDjr = root.findViewById(R.id.machine_receive_djr)
        mEditDjsj = root.findViewById(R.id.machine_receive_djsj)
        mEditShr = root.findViewById(R.id.machine_receive_shr)
        mEditShsj = root.findViewById(R.id.machine_receive_shsj)
        mEditCclc = root.findViewById(R.id.machine_receive_cclc)
        mEditHllc = root.findViewById(R.id.machine_receive_hllc)
        mEditXslc = root.findViewById(R.id.machine_receive_xslc)
        mEditGhsj = root.findViewById(R.id.machine_receive_ghsj)
        mEditJcjl = root.findViewById(R.id.machine_receive_jcjl)
        mEditGznr = root.findViewById(R.id.machine_receive_gznr)
        mEditBz = root.findViewById(R.id.machine_receive_bz)
        mEditKz = root.findViewById(R.id.machine_receive_kz_jcjl)

        // 日期&时间
        val onFocusChangeListener = PickDateOnFocusChangeListener(context)
        // This listener instance belongs to the use-time field only; each other date field gets
        // its own instance.
        mEditSysj.onFocusChangeListener = onFocusChangeListener
        // The use time and registration time start at the current time as yyyy-MM-dd HH:mm:ss. The
        // review and return times start empty.
        mEditSysj.setText(DateUtil.format(DateUtil.date(), "yyyy-MM-dd HH:mm:ss"))
        mEditDjsj.onFocusChangeListener = PickDateOnFocusChangeListener(context)
        mEditDjsj.setText(DateUtil.format(DateUtil.date(), "yyyy-MM-dd HH:mm:ss"))
        mEditShsj.onFocusChangeListener = PickDateOnFocusChangeListener(context)
        mEditGhsj.onFocusChangeListener = PickDateOnFocusChangeListener(context)

        // 默认登记人为当前人员
        val userName = week.get()?.getUserInfo()?.getUserName()?:""
        // Defaults the registrant to the logged-in user's name, or "" if the fragment is gone.
        mEditDjr.setText(userName)
        mBtnCancel = root.findViewById(R.id.machine_receive_dialog_cancel_btn)
        mBtnCancel.setOnClickListener {
            dismiss()
        }
        mBtnPick = root.findViewById(R.id.machine_receive_dialog_pick_btn)
        mBtnPick.setOnClickListener {
            // Closes a confirmation that is still open before building a new one, so repeated taps
            // do not stack dialogs.
            if (deleteDialog?.isShowing == true) {
                deleteDialog?.dismiss()
            }
            deleteDialog = SureCancelDialog(context,R.style.Custom_share_Dialog)
                    .setTitle("提示")
                    .setTxtSure("保存")
                    .setTxtCancel("取消")
                    .setContent("请确认是否保存:" + mSpinnerSmallType.text +"！")
                    .setOnSureClickListener(View.OnClickListener {
                        // doPick only starts an asynchronous upload, so the confirmation closes
                        // while the request is still in flight.
                        doPick()
                        deleteDialog!!.dismiss()
                    })
                    .setOnCancleClickListener(View.OnClickListener { })
            deleteDialog!!.show()
        }
        // The refresh layout is used only for its over-scroll drag. Refresh and load-more stay
        // off.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableAutoLoadMore(false)

        mSpinnerBigType.setOnItemClickListener {
            adapterView: AdapterView<*>, view: View, i: Int, l: Long ->
            bigSelectType = mSpinnerBigType.getSelectedItem(i) as String
        }
        // Items come from an array resource, and position 0 is preselected.
        mSpinnerBigType.setItems(R.array.machine_spinner)
        mSpinnerBigType.setDefaultSelectPos(0)

        mSpinnerSmallType.setOnItemClickListener {
            adapterView: AdapterView<*>, view: View, i: Int, l: Long ->
            val machineId :String
            // The clicked position indexes whichever list is non-empty, and machineList wins if
            // both are. After setEditStatus only machineVoList holds its one record, so position 0
            // loads that record's typeID. If both lists are empty, the click does nothing.
            if(machineList.size>0) {
                machineId = machineList[i].id
                initMachineTypeDetail(machineId)
            } else if(machineVoList.size>0)  {
                machineId = machineVoList[i].typeID
                initMachineTypeDetail(machineId)
            }
        }
        // 使用状态
        mSpinnerSyzt.setItems(R.array.machine_use_status_spinner)
        mSpinnerSyzt.setDefaultSelectPos(0)
    }

    /**根据机械编号获取机械id**/
    private fun getJXRkID(jxbh:String) : String {
        machineBhList.forEach {
           if(it.jxbh==jxbh) {
               return it.id
           }
        }
        return ""
    }
    /**领用**/
    fun doPick() {
        // Dismisses the tip left by the detail load before showing the submit tip.
        tipDialog?.let {
            // 对话框消失
            if (tipDialog!!.isShowing) {
                tipDialog!!.dismiss()
            }
        }
        tipDialog = QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("领用中...")
                .create()
        tipDialog?.let {
            tipDialog?.show()
        }
        //获取JsonObj对象
        val jsonObj = HashMap<String, Any>()
        jsonObj["table"] = "T_Project_JXManage_CKInfor"
        //领用新建
        val chooseBHRKVo = machineVoList[0]
        jsonObj["Action"] = 1
        // Names and values are matched by position: 21 names and 21 values in the same order. For
        // example, the 10th name, Yzts, pairs with mEditCclc, which updateData fills from yzts, so
        // a loaded record saves back to the same columns.
        jsonObj["FieldEngName"] = arrayOf( "ID", "JXBH", "useUserName", "CKState", "CKDate", "UserName","DJDatetime","FHUser", "FHDate","Yzts","dgts","gzts","GHDate","Wgjc","kzjc",
                "gznr", "CKNotes", "TypeID","OrganID", "OrganName", "UserID")
        val value: Array<Any> = arrayOf(
                chooseBHRKVo.id,
                mSpinnerJxbh.getText(),
                mEditCzr.text.toString(),
                mSpinnerSyzt.text,
                mEditSysj.text.toString(),
                mEditDjr.text.toString(),
                mEditDjsj.text.toString(),
                mEditShr.text.toString(),
                mEditShsj.text.toString(),
                mEditCclc.text.toString(),
                mEditHllc.text.toString(),
                mEditXslc.text.toString(),
                mEditGhsj.text.toString(),
                mEditJcjl.text.toString(),
                mEditKz.text.toString(),
                mEditGznr.text.toString(),
                mEditBz.text.toString(),
                typeId,
                week.get()?.getUserInfo()?.getOrganStrucCode()?:"",
                week.get()?.getUserInfo()?.getOrganName()?:"",
                week.get()?.getUserInfo()?.getUserID()?:"")
        // FieldValue is an array of rows; this request always sends exactly one row.
        jsonObj["FieldValue"] = arrayOf(value)
        Log.d("mrd", JsonUtils.toJson(jsonObj))
        //base64编码
        val param = JsonUtils.toBase64(JsonUtils.toJson(jsonObj))
        //提交方法
        val observable = XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(param)
                .keepJson(true)
                .execute(String::class.java)
        // doOnNext runs before the subscriber's onSuccess. Only an emitted response closes this
        // dialog and fires the success callback; an error closes just the loading tip.
        val commitData = Observable.concatArray(observable
                .doOnNext {
                    // The toast, closing the tip and closing the dialog all happen here on the
                    // response, before the subscriber's onSuccess runs.
                    MyToastUtil.showShort(context, "提交成功")
                    tipDialog?.let {
                        // 对话框消失
                        if (tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()
                        }
                    }
                    // The user may have closed the sheet while the request was running, so dismiss
                    // is called only if it is still showing.
                    if(isShowing) {
                        dismiss()
                    }
                    addListener1?.invoke()
                }
                .doOnError {
                    tipDialog?.let {
                        // 对话框消失
                        if (tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()
                        }
                    }
                }
        )
        // Subscribing is what starts the request. concatArray with one source emits exactly what
        // that source emits, and onSuccess here only logs the reply.
        commitData.subscribe(object: TipRequestSubscriber<String>() {
            override fun onSuccess(s: String?) {
                Log.d("tjl", "subscribe中s=" + s)
            }
        })
    }

    fun setRwdId(rwdIdx: String) {
        rwdId = rwdIdx
    }

    /**
     * The text set here survives a later updateData whose gznr is null or empty, because
     * updateData overwrites this field only with non-empty text.
     */
    fun setGznr(gnzr:String) {
        mEditGznr.setText(gnzr)
    }

    /**
     * Locks both type spinners, showing the record's category and type as one-item lists, and
     * offers only the record's jxbh. It fills the fields from t, then starts the detail load with
     * t.id, so typeId becomes t.id.
     */
    fun setEditStatus(t: MachineBHVo) {
        var bigSizePadding: MutableList<String> = ArrayList()
        bigSizePadding.add(t.jxType)
        mSpinnerBigType.setText(t.category)
        mSpinnerBigType.isEnabled = false
        // Half opacity, together with isEnabled = false, shows that the field cannot be changed.
        mSpinnerBigType.alpha = 0.5f
        mSpinnerSmallType.setItems(bigSizePadding)
        mSpinnerSmallType.setDefaultSelectPos(0)
        mSpinnerSmallType.isEnabled = false
        mSpinnerSmallType.alpha = 0.5f
        var sizePadding: MutableList<String> = ArrayList()
        sizePadding.add(t.jxbh)
        mSpinnerJxbh.setItems(sizePadding)
        mSpinnerJxbh.setDefaultSelectPos(0)
        // Fills the fields at once from t; when the fetched record arrives, it overwrites them.
        updateData(t)
        val iDStr = t.id
        initMachineTypeDetail(iDStr)
        // Cleared first so the list holds only t. Element 0 is what doPick submits and what the
        // small-type click resolves.
        machineVoList.clear()
        machineVoList.add(t)
    }

    /**
     * A null t sets every listed field to "". Work content is the one exception: an empty value
     * keeps whatever text is already there. The organization field is not touched here.
     */
    private fun updateData(t:MachineBHVo?) {
        mEditCzr.setText(t?.useUserName?:"")
        mEditSysj.setText(t?.ckDate?:"")
        mEditDjr.setText(t?.userName?:"")
        mEditDjsj.setText(t?.djDatetime?:"")
        mEditCclc.setText(t?.yzts?:"")
        mEditXslc.setText(t?.gzts?:"")
        mEditHllc.setText(t?.dgts?:"")
        mEditGhsj.setText(t?.ghDate?:"")
        mEditKz.setText(t?.kzjc?:"")
        mEditJcjl.setText(t?.wgjc?:"")
        // For example, gznr null or "" leaves text from setGznr in place, while "巡检" replaces it.
        if(!TextUtils.isEmpty(t?.gznr?:"")) {
            mEditGznr.setText(t?.gznr?:"")
        }
        mEditBz.setText(t?.ckNotes?:"")
        mEditShsj.setText(t?.fhDate?:"")
    }


    /**
     * Copies the elements into the dialog's own list, so later changes to the caller's list do not
     * reach it.
     */
    fun setHasSelectMachine(materialsHisData: List<MachineVo>) {
        this.machineHisData.clear()
        this.machineHisData.addAll(materialsHisData)
    }

    private fun setBaseFragment(baseFragment: BaseFragment) {
        week = WeakReference(baseFragment)
    }


    /**
     * Sends {"ID": id}, base64-encoded, to SERVER_getckinforbyid. It reads the reply's "result"
     * array as MachineBHVo and fills the form from the first entry. The call returns before the
     * reply arrives.
     */
    fun initMachineTypeDetail(id: String) {

        // typeId is assigned before the empty-id check, and doPick() reads it. An empty id shows
        // a toast and returns early, leaving the fields unchanged.
        typeId = id
        if (TextUtils.isEmpty(id)) {
            MyToastUtil.showShort(context, "无机械id，请检查数据")
            return
        }
        val jsonObject = JSONObject()
        // If the put fails, only a toast is shown and the request is still sent with whatever the
        // object holds.
        try {
            jsonObject.put(
                    "ID", id)
        } catch (e: Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }

        tipDialog?.let {
            // 对话框消失
            if (tipDialog!!.isShowing) {
                tipDialog!!.dismiss()
            }
        }
        tipDialog = QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create()
        tipDialog?.let {
            tipDialog?.show()
        }

        val str = JsonUtils.toBase64(jsonObject.toString())
        XHttp.post(ServerInfo.SERVER_getckinforbyid)
                .upJson(str)
                .keepJson(true)
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>(){
                    override fun onSuccess(s: String) {
                        Log.d("tjl", "请求机械详情结果：" + s)
                        // A non-JSON reply gives a toast. A JSON reply without "result", or with
                        // an empty array, leaves the fields as they were. The tip is dismissed in
                        // every success case.
                        if(JSONUtil.isJson(s)) {
                            // 做json绑定
                            // 使用GSON来解析数据
                            val gson = Gson()
                            val result = JSONUtil.parseObj(s)
                            if (result.containsKey("result")) {
                                val data = result.getJSONArray("result")
                                val mDatas: MutableList<MachineBHVo>
                                val jsonlist = data.toString()
                                // Because of generic erasure, Gson needs a TypeToken to build a
                                // List of MachineBHVo rather than raw maps.
                                mDatas = gson.fromJson(jsonlist, object : TypeToken<List<MachineBHVo>>(){}.type)
                                if (!mDatas.isEmpty()) {
                                    // Only the first record is used. Its organization name goes to
                                    // the field updateData does not fill.
                                    mEditGlbm.setText(mDatas[0].organName)
                                    updateData(mDatas[0])
                                }
                            }
                        } else {
                            MyToastUtil.showShort(context, "加载失败，返回数据格式异常")
                        }

                        tipDialog?.let {
                            // 对话框消失
                            if (tipDialog!!.isShowing) {
                                tipDialog!!.dismiss()
                            }
                        }
                    }

                    // A failed request shows the server's message and closes the tip; the form
                    // keeps its current values.
                    override fun onError(e: ApiException) {
                        Log.d("tjl", "请求失败"+e.displayMessage)
                        MyToastUtil.showShort(context, "请求失败" + e.displayMessage)
                        tipDialog?.let {
                            // 对话框消失
                            if (tipDialog!!.isShowing) {
                                tipDialog!!.dismiss()
                            }
                        }
                    }
                })

        val jsonObjectModel = JSONObject()
        try {
            jsonObjectModel.put("incpic", 0)
            val jsonArray = JSONArray()
            jsonArray.put(id)
            jsonArray.put("出库")
            jsonArray.put("")
            jsonObjectModel.put("Parameter", jsonArray)
        } catch (e: Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }
    }

    private fun setMachineBHData(machineBHVo: MachineBHVo) {
    }

    /**
     * 设置提交成功后的回调
     */
    fun setAddListererX(addListenerX: () -> Unit) {
        // Only one callback is kept; a later call replaces the earlier one.
        addListener1 = addListenerX
    }

}
