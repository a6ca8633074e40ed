/*
 * A bottom-sheet dialog that lets the user pick a machine category and then a specific machine
 * type, and posts one new record linking that type to the task held in rwdId. The category spinner
 * uses a fixed string array. The type list is fetched by initMachineList, which drops types
 * already in machineHisData, keeps every remaining type in allMachineList, and puts those of the
 * current category into machineList. Changing the category rebuilds machineList from
 * allMachineList. Picking a type stores its ID in typeId. The pick button asks for confirmation
 * and then calls doPick2, which sends the record and, on success, closes the dialog and calls the
 * listener set through setAddListererX. Callers set rwdId, the history and the listener before the
 * request results matter.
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
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import com.welberel.highway2.R
import com.welberel.highway2.app.base.fragment.BaseFragment
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.feature.common.bo.UserInfo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineSmallTypeVo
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
import com.xuexiang.xutil.display.ScreenUtils
import cn.hutool.json.JSONUtil
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import java.util.stream.Collectors

/**
 * 新增任务所需机械领用信息的dialog
 */
class AddMachineReceiveDialog(context: Context, themeResId: Int, baseFragment: BaseFragment) :
    Dialog(context, themeResId) {
    /**
     * Kotlin runs initializer blocks and property initializers in declaration order, so this block
     * runs before any of the properties below are assigned.
     */
    init {
        Log.d("tjl", "执行init方法")
    }

    private lateinit var mBtnCancel: Button
    private lateinit var mBtnPick: Button
    private lateinit var mSpinnerBigType: EditSpinnerPlus
    private lateinit var mSpinnerSmallType: EditSpinnerPlus
    private lateinit var tipDialog: QMUITipDialog
    private lateinit var deleteDialog: SureCancelDialog
    /**
     * Holds the fragment weakly. initMachineList dereferences it with !!, so the fragment must
     * still be reachable when the list is loaded.
     */
    private lateinit var week: WeakReference<BaseFragment>
    private var rwdId = ""
    /**
     * Current category. Server items are matched against it to decide which ones fill the type
     * spinner, and a category click replaces it.
     */
    private var bigSelectType = "车辆"
    /**
     * Items of the current category, in the same order as the type spinner's entries, so spinner
     * position i maps to machineList[i].
     */
    private var machineList = ArrayList<MachineSmallTypeVo>()
    /**
     * Every fetched type that survived the history filter, across all categories. It is the source
     * whenever the category changes.
     */
    private var allMachineList = ArrayList<MachineSmallTypeVo>()
    /**
     * ID of the chosen type. doPick2 refuses to submit while it is null or empty.
     */
    private var typeId: String? = null

    private lateinit var refreshLayout: SmartRefreshLayout

    private var tmpMachineJxTypeList = ArrayList<String>()
    /**
     * Machines already chosen for the task. Server types whose ID equals one of their TypeIDs are
     * left out of the lists.
     */
    private var machineHisData: MutableList<MachineVo> = ArrayList<MachineVo>()

    /**
     * Runs after all property initializers above, so the lists and defaults already exist when
     * initView wires the listeners.
     */
    init {
        Log.d("tjl", "执行构造方法")
        setBaseFragment(baseFragment)
        initView()
    }

    /**
     * Inflates the layout and pins the window to the bottom at half the screen height; for
     * example, a 2000 px screen gives a 1000 px tall dialog.
     */
    private fun initView() {
        val contentView: View =
            LayoutInflater.from(context).inflate(R.layout.add_machine_receive_dialog, null)
        val background: Drawable = contentView.background
        background.alpha = 255
        setContentView(contentView)
        setCanceledOnTouchOutside(true)
        val screenHeight: Int = ScreenUtils.getScreenHeight()
        val window: Window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight * 0.5).toInt())
        window.setWindowAnimations(R.style.course_comment_dialog_animatiions)
        refreshLayout = contentView.findViewById(R.id.attach_refreshLayout)
        mSpinnerBigType = contentView.findViewById(R.id.machine_receive_big_type_spinner)
        mSpinnerSmallType = contentView.findViewById(R.id.machine_receive_small_type_spinner)
        mBtnPick = contentView.findViewById(R.id.machine_receive_dialog_pick_btn)
        mBtnPick.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // The isInitialized check is needed because deleteDialog is lateinit and does not
                // exist before the first click. Any confirm dialog still showing is closed before
                // a new one replaces it.
                if (this@AddMachineReceiveDialog::deleteDialog.isInitialized && deleteDialog != null && deleteDialog.isShowing) {
                    deleteDialog.dismiss()
                }
                // The confirmation text uses the type spinner's current text. On confirm, doPick2
                // starts the request and then the confirm dialog is closed.
                deleteDialog = SureCancelDialog(
                    context, R.style.Custom_share_Dialog
                )
                    .setTitle("提示")
                    .setTxtSure("确定")
                    .setTxtCancel("取消")
                    .setContent("请确认是否新增:" + mSpinnerSmallType.getText() + "！").setOnSureClickListener(object: View.OnClickListener {
                        override fun onClick(v: View) {
                            doPick2()
                            deleteDialog.dismiss()
                        }
                    })
                    .setOnCancleClickListener(object: View.OnClickListener {
                        override fun onClick(v: View) {
                            //什么都不执行
                        }
                    })
                deleteDialog.show()
            }
        })
        mBtnCancel = contentView.findViewById(R.id.machine_receive_dialog_cancel_btn)
        mBtnCancel.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        // Refresh and load-more are switched off, so the layout only provides over-scroll
        // dragging.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableAutoLoadMore(false)
        mSpinnerBigType.setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Rebuilds both the labels and machineList from allMachineList in one pass, which
                // keeps label index and item index aligned for the type spinner listener.
                bigSelectType = mSpinnerBigType.getSelectedItem(position)
                tmpMachineJxTypeList.clear()
                machineList.clear()
                for (machineSmallTypeVo in allMachineList) {
                    if (machineSmallTypeVo.category == bigSelectType) {
                        tmpMachineJxTypeList.add(machineSmallTypeVo.getJXType())
                        machineList.add(machineSmallTypeVo)
                    }
                }
                mSpinnerSmallType.setItems(tmpMachineJxTypeList)
                // Cleared first, so a category with no types leaves nothing selected and doPick2
                // shows its toast. Otherwise the first type is preselected.
                typeId = null
                if (machineList.size > 0) {
                    val machineSmallTypeVo = machineList[0]
                    typeId = machineSmallTypeVo.getID()
                    mSpinnerSmallType.setDefaultSelectPos(0)
                }
            }
        })
        //大类硬编码
        mSpinnerBigType.setItems(R.array.machine_spinner)
        mSpinnerBigType.setDefaultSelectPos(0)
        mSpinnerSmallType.setOnItemClickListener(object: AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The position is used as an index into machineList, which relies on the spinner
                // items having been built in the same order.
                if (machineList.size > 0) {
                    val machineSmallTypeVo = machineList[position]
                    typeId = machineSmallTypeVo.getID()
                }
            }
        })
    }

    /**
     * Validates typeId, shows a loading tip, builds the record payload and posts it. Only one
     * loading tip is kept at a time because any one still showing is dismissed first.
     */
    internal fun doPick2() {
        if (typeId == null || typeId!!.isEmpty()) {
            MyToastUtil.showShort(context, "未选择类型")
            return
        }
        if (this::tipDialog.isInitialized && tipDialog != null && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("领用中...")
            .create()
        tipDialog.show()
        // The payload names a table, an Action code, a list of field names, and a FieldValue array
        // of rows. Here there is a single row.
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        params["table"] = "T_Project_XXBY_JXLY"
        params["Action"] = 0
        val fieldEngName = arrayOf("ID", "RWDID", "category", "JXType", "TypeID", "sl")
        params["FieldEngName"] = fieldEngName
        // A fresh random UUID wrapped in braces, so each submit creates a new record ID.
        val recordId = "{" + UUID.randomUUID().toString() + "}"
        // Category and type names come from the spinners' displayed text, while the type ID comes
        // from typeId.
        val category: String = mSpinnerBigType.getText()
        val jxType: String = mSpinnerSmallType.getText()
        //此处的参数需要按顺序和fieldEngName对应起来
        params["FieldValue"] = arrayOf(arrayOf<Any>(recordId, rwdId, category, jxType, typeId as String, 0))
        // The map is serialized to JSON and then Base64-encoded. The encoded string is the request
        // body.
        val jsonString: String = JsonUtils.toJson(params)
        val base64Body = JsonUtils.toBase64(jsonString)
        val s = ServerInfo.SERVER_UPLOAD_DATA_SAP
        val post = XHttp.post("$s")
        val upJson = post.upJson(base64Body)
        upJson.keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object: TipRequestSubscriber<String>() {
                // On failure, only the loading tip closes. The dialog stays open with the same
                // selection, so the user can retry.
                override fun onError(e: ApiException) {
                    MyToastUtil.showShort(context, "提交失败" + e.message)
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }

                // The response body is not inspected. Any successful call closes the loading tip
                // and the dialog, then notifies the caller.
                override fun onSuccess(response: String) {
                    MyToastUtil.showShort(context, "提交成功")
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                    if (isShowing) {
                        dismiss()
                    }
                    if (addListener1 != null) {
                        addListener1.invoke()
                    }
                }
            })
    }

    /**
     * The value ends up in the RWDID field of the submitted record. If it is never set, an empty
     * string is sent.
     */
    fun setRwdId(rwdIdx: String) {
        this.rwdId = rwdIdx
    }

    /**
     * Copies the entries into this dialog's own list. Call it before initMachineList's response
     * arrives, because the filter reads this list only when the response is handled.
     */
    fun setHasSelectMachine(materialsHisData: List<MachineVo>) {
        machineHisData.clear()
        machineHisData.addAll(materialsHisData)
    }

    private fun setBaseFragment(baseFragment: BaseFragment) {
        week = WeakReference(baseFragment)
    }

    /**
     * Loads the machine types for the user's organisation. The body is JSON of the form
     * {"incpic":0,"Parameter":[organStrucCode]}, Base64-encoded.
     */
    fun initMachineList() {
        if (this::tipDialog.isInitialized && tipDialog != null && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
        this.tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("加载中...")
            .create()
        tipDialog.show()
        val params: JSONObject = JSONObject()
        // If any step here throws, including the !! on a cleared fragment reference, a toast is
        // shown and the request is still sent with whatever fields were added before the throw.
        try {
            params.put("incpic", 0)
            val parameterArr: JSONArray = JSONArray()
            val userinfo: UserInfo = week.get()!!.userInfo
            parameterArr.put(userinfo.organStrucCode)
            params.put("Parameter", parameterArr)
        } catch (e: Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }
        val paramsJson = params.toString()
        val paramsEncoder = JsonUtils.toBase64(paramsJson)
        val post = XHttp.post(ServerInfo.SERVER_getrwdmechanicstypelist)
        val request = post.upJson(paramsEncoder)
        request.keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object: TipRequestSubscriber<String>() {

                override fun onError(e: ApiException) {
                    Log.d("tjl", "请求失败" + e.displayMessage)
                    MyToastUtil.showShort(context, "请求失败" + e.displayMessage)
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }

                override fun onSuccess(response: String) {
                    Log.d("tjl", "请求机械列表结果：" + response)
                    // Only a JSON response is parsed. A JSON object without a "result" key changes
                    // nothing, and the spinner keeps its previous items.
                    if (JSONUtil.isJson(response)) {
                        val gson = Gson()
                        //将json转化为JObject
                        val jo = JSONUtil.parseObj(response)
                        if (jo.containsKey("result")) {
                            val jsonList = jo.getJSONArray("result")
                            //同json一样，不能直接转化为List<MachineSmallTypeVo>，需要将json数组
                            // 先处理，然后用提供的TypeToken获取Type
                            val machineSmallTypeVos = gson.fromJson<List<MachineSmallTypeVo>>(
                                jsonList.toString(),
                                object: TypeToken<List<MachineSmallTypeVo?>?>() {}.type
                            )
                            // 过滤掉已经选择过的机械类型
                            val fitMachineSmallTypeVos = machineSmallTypeVos.stream()
                                .filter { marVo: MachineSmallTypeVo ->
                                    machineHisData.stream().noneMatch { koVo: MachineVo ->
                                        TextUtils.equals(
                                            koVo.getTypeID(),
                                            marVo.getID()
                                        )
                                    }
                                }

                                .collect(Collectors.toList())
                            // At this point, types whose ID matches a history TypeID have been
                            // removed; for example, a history entry with TypeID "A" drops the
                            // server item with ID "A". TextUtils.equals also handles null values
                            // on either side.
                            val smallType =
                                ArrayList<String>()
                            // Both lists are cleared before refilling, so calling initMachineList
                            // again does not duplicate entries.
                            machineList.clear()
                            allMachineList.clear()
                            for (machineSmallTypeVo in fitMachineSmallTypeVos) {
                                if (machineSmallTypeVo.category == bigSelectType) {
                                    smallType.add(machineSmallTypeVo.getJXType())
                                    machineList.add(machineSmallTypeVo)
                                }
                                // Added regardless of category, so a later category change can
                                // still find these types.
                                allMachineList.add(machineSmallTypeVo)
                            }
                            // If no type matches the current category, the type spinner's items
                            // and typeId are left as they were.
                            if (smallType.size > 0) {
                                mSpinnerSmallType.setItems(smallType)
                                mSpinnerSmallType.setDefaultSelectPos(0)
                                val machineSmallTypeVo = machineList[0]
                                typeId = machineSmallTypeVo.getID()
                            }
                        }
                    } else {
                        MyToastUtil.showShort(context, "加载失败，返回数据格式异常")
                    }
                    // The loading tip is closed on every success path, whether the response was
                    // JSON or not.
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }
            })
    }

    /**
     * Called after a successful submit. Because it is lateinit, it must be set through
     * setAddListererX before a submit can succeed.
     */
    private lateinit var addListener1: () -> Unit

    fun setAddListererX(addListenerX: () -> Unit) {
        this.addListener1 = addListenerX
    }
}
