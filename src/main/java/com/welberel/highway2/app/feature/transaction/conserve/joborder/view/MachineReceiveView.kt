/*
 * A compound view that shows a header row above a non-scrolling list of machine and vehicle usage
 * records for one task order, loads those records from the server and lets the user edit or delete
 * each one. getMaterialsReceiveHistory stores the task order id, posts a Base64-encoded JSON query
 * and replaces the adapter contents with the parsed "result" array. Row buttons lead either to a
 * confirmation dialog and a delete upload, or to a category-specific edit dialog. Both paths
 * reload through getMaterialsReceiveHistory with the stored id, so that method should run first,
 * and setBaseFragment must be called before any edit. One loading dialog field is shared by every
 * upload call.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.hutool.json.JSONUtil

import com.welberel.highway2.R
import com.welberel.highway2.app.base.adapter.BaseRvAdapter
import com.welberel.highway2.app.base.fragment.BaseFragment
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.RWDbianjiFragment
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * Custom RelativeLayout; the JvmOverloads constructor lets it be created from code or inflated
 * from XML with or without attributes.
 */
class MachineReceiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * List of history rows, bound once in init and never scrolled by itself.
     */
    private var mRvList: RecyclerView
    /**
     * When true, each bound row shows its delete button relabelled "归还" regardless of
     * canDelRecord, and the delete click handler set just before is replaced.
     */
    var showReturn = false
    /**
     * Weak reference to the hosting fragment; doEditData reads it with !!, so it throws if
     * setBaseFragment was never called or the fragment has been collected.
     */
    private lateinit var week: WeakReference<BaseFragment>
    /**
     * Context captured at construction and handed to the adapter.
     */
    private var contextX: Context = getContext()
    private var mRvAdapter: MachineReceiveHistoryAdapter
    private lateinit var inputMethodManager: InputMethodManager
    /**
     * Empty until the first getMaterialsReceiveHistory call; the delete and edit reloads reuse
     * whatever id was stored last.
     */
    private var rwdId: String = ""
    /**
     * Read on every bind, so a change shows only on rows bound afterwards.
     */
    var canDelRecord = true //是否可以删除上报记录。默认可以
    /**
     * Returns the adapter's current list, or a fresh empty list when the adapter has no list.
     */
    fun getMachineHisData(): List<MachineBHVo> {
        if (mRvAdapter != null) {
            val datas = mRvAdapter.datas
            return datas ?: ArrayList()
        }
        return ArrayList()
    }

    /**
     * Posts {"incpic":0,"Parameter":[rwdId,"全部"]} and, on a JSON reply with a "result" key,
     * replaces the list with its items.
     */
    fun getMaterialsReceiveHistory(rwdId: String) {
        this.rwdId = rwdId
        Log.d("MachineReceiveView", "任务单id:$rwdId")
        val obj = JSONObject()
        try {
            obj.put("incpic", 0)
            val jsonArray = JSONArray()
            jsonArray.put(rwdId)
            jsonArray.put("全部")
            obj.put("Parameter", jsonArray)
        } catch (e: Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }
        // The request body is the Base64 text of the JSON string, not the raw JSON.
        val base64 = JsonUtils.toBase64(obj.toString())
        XHttp.post(ServerInfo.SERVER_getrwdmechanicslistnew).upJson(base64)//设置请求参数
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onError(e: ApiException) {
                    Log.d("MachineReceiveView", "请求失败" + e.displayMessage)
                    MyToastUtil.showShort(context, "请求失败" + e.displayMessage)
                }

                override fun onSuccess(response: String) {
                    //更新界面数据
                    Log.d("MachineReceiveView", "请求材料领用记录结果：$response")
                    // A non-JSON reply shows a format-error toast, while valid JSON without
                    // "result" leaves the current list untouched with no message.
                    if (mRvList != null && JSONUtil.isJson(response)) {
                        val gson = Gson()
                        val jsonObject = JSONUtil.parseObj(response)
                        if (jsonObject.containsKey("result")) {
                            val resultArray = jsonObject.getJSONArray("result")
                            // The anonymous TypeToken keeps the List element type, so Gson builds
                            // MachineBHVo objects instead of generic maps.
                            val machineBHVos: List<MachineBHVo> = gson.fromJson(
                                resultArray.toString(),
                                object : TypeToken<List<MachineBHVo?>?>() {}.type
                            )
                            Log.d("MachineReceiveView", "机械list的个数:" + machineBHVos.size)
                            // Clearing before adding makes each reload replace the rows rather
                            // than append duplicates.
                            mRvAdapter.clearAll()
                            mRvAdapter.addData(machineBHVos)
                        }
                    } else {
                        MyToastUtil.showShort(context, "加载失败，返回数据格式错误")
                    }
                }
            })
    }

    //删除按钮
    private lateinit var deleteDialog: SureCancelDialog
    /**
     * Builds a confirmation dialog naming the row's jxType; only the sure button leads to
     * doDelete.
     */
    private fun doDeleteData(t: MachineBHVo) {
        // Dismisses a dialog still on screen before the field is replaced, so two confirmations
        // never stack.
        if (this::deleteDialog.isInitialized && deleteDialog != null && deleteDialog.isShowing) {
            deleteDialog.dismiss()
        }
        deleteDialog = SureCancelDialog(context, R.style.Custom_share_Dialog)
            .setTitle("提示")
            .setTxtSure("删除")
            .setTxtCancel("取消")
            .setContent("请确认是否删除:" + t.jxType + "！")
            .setOnSureClickListener(View.OnClickListener {
                // Starts the delete request first, then closes this confirmation.
                doDelete(t)
                deleteDialog.dismiss()
            })
            .setOnCancleClickListener(View.OnClickListener { })
        deleteDialog.show()
    }

    /**
     * Sends a delete for one record and reloads the list when the server accepts it.
     */
    private fun doDelete(t: MachineBHVo) {
        if (this::tipDialog.isInitialized && tipDialog != null && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("提交数据中...")
            .create()
        tipDialog.show()
        val table = HashMap<String, Any?>()

        // Category "车辆" targets the vehicle table; every other category, including null, targets
        // the machine table.
        if (TextUtils.equals(t.category, "车辆")) {
            table["table"] = "T_Project_JXManage_CLCKInfor"
        } else {
            table["table"] = "T_Project_JXManage_CKInfor"
        }
        table["Action"] = 2 //1新增  2删除
        table["FieldEngName"] = arrayOf(
            "ID" //主键id
        )
        // FieldValue is an array of rows whose entries line up with FieldEngName; here it is one
        // row holding only the id.
        table["FieldValue"] = arrayOf(
            arrayOf(
                t.id as Any
            )
        )
        val base64 = JsonUtils.toBase64(JsonUtils.toJson(table))
        XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP)
            .upJson(base64) //设置请求参数
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(
                object : TipRequestSubscriber<String>() {
                    override fun onSuccess(response: String) {
                        MyToastUtil.showShort(context, "删除成功")
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                        //这里重新加载历史数据
                        getMaterialsReceiveHistory(rwdId)
                    }

                    override fun onError(e: ApiException) {
                        MyToastUtil.showShort(context, "提交失败" + e.message)
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                    }
                })
    }

    /**
     * Must be called before any row is edited, because the edit dialogs are built from this
     * fragment.
     */
    fun setBaseFragment(baseFragment: BaseFragment) {
        week = WeakReference(baseFragment)
    }

    private lateinit var machineReceiveDialog: MachineReceiveDialog //机械
    private lateinit var vehicleReceiveDialog: VehicleReceiveDialog //车辆
    /**
     * Opens VehicleReceiveDialog for category "车辆" and MachineReceiveDialog otherwise; both get
     * the task id, the row to edit and a callback that reloads the list.
     */
    private fun doEditData(t: MachineBHVo) {
        if (t.category == "车辆") {
            if (this::vehicleReceiveDialog.isInitialized && vehicleReceiveDialog != null && vehicleReceiveDialog.isShowing) {
                vehicleReceiveDialog.dismiss()
            }
            // The !! here throws a NullPointerException when no fragment is held.
            vehicleReceiveDialog = VehicleReceiveDialog(context, R.style.Custom_share_Dialog, week.get()!!)
            val fragment = week.get()
            if (fragment is RWDbianjiFragment) {
                // A blank gznr is filled with the fragment's detail.wxnr; this writes into the row
                // object itself, so the adapter's item keeps the value.
                if (TextUtils.isEmpty(t.gznr)) {
                    t.gznr = fragment.detail.wxnr
                }
            }
            vehicleReceiveDialog.setRwdId(rwdId)
            vehicleReceiveDialog.setEditStatus(t)
            vehicleReceiveDialog.setAddListererX { getMaterialsReceiveHistory(rwdId) }
            vehicleReceiveDialog.show()
        } else {
            if (this::machineReceiveDialog.isInitialized && machineReceiveDialog != null && machineReceiveDialog.isShowing) {
                machineReceiveDialog.dismiss()
            }
            machineReceiveDialog = MachineReceiveDialog(context, R.style.Custom_share_Dialog, week.get()!!)
            val fragment = week.get()
            if (fragment is RWDbianjiFragment) {
                if (TextUtils.isEmpty(t.gznr)) {
                    t.gznr = fragment.detail.wxnr
                }
            }
            machineReceiveDialog.setRwdId(rwdId)
            machineReceiveDialog.setEditStatus(t)
            machineReceiveDialog.setAddListererX { getMaterialsReceiveHistory(rwdId) }
            machineReceiveDialog.show()
        }
    }

    /**
     * Posts an Action 1 row to the GCLRecord table carrying t's id, ygsl and ygje, then reloads
     * the list on success.
     */
    private fun doEditPost(inputNum: Double, t: RWDygsl) {
        if (this::tipDialog.isInitialized && tipDialog != null && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("上传数据中...")
            .create()
        tipDialog.show()
        val table = HashMap<String, Any?>()
        table["table"] = "T_Project_CYRWD_GCLRecord"
        table["Action"] = 1
        table["FieldEngName"] = arrayOf(
            "ID",  //主键id
            "YGSL",
            "YGJE"
        )
        table["FieldValue"] = arrayOf(
            arrayOf(
                t.id,
                t.ygsl,
                t.ygje
            )
        )
        val base64 = JsonUtils.toBase64(JsonUtils.toJson(table))
        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
            .upJson(base64) //设置请求参数
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(
                object : TipRequestSubscriber<String>() {
                    override fun onSuccess(response: String) {
                        MyToastUtil.showShort(context, "修改成功")
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                        // Reloads only when both the adapter and the list are set.
                        if (mRvAdapter != null && mRvList != null) {
                            getMaterialsReceiveHistory(rwdId)
                        }
                    }

                    override fun onError(e: ApiException) {
                        MyToastUtil.showShort(context, "修改失败" + e.message)
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                    }
                })
    }

    /**
     * Posts an Action 1 usage row to the JXLY table with sl raised by one, e.g. t.sl of 2 is sent
     * as 3.
     */
    private fun doPick2(t: MachineVo) {
        if (this::tipDialog.isInitialized && tipDialog != null && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("领用中...")
            .create()
        tipDialog.show()
        val table = HashMap<String, Any?>()
        table["table"] = "T_Project_XXBY_JXLY"
        table["Action"] = 1 //1新增  2删除
        table["FieldEngName"] = arrayOf(
            "ID",  //主键id
            "RWDID",
            "category",
            "JXType",
            "TypeID",
            "sl"
        )
        val sl = t.sl + 1 //sl 加1
        table["FieldValue"] = arrayOf(
            arrayOf(
                t.id as Any,
                t.rwdid as Any,
                t.category as Any,
                t.jxType as Any,
                t.typeID as Any,
                sl
            )
        )
        val base64 = JsonUtils.toBase64(JsonUtils.toJson(table))
        XHttp.post("" + ServerInfo.SERVER_UPLOAD_DATA_SAP)
            .upJson(base64) //设置请求参数
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(
                object : TipRequestSubscriber<String>() {
                    override fun onSuccess(response: String) {
                        MyToastUtil.showShort(context, "提交成功")
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                        //这里重新加载历史数据
                        getMaterialsReceiveHistory(t.rwdid)
                    }

                    override fun onError(e: ApiException) {
                        MyToastUtil.showShort(context, "提交失败" + e.message)
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                    }
                })
    }

    private fun delJxUseRecords(t: MachineVo) {}
    /**
     * Shared by doDelete, doEditPost and doPick2; each dismisses a showing dialog before replacing
     * this field, and each callback dismisses it again.
     */
    private lateinit var tipDialog: QMUITipDialog
    /**
     * Inner class so binding can read canDelRecord and showReturn and call doDeleteData and
     * doEditData on the enclosing view.
     */
    inner class MachineReceiveHistoryAdapter(context: Context, datas: List<MachineBHVo>) :
        BaseRvAdapter<MachineBHVo>(context, R.layout.item_machine_receive_list, datas) {
        override fun bindView(holder: CommViewHolder, t: MachineBHVo) {
            val mBigTypeTxt = holder.getView<TextView>(R.id.machine_receive_item_big_type_txt)
            val mTypeTxt = holder.getView<TextView>(R.id.machine_receive_item_type_txt)
            val mNumTxt = holder.getView<TextView>(R.id.machine_receive_item_num_txt)
            val mItemLin = holder.getView<LinearLayout>(R.id.machine_receive_item_bianji_lin)
            val bianji = holder.getView<TextView>(R.id.machine_receive_item_bianji_txt)
            val sanchu = holder.getView<TextView>(R.id.machine_receive_item_sanchu_txt)
            // Visibility is set on every bind because recycled holders keep the state left by the
            // row they showed before.
            mItemLin.visibility = VISIBLE
            sanchu.visibility = VISIBLE
            mBigTypeTxt.text = t.category
            mTypeTxt.text = t.jxType
            // A null jxbh shows as an empty string instead of "null".
            mNumTxt.text = String.format("%s", t.jxbh?:"")
            // INVISIBLE rather than GONE keeps the button's space, so columns stay aligned when
            // deletion is off.
            sanchu.visibility = if (canDelRecord) VISIBLE else INVISIBLE
            sanchu.setOnClickListener {
                doDeleteData(
                    t
                )
            }
            // Runs after the canDelRecord check, so the return label wins even when deletion is
            // disabled.
            if (showReturn) {
                sanchu.visibility = VISIBLE
                sanchu.text = "归还"
                sanchu.setOnClickListener {

                }
            }

            bianji.setOnClickListener {
                doEditData(
                    t
                )
            }
        }

    }

    /**
     * The inflated layout holds a header row whose view ids match the item layout; the header
     * keeps its texts and hides both action buttons.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_machine_receive, this, true)
        mRvList = findViewById(R.id.machine_receive_rv_list)
        //标题
        val mBigTypeTxt = findViewById<TextView>(R.id.machine_receive_item_big_type_txt)
        val mTypeTxt = findViewById<TextView>(R.id.machine_receive_item_type_txt)
        val mNumTxt = findViewById<TextView>(R.id.machine_receive_item_num_txt)
        val mItemLin = findViewById<LinearLayout>(R.id.machine_receive_item_bianji_lin)
        val bianji = findViewById<TextView>(R.id.machine_receive_item_bianji_txt)
        val sanchu = findViewById<TextView>(R.id.machine_receive_item_sanchu_txt)
        mItemLin.visibility = VISIBLE
        sanchu.visibility = INVISIBLE
        bianji.visibility = INVISIBLE
        // Vertical scrolling is switched off in the layout manager, so the RecyclerView never
        // scrolls its own rows.
        mRvList.setLayoutManager(object : LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            //禁止滑动
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        // The adapter starts with an empty list until getMaterialsReceiveHistory fills it.
        mRvAdapter = MachineReceiveHistoryAdapter(contextX, ArrayList())
        mRvList.setAdapter(mRvAdapter)
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
