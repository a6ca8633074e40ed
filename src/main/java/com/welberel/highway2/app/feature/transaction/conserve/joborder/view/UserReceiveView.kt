/*
 * A RelativeLayout that shows the personnel receive records of one task order in a list that does
 * not scroll, loads them from the server, and lets the user delete or edit each row.
 * getMaterialsReceiveHistory stores the task id in rwdId and refills the inner adapter. The delete
 * and edit flows reuse that stored id to reload the list once their server call or dialog
 * finishes. Every request sends a JSON body encoded as Base64. Each dialog field is replaced per
 * action, and an earlier instance that is still showing is dismissed first.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.content.Context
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
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.UserVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 人员领用记录
 * */
class UserReceiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var userReceiveDialog: UserReceiveDialog? = null
    private var contextX: Context
    private lateinit var mRvList: RecyclerView
    private lateinit var mRvAdapter: UserReceiveHistoryAdapter
    private var inputMethodManager: InputMethodManager
    /**
     * Task order id of the last load; empty until getMaterialsReceiveHistory runs, and then reused
     * for every refresh and handed to the edit dialog.
     */
    private var rwdId: String
    private lateinit var deleteDialog: SureCancelDialog
    private lateinit var chooseUserReceiveDialog: ChooseUserReceiveDialog
    private lateinit var tipDialog: QMUITipDialog
    /**
     * Must be set through setBaseFragment before doEditData runs, because doEditData reads it
     * without checking and unwraps the referent with !!.
     */
    private lateinit var week: WeakReference<BaseFragment>
    /**
     * Returns the rows the adapter currently holds, or a new empty list when the adapter's datas
     * is null.
     */
    fun getMachineHisData(): List<UserVo> {
        if (mRvAdapter != null) {
            val datas=mRvAdapter.datas
            return if(datas!=null) datas else ArrayList<UserVo>()
        }
        return ArrayList<UserVo>()
    }
    init {
        contextX = context
        LayoutInflater.from(context).inflate(
            R.layout.layout_user_receive,
            this,
            true
        )
        // In this header row the edit column stays visible but its edit and delete labels are made
        // invisible, so they keep their space without showing. Rows built by bindView make the
        // delete label visible.
        mRvList = findViewById(R.id.user_receive_rv_list)
        var bigTypeTxt = findViewById<TextView>(R.id.machine_receive_item_big_type_txt)
        var typeTxt = findViewById<TextView>(R.id.machine_receive_item_type_txt)
        var numTxt = findViewById<TextView>(R.id.machine_receive_item_num_txt)
        val editLin = findViewById<LinearLayout>(R.id.machine_receive_item_bianji_lin)
        val editTxt = findViewById<TextView>(R.id.machine_receive_item_bianji_txt)
        val deleteTxt = findViewById<TextView>(R.id.machine_receive_item_sanchu_txt)
        editLin.visibility = View.VISIBLE
        editTxt.visibility = View.INVISIBLE
        deleteTxt.visibility = View.INVISIBLE
        mRvList.layoutManager =
            object : LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false,
            ) {
                // Returning false stops the list from scrolling vertically on its own.
                override fun canScrollVertically(): Boolean {
                    return false
                } //禁止滚动
            }
        // The adapter starts empty and is filled only by a successful getMaterialsReceiveHistory
        // call.
        mRvAdapter = UserReceiveHistoryAdapter(contextX, ArrayList())
        mRvList.adapter = mRvAdapter
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        rwdId = ""
    }

    /**
     * 加载人员领用历史
     */
    fun getMaterialsReceiveHistory(rwdId: String) {
        // The id is stored first so that later refreshes after a delete or an edit reload the same
        // task order.
        this.rwdId = rwdId
        Log.d("tjl", "任务单id:$rwdId")
        //请求的参数
        val json = JSONObject()
        // Builds the body {"incpic":0,"Parameter":[rwdId]}. If a put throws, a toast is shown but
        // the request below is still sent with whatever was added.
        try {
            json.put("incpic", 0)
            val jsonArray = JSONArray()
            jsonArray.put(rwdId)
            json.put("Parameter", jsonArray)
        } catch (e: Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }
        // The JSON text is Base64-encoded and posted as the request body. keepJson(true) asks
        // XHttp to hand the raw response string to onSuccess.
        val base64Str = JsonUtils.toBase64(json.toString())
        XHttp.post(ServerInfo.SERVER_getrwdrylylist).upJson(base64Str)
            .keepJson(true)
            .execute(String::class.java).subscribeWith(object :
                TipRequestSubscriber<String>() {
                override fun onError(e: ApiException) {
                    Log.d("tjl", "请求失败" + e.displayMessage)
                    MyToastUtil.showShort(context, "请求失败" + e.displayMessage)
                }

                override fun onSuccess(response: String) {
                    Log.d("tjl", "请求人员领用记录结果：$response")
                    // A response that is not JSON leaves the current rows untouched and only shows
                    // a format-error toast.
                    if (mRvList == null || !JSONUtil.isJson(response)) {
                        MyToastUtil.showShort(context, "加载失败，返回数据格式错误")
                        return
                    } else {
                        val gson = Gson()
                        val jsonObject = JSONUtil.parseObj(response)
                        // Without a "result" key nothing changes and no message is shown.
                        if (jsonObject.containsKey("result")) {
                            // The result array is serialized back to text so Gson can map it onto
                            // a List<UserVo> through the TypeToken.
                            val res = jsonObject.getJSONArray("result").toString()
                            val mtrRvbList =
                                gson.fromJson<List<UserVo>>(
                                    res,
                                    object : TypeToken<List<UserVo>>() {}.type
                                )
                            Log.d("tjl", "机械list的个数:${mtrRvbList.size}")
                            // Clearing before adding replaces the rows instead of appending. For
                            // example, a result with 3 objects leaves the adapter with exactly 3
                            // rows, whatever it held before.
                            mRvAdapter.clearAll()
                            mRvAdapter.addData(mtrRvbList)
                        }
                    }
                }
            })
    }

    /**
     * 删除数据的确认
     * */
    fun doDeleteData(t: UserVo) {
        // A previous confirm dialog that is still open is dismissed before the field is
        // overwritten, so no old instance stays on screen.
        if (::deleteDialog.isInitialized) {
            if (deleteDialog.isShowing) {
                deleteDialog.dismiss()
            }
        }
        // The confirm text names the row by its type field.
        deleteDialog = SureCancelDialog(context, R.style.Custom_share_Dialog)
            .setTitle("提示")
            .setTxtSure("删除")
            .setTxtCancel("取消")
            .setContent("请确认是否删除:" + t.type + "！")
            .setOnSureClickListener {
                // The request is started before the confirm dialog closes; the list is only
                // reloaded later, in the request's onSuccess.
                doDelete(t)
                deleteDialog.dismiss()
            }
            .setOnCancleClickListener {
            }
        deleteDialog.show()
    }

    private fun doDelete(t: UserVo) {
        if (::tipDialog.isInitialized) {
            if (tipDialog.isShowing) {
                tipDialog.dismiss()
            }
        }
        // This loading dialog stays up until onError or onSuccess dismisses it.
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("提交数据中...")
            .create()
        tipDialog.show()
        /*删除请求
        * */
        val map = HashMap<String, Any>()
        // Posts
        // {"table":"T_Project_XXBY_RYLY","Action":2,"FieldEngName":["ID"],"FieldValue":[[id]]},
        // which targets a single row by its ID, as JSON encoded in Base64.
        map["table"] = "T_Project_XXBY_RYLY"
        map["Action"] = 2
        val ids = arrayOf("ID")
        map["FieldEngName"] = ids
        val value = arrayOf(arrayOf(t.id))
        map["FieldValue"] = value
        val jsonStr = JsonUtils.toJson(map)
        val base64Str = JsonUtils.toBase64(jsonStr)
        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
            .upJson(base64Str)
            .keepJson(true)
            .execute(String::class.java).subscribeWith(object :
                TipRequestSubscriber<String>() {
                override fun onError(e: ApiException) {
                    // On failure the list is not reloaded, so the row stays visible.
                    MyToastUtil.showShort(context, "删除失败:" + e.message)
                    if (::tipDialog.isInitialized && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }

                override fun onSuccess(response: String) {
                    MyToastUtil.showShort(context, "删除成功")
                    if (::tipDialog.isInitialized && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                    //刷新领用历史数据
                    if (mRvAdapter != null && mRvList != null) {
                        // Reloads with the stored rwdId, so the deleted row disappears only after
                        // the server returns the new list.
                        getMaterialsReceiveHistory(rwdId)
                    }
                }

            })
    }

    fun setBaseFragment(baseFragment: BaseFragment) {
        // A weak reference does not keep the fragment from being garbage collected; if it has been
        // collected, week.get() returns null and doEditData fails at the !!.
        this.week = WeakReference(baseFragment)
    }

    fun doEditData(t: UserVo) {
        if (::chooseUserReceiveDialog.isInitialized) {
            if (chooseUserReceiveDialog.isShowing) {
                chooseUserReceiveDialog.dismiss()
            }
        }
        // The dialog is built around the fragment held in week and does not use the clicked row t.
        chooseUserReceiveDialog =
            ChooseUserReceiveDialog(context, R.style.Custom_share_Dialog, week.get()!!)
        chooseUserReceiveDialog.setRwdId(rwdId)
        // When the dialog reports an addition, the list is reloaded for the same task order.
        chooseUserReceiveDialog.setAddListererX {
            getMaterialsReceiveHistory(rwdId)
        }
        chooseUserReceiveDialog.show()
        // The dialog is shown first, then asked to request its own user list.
        chooseUserReceiveDialog.reqUserList()
    }


    /**
     * Posts to the same upload endpoint as doDelete, using table T_Project_CYRWD_GCLRecord with
     * Action 1. The fields ID and sl take t.id and t.sl as they currently are.
     */
    private fun doEditPost(inputNum: Double, t: UserVo) {
        if (::tipDialog.isInitialized) {
            if (tipDialog.isShowing) {
                tipDialog.dismiss()
            }
        }
        tipDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("上传数据中...")
            .create()
        tipDialog.show()
        val map = HashMap<String, Any>()
        map["table"] = "T_Project_CYRWD_GCLRecord"
        map["Action"] = 1
        val ids = arrayOf("ID", "sl")
        map["FieldEngName"] = ids
        val value = arrayOf(arrayOf<Any?>(t.id, t.sl))
        map["FieldValue"] = value
        val jsonStr = JsonUtils.toJson(map)
        val base64Str = JsonUtils.toBase64(jsonStr)
        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
            .upJson(base64Str)
            .keepJson(true)
            .execute(String::class.java).subscribeWith(object :
                TipRequestSubscriber<String>() {
                override fun onError(e: ApiException) {
                    MyToastUtil.showShort(context, "修改失败" + e.message)
                    if (::tipDialog.isInitialized && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }

                // A successful call shows a toast, closes the loading dialog and reloads the
                // history with the stored rwdId.
                override fun onSuccess(response: String) {
                    MyToastUtil.showShort(context, "修改成功")
                    if (::tipDialog.isInitialized && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                    //刷新领用历史数据
                    if (mRvAdapter != null && mRvList != null) {
                        getMaterialsReceiveHistory(rwdId)
                    }
                }

            })
    }

    /**
     * Declared inner so that row click handlers can call the outer view's doEditData and
     * doDeleteData.
     */
    inner class UserReceiveHistoryAdapter(context: Context, data: List<UserVo>) :
        BaseRvAdapter<UserVo>(
            context,
            R.layout.item_user_receive_list,
            data
        ) {
        override fun bindView(holder: CommViewHolder, t: UserVo) {
            var bigTypeTxt = holder.getView<TextView>(R.id.machine_receive_item_big_type_txt)
            var typeTxt = holder.getView<TextView>(R.id.machine_receive_item_type_txt)
            var numTxt = holder.getView<TextView>(R.id.machine_receive_item_num_txt)
            val editLin = holder.getView<LinearLayout>(R.id.machine_receive_item_bianji_lin)
            val editTxt = holder.getView<TextView>(R.id.machine_receive_item_bianji_txt)
            val deleteTxt = holder.getView<TextView>(R.id.machine_receive_item_sanchu_txt)
            // Each row shows its edit area and delete label. Only the type and quantity texts are
            // filled.
            editLin.visibility = View.VISIBLE
            deleteTxt.visibility = View.VISIBLE
            typeTxt.text = t.type
            // A null sl is shown as "0"; any other value is shown through its toString().
            numTxt.text = (t.sl ?: "0").toString()

            //修改按钮的点击
            editTxt.setOnClickListener {
                // Editing opens the shared choose dialog for the whole task order rather than a
                // form filled from this row.
                doEditData(t)
            }
            deleteTxt.setOnClickListener {
                // Deleting first asks for confirmation, and only the Sure button sends the
                // request.
                doDeleteData(t)
            }

        }

    }
}
