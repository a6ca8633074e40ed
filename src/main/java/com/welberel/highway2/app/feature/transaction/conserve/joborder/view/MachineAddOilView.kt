/*
 * Shows the add-oil records for one task order id as rows in a non-scrolling RecyclerView, and
 * lets the user edit or delete each row. loadRecords posts the id, parses the "result" array with
 * Gson and replaces the adapter's rows. Edit opens AddOilRecordDialog through the fragment passed
 * to setBaseFragment, and delete confirms first and then calls doDelete. Both paths call
 * loadRecords again with the stored rwdId, so loadRecords must run first to set it.
 * setBaseFragment must run before any edit tap, because week is a lateinit that the click handler
 * reads.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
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
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineAddOilVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException

import java.lang.ref.WeakReference

import org.json.JSONArray
import org.json.JSONObject

class MachineAddOilView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var mRvAdapter: MachineAddOilHistoryAdapter? = null
    /**
     * Task order id from the last loadRecords call, reused to refresh after an edit or a delete;
     * it stays empty until the first load.
     */
    private var rwdId = ""
    /**
     * Loading tip for a delete, kept so that its success and error handlers can close it and a new
     * delete can close an old one still showing.
     */
    private var tipDialog: QMUITipDialog? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_machine_add_oil, this, true)

        val machine_receive_rv_list: RecyclerView = findViewById(R.id.machine_receive_rv_list)
        // Vertical scrolling is turned off, so the RecyclerView never scrolls on its own.
        machine_receive_rv_list.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRvAdapter = MachineAddOilHistoryAdapter(context, ArrayList())
        machine_receive_rv_list.adapter = mRvAdapter

        rwdId = ""
    }

    /**
     * For rwdId "A1" the body is built from {"incpic":0,"Parameter":["A1"]} and passed through
     * JsonUtils.toBase64 before it is posted.
     */
    fun loadRecords(rwdId: String) {
        this.rwdId = rwdId
        Log.d("tjl", "任务单id:$rwdId")
        val json = JSONObject()
        try {
            json.put("incpic", 0)
            val Parameter = JSONArray()
            Parameter.put(rwdId)
            json.put("Parameter", Parameter)
        } catch (e: Exception) {
            MyToastUtil.showShort(context, "数据请求错误")
        }

        val body = JsonUtils.toBase64(json.toString())
        XHttp.post(ServerInfo.SERVER_getrwdjyxxlist)
                .upJson(body)
                .keepJson(true)
                .execute(String::class.java).subscribeWith(object : TipRequestSubscriber<String>() {
                    override fun onSuccess(s: String) {
                        Log.d("tjl", "请求材料领用记录结果：$s")
                        // A non-JSON reply shows a format error. A JSON reply without a "result"
                        // key does nothing, and the current rows stay.
                        if (JSONUtil.isJson(s)) {
                            val gson = Gson()
                            val obj = JSONUtil.parseObj(s)
                            if (obj.containsKey("result")) {
                                // The TypeToken gives Gson the generic list type; an empty array
                                // leaves the list empty after the clear below.
                                val list = gson.fromJson<List<MachineAddOilVo>>(obj.getJSONArray("result").toString(), object : TypeToken<List<MachineAddOilVo?>?>() {}.type)
                                Log.d("tjl", "机械list的个数:" + list.size)
                                if (mRvAdapter != null) {
                                    // The rows are cleared before the new data is added, so a
                                    // reload shows only this response.
                                    mRvAdapter!!.clearAll()
                                }
                                if (mRvAdapter != null) {
                                    mRvAdapter!!.addData(list)
                                }
                            }
                        } else {
                            MyToastUtil.showShort(context, "加载失败，返回数据格式错误")
                        }
                    }

                    // On failure only a toast is shown, and the rows already listed are kept.
                    override fun onError(e: ApiException) {
                        Log.d("tjl", "请求失败" + e.getDisplayMessage())
                        MyToastUtil.showShort(context, "请求失败" + e.getDisplayMessage())
                    }
                })
    }

    /**
     * A weak reference, so this view does not keep the fragment alive; reading it before
     * setBaseFragment throws.
     */
    private lateinit var week: WeakReference<BaseFragment>
    fun setBaseFragment(baseFragment: BaseFragment) {
        week = WeakReference(baseFragment)
    }

    /**
     * An inner class, so its click handlers can reach rwdId, week, loadRecords and doDelete of the
     * enclosing view.
     */
    inner class MachineAddOilHistoryAdapter(context: Context, data: List<MachineAddOilVo>) : BaseRvAdapter<MachineAddOilVo>(context, R.layout.item_machine_add_oil_head, data) {
        override fun bindView(holder: CommViewHolder, t: MachineAddOilVo) {

            val machine_receive_item_big_type_txt: TextView = holder.getView(R.id.machine_receive_item_big_type_txt)
            val machine_receive_item_type_txt: TextView = holder.getView(R.id.machine_receive_item_type_txt)
            val machine_receive_item_num_txt: TextView = holder.getView(R.id.machine_receive_item_num_txt)
            val machine_receive_item_bianji_lin: LinearLayout = holder.getView(R.id.machine_receive_item_bianji_lin)
            val machine_receive_item_bianji_txt: TextView = holder.getView(R.id.machine_receive_item_bianji_txt)
            val machine_receive_item_sanchu_txt: TextView = holder.getView(R.id.machine_receive_item_sanchu_txt)

            // The edit container and both action texts are made visible on every bind.
            machine_receive_item_bianji_lin.visibility = View.VISIBLE
            machine_receive_item_sanchu_txt.visibility = View.VISIBLE
            machine_receive_item_bianji_txt.visibility = View.VISIBLE

            machine_receive_item_big_type_txt.text = t.category
            // Null fields become empty strings, so a type of "X" with a null number shows as "X /
            // ".
            machine_receive_item_type_txt.text = (t.getJXType() ?: "") + " / " + (t.getJXBH() ?: "")
            machine_receive_item_num_txt.text = (t.jysl ?: "") + " / " + (t.jyfy ?: "")


            machine_receive_item_bianji_txt.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    //编辑机械记录
                    val dialog = week.get()?.let {
                        AddOilRecordDialog(
                            context, R.style.Custom_share_Dialog, it
                        )
                    }
                    // After the dialog saves, the list is reloaded for the same task order.
                    dialog?.setAddListererX {
                        loadRecords(rwdId)
                    }
                    dialog?.setRwdId(rwdId)
                    // Hands the tapped row to the dialog so that it edits that record.
                    dialog?.setEditOilRecord(t)
                    dialog?.show()
                }

            })

            machine_receive_item_sanchu_txt.setOnClickListener(object:View.OnClickListener{
                override fun onClick(v: View?) {
                    // Only the sure button deletes, and it closes the dialog first; the cancel
                    // listener does nothing.
                    val deleteDialog = SureCancelDialog(context, R.style.Custom_share_Dialog)
                    deleteDialog.setTitle("提示")
                        .setTxtSure("删除")
                        .setTxtCancel("取消")
                        .setContent("请确认是否删除该记录！")
                        .setOnSureClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                deleteDialog.dismiss()
                                doDelete(t.id)
                            }
                        })
                        .setOnCancleClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {}
                        })
                    deleteDialog.show()
                }
            })


        }
    }


    /**
     * Closes any earlier tip, shows a loading tip, then posts a map naming the table, Action 2,
     * FieldEngName ["ID"] and FieldValue [[id]]. For id "7" that gives [["7"]], and a null id is
     * sent as null.
     */
    internal fun doDelete(id: String?) {
        if (tipDialog != null && tipDialog!!.isShowing) {
            tipDialog!!.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("删除中...")
                .create()
        tipDialog!!.show()

        val map: MutableMap<String, Any> = HashMap()
        map["table"] = "T_Project_JXManage_JYInfor"
        map["Action"] = 2
        map["FieldEngName"] = arrayOf("ID")
        map["FieldValue"] = arrayOf(arrayOf<Any?>(id))
        Log.d("mrd", JsonUtils.toJson(map))
        val body = JsonUtils.toBase64(JsonUtils.toJson(map))
        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP + "")
                .upJson(body)
                .keepJson(true)
                .execute(String::class.java).subscribeWith(object : TipRequestSubscriber<String>() {
                    // On success the tip is closed and the list is reloaded with the stored rwdId.
                    override fun onSuccess(s: String) {
                        MyToastUtil.showShort(context, "删除成功")
                        if (tipDialog != null && tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()
                        }
                        loadRecords(rwdId)
                    }

                    // On failure the tip is closed, the error is shown, and the list is left as it
                    // was.
                    override fun onError(e: ApiException) {
                        MyToastUtil.showShort(context, "删除失败" + e.message)
                        if (tipDialog != null && tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()
                        }
                    }
                })
    }

}
