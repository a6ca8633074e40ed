/*
 * Shows a bottom-sheet dialog in which the user picks machines or vehicles from a server list and
 * records them as taken out against a job order. Selecting a tab loads that category's rows into
 * the adapter, and each row's check box writes its state back onto the row object. The pick button
 * turns the checked rows into a table-upload request, and the table and columns follow the
 * category of the last list that loaded. initMachineList separately loads the small types that
 * feed two linked spinners. The owner should set rwdId and the success callback before use, and
 * every request shares one loading-dialog field, each replacing the previous one.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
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
import com.welberel.highway2.app.data.sharedperference.GlobalData
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineSmallTypeVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xutil.display.ScreenUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.stream.Collectors

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the dialog's view references, the type lists behind the spinners and the current list
 * category, and reaches its owning fragment only through a weak reference.
 */
class AddVehicleMachineDialog : Dialog {
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var mSpinnerBigType: EditSpinnerPlus
    internal lateinit var mSpinnerSmallType: EditSpinnerPlus
    private lateinit var mBtnPick: Button
    private lateinit var mBtnCancel: Button

    private var adapter: MachineVehicleListRvAdapter? = null

    /**
     * Weak reference to the owning fragment, read for user info on each save and on
     * initMachineList; when it has been cleared, saveRecordList falls back to empty strings for
     * user fields.
     */
    private lateinit var week: WeakReference<BaseFragment>

    /**
     * Job-order id sent with the list request and written into every saved row; it stays "" until
     * setRwdId is called.
     */
    private var rwdId: String = ""

    /**
     * Id of the small type currently chosen in the second spinner; it resets to the first filtered
     * entry whenever the list for that spinner is rebuilt.
     */
    internal var typeId: String? = null
    /**
     * Category used to filter allMachineList into the small-type spinner; it is compared with each
     * entry's category by string equality.
     */
    internal var bigSelectType: String = "车辆"

    /**
     * Entries of allMachineList whose category matches bigSelectType, in the same order as
     * tmpMachineJxTypeList, so a spinner position indexes both lists alike.
     */
    internal var machineList = arrayListOf<MachineSmallTypeVo> ()
    /**
     * Full small-type list from the last successful initMachineList response; it is replaced as a
     * whole, never merged.
     */
    internal var allMachineList = arrayListOf<MachineSmallTypeVo> ()

    /**
     * Display strings for the small-type spinner, one jxType per entry of machineList at the same
     * index.
     */
    private var tmpMachineJxTypeList :ArrayList<String> = arrayListOf()

    /**
     * Single loading dialog shared by every request; each request dismisses a showing one before
     * building its own, so only the newest is tracked.
     */
    internal lateinit var tipDialog: QMUITipDialog
    internal lateinit var deleteDialog: SureCancelDialog

    /**
     * This decides which table saveRecordList writes and the category doPick2 sends. It is changed
     * only when a list's response arrives, together with the rows it describes. It starts as "机械", the first
     * tab title.
     */
    private var currentCategory = "机械"

    /**
     * Local copy of the entries passed to setHasSelectMachine.
     */
    internal var machineHisData= mutableListOf<MachineVo>()

    /**
     * Storing the fragment before initView matters only for later calls, because initView itself
     * reads no user info.
     */
    constructor(context: Context, themeResId: Int, baseFragment: com.welberel.highway2.app.base.fragment.BaseFragment) : super(context, themeResId) {
        Log.d("tjl", "执行init方法")
        Log.d("tjl", "执行构造方法")
        setBaseFragment(baseFragment)
        initView()
    }

    /**
     * 初始化 所有View
     */
    @SuppressLint("ClickableViewAccessibility", "InflateParams", "ClickableViewAccessibility")
    private fun initView() {
        // Inflating with a null parent means the root's layout params are not applied, so the
        // window size is set explicitly below.
        val view = LayoutInflater.from(context).inflate(R.layout.add_vehicle_machine_receive_dialog, null)
        val background = view.background
        background.alpha = 255//0~255透明度值
        setContentView(view)
        setCanceledOnTouchOutside(true)
        val screenHeight = ScreenUtils.getScreenHeight()
        val window = window!!
        //设置窗口在屏幕底部
        window.setGravity(Gravity.BOTTOM)
        // Width fills the screen and height is 80 percent of it, truncated to an Int; with a
        // screen height of 2000 px the dialog is 1600 px tall.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (0.8 * screenHeight).toInt())
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.course_comment_dialog_animatiions)
        refreshLayout = view.findViewById(R.id.attach_refreshLayout)
        mSpinnerBigType = view.findViewById(R.id.machine_receive_big_type_spinner)
        mSpinnerSmallType = view.findViewById(R.id.machine_receive_small_type_spinner)
        mBtnPick = view.findViewById(R.id.machine_receive_dialog_pick_btn)
        // The pick button calls saveRecordList, which writes one row for each checked list item.
        mBtnPick.setOnClickListener {
            saveRecordList()
        }
        mBtnCancel = view.findViewById(R.id.machine_receive_dialog_cancel_btn)
        mBtnCancel.setOnClickListener {
            this.dismiss()
        }

        // Pull-to-refresh and load-more are both off, so the list changes only when a tab triggers
        // reqMachineVehicleList.
        refreshLayout.setEnableLoadMore(false)//是否启用上拉加载功能
        refreshLayout.setEnableRefresh(false)//是否启用下拉刷新功能
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableAutoLoadMore(false)

        // Picking a big type rebuilds the small-type data: it keeps only the entries of
        // allMachineList whose category equals the selection, filling both parallel lists in the
        // same pass.
        mSpinnerBigType.setOnItemClickListener { parent, view, position, id ->
            bigSelectType = mSpinnerBigType.getSelectedItem(position)
            tmpMachineJxTypeList.clear()
            machineList.clear()
            allMachineList.forEach {
                if (it.category.equals(bigSelectType)) {
                    tmpMachineJxTypeList.add(it.jxType)
                    machineList.add(it)
                }
            }
            // When no entry matches, the spinner is cleared and typeId keeps its previous value,
            // because the reset below runs only for a non-empty list.
            mSpinnerSmallType.setItems(tmpMachineJxTypeList)
            if (machineList.size > 0) {
                typeId = machineList[0].id
                mSpinnerSmallType.setDefaultSelectPos(0)
            }
        }

        // The listener is attached first, so it is already in place when items and the default
        // position are set.
        mSpinnerBigType.setItems(R.array.machine_spinner)
        mSpinnerBigType.setDefaultSelectPos(0)

        // The clicked position indexes machineList directly, which works because
        // tmpMachineJxTypeList was filled in the same order; the size check skips lookups on an
        // empty list.
        mSpinnerSmallType.setOnItemClickListener { parent, view, position, id ->
            if (machineList.size > 0) {
                val item = machineList[position]
                typeId = item.id
            }
        }
        //多个Tab
        val tabLayout = view.findViewById<SegmentTabLayout>(R.id.daily_check_main_tablayout)
        // These titles are sent to the server as the list category and later decide the save
        // table, so the strings must match what the server and saveRecordList expect.
        val titleArray = arrayOf("机械", "车辆")
        tabLayout.setTabData(titleArray)

        // Only a new selection loads data; tapping the tab that is already selected does nothing,
        // and no list loads until a tab is selected.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                reqMachineVehicleList(titleArray[position])
            }

            override fun onTabReselect(position: Int) {
            }
        })

        val recyclerView = view.findViewById<RecyclerView>(R.id.daily_check_main_plan_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter starts with no rows and is filled by reqMachineVehicleList.
        adapter = MachineVehicleListRvAdapter(context, null)
        recyclerView.adapter = adapter
    }

    /**
     * 获取按类型，统计数据
     */
    fun reqMachineVehicleList(type :String) {
        // Checking isInitialized first avoids reading the lateinit field before any request has
        // created a dialog.
        if (this::tipDialog.isInitialized) {
            if (tipDialog.isShowing) {
                tipDialog.dismiss()
            }
        }
        tipDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create()
        tipDialog.show()

        // The body is {"incpic":0,"Parameter":[organ code, category, rwdId]}, Base64-encoded
        // before posting.
        val actionJ = JSONObject()
        actionJ.put("incpic", 0)
        val jsar = JSONArray()
        jsar.put(GlobalData.getInstance().userInfo.getOrganStrucCode())
        jsar.put(type)//车辆类型
        jsar.put(rwdId)//rwdid
        actionJ.put("Parameter", jsar)

        // keepJson(true) returns the raw response text, which onSuccess parses by hand.
        XHttp.post(ServerInfo.SERVER_GET_getmultiplejxcl)
                .keepJson(true)
                .upJson(JsonUtils.toBase64(actionJ.toString()))
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>() {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // On failure the list, the adapter and currentCategory all keep their
                        // previous state.
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                    }

                    override fun onSuccess(response: String?) {
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                        // A non-JSON reply or one without "result" is ignored silently, so the old
                        // rows and the old category stay together.
                        if (JSONUtil.isJson(response)) {
                            val gson = Gson()
                            val obj = JSONUtil.parseObj(response)
                            if (obj.containsKey("result")) {
                                // Gson maps the "result" array to MachineBHVo rows; each row's
                                // isChecked starts with whatever the parsed data gives, and the
                                // check boxes change it later.
                                val list: List<MachineBHVo> = gson.fromJson(obj.getJSONArray("result").toString(), object : TypeToken<List<MachineBHVo>>() {}.type)
                                // Existing rows are cleared before the new ones are added, so
                                // earlier check marks do not carry over across tabs.
                                adapter?.clearAll()
                                adapter?.addData(list)
                                // The category is set together with the rows it describes.
                                currentCategory = type
                            }
                        }
                    }
                })
    }

    /**
     * 按小类型汇总已选数据并提交领用记录
     */
    private fun doPick2() {
        // The count is a Long, and a missing adapter or data list counts as 0L, which shows the
        // prompt and returns before any dialog or request.
        var checkedNum = adapter?.datas?.stream()?.filter { it.isChecked }?.count() ?: 0L
        if (checkedNum<1) {
            MyToastUtil.showShort(context, "请选择至少一条数据")
            return
        }
        if (this::tipDialog.isInitialized) {
            if (tipDialog.isShowing) {
                tipDialog.dismiss()
            }
        }

        tipDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("领用中...")
                .create()
        tipDialog.show()

        // Builds a table-upload body: table name, Action, FieldEngName for the column names and
        // FieldValue for one value array per row, matched to the columns by position.
        val parameter = hashMapOf<String, Any>()
        parameter["table"] = "T_Project_XXBY_JXLY"//表名
        parameter["Action"] = 0 //固定值0
        val fieldEngNameStr = arrayOf(
                "ID", //主键
                "RWDID", //作业单txid
                "category", //类型（机械 车辆）
                "JXType",
                "TypeID", //小类型id
                "sl",//数量
                "jxbh"//机械编号
        )
        parameter["FieldEngName"] = fieldEngNameStr

        val dataStore: MutableList<MachineBHVo> = ArrayList()

        // Collectors.groupingBy rejects null keys with a NullPointerException, so every checked
        // row needs a non-null typeID, and the resulting map has no guaranteed key order.
        adapter?.datas?.let { datas ->
            // 已选数据按小类型id分组
            val resultMap: Map<String, List<MachineBHVo>> = datas.stream()
                    .filter { it.isChecked }
                    .collect(Collectors.groupingBy<MachineBHVo, String> { it.typeID })
            // One output row is made per distinct typeID; for example, checked rows (t1, J1), (t1,
            // J2) and (t2, J3) give two rows: t1 with sl 2 and jxbh "J1,J2", and t2 with sl 1 and
            // jxbh "J3".
            val typeIdList = resultMap.keys.toList()
            // Sized to the number of groups; groupingBy yields no empty groups, so every slot is
            // filled and index ends equal to the size.
            val fieldValueList = arrayOfNulls<Array<Any>>(typeIdList.size)
            var index = 0
            for (typeID in typeIdList) {
                val group = resultMap[typeID]
                if (group != null && group.isNotEmpty()) {
                    dataStore.addAll(group)
                    val tmpVo = group.first()
                    // Joins the machine numbers of the group with commas, in the group's order
                    // within the adapter list.
                    val jxbh = group.stream()
                            .filter { it.isChecked }
                            .map { it.jxbh }
                            .collect(Collectors.joining(","))
                    // The seven values line up with the seven FieldEngName columns; the id is a
                    // random UUID wrapped in braces, and JXType comes from the group's first row.
                    fieldValueList[index] = arrayOf<Any>(
                            "{" + UUID.randomUUID().toString() + "}",
                            rwdId,
                            currentCategory,
                            tmpVo.jxType,
                            typeID,
                            group.size,
                            jxbh
                    )
                    index++
                }
            }
            parameter["FieldValue"] = fieldValueList
        }

        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP + "")
                .upJson(JsonUtils.toBase64(JsonUtils.toJson(parameter)))
                .keepJson(true)
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>() {
                    override fun onError(e: ApiException) {
                        MyToastUtil.showShort(context, "提交失败" + e.message)
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                    }

                    override fun onSuccess(response: String) {
                    }
                })
    }

    /**
     * 保存处理
     */
    fun saveRecordList() {
        // Collects the checked rows in adapter order; a missing adapter or data list makes this
        // null.
        val selectList = adapter?.datas?.stream()?.filter { it.isChecked }?.collect(Collectors.toList())

        // An empty selection returns without any message or request.
        if (selectList!=null&&selectList?.isEmpty()!!) {
            return
        }

        val parameter = hashMapOf<String, Any>()

        // Only the exact string "机械" picks the machine table; any other currentCategory writes to
        // the vehicle table.
        if (TextUtils.equals(currentCategory, "机械")) {
            parameter["table"] = "T_Project_JXManage_CKInfor"
            parameter["Action"] = 0 //固定值0
            val fieldEngNameStr = arrayOf(
                    "ID", //id
                    "JXBH", //机械编号
                    "useUserName", //施工人员
                    "CKState", //出库状态
                    "CKDate",
                    "UserName",
                    "DJDatetime",
                    "FHUser",
                    "FHDate",
                    "Yzts",
                    "dgts",
                    "gzts",
                    "GHDate",
                    "Wgjc",
                    "kzjc",
                    "gznr",
                    "CKNotes",
                    "TypeID",
                    "OrganID",
                    "OrganName",
                    "UserID",
                    "RKID", //入库id
                    "RWDID" //作业单id
            )
            parameter["FieldEngName"] = fieldEngNameStr
            // One value array per selected row; each array lists its 23 values in the same order
            // as the 23 column names above, so adding or moving a column needs the matching change
            // in the value array.
            val fieldValueList = arrayOfNulls<Any>(selectList?.size!!)
            selectList?.forEachIndexed { index, bh ->
                var groupByBind: Array<Any?> = arrayOf(
                        "{" + UUID.randomUUID().toString() + "}", //id
                        bh.jxbh, //机械编号
                        if (bh.sgry == null) {
                            ""
                        } else {
                            // A null sgry is sent as an empty string here; the vehicle branch
                            // passes sgry through unchanged.
                            bh.sgry
                        },
                        "正在使用",
                        DateUtil.now(),//"CKDate",
                        week?.get()?.userInfo?.userName ?: "",
                        DateUtil.now(), //"DJDatetime",
                        "",
                        "",
                        bh.lasthlcl,
                        "",
                        "",
                        "",
                        "正常",
                        "正常",
                        "" ,//"gznr",
                        "", //"CKNotes",
                        bh.typeID,
                        week?.get()?.userInfo?.organStrucCode ?: "",
                        week?.get()?.userInfo?.organName ?: "",
                        week?.get()?.userInfo?.userID ?: "",
                        if (bh.id == null) {
                            ""
                        } else {
                            // The row's own id goes into RKID, with null replaced by an empty
                            // string.
                            bh.id
                        },
                        rwdId
                )
                // lasthlcl fills Yzts in this table, while the vehicle table puts it in cclc.
                fieldValueList[index] = groupByBind
            }
            parameter["FieldValue"] = fieldValueList
        } else {
            // The vehicle table has 22 columns: it drops dgts, gzts and kzjc and uses cclc, hllc
            // and xslc, so its value array is one entry shorter.
            parameter["table"] = "T_Project_JXManage_CLCKInfor"
            parameter["Action"] = 0 //固定值0
            val fieldEngNameStr = arrayOf(
                    "ID", //id
                    "JXBH", //机械编号
                    "useUserName", //施工人员
                    "CKState", //出库状态
                    "CKDate",
                    "UserName",
                    "DJDatetime",
                    "FHUser",
                    "FHDate",
                    "cclc",
                    "hllc",
                    "xslc",
                    "GHDate",
                    "Wgjc",
                    "gznr",
                    "CKNotes",
                    "TypeID",
                    "OrganID",
                    "OrganName",
                    "UserID",
                    "RKID", //入库id
                    "RWDID" //作业单id
            )
            parameter["FieldEngName"] = fieldEngNameStr
            // Each array's 22 values follow the column order above; CKDate and DJDatetime both
            // take DateUtil.now() at build time.
            val fieldValueList = arrayOfNulls<Any>(selectList?.size!!)
            selectList?.forEachIndexed { index, bh ->
                val groupByBind: Array<Any?> = arrayOf(
                        "{" + UUID.randomUUID().toString() + "}", //id
                        bh.jxbh, //机械编号
                        bh.sgry,
                        "正在使用",
                        DateUtil.now(),//"CKDate",
                        week?.get()?.userInfo?.userName ?: "",
                        DateUtil.now(), //"DJDatetime",
                        "",
                        "",
                        bh.lasthlcl,
                        "",
                        "",
                        "",
                        "正常",
                        "" ,//"gznr",
                        "", //"CKNotes",
                        bh.typeID,
                        week?.get()?.userInfo?.organStrucCode ?: "",
                        week?.get()?.userInfo?.organName ?: "",
                        week?.get()?.userInfo?.userID ?: "",
                        if (bh.id == null) {
                            ""
                        } else {
                            bh.id
                        },
                        rwdId
                )
                fieldValueList[index] = groupByBind
            }
            parameter["FieldValue"] = fieldValueList
        }

        // Logs the unencoded body, which is the JSON that is then Base64-encoded for upload.
        Log.d("mrd",JsonUtils.toJson(parameter))

        // Posts to the same upload endpoint as doPick2, sending the Base64 of the JSON body.
        val req = XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP + "")
                .upJson(JsonUtils.toBase64(JsonUtils.toJson(parameter)))
                .keepJson(true)

        // execute only builds the Observable; the side effects in doOnNext run once per emitted
        // response, after subscription starts the request.
        val request = req.execute(String::class.java)
                .doOnNext {
                    // Success runs in this order: toast, dismiss of any showing loading dialog,
                    // the owner's callback, then the dialog's own dismiss.
                    MyToastUtil.showShort(context, "操作成功")
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                    // addListener1 is lateinit, so setAddListererX must be called before a save
                    // succeeds; reading it unset throws UninitializedPropertyAccessException.
                    if (addListener1 != null) {
                        addListener1.invoke()
                    }
                    this@AddVehicleMachineDialog.dismiss()
                }

        // Subscribing is what sends the request. A failed save shows a message and the dialog
        // stays open.
        Observable.concatArray(request)
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: String) {
                    }

                    // Errors from the request and from the doOnNext steps both arrive here,
                    // because doOnNext runs inside the same chain.
                    override fun onError(e: Throwable) {
                        MyToastUtil.showShort(context, "提交失败" + e.message)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 外部接口 设置 rwdid
     */
    fun setRwdId(rwdIdx: String) {
        // Should be called before a tab loads a list or a save runs, since both read rwdId at call
        // time.
        rwdId = rwdIdx
    }

    /**
     * 外部接口 设置 已经选择了哪些机械
     */
    fun setHasSelectMachine(materialsHisData: List<MachineVo>) {
        // Clears and copies the entries, so later changes to the caller's list are not reflected
        // here.
        machineHisData.clear()
        machineHisData.addAll(materialsHisData)
    }

    /**
     * 保存所属 Fragment 的弱引用
     */
    private fun setBaseFragment(baseFragment: com.welberel.highway2.app.base.fragment.BaseFragment) {
        // Only a weak reference is kept, so the dialog does not keep the fragment alive.
        this.week = WeakReference(baseFragment)
    }

    /**
     * 获取 二级类信息
     */
    fun initMachineList() {
        // Same replace-the-loading-dialog steps as reqMachineVehicleList, using the shared
        // tipDialog field.
        if (this::tipDialog.isInitialized) {
            if (tipDialog.isShowing) {
                tipDialog.dismiss()
            }
        }
        tipDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中...")
                .create()
        tipDialog.show()

        val actionJ = JSONObject()
        try {
            actionJ.put("incpic", 0)

            val jsar = JSONArray()
            // The only parameter is the user's organ code, read through the fragment; building it
            // sits inside the try together with the JSON puts.
            jsar.put(week.get()!!.getUserInfo().organStrucCode)
            actionJ.put("Parameter", jsar)
        } catch (e1: Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }

        // Loads the small-type list that backs both spinners; nothing here sends a category, so
        // all categories come back and are filtered locally.
        XHttp.post(ServerInfo.SERVER_getrwdmechanicstypelist)
                .upJson(JsonUtils.toBase64(actionJ.toString()))
                .keepJson(true)
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>() {
                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                    }

                    override fun onSuccess(response: String?) {
                        //获取网上请求的结果 同步更新 UI
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                        // A non-JSON reply shows a toast and keeps the previous lists; a JSON
                        // reply without "result" changes nothing and shows nothing.
                        if (!JSONUtil.isJson(response)) {
                            MyToastUtil.showShort(context, "返回的不是Json格式数据")
                            return
                        }

                        val gson = Gson()
                        val obj = JSONUtil.parseObj(response)
                        if(obj.containsKey("result")) {
                            // Replaces allMachineList as a whole, then re-applies the current
                            // bigSelectType filter, so the small-type spinner matches whichever
                            // big type is selected when the response arrives.
                            val list: List<MachineSmallTypeVo> = gson.fromJson(obj.getJSONArray("result").toString(), object : TypeToken<List<MachineSmallTypeVo>>() {}.type)
                            this@AddVehicleMachineDialog.allMachineList.clear()
                            this@AddVehicleMachineDialog.allMachineList.addAll(list)
                            // 按当前大类刷新小类下拉框
                            tmpMachineJxTypeList.clear()
                            machineList.clear()
                            allMachineList.forEach {
                                if (it.category.equals(bigSelectType)) {
                                    tmpMachineJxTypeList.add(it.jxType)
                                    machineList.add(it)
                                }
                            }
                            // Rebuilds the spinner from the freshly filtered strings; with no
                            // match the spinner is emptied and typeId keeps its earlier value.
                            mSpinnerSmallType.setItems(tmpMachineJxTypeList)
                            if (machineList.size > 0) {
                                typeId = machineList[0].id
                                mSpinnerSmallType.setDefaultSelectPos(0)
                            }
                        }
                    }
                })
    }

    /**
     * 保存成功后的回调 处理在外部实现
     */
    private lateinit var addListener1: () -> Unit
    /**
     * 设置保存成功后的回调
     */
    fun setAddListererX(addListenerX: () -> Unit) {
        // Replaces any earlier callback; only the last one set runs after a successful save.
        addListener1 = addListenerX
    }

    /**
     * 机械车辆列表 adapter
     */
    inner class MachineVehicleListRvAdapter(context: Context?, datas: List<MachineBHVo>?)
        : BaseRvAdapter<MachineBHVo>(context, R.layout.layout_item_machine_vehicle_list, datas) {

        /**
         * Binds one MachineBHVo to a recycled row; t may be null, and every label then falls back
         * to an empty value.
         */
        override fun bindView(holder: CommViewHolder, t: MachineBHVo?) {
            var shareFileTitleTv = holder.getView<TextView>(R.id.share_file_title_tv)
            var shareFileTimeTv = holder.getView<TextView>(R.id.share_file_time_tv)
            var shareFileFolderManType = holder.getView<TextView>(R.id.share_file_folder_man_type_tv)
            var machineVehicleGgxhTv = holder.getView<TextView>(R.id.machine_vehicle_ggxh_tv)
            var machineVehicleCphmTv = holder.getView<TextView>(R.id.machine_vehicle_cphm_tv)
            var sFCk = holder.getView<CheckBox>(R.id.share_file_ck)
            // The listener is removed before isChecked is set, so a recycled view's old listener
            // does not write this row's state into a different item.
            sFCk.setOnCheckedChangeListener(null)
            sFCk.isChecked = t?.isChecked?:false
            // Check state is stored on the row object itself, which saveRecordList and doPick2
            // read when filtering on isChecked.
            sFCk.setOnCheckedChangeListener { _, isChecked ->
                t?.isChecked = isChecked
            }
            sFCk.isEnabled = true

            // Each label is a fixed prefix followed by the field, with null shown as an empty
            // string.
            shareFileTitleTv.text = "类型：" + (t?.jxType ?: "")
            shareFileTimeTv.text = "资产编号：" + (t?.jxpp ?: "")
            shareFileFolderManType.text = "机械编号：" + (t?.jxbh ?: "")
            machineVehicleGgxhTv.text = "规格型号：" + (t?.gys ?: "")
            machineVehicleCphmTv.text = "车牌号码：" + (t?.cphm ?: "")
        }
    }
}
