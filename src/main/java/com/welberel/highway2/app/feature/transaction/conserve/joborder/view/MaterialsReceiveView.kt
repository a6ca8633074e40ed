/*
 * A RelativeLayout that shows a task's material-use records in a list that does not scroll by
 * itself, and lets the user change a record's quantity or delete it. getMaterialsReceiveHistory
 * stores the task id and posts a base64-encoded JSON query, and its success handler replaces the
 * adapter's rows. Each row's edit and delete labels open dialogs that lead to doEditPost or
 * doDelete. These post an update (Action 1) or a delete (Action 2) against the same table, then
 * fetch again with the stored rwdId. The fetch must therefore run once before an edit or delete
 * can reload the right task's records.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.hutool.core.util.NumberUtil
import cn.hutool.json.JSONUtil

import com.welberel.highway2.R
import com.welberel.highway2.app.base.adapter.BaseRvAdapter
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RWDygsl
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException

import org.json.JSONArray
import org.json.JSONObject

/**
 * 材料领用记录
 */
class MaterialsReceiveView@JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr){

    private lateinit var contextX: Context
    private lateinit var mRvList: RecyclerView
    private var mRvAdapter: MaterialsReceiveHistoryAdapter? = null
    private lateinit var inputMethodManager: InputMethodManager
    internal lateinit var tipDialog: QMUITipDialog
    internal lateinit var deleteDialog: SureCancelDialog
    /**
     * Set only by getMaterialsReceiveHistory, and reused by the reloads after a successful edit or
     * delete.
     */
    private var rwdId: String = ""

    init {
        contextX = getContext()
        LayoutInflater.from(context).inflate(R.layout.layout_materials_receive, this, true)

        mRvList = findViewById(R.id.materials_receive_rv_list)

        // The inflated container carries the same widget ids as a list row, so they are looked up
        // here and given the same visibility as in bindView.
        val receiveCkBox = findViewById<CheckBox>(R.id.materials_receive_item_ck_box)
        val receiveLlx = findViewById<TextView>(R.id.materials_receive_item_type_txt)
        val notesTxt = findViewById<TextView>(R.id.materials_receive_item_notes_txt)
        val editLinear = findViewById<LinearLayout>(R.id.materials_receive_item_bianji_lin)
        val editTxt = findViewById<TextView>(R.id.materials_receive_item_bianji_txt)
        val deleteTxt = findViewById<TextView>(R.id.materials_receive_item_sanchu_txt)

        receiveCkBox.visibility = View.GONE
        receiveLlx.visibility = View.GONE
        notesTxt.visibility = View.GONE
        editLinear.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the edit and delete labels' space in the layout while
        // hiding them in this container row.
        editTxt.visibility = View.INVISIBLE
        deleteTxt.visibility = View.INVISIBLE

        // Vertical scrolling is switched off, so the RecyclerView never scrolls its rows itself.
        val linearLayoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            //禁止RecyclerView滚动
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvList.layoutManager = linearLayoutManager
        // The adapter starts with an empty list and is filled only by the fetch's success handler.
        mRvAdapter = MaterialsReceiveHistoryAdapter(contextX, ArrayList())
        mRvList.adapter = mRvAdapter

        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    /**
     * Returns the adapter's datas list when both the adapter and its list are non-null; otherwise
     * it returns a new empty list, so callers never receive null.
     */
    fun getMaterialsHisData(): List<RWDygsl>{
        if (mRvAdapter!=null){
            val tempList: List<RWDygsl> = mRvAdapter!!.datas
            if (tempList!=null){
                return tempList
            }else{
                return ArrayList()
            }
        }else{
            return ArrayList()
        }
    }

    /**
     * The id is stored before the request so that later edit and delete reloads query the same
     * task. The body is {"incpic":0,"Parameter":[rwdId]}, which JsonUtils.toBase64 encodes before
     * the post.
     */
    fun getMaterialsReceiveHistory(rwdId: String){
        this.rwdId = rwdId
        Log.d("tjl", "任务单id:$rwdId")
        val obj = JSONObject()
        try {
            obj.put("incpic", 0)
            val jar = JSONArray()
            //任务单id
            jar.put(rwdId)
            obj.put("Parameter", jar)
        }catch (e: Exception){
            // Only a toast is shown here; the request below is still sent with whatever the object
            // holds.
            MyToastUtil.showShort(context, "数据请求错误")
        }
        //转为base64请求模式
        val requestData = JsonUtils.toBase64(obj.toString())
        XHttp.post(ServerInfo.SERVER_getrwdmateriallist)
                .upJson(requestData)
                .keepJson(true)
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>() {
                    override fun onSuccess(data: String) {
                        Log.d("tjl", "请求材料领用记录结果：$data")
                        //判ui是否存在
                        if (mRvList!=null && JSONUtil.isJson(data)){
                            val gson = Gson()
                            val jsonObj = JSONUtil.parseObj(data)
                            if (jsonObj.containsKey("result")) {
                                // Gson maps the "result" array through a TypeToken into RWDygsl
                                // objects. clearAll before addData replaces the rows instead of
                                // appending, so repeated reloads do not duplicate entries.
                                val pics = gson.fromJson<List<RWDygsl>>(
                                        jsonObj.getJSONArray("result").toString(), object : TypeToken<List<RWDygsl>>() {}.type)
                                mRvAdapter!!.clearAll()
                                mRvAdapter!!.addData(pics)
                            }
                        }else{
                            MyToastUtil.showShort(context, "加载失败，返回数据格式错误")
                        }
                    }

                    override fun onError(e: ApiException) {
                        Log.d("tjl", "请求失败${e.displayMessage}")
                        MyToastUtil.showShort(context, "请求失败${e.displayMessage}")
                    }
                })
    }

    /**
     * Declared inner so that row click handlers can reach the view's private doEditData and
     * doDeleteData.
     */
    inner class MaterialsReceiveHistoryAdapter(context: Context, data: List<RWDygsl>)
        : BaseRvAdapter<RWDygsl>(
            context, R.layout.item_materials_receive_list, data) {
        /**
         * Visibility is set on every bind, so a recycled holder always has the same layout. The
         * click listeners are also reassigned each time, so they act on the record currently bound
         * rather than on an earlier one.
         */
        override fun bindView(holder: CommViewHolder, t: RWDygsl) {
            val receiveCkBox = holder.getView(R.id.materials_receive_item_ck_box) as CheckBox
            val receiveLlx = holder.getView(R.id.materials_receive_item_type_txt) as TextView
            val notesTxt = holder.getView(R.id.materials_receive_item_notes_txt) as TextView
            val editLinear = holder.getView(R.id.materials_receive_item_bianji_lin) as LinearLayout
            val editTxt = holder.getView(R.id.materials_receive_item_bianji_txt) as TextView
            val deleteTxt = holder.getView(R.id.materials_receive_item_sanchu_txt) as TextView
            val titleTxt = holder.getView(R.id.materials_receive_item_title_txt) as TextView
            val unitTxt = holder.getView(R.id.materials_receive_item_unit_txt) as TextView
            val priceTxt = holder.getView(R.id.materials_receive_item_price_txt) as TextView
            val numTxt = holder.getView(R.id.materials_receive_item_num_txt) as TextView

            receiveCkBox.visibility = View.GONE
            receiveLlx.visibility = View.GONE
            notesTxt.visibility = View.GONE
            editLinear.visibility = View.VISIBLE

            titleTxt.text = t.xmmc
            unitTxt.text = t.unit
            priceTxt.text = t.unitPrice
            numTxt.text = t.ygsl

            //编辑数据
            editTxt.setOnClickListener {
                doEditData(t)
            }
            //删除数据
            deleteTxt.setOnClickListener {
                doDeleteData(t)
            }
        }
    }
    private fun doDeleteData(t: RWDygsl) {
        // Because deleteDialog is lateinit, isInitialized guards the first call. A still-showing
        // earlier dialog is dismissed before its reference is replaced.
        if (::deleteDialog.isInitialized && deleteDialog!=null){
            if (deleteDialog.isShowing){
                deleteDialog.dismiss()
            }
        }
        deleteDialog = SureCancelDialog(context, R.style.Custom_share_Dialog)
                .setTitle("提示")
                .setTxtSure("删除")
                .setTxtCancel("取消")
                .setContent("请确认是否删除:" + t.xmmc + "！")
                .setOnSureClickListener {
                    // The confirm action starts the deletion and then closes the confirmation
                    // dialog. The cancel listener is left empty.
                    doDelete(t)
                    deleteDialog.dismiss()
                }
                .setOnCancleClickListener {}
        deleteDialog.show()
    }
    private fun doDelete(t: RWDygsl) {
        // The previous loading dialog is dismissed if it is showing, because the field is about to
        // point to a new one.
        if (::tipDialog.isInitialized && tipDialog!=null){
            if (tipDialog.isShowing){
                tipDialog.dismiss()
            }
        }
        tipDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("提交数据中...")
                .create()
        tipDialog.show()
        val map = HashMap<String, Any>()
        // The body names the table, uses Action 2 and lists one key field. FieldValue holds one
        // row whose values follow the FieldEngName order, here [[t.id]]. The map is serialized to
        // JSON and then base64-encoded.
        map["table"] = "T_Project_CYRWD_GCLRecord"
        map["Action"] = 2
        map["FieldEngName"] = arrayOf("ID")
        map["FieldValue"] = arrayOf(arrayOf(t.id))
        val requestData = JsonUtils.toBase64(JsonUtils.toJson(map))
        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(requestData)
                .keepJson(true)
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>() {
                    // On failure the list is not reloaded; only the error toast appears and the
                    // loading dialog closes.
                    override fun onError(e: ApiException) {
                        MyToastUtil.showShort(context, "删除失败:${e.message}")
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                    }

                    override fun onSuccess(data: String) {
                        //消除弹窗
                        MyToastUtil.showShort(context, "删除成功")
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                        //刷新数据
                        if (mRvAdapter!=null&&mRvList!=null){
                            // After a successful delete the list is fetched again with the stored
                            // rwdId, so the removed row disappears.
                            getMaterialsReceiveHistory(rwdId)
                        }
                    }
                })
    }
    //编辑材料数据
    private fun doEditData(t: RWDygsl) {
        // The builder is kept in a variable so the action callbacks and the code after show() can
        // reach its editText.
        val builder = QMUIDialog.EditTextDialogBuilder(context)
        builder.setTitle("领用数量")
                .setInputType((InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL))
                .setPlaceholder("在此输入数量")
                .setDefaultText(t.ygsl)
                .addAction("取消") { dialog, _ ->
                    dialog.dismiss()
                    // The keyboard is hidden explicitly on cancel.
                    inputMethodManager.hideSoftInputFromWindow(builder.editText.windowToken, 0)
                }
                .addAction("确定") { dialog, _ ->
                    val text = builder.editText.text
                    // Only non-empty numeric text is accepted. A value of zero or less shows the
                    // same toast and returns early, which skips dismiss and the keyboard hiding,
                    // so the dialog stays open for another try.
                    if (text != null && text.isNotEmpty() && NumberUtil.isNumber(text)) {
                        val numInputValue = NumberUtil.parseNumber(text.toString()).toDouble()
                        if (numInputValue <= 0) {
                            MyToastUtil.showShort(context, "请填入数量")
                            return@addAction
                        }
                        // The record is changed in memory before the post. Entering 3 with
                        // getUnitPriceDouble returning 10.0 sets ygsl to "3.0" and ygje to "30.0",
                        // because Double.toString always adds a decimal part.
                        t.ygsl = numInputValue.toString()
                        t.ygje = (t.getUnitPriceDouble() * numInputValue).toString()
                        Log.d("tjl", "编辑后数量${t.ygsl},金额:${t.ygje}")
                        //修改材料
                        doEditPost(numInputValue, t)
                        dialog.dismiss()
                    } else {
                        MyToastUtil.showShort(context, "请填入数量")
                    }
                    inputMethodManager.hideSoftInputFromWindow(builder.editText.windowToken, 0)
                }
                .create(R.style.QMUI_Dialog).show()
        // This runs after show(), so the edit text already holds the default text, and the cursor
        // is placed at its end.
        if (!TextUtils.isEmpty(t.ygsl)) {
            builder.editText.setSelection(t.ygsl.length)
        }
    }
    //上传修改后的材料数据
    private fun doEditPost(inputNum: Double, obj: RWDygsl) {
        // The same loading-dialog replacement as in doDelete, so only one such dialog is
        // referenced at a time.
        if (::tipDialog.isInitialized && tipDialog != null) {
            if (tipDialog.isShowing) {
                tipDialog.dismiss()
            }
        }
        tipDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("上传数据中...")
                .create()
        tipDialog.show()
        val params = HashMap<String?, Any?>()
        // Action 1 against the same table. The FieldValue row is ordered like FieldEngName, with
        // ID, quantity and amount taken from obj as doEditData set them.
        params["table"] = "T_Project_CYRWD_GCLRecord"
        params["Action"] = 1
        params["FieldEngName"] = arrayOf("ID", "YGSL", "YGJE")
        params["FieldValue"] = arrayOf(arrayOf(obj.id, obj.ygsl, obj.ygje))
        val requestData = JsonUtils.toBase64(JsonUtils.toJson(params))
        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
                .upJson(requestData)
                .keepJson(true)
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>() {
                    // On failure the in-memory record keeps the edited values, because no reload
                    // happens on this path.
                    override fun onError(e: ApiException) {
                        MyToastUtil.showShort(context, "修改失败" + e.message)
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                    }

                    override fun onSuccess(data: String) {
                        MyToastUtil.showShort(context, "修改成功")
                        if (tipDialog != null && tipDialog.isShowing) {
                            tipDialog.dismiss()
                        }
                        // A successful update reloads the list with the stored rwdId, so the rows
                        // show what the server now holds.
                        if (mRvAdapter!=null&&mRvList!=null){
                            getMaterialsReceiveHistory(rwdId)
                        }
                    }
                })
    }

}
