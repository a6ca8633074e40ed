/*
 * Shows a bottom-anchored dialog for entering a machine's fuel-adding record, then posts that
 * record to the server. The caller prepares it with setMachineVo for a new record or with
 * setEditOilRecord for an existing one. setEditOilRecord also calls initMachineTypeDetail, which
 * fetches the record's details and fills the handler, time and notes through updateData. The save
 * button asks for confirmation first. doPick then builds a table/field/value map, Base64-encodes
 * its JSON and posts it. On success the dialog closes and the callback from setAddListererX runs.
 * One tipDialog field is reused as the loading indicator for both requests, and the host fragment
 * is held only weakly and read at save time for the user's organisation and identity.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import cn.hutool.core.date.DateUtil
import cn.hutool.json.JSONUtil
import com.welberel.highway2.R
import com.welberel.highway2.app.base.fragment.BaseFragment
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.Constants
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineAddOilDetailVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineAddOilVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.utils.KeyboardUtils
import com.xuexiang.xutil.display.ScreenUtils
import java.lang.ref.WeakReference
import java.util.Date
import java.util.UUID
import org.json.JSONObject

/**
 * themeResId goes straight to Dialog. baseFragment is kept only through the WeakReference in week,
 * and its user info is read when saving.
 */
class AddOilRecordDialog(context: Context, themeResId: Int, baseFragment: BaseFragment) : Dialog(context, themeResId) {
    private lateinit var mSpinnerBigType: EditSpinnerPlus
    //设备小类
    internal lateinit var mSpinnerSmallType: EditSpinnerPlus
    private lateinit var mSpinnerJxbh: EditSpinnerPlus
    private lateinit var mEditJyfy: EditText
    private lateinit var mEditJysl: EditText
    private lateinit var mEditCzr: EditText
    private lateinit var mEditDjsj: TextView
    private lateinit var mEditBz: EditText

    private lateinit var mBtnCancel: Button
    private lateinit var mBtnPick: Button

    internal var tipDialog: QMUITipDialog? = null
    private val inputMethodManager: InputMethodManager
    /**
     * Sent as the last value, RWDID, on every save. It stays empty unless setRwdId is called
     * first.
     */
    private var rwdId = ""

    private var addListener1: (() -> Unit)? = null

    /**
     * Only setEditOilRecord sets this, and nothing resets it. It makes doPick send Action 1 with
     * the existing record ID instead of Action 0 with a new GUID.
     */
    private var isEdit: Boolean = false

    /**
     * When present, this is preferred over the edit record for the plate number and over the
     * detail's rKID for RKID in doPick.
     */
    private var currentMachineBHVo: MachineBHVo? = null
    private var currentAddOilDetailVo: MachineAddOilDetailVo? = null
    private var currentAddOilRecordVo: MachineAddOilVo? = null

    private var week: WeakReference<BaseFragment>? = null


    /**
     * Must be set by setMachineVo or setEditOilRecord before saving. Otherwise reading it in
     * doPick throws UninitializedPropertyAccessException.
     */
    private lateinit var typeId: String

    private var bigSelectType = "全部"

    private lateinit var refreshLayout: SmartRefreshLayout
    private val machineBhList: MutableList<MachineBHVo> = ArrayList()
    /**
     * After setMachineVo, this holds exactly that one machine.
     */
    private val machineVoList: MutableList<MachineBHVo> = ArrayList()

    /**
     * Replaced wholesale by setHasSelectMachine.
     */
    private val machineHisData: MutableList<MachineVo> = ArrayList()


    /**
     * The order matters: initView builds every lateinit view, so the public setters can only run
     * after construction finishes.
     */
    init {
        Log.d("tjl","执行init方法")
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        Log.d("tjl","执行构造方法")
        setBaseFragment(baseFragment)
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        val dialogView = inflater.inflate(R.layout.layout_add_oil_record, null)
        val background = dialogView.background
        // The layout root must have a background, or this dereference fails. 255 is fully opaque.
        background.alpha = 255 //透明度

        setContentView(dialogView)
        //设置可以取消
        setCanceledOnTouchOutside(true)
        // The window spans the full width and 80% of the screen height; for example, a 2000 px
        // screen gives (2000 * 0.8).toInt() = 1600 px.
        val screenHeight = ScreenUtils.getScreenHeight()

        val window = window
        window!!.setGravity(Gravity.BOTTOM) //重力

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            (screenHeight * 0.8).toInt())

        window.setWindowAnimations(R.style.course_comment_dialog_animatiions) //添加动画

        refreshLayout = dialogView.findViewById(R.id.attach_refreshLayout)

        mSpinnerBigType = dialogView.findViewById(R.id.machine_receive_big_type_spinner)
        mSpinnerSmallType = dialogView.findViewById(R.id.machine_receive_small_type_spinner)
        mSpinnerJxbh = dialogView.findViewById(R.id.machine_receive_jxbh_spinner)
        mEditJyfy = dialogView.findViewById(R.id.machine_receive_jyfy)
        mEditJysl = dialogView.findViewById(R.id.machine_receive_jysl)
        mEditCzr = dialogView.findViewById(R.id.machine_receive_jsy)
        mEditDjsj = dialogView.findViewById(R.id.machine_receive_jysj)
        mEditBz = dialogView.findViewById(R.id.machine_receive_bz)
        mEditDjsj.setOnClickListener { showChooseTimeAlert(mEditDjsj) }
        // The time field starts at the moment the dialog is built, formatted with seconds. Tapping
        // the field opens the picker.
        mEditDjsj.text = DateUtil.format(DateUtil.date(),"yyyy-MM-dd HH:mm:ss")


        mBtnCancel = dialogView.findViewById(R.id.machine_receive_dialog_cancel_btn)
        mBtnCancel.setOnClickListener{
            dismiss()
        }
        mBtnPick = dialogView.findViewById(R.id.machine_receive_dialog_pick_btn)
        mBtnPick.setOnClickListener {
            // Any earlier confirmation still showing is closed first, so repeated taps never stack
            // two confirmations.
            if (deleteDialog != null && deleteDialog!!.isShowing)
                deleteDialog!!.dismiss()
            deleteDialog = SureCancelDialog(context, R.style.Custom_share_Dialog)
                .setTitle("提示").setTxtSure("保存").setTxtCancel("取消")
                .setContent("请确认是否保存:" + mSpinnerSmallType.getText() + "！")
                .setOnSureClickListener{
                    // The save request starts before the confirmation closes. The confirmation
                    // text names the current small-type text.
                    doPick()
                    deleteDialog!!.dismiss()
                }.setOnCancleClickListener { }
            deleteDialog!!.show()
        }


        // Refresh and load-more are both off; only over-scroll drag remains, so the layout here
        // acts as a scroll container.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableAutoLoadMore(false)

        mSpinnerBigType.setOnItemClickListener {
                _, _, position, _ ->
            bigSelectType = mSpinnerBigType.getSelectedItem(position)
        }
        // Big types come from the machine_spinner array resource, and the first entry is
        // preselected.
        mSpinnerBigType.setItems(R.array.machine_spinner)
        mSpinnerBigType.setDefaultSelectPos(0)
        mSpinnerSmallType.setOnItemClickListener {
                _, _, _, _ ->
        }
    }


    /**
     * Builds a year-month-day string from the field text to seed the picker. The fallbacks come
     * from java.util.Date's deprecated getters: the year counts from 1900 and the month is
     * zero-based. A parsed month is also decremented, so the string always carries a zero-based
     * month.
     */
    private fun showChooseTimeAlert(v: TextView) {
        val currentTime = Date()
        val time = v.text.toString()
        var year = currentTime.year
        var month = currentTime.month
        var day = currentTime.date
        val arr = time.split("-".toRegex()).toTypedArray()
        // The default text "yyyy-MM-dd HH:mm:ss" splits into three parts, but the third part is
        // "dd HH:mm:ss". Its parseInt throws after year and month are already parsed, so only the
        // day falls back to today.
        if (arr.size == 3) {
            try {
                year = Integer.parseInt(arr[0])
                month = Integer.parseInt(arr[1]) - 1
                day = Integer.parseInt(arr[2])
            } catch (e: Exception) {

            }
        }
        val selectTime = "$year-$month-$day"
        val dpd = DateTimePickDialogUtil(context, selectTime)
        dpd.setSdf(Constants.dDateFormat)
        // The picker is given the pattern yyyy-MM-dd. When it closes, focus is cleared and the
        // soft keyboard is hidden so the field does not stay in edit state.
        dpd.dateTimePicKDialog(v, "yyyy-MM-dd").setOnDismissListener {
            v.clearFocus()
            KeyboardUtils.hideSoftInput(v)
        }
    }


    /**
     * Linear search that returns the ID of the first entry whose JXBH matches, or "" if none does.
     */
    private fun getJXRkID(jxbh: String): String {
        for (machineBHVo in machineBhList) {
            if (machineBHVo.getJXBH() == jxbh) {
                return machineBHVo.getID()
            }
        }
        return ""
    }



    internal fun doPick() {
        // tipDialog is shared with initMachineTypeDetail, so any indicator already showing is
        // closed before a new one is created.
        if (tipDialog?.isShowing == true) {
            tipDialog!!.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("保存中...")
            .create()
        tipDialog!!.show()

        val map = HashMap<String, Any>()
        map["table"] = "T_Project_JXManage_JYInfor"

        // A new record gets a random UUID wrapped in braces. In edit mode it is replaced by the
        // record's own ID, or by "" if that ID is null.
        var GUID = "{" + UUID.randomUUID().toString() + "}"

        if (isEdit) {
            GUID = currentAddOilRecordVo?.getID()?:""
            map["Action"] = 1
        }else{
            map["Action"] = 0
        }

        // These 16 names pair by position with the 16 values in data below. Adding, removing or
        // reordering a field must be done in both arrays.
        map["FieldEngName"] =  arrayOf("ID","TypeID","JXBH","cphm","jysl","jyfy","jyr","JYDate",
            "notes","OrganID","OrganName","UserID","UserName","DJDatetime","RKID","RWDID")

        val bigType = mSpinnerBigType.getText()     //设备大类
        val jxbh = mSpinnerJxbh.getText()               //机械编号
        val jyr = mEditCzr.getText().toString()       //经手人
        // The time shown in mEditDjsj fills JYDate. When it is blank, the moment of saving is
        // used. DJDatetime is always the moment of saving.
        val jyDate = mEditDjsj.text.toString().ifBlank { DateUtil.now() }                     //经手时间
        val smallType = mSpinnerSmallType.getText()      //小类
        // Each user field falls back to "" if the fragment has been collected or has no user info.
        val organStrucCode = week?.get()?.getUserInfo()?.getOrganStrucCode() ?: ""
        val organName = week?.get()?.getUserInfo()?.getOrganName() ?: ""
        val userId = week?.get()?.getUserInfo()?.getUserID() ?: ""
        val userName = week?.get()?.getUserInfo()?.getUserName() ?: ""

        val cphm = currentMachineBHVo?.getCphm() ?:  currentAddOilRecordVo?.getCphm()?:""   //获取车牌号
        val jysl = mEditJysl.text.toString()
        val jyfy = mEditJyfy.text.toString()
        val notes = mEditBz.text.toString()

        // RKID comes from the preset machine on add. On edit it comes from the fetched detail, so
        // saving before the detail request succeeds sends "".
        val id = currentMachineBHVo?.getID() ?: currentAddOilDetailVo?.getrKID() ?: ""

        // OrganID receives the organisation structure code. DJDatetime is DateUtil.now() at save
        // time.
        val data = arrayOf<Any>(GUID,typeId,jxbh,cphm,jysl,jyfy,jyr,jyDate,notes,organStrucCode,
            organName,userId,userName,DateUtil.now(),id,rwdId)

        // FieldValue is a list of rows; each save sends exactly one row.
        map["FieldValue"] = arrayOf(data)

        Log.d("mrd", JsonUtils.toJson(map))

        // The body is the map's JSON encoded as Base64, not plain JSON.
        val reqStr = JsonUtils.toBase64(JsonUtils.toJson(map))

        val url: String = ServerInfo.SERVER_UPLOAD_DATA_SAP
        XHttp.post(url)
            .upJson(reqStr)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                // On success the loader closes, then this dialog, and only then does the caller's
                // callback run.
                override fun onSuccess(response: String) {
                    MyToastUtil.showShort(context, "提交成功")
                    if (tipDialog?.isShowing == true) {
                        tipDialog!!.dismiss()
                    }
                    if (this@AddOilRecordDialog.isShowing) {
                        this@AddOilRecordDialog.dismiss()
                    }
                    addListener1?.invoke()
                }

                // On failure only the loader closes, so the dialog keeps the entered values for
                // another try.
                override fun onError(e: ApiException) {
                    MyToastUtil.showShort(context, "提交失败" + e.message)
                    if (tipDialog?.isShowing == true) {
                        tipDialog!!.dismiss()
                    }
                }
            })
    }


    fun setAddListererX(addListenerX: () -> Unit) {
        this.addListener1 = addListenerX
    }


    fun setRwdId(rwdIdx: String) {
        this.rwdId = rwdIdx
    }

    /**
     * 设置默认机械设备
     */
    fun setMachineVo(t: MachineBHVo) {
        // Locks both type spinners (disabled, half transparent) to the machine's category and
        // type. The number spinner stays enabled, but with this single machine as its only item.
        currentMachineBHVo = t
        val jxLX = ArrayList<String>()
        jxLX.add(t.getJXType())

        mSpinnerBigType.setText(t.getCategory())
        mSpinnerBigType.isEnabled = false
        mSpinnerBigType.alpha = 0.5f

        mSpinnerSmallType.setItems(jxLX)
        mSpinnerSmallType.setDefaultSelectPos(0)
        mSpinnerSmallType.isEnabled = false
        mSpinnerSmallType.alpha = 0.5f

        val jxbhList = ArrayList<String>()
        jxbhList.add(t.getJXBH())
        mSpinnerJxbh.setItems(jxbhList)
        mSpinnerJxbh.setDefaultSelectPos(0)


        // The handler field ends up holding getSgry(), or "" if that is null, because the second
        // setText overwrites this one.
        mEditCzr.setText(t.getUseUserName() ?:"")
        // A null DJDatetime leaves the field blank, and doPick then uses the save moment for
        // JYDate.
        mEditDjsj.text = t.getDJDatetime()?:""
        mEditCzr.setText(t.getSgry() ?:"" )

        this.typeId = t.getTypeID()
        machineVoList.clear()
        machineVoList.add(t)
    }

    /**
     * 编辑加油记录
     */
    fun setEditOilRecord(machineAddOilVo: MachineAddOilVo) {
        // Marks the dialog as editing, locks the type spinners and fills quantity and cost.
        // Handler, time and notes arrive later from the detail request.
        currentAddOilRecordVo = machineAddOilVo
        isEdit = true
        val jxLX = ArrayList<String>()
        jxLX.add(machineAddOilVo.getJXType())
        mSpinnerBigType.setText(machineAddOilVo.getCategory())
        mSpinnerBigType.isEnabled = false
        mSpinnerBigType.alpha = 0.5f

        mSpinnerSmallType.setItems(jxLX)
        mSpinnerSmallType.setDefaultSelectPos(0)
        mSpinnerSmallType.isEnabled = false
        mSpinnerSmallType.alpha = 0.5f

        val jxbhList = ArrayList<String>()
        jxbhList.add(machineAddOilVo.getJXBH())
        mSpinnerJxbh.setItems(jxbhList)
        mSpinnerJxbh.setDefaultSelectPos(0)

        typeId = machineAddOilVo.getTypeID()

        mEditJysl.setText(machineAddOilVo.getJysl())
        mEditJyfy.setText(machineAddOilVo.getJyfy())

        // This call is asynchronous; the fields it fills change only after the response arrives.
        initMachineTypeDetail(machineAddOilVo.getID())


    }



    /**
     * Stores the detail so doPick can take RKID from it, then fills handler, time and notes, with
     * null handler or time shown as "".
     */
    private fun updateData(t: MachineAddOilDetailVo) {
        this.currentAddOilDetailVo = t
        mEditCzr.setText(t.getJyr() ?:"")
        mEditDjsj.text = t.getjYDate()?:""
        mEditBz.setText(t.getNotes())
    }


    /**
     * 设置已选择设备
     */
    fun setHasSelectMachine(materialsHisData: List<MachineVo>) {
        // The caller's list is copied into this dialog's own list rather than kept by reference.
        this.machineHisData.clear()
        this.machineHisData.addAll(materialsHisData)
    }

    private fun setBaseFragment(baseFragment: BaseFragment) {
        this.week = WeakReference(baseFragment)
    }

    /**
     * Holds the latest save confirmation so the next tap can close it before showing another.
     */
    internal var deleteDialog: SureCancelDialog? = null

    /**
     * 初始化加油记录
     */
    fun initMachineTypeDetail(id: String) {
        // An empty id shows a message and returns without any request or loader.
        if (TextUtils.isEmpty(id)) {
            MyToastUtil.showShort(context, "无机械id，请检查数据")
            return
        }
        val json = JSONObject()
        try {
            json.put("ID", id)
        } catch (e: Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }

        if (tipDialog?.isShowing == true) {
            tipDialog!!.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("加载中...")
            .create()

        tipDialog!!.show()

        // The request body is {"ID": id} encoded as Base64.
        val reqStr = JsonUtils.toBase64(json.toString())
        XHttp.post(ServerInfo.SERVER_getjyinforbyid)
            .upJson(reqStr)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onError(e: ApiException) {
                    Log.d("tjl", "请求失败"+e.displayMessage)
                    MyToastUtil.showShort(context, "请求失败" + e.displayMessage)
                    if (tipDialog?.isShowing == true) {
                        tipDialog!!.dismiss()
                    }
                }

                override fun onSuccess(response: String) {
                    Log.d("tjl", "请求机械详情结果："+response)
                    // A non-JSON reply shows a message. A JSON reply without "result", or with an
                    // empty array, leaves the fields unchanged silently, and only the first
                    // element is used.
                    if (JSONUtil.isJson(response)) {
                        val gson = Gson()
                        val result = JSONUtil.parseObj(response)
                        if (result.containsKey("result")) {
                            val temp: List<MachineAddOilDetailVo> = gson.fromJson(
                                result.getJSONArray("result").toString(),
                                object : TypeToken<List<MachineAddOilDetailVo?>?>() {}.type
                            )
                            if (temp.isNotEmpty()) {
                                val materialsTypeVo = temp[0]
                                updateData(materialsTypeVo)
                            }
                        }
                    } else {
                        MyToastUtil.showShort(context, "加载失败，返回数据格式异常")
                    }
                    // The loader is closed on every success path, whether or not any data was
                    // applied.
                    if (tipDialog?.isShowing == true) {
                        tipDialog!!.dismiss()
                    }
                }
            })


    }
}
