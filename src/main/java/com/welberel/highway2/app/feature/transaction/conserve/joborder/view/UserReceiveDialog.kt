/*
 * A bottom-anchored dialog that lets the user pick one personnel type and enter a text value, then
 * inserts that choice as a new row on the server. The caller is expected to construct it, call
 * setRwdId, set fId, call setOnAddListener and then call setHasSelectMachine; setHasSelectMachine
 * loads the type dictionary and fills the spinner with types not already in the caller's list.
 * Pressing pick asks for confirmation, and doPick2 then posts a Base64-encoded JSON insert. On
 * success the dialog closes and the listener receives the generated id, the type and the entered
 * text.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import cn.hutool.json.JSONUtil
import com.welberel.highway2.R
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.data.sharedperference.GlobalData
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.UserTypeEntity
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.UserVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xutil.display.ScreenUtils
import java.util.UUID
import java.util.stream.Collectors
import org.json.JSONArray
import org.json.JSONObject

class UserReceiveDialog : Dialog {
    /**
     * Empty unless setRwdId is called; it is written as the second column of the inserted row.
     */
    private var rwdId: String = ""
    /**
     * Public and set directly by the caller; a null value is sent as an empty string in the
     * FieldValue row.
     */
    var fId: String? = null

    /**
     * 编辑中的人员数据
     */
    private lateinit var userVo: UserVo
    private lateinit var mBtnCancel: Button
    private lateinit var mBtnPick: Button
    private lateinit var refreshLayout: SmartRefreshLayout
    internal lateinit var mSpinnerBigType: EditSpinnerPlus
    private lateinit var mEditWxgr: EditText
    private val inputMethodManager: InputMethodManager

    /**
     * Updated on each spinner item click, but the submit path reads the spinner's text directly.
     */
    private var bigSelectType:String = "一类工"
    /**
     * 已有的机具列表
     */
    private val machineHisData: MutableList<UserVo> = ArrayList()
    /**
     * 所有类型
     */
    private var allUserTypeList:MutableList<UserTypeEntity> = ArrayList()

    /**
     * Shared by the type download and both submit paths, and replaced on each request.
     */
    internal lateinit var tipDialog: QMUITipDialog
    internal lateinit var deleteDialog: SureCancelDialog
    /**
     * doPick2 calls this on success, so setOnAddListener must run before a submit can succeed, or
     * the lateinit access throws.
     */
    private lateinit var onAddListener: (String, String, String) -> Unit


    /**
     * initView runs inside the constructor, so all widgets are bound as soon as the dialog exists
     * and the setters can be called right away.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        Log.d("tjl", "执行init方法")
        this.inputMethodManager =
            this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        Log.d("tjl", "执行构造方法")
        initView()
    }

    private fun initView() {
        //获取布局
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.user_receive_dialog, null)
        //获取布局背景色
        val background = contentView.background
        //透明度
        background.alpha = 255
        //设置布局
        setContentView(contentView)

        //设置取消屏幕
        setCanceledOnTouchOutside(true)
        //调整dialog背景大小
        val height = ScreenUtils.getScreenHeight()

        // Force-unwrapped because the window is needed to size and position the dialog.
        val dialogWindow = this.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        // For example, a screen 2000 px tall gives a full-width window 1000 px high, anchored to
        // the bottom.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (height * 0.5).toInt()) //  高度设置为屏幕的0.5

        dialogWindow.setWindowAnimations(R.style.course_comment_dialog_animatiions) //添加动画
        refreshLayout = contentView.findViewById(R.id.attach_refreshLayout)

        mSpinnerBigType = contentView.findViewById(R.id.machine_receive_big_type_spinner)
        mEditWxgr = contentView.findViewById(R.id.user_receive_wxgr)
        mBtnCancel = contentView.findViewById(R.id.machine_receive_dialog_cancel_btn)
        mBtnCancel.setOnClickListener {
            this.dismiss()
        }
        mBtnPick = contentView.findViewById(R.id.machine_receive_dialog_pick_btn)
        mBtnPick.setOnClickListener {
            // Blocks submitting while the spinner text is empty, for example before
            // setHasSelectMachine has filled it.
            if (TextUtils.isEmpty(mSpinnerBigType.text)) {
                MyToastUtil.showShort(context, "请选择人员类型")
                return@setOnClickListener
            }

            // Any earlier confirmation dialog is closed before a new one is built, so repeated
            // taps do not stack dialogs.
            if (this::deleteDialog.isInitialized && deleteDialog.isShowing) {
                deleteDialog.dismiss()
            }
            deleteDialog = SureCancelDialog(context, R.style.Custom_share_Dialog).setTitle("提示")
                .setTxtSure("领用").setTxtCancel("取消")
                .setContent("请确认是否领用:${mSpinnerBigType.text}！")
                .setOnSureClickListener {
                    // Starts the upload and closes the confirmation at once; the outcome is
                    // reported through doPick2's own callbacks.
                    doPick2()
                    deleteDialog.dismiss()
                }.setOnCancleClickListener {
                }
            deleteDialog.show()
        }
        // Refresh and load-more are both turned off, so the layout only gives the over-scroll drag
        // effect.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)//是否启用下拉刷新功能
        refreshLayout.setEnableOverScrollDrag(true)//是否启用越界拖动（仿苹果效果）
        refreshLayout.setEnableAutoLoadMore(false)//是否在列表滚动到底部时自动加载更多


        // Keeps bigSelectType in step with the item chosen at this position.
        mSpinnerBigType.setOnItemClickListener { view, v, position, id ->
            bigSelectType = mSpinnerBigType.getSelectedItem(position)
        }
    }

    /**
     * 新增
     */
    internal fun doPick2() {
        if (this::tipDialog.isInitialized && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
        // If a previous loading dialog is still showing, it was dismissed above before being
        // replaced here.
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("领用中...")
            .create()
        tipDialog.show()
        val args = HashMap<String, Any?>()
        args["table"] = "T_Project_CYRWD_GLJXH_RYLYMaster"
        args["Action"] = 0
        // Column names map by position to the FieldValue row below, so both arrays must keep the
        // same order and length.
        args["FieldEngName"] = arrayOf<String>("ID", "RWDID", "type", "wxgr", "sl", "FID", "wxdj")
        // The random UUID is wrapped in braces, and this same string is later passed to the
        // listener as the new row's id.
        val uuid = "{" + UUID.randomUUID().toString() + "}"
        val category = mSpinnerBigType.text
        // Looks up the unit price from the cached dictionary as the first entry whose type equals
        // the chosen text. If none matches, an empty price is sent.
        val userTypeList = allUserTypeList.stream()
            .filter { TextUtils.equals(category,it.type) }
            .collect(Collectors.toList())
        var unitPrice = ""
        if (userTypeList.size>0){
            unitPrice = userTypeList.first().unitPrice
        }
        val wxgr = mEditWxgr.text.toString()
        // A single row is sent: generated id, rwdId, type, text, a fixed 0 for sl, fId and unit
        // price.
        args["FieldValue"] = arrayOf(
            arrayOf<Any>(
                uuid,
                rwdId,
                category,
                wxgr,
                0,
                fId ?: "",
                unitPrice
            )
        )
        val jsonParam = JsonUtils.toJson(args)
        // The request body is the JSON text encoded as Base64, not raw JSON.
        val upJson = JsonUtils.toBase64(jsonParam)
        XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP)
            .upJson(upJson)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                // The listener is called only after both dialogs have been dismissed, with the
                // same id, type and text that were uploaded.
                override fun onSuccess(response: String) {
                    MyToastUtil.showShort(context, "提交成功")
                    if (tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                    if (this@UserReceiveDialog.isShowing) {
                        this@UserReceiveDialog.dismiss()
                    }
                    onAddListener.invoke(uuid, category, wxgr)
                }

                // The dialog stays open on failure, so the user can press pick again.
                override fun onError(e: ApiException) {
                    MyToastUtil.showShort(context, "提交失败" + e.message)
                    if (tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }

                }
            })
    }


    /**
     * Uses Action 1 on a different table with five columns and reads the id from userVo, so
     * setEditStatus must have run first. On success it closes without calling the listener.
     */
    @Deprecated("not used")
    private fun doEdit() {
        if (this::tipDialog.isInitialized && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("领用中...")
            .create()
        tipDialog.show()
        val args = HashMap<String, Any?>()
        args["table"] = "T_Project_XXBY_RYLY"
        args["Action"] = 1
        args["FieldEngName"] = arrayOf<String>("ID", "RWDID", "type", "wxgr", "sl")
        val category = mSpinnerBigType.text
        val wxgr = mEditWxgr.text.toString()
        args["FieldValue"] = arrayOf(
            arrayOf<Any>(
                userVo.id,
                userVo.rwdid,
                category,
                wxgr,
                0
            )
        )
        val jsonParam = JsonUtils.toJson(args)
        val upJson = JsonUtils.toBase64(jsonParam)
        XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP)
            .upJson(upJson)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onSuccess(response: String) {
                    MyToastUtil.showShort(context, "提交成功")
                    if (tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                    if (this@UserReceiveDialog.isShowing) {
                        this@UserReceiveDialog.dismiss()
                    }
                }

                override fun onError(e: ApiException) {
                    MyToastUtil.showShort(context, "提交失败" + e.message)
                    if (tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }

                }
            })
    }


    /**
     * Must be called before a submit; otherwise the row carries the empty default.
     */
    fun setRwdId(rwdIdx: String) {
        rwdId = rwdIdx
    }

    /**
     * Stores the record for doEdit and fills the spinner text and the input from it.
     */
    @Deprecated("not used")
    fun setEditStatus(t: UserVo) {
        userVo = t
        mSpinnerBigType.setText(t.type)
        mEditWxgr.setText(t.wxgr)
    }

    /**
     * 设置已有的机具数据,下载当前服务最新人员类型
     */
    fun setHasSelectMachine(materialsHisData: List<UserVo>) {
        /**
         * 远程加载人员类型字典表
         */
        val jsonObject = JSONObject()
        // Body fields: incpic set to 0 and Parameter holding the user's organ structure code as a
        // one-element array.
        try {
            jsonObject.put("incpic", 0)
            val jsonArray = JSONArray()
            jsonArray.put(GlobalData.getInstance().userInfo.organStrucCode)
            jsonObject.put("Parameter", jsonArray)
        } catch (e: java.lang.Exception) {
            // After a failure here the request is still sent with whatever fields were already
            // put.
            MyToastUtil.showShort(context, "数据请求错误")
        }
        val base64 = JsonUtils.toBase64(jsonObject.toString())
        // Replaces tipDialog without dismissing any earlier instance.
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("加载中...")
            .create()
        tipDialog.show()
        XHttp.post(ServerInfo.SERVER_getrwdggxx)
            .upJson(base64)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onSuccess(response: String) {
                    if (tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                    // A response that is not JSON, or has no result key, leaves the cache and
                    // spinner unchanged with no message.
                    if (JSONUtil.isJson(response)) {
                        val jsonObject = JSONUtil.parseObj(response)
                        if (jsonObject.containsKey("result")) {
                            val jsonArray = jsonObject.getJSONArray("result")
                            // The result array is parsed with Gson into type entities.
                            val fdResultList =
                                Gson().fromJson<List<UserTypeEntity>>(
                                    jsonArray.toString(),
                                    object :
                                        TypeToken<List<UserTypeEntity?>?>() {}.type
                                )
                            // Replaces the cache that doPick2 searches for unit prices.
                            allUserTypeList.clear()
                            allUserTypeList.addAll(fdResultList)
                            val userTypeList:MutableList<String> = fdResultList.stream()
                                .map { UserTypeEntity -> UserTypeEntity.type }
                                .collect(Collectors.toList())
                            matchUserType(materialsHisData,userTypeList)
                        }
                    }
                }

                override fun onError(e: ApiException) {
                    if (tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }
            })
    }

    /**
     * 同步机具方案并绑定列表
     */
    private fun matchUserType(materialsHisData: List<UserVo>, spinnerArray: MutableList<String>) {
        // Keeps its own copy of the caller's existing records.
        machineHisData.clear()
        machineHisData.addAll(materialsHisData)
        val result: MutableList<String> = ArrayList()
        // For example, server types [A, B, C] with existing records of type B give spinner items
        // [A, C] with A preselected. If every type already exists, a toast is shown and the
        // spinner keeps its previous items.
        if (materialsHisData.size > 0) {
            for (g in spinnerArray) {
                var noContain = true
                for (groupBean in materialsHisData) {
                    if (TextUtils.equals(groupBean.type, g)) {
                        //包含已有类型
                        noContain = false
                        break
                    }
                }
                if (noContain) {
                    result.add(g)
                }
            }
            if (result.size > 0) {
                mSpinnerBigType.setItems(result)
                mSpinnerBigType.setDefaultSelectPos(0)
            } else {
                MyToastUtil.showShort(context, "暂无更多人员类型")
            }
        } else {
            // With no existing records, every downloaded type is offered and the first is
            // preselected.
            mSpinnerBigType.setItems(spinnerArray)
            mSpinnerBigType.setDefaultSelectPos(0)
        }
    }

    /**
     * This replaces any earlier listener; only one callback is kept.
     */
    fun setOnAddListener(onAddListenerX: (String, String, String) -> Unit) {
        this.onAddListener = onAddListenerX
    }
}
