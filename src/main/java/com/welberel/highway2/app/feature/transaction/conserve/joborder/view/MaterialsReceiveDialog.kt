/*
 * Shows a bottom dialog where the user picks materials by type and name, enters a quantity for
 * each, and submits them as new records for one task id. The caller sets the task id, the
 * materials already held and a listener, then calls initMaterialsReceiveType to fill the type
 * spinner and initMaterialsReceiveList to fetch materials of the selected type. The fetched list,
 * minus items already held, becomes allRoadList, and doSearch filters it locally into the adapter.
 * Checkbox state and quantities are written onto the MRVo items themselves. The pick button checks
 * those values, posts an insert payload and, on success, hands the listener detail objects built
 * from the same rows.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.hutool.core.util.NumberUtil
import cn.hutool.json.JSONUtil
import com.welberel.highway2.R
import com.welberel.highway2.app.base.adapter.BaseRvAdapter
import com.welberel.highway2.app.base.fragment.BaseFragment
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder
import com.welberel.highway2.app.feature.common.bo.UserInfo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDGLJXHDetail
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MRTypeVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MRVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton
import com.xuexiang.xutil.display.ScreenUtils
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.stream.Collectors

/**
 * The fragment is used only to read the user's organ code for requests and is held through a weak
 * reference.
 */
class MaterialsReceiveDialog(context: Context, themeResId: Int, baseFragment: BaseFragment) :
    Dialog(context, themeResId) {

    private lateinit var mEditText: EditText
    private lateinit var mBtnSearch: TextView
    internal lateinit var mRvList: RecyclerView
    private lateinit var search_item: EditSpinnerPlus
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var mBtnPick: Button
    private lateinit var mSwitchBtn: SwitchButton
    /**
     * Unfiltered result of the last list fetch; doSearch always filters from here, so narrowing
     * the search never loses items.
     */
    internal var allRoadList: java.util.ArrayList<MRVo> = arrayListOf()
    /**
     * Sent as the second request parameter; it starts as "全部", the same label
     * initMaterialsReceiveType puts at spinner position 0.
     */
    private var selectType = "全部"

    private val inputMethodManager: InputMethodManager =
        this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    /**
     * A new loading dialog is built per request, so the lateinit state is checked with
     * isInitialized before dismissing the previous one.
     */
    internal lateinit var tipDialog: QMUITipDialog
    internal lateinit var mRvAdapter: RoadRvAdapter
    /**
     * Written into the RWDID field of every submitted row, so it has to be set before the pick
     * button is used.
     */
    private var rwdId = ""
    /**
     * Any fetched material whose setID appears here is dropped from the list when the fetch
     * response arrives.
     */
    internal var materialsHisDataX: MutableList<RWDygsl> = ArrayList()
    /**
     * Dereferenced with !! when request bodies are built, so the fragment must still be alive at
     * that moment.
     */
    private lateinit var week: WeakReference<BaseFragment>

    /**
     * Only views and listeners are wired here; no request starts until the caller invokes the init
     * methods.
     */
    init {
        initView()
        setBaseFragment(baseFragment)
    }

    private fun initView() {
        /**加载布局  */
        val view = LayoutInflater.from(context).inflate(R.layout.materials_receive_dialog, null)
        // Alpha 255 makes the layout background fully opaque.
        view.background.alpha = 255  //设置可以看到界面
        setContentView(view)
        setCanceledOnTouchOutside(true) //外部点击取消
        val screenHeight: Int = ScreenUtils.getScreenHeight() //得到屏幕的高度

        /**设置对话框的大小  */
        val dialogWindow: Window = window!!
        dialogWindow.setGravity(Gravity.BOTTOM) //显示在底部
        // The window is 80% of the screen height; for a 2000 px screen it is 1600 px tall,
        // anchored at the bottom.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (screenHeight * 0.80).toInt()) //高度设置为屏幕的0.8
        dialogWindow.setWindowAnimations(R.style.course_comment_dialog_animatiions) //添加动画
        refreshLayout = view.findViewById(R.id.attach_refreshLayout)
        mEditText = view.findViewById(R.id.road_stake_down_edit_search)
        mBtnSearch = view.findViewById(R.id.road_stake_down_btn_search)
        mRvList = view.findViewById(R.id.road_stake_down_rv_list)
        search_item = view.findViewById(R.id.search_item_plus)
        mBtnPick = view.findViewById(R.id.materials_receive_dialog_pick_btn)
        mSwitchBtn = view.findViewById(R.id.materials_receive_show_pick_switch_btn)
        // The dialog layout reuses the item row's ids for a heading row: its checkbox is hidden,
        // its quantity cell shows a label and its edit block is removed.
        view.findViewById<CheckBox>(R.id.materials_receive_item_ck_box).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.materials_receive_item_num_txt).text = "数量"
        view.findViewById<LinearLayout>(R.id.materials_receive_item_bianji_lin).visibility = View.GONE

        val iconFont = Typeface.createFromAsset(context.assets, "iconfont/iconfont.ttf")
        // The search button's text is drawn with the font loaded from assets.
        mBtnSearch.typeface = iconFont
        // Clicking search hides the keyboard first, then runs the same filter that typing already
        // triggers.
        mBtnSearch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                inputMethodManager.hideSoftInputFromWindow(mEditText.windowToken, 0) //隐藏软键盘
                doSearch()
            }
        })

        // Every text change re-runs doSearch, so the list is filtered live while typing.
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                doSearch()
            }
        })

        mRvList.layoutManager = LinearLayoutManager(context)
        // The adapter starts with no data; it is filled by initMaterialsReceiveList and then by
        // doSearch.
        mRvAdapter = RoadRvAdapter(context, null)
        mRvList.adapter = mRvAdapter
        //按类型筛选后重新加载列表
        search_item.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val s: String = search_item.getSelectedItem(position)
                // selectType is stored before the fetch because initMaterialsReceiveList reads it
                // into the request; the new result replaces allRoadList along with any selections
                // made on the old items.
                selectType = s
                initMaterialsReceiveList()
            }

        })

        mBtnPick.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when {
                    // Every selected item needs a quantity above zero; the first one without it
                    // stops the click with a toast naming it, and nothing is submitted.
                    mRvAdapter.selectMrVos?.isNotEmpty() == true -> {
                        for (vo in mRvAdapter.selectMrVos) {
                            if (vo.inputNum == null || vo.inputNum <= 0) {
                                MyToastUtil.showShort(context, "请输入${vo.clName}的数量")
                                return
                            }
                        }
                        toReceiveMaterials(mRvAdapter.selectMrVos)
                    }
                    else -> {
                        MyToastUtil.showShort(context, "请选择材料")
                    }
                }
            }

        })

        // Toggling the switch re-filters, so turning it on narrows the list to checked items.
        mSwitchBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                doSearch()
            }

        })

        // Refresh and load-more are both off; only the overscroll bounce remains active.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableOverScrollDrag(true) //越界拖动（下拉和上拉）
        refreshLayout.setEnableAutoLoadMore(false)
    }


    fun setRwdId(rwdIdx: String) {
        rwdId = rwdIdx
    }

    /**
     * 设置已经有的材料
     */
    fun setHasSelectMaterials(materialsHisData: MutableList<RWDygsl>) {
        materialsHisDataX.clear()
        materialsHisDataX.addAll(materialsHisData)
    }

    /**
     * Keeps items whose clName contains the trimmed text, and with the switch on also requires
     * isSelect; empty text matches every item. With text "管" and the switch on, only checked items
     * whose names contain "管" remain. An empty result shows a toast but still clears the adapter.
     */
    private fun doSearch() {
        val searchText = mEditText.text.toString().trim()
        val list =
            allRoadList.stream().filter(object : java.util.function.Predicate<MRVo> {
                override fun test(baseRoad: MRVo): Boolean {
                    return if (mSwitchBtn.isChecked) {
                        baseRoad.clName.contains(searchText) && baseRoad.isSelect
                    } else {
                        baseRoad.clName.contains(searchText)
                    }
                }
            }).collect(Collectors.toList())
        if (list.size == 0) {
            MyToastUtil.showShort(context, "暂无该数据")
        }
        mRvAdapter.clearAll()
        mRvAdapter.addData(list)
        mRvAdapter.notifyDataSetChanged()

    }

    private fun setBaseFragment(baseFragment: BaseFragment) {
        week = WeakReference(baseFragment)
    }

    /**
     * 获取材料领用类型列表
     */
    fun initMaterialsReceiveType() {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("incpic", 0)
            val jsonArray = JSONArray()
            // If building the body throws, for example because the fragment is gone, the catch
            // only shows a toast and the request is still sent with whatever was already put.
            val userInfo: UserInfo = this.week.get()!!.getUserInfo()
            jsonArray.put(userInfo.organStrucCode)
            jsonObject.put("Parameter", jsonArray)
        } catch (e: java.lang.Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }
        val dataStr: String = JsonUtils.toBase64(jsonObject.toString())

        XHttp.post(ServerInfo.SERVER_getrwdmaterialtypelist)
            .upJson(dataStr)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onError(e: ApiException?) {
                    Log.d("MaterialsReceiveDialog", "请求失败" + e?.displayMessage)
                    MyToastUtil.showShort(context, "请求失败" + e?.displayMessage)
                }

                override fun onSuccess(response: String?) {
                    Log.d("MaterialsReceiveDialog", "请求材料类型结果：" + response)
                    if (mRvList != null && JSONUtil.isJson(response)) {
                        val gson = Gson()
                        val jsonObject = JSONUtil.parseObj(response)
                        if (jsonObject.containsKey("result")) {
                            val list: List<MRTypeVo> = gson.fromJson(jsonObject.getJSONArray("result").toString(),
                                object : TypeToken<List<MRTypeVo>>() {}.type)
                            val items = ArrayList<String>()
                            items.add("全部")
                            for (vo: MRTypeVo in list) {
                                items.add(vo.syfwTypeName)
                            }

                            search_item.setItems(items)
                            search_item.setDefaultSelectPos(0)

                        }
                    } else {
                        MyToastUtil.showShort(context, "加载失败，返回数据格式异常")
                    }

                }
            })
    }

    /**
     * 获取材料列表
     */
    fun initMaterialsReceiveList() {
        // Dismisses a loading dialog left from an earlier request so only one is shown at a time.
        if (this::tipDialog.isInitialized && tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                .setTipWord("加载中...")
                                .create()
        tipDialog.show()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("incpic", 0)
            val jsonArray = JSONArray()
            val userInfo: UserInfo = this.week.get()!!.getUserInfo()
            jsonArray.put(userInfo.organStrucCode)
            // The parameter array is [organ code, selected type label].
            jsonArray.put(selectType)
            jsonObject.put("Parameter", jsonArray)
        } catch (e: java.lang.Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }
        val dataStr: String = JsonUtils.toBase64(jsonObject.toString())

        XHttp.post(ServerInfo.SERVER_getrwdmaterialsetlist)
            .upJson(dataStr)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onError(e: ApiException?) {
                    Log.d("MaterialsReceiveDialog", "请求失败" + e?.displayMessage)
                    MyToastUtil.showShort(context, "请求失败" + e?.displayMessage)
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }

                override fun onSuccess(response: String?) {
                    Log.d("MaterialsReceiveDialog", "请求材料列表结果：" + response)
                    if (mRvList != null && JSONUtil.isJson(response)) {
                        val gson = Gson()
                        val jsonObject = JSONUtil.parseObj(response)
                        if (jsonObject.containsKey("result")) {
                            // Removes each fetched item whose setID equals a setID in
                            // materialsHisDataX, compared with TextUtils.equals. For example, with
                            // history {A, B} and fetched {A, C}, only C remains.
                            val list: List<MRVo> = (gson.fromJson(jsonObject.getJSONArray("result").toString(),
                                object : TypeToken<List<MRVo>>() {}.type) as List<MRVo>).stream()
                                .filter(object : java.util.function.Predicate<MRVo> {
                                    override fun test(marVo: MRVo): Boolean {
                                        return materialsHisDataX.stream().noneMatch(object : java.util.function.Predicate<RWDygsl> {
                                            override fun test(dygsl: RWDygsl): Boolean {
                                                return TextUtils.equals(dygsl.setID, marVo.setID)
                                            }
                                        })
                                    }
                                }).collect(Collectors.toList())
                            Log.d("MaterialsReceiveDialog", "过滤后数据size=" + list.size)
                            // The filtered list becomes the new source for doSearch and is shown
                            // directly, without reapplying the current search text.
                            allRoadList.clear()
                            allRoadList.addAll(list)
                            mRvAdapter.clearAll()
                            mRvAdapter.addData(list)

                        }
                    } else {
                        MyToastUtil.showShort(context, "加载失败，返回数据格式异常")
                    }
                    // The loading dialog is closed whether or not the response held a result.
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss()
                    }

                }
            })
    }


    /**
     * Only the button background reflects whether anything is selected; the button stays clickable
     * and its click handler re-checks the selection.
     */
    internal fun updateLYbtnStatus() {
        mBtnPick.setBackgroundResource(if (mRvAdapter.selectMrVos?.isNotEmpty() == true) R.drawable.common_btn_yuan else R.drawable.common_btn_yuan_not_click)
    }


    /**
     * 领用材料，以插入方式提交到T_Project_CYRWD_GCLRecord表
     * @param selectMrVos 选中的材料
     */
    private fun toReceiveMaterials(selectMrVos: List<MRVo>) {
        if (this::tipDialog.isInitialized && tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                .setTipWord("领用中...")
                                .create()
        tipDialog.show()


        val jsonMap: MutableMap<String, Any> = HashMap()
        //设置表名
        jsonMap["table"] = "T_Project_CYRWD_GCLRecord";
        //设置操作类型
        jsonMap["Action"] = 0;
        //操作的字段名称
        jsonMap["FieldEngName"] = arrayOf("ID", "RWDID", "SetID", "XMMC", "GGXH", "Unit", "UnitPrice", "SL",
            "JE", "Notes","QDBH", "OrderNo", "YGSL", "YGJE", "WXJE", "GCLType","WXSL","DataType","YGState")
        //操作的字段值

        val onDataList: Array<Array<Any>?> = arrayOfNulls(selectMrVos.size)
        val materialsList = mutableListOf<RWDGLJXHDetail>()

        for ((index: Int, vo) in selectMrVos.withIndex()) {
            val data= RWDGLJXHDetail()
            // The same braced GUID goes into the submitted row and the detail object, so the
            // caller's copy carries the id that was sent.
            val guid = "{" + UUID.randomUUID().toString() + "}"
            // The values are positional and must stay aligned with FieldEngName; OrderNo is the
            // 0-based position in the selection.
            val arrList:Array<Any> = arrayOf(
                guid,//ID
                rwdId,//任务单ID
                vo.setID,//SetID
                vo.clName,//名称
                "",//GGXH
                vo.clUnit,//单位
                vo.unitprice,//单价
                "",//SL
                "0",//JE
                "",//Notes
                "",//QDBH
                index,//OrderNo
                vo.inputNum,//YGSL 领用数量
                vo.ygje,//YGJE 领用金额
                "0",//WXJE 维修金额
                "材料",//GCLType
                "",//WXSL 维修数量
                "1",//DataType
                "1"//YGState
                )
            //设置值
            onDataList[index] = arrList

            // The detail object mirrors the row as strings for the listener, but it has no
            // DataType or YGState.
            data.id = guid
            data.rwdid = rwdId
            data.setID = vo.setID

            data.xmmc = vo.clName
            data.ggxh = ""
            data.unit = vo.clUnit
            // A null unit price becomes "0.0" here, while the submitted row carries vo.unitprice
            // as it is.
            data.unitPrice = "${vo.unitprice ?: 0.0}"
            data.sl = ""
            data.je = "0"
            data.notes = ""
            data.qdbh = ""
            data.orderNo = "${index}"

            data.ygsl = "${vo.inputNum}"//领用数量
            // The amount is taken from the item as is; this method does not compute it from
            // quantity and price.
            data.ygje = "${vo.ygje}"//领用金额
            data.wxje = "0"//维修金额
            data.gclType = "材料"
            data.wxsl = ""//维修数量
            materialsList.add(data)
        }

        jsonMap["FieldValue"] = onDataList
        // The same JSON-then-base64 encoding is used as in the two fetch requests.
        val dataStr2Json: String = JsonUtils.toJson(jsonMap)
        val base64Str: String = JsonUtils.toBase64(dataStr2Json)

        XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP)
            .upJson(base64Str)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                // On success the loading dialog closes, then this dialog, and then the listener
                // gets doAddSuccess followed by the detail list; without a listener, nothing is
                // reported.
                override fun onSuccess(response: String?) {
                    MyToastUtil.showShort(context, "提交成功")
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }

                    if (isShowing) {
                        dismiss()
                    }

                    addListener?.let{
                        it.doAddSuccess()
                        it.doAddMaterialsList(materialsList)
                    }
                }

                // On failure both dialogs stay open, so the selections and quantities remain for
                // another try.
                override fun onError(e: ApiException?) {
                    MyToastUtil.showShort(context, "提交失败" + e?.message)
                    if (tipDialog != null && tipDialog.isShowing()) {
                        tipDialog.dismiss()
                    }
                }
            })
    }

    /**
     * Optional; when it is null, a successful submit only closes the dialogs.
     */
    private var addListener: AddListener? = null
    fun setAddListerer(addListenerX: AddListener) {
        addListener = addListenerX
    }

    /**
     * Called in declared order after a successful submit: doAddSuccess first, then
     * doAddMaterialsList.
     */
    interface AddListener {
        fun doAddSuccess()
        fun doAddMaterialsList(materialsList: List<RWDGLJXHDetail>)
    }

    /**
     * An inner class, so rows can call the dialog's updateLYbtnStatus and use its context in
     * toasts.
     */
    inner class RoadRvAdapter(context: Context, data: List<MRVo>?) :
        BaseRvAdapter<MRVo>(context, R.layout.item_materials_receive_list, data) {

        override fun bindView(holder: CommViewHolder, t: MRVo) {
            val box: CheckBox = holder.getView(R.id.materials_receive_item_ck_box) as CheckBox
            val titleTxt: TextView = holder.getView(R.id.materials_receive_item_title_txt) as TextView
            val typeTxt: TextView = holder.getView(R.id.materials_receive_item_type_txt) as TextView
            val unitTxt: TextView = holder.getView(R.id.materials_receive_item_unit_txt) as TextView
            val priceTxt: TextView = holder.getView(R.id.materials_receive_item_price_txt) as TextView
            val notesTxt: TextView = holder.getView(R.id.materials_receive_item_notes_txt) as TextView
            val numTxt: TextView = holder.getView(R.id.materials_receive_item_num_txt) as TextView
            val bianjiLin: LinearLayout= holder.getView(R.id.materials_receive_item_bianji_lin) as LinearLayout
            bianjiLin.visibility = View.GONE

            titleTxt.text = t.clName
            typeTxt.text = t.syfwTypeName
            unitTxt.text = t.clUnit

            // An item without a quantity shows a prompt text instead of a number.
            if (t.inputNum != null) {
                numTxt.text = "${t.inputNum}"
            } else {
                numTxt.text = "点击输入"
            }

            // The price is rounded to two decimals, for example 3.456 becomes "3.46"; a null price
            // shows "0".
            val price = t.unitprice?.let { NumberUtil.roundStr(it.toDouble(), 2) } ?: "0"
            priceTxt.text = price
            notesTxt.text = t.notes
            // The checkbox is set from the model on every bind, so a recycled view does not keep
            // another row's state.
            box.isChecked = t.isSelect

            // The model takes the checkbox value on click, and then the pick button style is
            // refreshed.
            box.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val isSelect = box.isChecked
                    t.isSelect = isSelect
                    updateLYbtnStatus()
                }

            })

            // Tapping the quantity cell opens an editor that writes the result back into this item
            // and this cell.
            numTxt.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showEditDialog(numTxt, t)
                }

            })

        }

        /**
         * Accepts decimal input. Confirm only stores text that is numeric and greater than zero:
         * "2.5" sets inputNum to 2.5 and closes the dialog, while "0", empty or non-numeric text
         * shows a toast and keeps it open. Cancel leaves the old value.
         */
        internal fun showEditDialog(numEdit: TextView, t: MRVo) {
            val builder = QMUIDialog.EditTextDialogBuilder(mContext)
            builder.setTitle("领用数量")
                    .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                    .setPlaceholder("在此输入数量")
                    .addAction("取消") { dialog, index -> dialog.dismiss() }
                    .addAction("确定") { dialog, index ->
                        val text: CharSequence? = builder.editText.text
                        if (text != null && text.isNotEmpty() && NumberUtil.isNumber(text)) {
                            if (NumberUtil.parseNumber(text.toString()).toDouble() <= 0) {
                                MyToastUtil.showShort(this@MaterialsReceiveDialog.context, "请填入数量")
                                return@addAction
                            }
                            t.inputNum =
                                NumberUtil.parseNumber(text.toString()).toDouble()
                            numEdit.text = "${t.inputNum}"
                            dialog.dismiss()
                        } else {
                            MyToastUtil.showShort(this@MaterialsReceiveDialog.context, "请填入数量")
                        }

                    }
                    .create(R.style.QMUI_Dialog)
                    .show()
        }

        /**
         * Recomputed on each access from the adapter's current data, so only shown items count: a
         * checked item hidden by the search text is not included. A null or empty list yields an
         * empty list.
         */
        val selectMrVos: List<MRVo>
        get() {
            return if (datas?.size ?: 0 > 0) {
                datas.stream().filter { it.isSelect }.collect(
                    Collectors.toList()
                )
            } else {
                arrayListOf()
            }

        }
    }


}
