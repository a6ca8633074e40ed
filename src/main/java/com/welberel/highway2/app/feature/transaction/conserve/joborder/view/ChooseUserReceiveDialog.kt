/*
 * Shows a bottom sheet where the user picks staff and the time slots each person takes, then
 * submits the choice as two chained uploads. The caller sets rwdId, fid, type, wxGr,
 * userSelectVoList and the listener, then calls reqUserList; it loads candidates, hides slots
 * already recorded in userSelectVoList and drops anyone with no free slot left. After the user
 * confirms, doPick inserts one detail row per chosen user and slot and totals their work-day
 * values. Only when that insert succeeds does doPick2 update the master row with the total and the
 * user count. A full success closes the dialog and runs the listener. The shared tipDialog shows
 * progress across the whole chain.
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
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.ChooseUserVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.UserSelectVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xutil.display.ScreenUtils

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID
import java.util.stream.Collectors

import org.json.JSONArray
import org.json.JSONObject

/**
 * The fragment is held only through a weak reference. The init block stores it before building the
 * views, so construction needs a window-capable context.
 */
class ChooseUserReceiveDialog(context: Context, themeResId: Int,baseFragment: BaseFragment) : Dialog(context, themeResId) {

    /**
     * reqUserList reads the logged-in user's organ structure code from this fragment.
     */
    private lateinit var week: WeakReference<BaseFragment>
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var mRvList: RecyclerView
    private lateinit var mRvAdapter: ChooseUserAdapter

    private lateinit var mBtnCancel: Button
    private lateinit var mBtnPick: Button

    /**
     * Stays empty until setRwdId is called. It goes into the list query parameters and into every
     * uploaded row.
     */
    private var rwdId = ""

    /**
     * Set by the caller before doPick runs. It fills the RYLYID and FID columns of the detail rows
     * and the ID of the master row.
     */
    var fid: String? = null
    var type: String? = null
    /**
     * Parsed as a float per row in doPick. When it is null or empty, each slot counts as 0.5.
     */
    var wxGr:String? = null

    /**
     * Runs only after both doPick and doPick2 succeed.
     */
    private lateinit var addListener1: () -> Unit

    init {
        Log.d("tjl", "执行init方法")
        Log.d("tjl", "执行构造方法")
        setBaseFragment(baseFragment)
        initView()
    }

    private fun initView() {
        val view = LayoutInflater.from(context).inflate(R.layout.choose_user_receive_dialog, null)
        val alphaAm: Drawable = view.background
        alphaAm.alpha = 255
        //设置dialog显示view
        setContentView(view)
        //点击窗口外可取消
        setCanceledOnTouchOutside(true)
        val screenHeight = ScreenUtils.getScreenHeight()
        //获得dialog的window窗口
        val win = window!!
        win.setGravity(Gravity.BOTTOM)
        // The window is anchored at the bottom and takes 80% of the screen height; on a 2000 px
        // screen that is 1600 px.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight * 0.8).toInt())
        win.setWindowAnimations(R.style.course_comment_dialog_animatiions)
        refreshLayout = view.findViewById(R.id.attach_refreshLayout)

        mRvList = view.findViewById<View>(R.id.choose_user_list) as RecyclerView
        mRvList.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty; reqUserList fills it once the server replies.
        mRvAdapter = ChooseUserAdapter(context, null)
        mRvList.adapter = mRvAdapter

        mBtnCancel = view.findViewById(R.id.machine_receive_dialog_cancel_btn)
        mBtnCancel.setOnClickListener {
            dismiss()
        }

        mBtnPick = view.findViewById(R.id.machine_receive_dialog_pick_btn)
        mBtnPick.setOnClickListener {

            // selectUserCount counts only users who are both ticked and have at least one slot
            // ticked. Ticking a name without a slot still shows this toast.
            if (mRvAdapter.selectUserCount.toInt()<1) {
                MyToastUtil.showShort(context,"请选择人员和时间")
                return@setOnClickListener
            }
            // Closes any confirm dialog left over from an earlier tap before a new one is built.
            if (this::deleteDialog.isInitialized && deleteDialog != null && deleteDialog.isShowing) {
                deleteDialog.dismiss()
            }
            deleteDialog =
                SureCancelDialog(context, R.style.Custom_share_Dialog).setTitle("提示")
                    .setTxtSure("领用")
                    .setTxtCancel("取消").setContent("请确认是否领用！")
                    .setOnSureClickListener {
                        // doPick opens its own progress dialog, so the confirm dialog can close
                        // right away.
                        doPick()
                        deleteDialog.dismiss()
                    }
                    .setOnCancleClickListener {
                    }
            deleteDialog.show()
        }

        // The list is filled once by reqUserList, so pull-to-refresh and load-more stay off.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableAutoLoadMore(false)

    }

    /**
     * Sends an Action 1 request to the detail table that sets sj on the row with the given id.
     * Success does nothing; an error shows a toast and closes the progress dialog if it is
     * showing.
     */
    private fun doUpdateSj(id:String, sj:String) {

        val map =  HashMap<String,Any>()
        map["table"] = "T_Project_CYRWD_GLJXH_RYLYDetail"
        map["Action"] = 1

        // FieldEngName and FieldValue work as a pair. Each inner array in FieldValue lists its
        // values in the same order as these field names.
        val farr = arrayOf("id","sj")
        map["FieldEngName"] = farr

        val uerID = id
        val userName = sj
        val varr = arrayOf<Any>(uerID,userName)

        val varr2 = arrayOf<Any>(varr)

        map["FieldValue"] = varr2

        val str = JsonUtils.toJson(map)
        Log.d("reqEditYhGr",str)
        // Every request is serialized to JSON and then Base64-encoded before it is posted.
        val str64 = JsonUtils.toBase64(str)

        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP)
            .upJson(str64)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String?>() {
                override fun onSuccess(response: String?) {
                }

                override fun onError(e: ApiException) {
                    MyToastUtil.showShort(context,"保存失败，请稍后重试")
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }
            })
    }

    fun doPick() {

        // Replaces any earlier progress dialog so that only one stays on screen during the upload
        // chain.
        if (this::tipDialog.isInitialized && tipDialog != null && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
        tipDialog = QMUITipDialog.Builder(
            this.context
        )
            .setIconType(
                QMUITipDialog.Builder.ICON_TYPE_LOADING
            )
            .setTipWord("领用中...")
            .create()
        tipDialog.show()


        val map =  HashMap<String,Any>()
        map["table"] = "T_Project_CYRWD_GLJXH_RYLYDetail"
        // This is an Action 0 request on the detail table. doPick2 and doUpdateSj use Action 1.
        map["Action"] = 0

        // Each row built below must keep this column order.
        val farr = arrayOf("id","RWDID","RYLYID","UserID","UserName","gr","sj","FID")
        map["FieldEngName"] = farr

        //遍历list
        val userSelectVos : List<ChooseUserVo> = mRvAdapter.selectUserList
        var varr1:Array<Any>

        val varrs : MutableList<Array<Any>> = ArrayList()
        // Adds the gr of every row created here; the existing records are added after the loop.
        var wxgr = 0f
        for (item in userSelectVos) {
            val rwdId = rwdId
            val fid = fid ?: ""
            val uerID: String = item.getUerID()
            val userName: String = item.getUserName()
            // Every row gets the same gr. A blank wxGr gives 0.5, and a value that is not numeric
            // makes toFloat throw.
            val gr =
                if (!TextUtils.isEmpty(wxGr)) (wxGr?.toFloat() ?: 0f)
                else 0.5f
            val idd = this.fid ?: ""

            // Slots are collected in a fixed order: morning, noon, afternoon, evening. A user with
            // morning and evening ticked yields two rows, sj "上午" and "晚上"; with gr 0.5 that adds
            // 1.0 to wxgr.
            val sjList = mutableListOf<String>()
            if(item.isChooseMorning) sjList.add("上午")
            if(item.isChooseMorningOv) sjList.add("中午")
            if(item.isChooseAfterNoon) sjList.add("下午")
            if(item.isChooseAfterNoonOv) sjList.add("晚上")

            val sjArr = sjList.toTypedArray()

            // 每个时段一条记录
            val length = sjArr.size
            var i = 0
            while (i < length) {
                // Each row gets a fresh UUID wrapped in braces as its id.
                val rowId = "{" + UUID.randomUUID().toString() + "}"
                val s = sjArr[i]

                varr1 = arrayOf( rowId,rwdId,fid,uerID,userName,gr, s,idd)
                varrs.add(varr1)
                wxgr += gr
                i++
            }
        }
        val varr2 = varrs.toTypedArray()
        map["FieldValue"] = varr2

        // 加上已领用人员的工日
        userSelectVoList?.forEach {
            try {
                wxgr += it.getGr().toFloat()
            }catch (e:Exception) {
                e.printStackTrace()
            }
        }

        val str = JsonUtils.toJson(map)
        val str64 = JsonUtils.toBase64(str)

        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP + "")
            .upJson(str64)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onSuccess(response: String) {
                    // The master row is updated only after the detail insert succeeds, with the
                    // total passed as text, e.g. "2.0".
                    doPick2(wxgr.toString())
                }

                override fun onError(e: ApiException) {
                    MyToastUtil.showShort(context,"提交失败"+e.message)
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }
            })

    }

    /**
     * Updates the master row keyed by fid with the task id, type, the total work-day value and the
     * user count. It closes everything only on success.
     */
    private fun doPick2(wxgr:String) {

        val map =  HashMap<String,Any>()
        map["table"] = "T_Project_CYRWD_GLJXH_RYLYMaster"
        map["Action"] = 1

        val farr = arrayOf("ID","RWDID","type","wxgr","sl")
        map["FieldEngName"] = farr

        val fid = fid ?: ""
        val rwdId = rwdId
        val type = type ?: ""
        // sl counts users, not rows: one user with three slots counts as 1.
        val sl = mRvAdapter.selectUserCount
        val varr = arrayOf<Any>(fid, rwdId, type, wxgr, sl)
        val varr2 = arrayOf(varr)
        map["FieldValue"] = varr2

        val str = JsonUtils.toJson(map)
        val str64 = JsonUtils.toBase64(str)

        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP + "")
            .upJson(str64)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onSuccess(response: String) {
                    MyToastUtil.showShort(context,"提交成功")
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                    // Closes the progress dialog, then this dialog, then notifies the caller.
                    if (isShowing) {
                        dismiss()
                    }
                    if (addListener1 != null) {
                        addListener1.invoke()
                    }
                }

                override fun onError(e: ApiException) {
                    MyToastUtil.showShort(context,"提交失败"+e.message)
                    if (tipDialog != null && tipDialog.isShowing) {
                        tipDialog.dismiss()
                    }
                }
            })

    }

    fun setRwdId(rwdIdx:String) {
        rwdId = rwdIdx
    }

    /**
     * Queries candidates with incpic 0, the user's organ structure code, rwdId and today's date as
     * yyyy-MM-dd. Call setRwdId and set userSelectVoList first, because both are read here.
     */
    fun reqUserList() {
        val ov = JSONObject()
        try {
            ov.put("incpic",0)
            val arr = JSONArray()
            val sess = week.get()!!.getUserInfo()
            arr.put(sess.organStrucCode)
            arr.put(rwdId)
            arr.put(DateUtil.format(DateUtil.date(), "yyyy-MM-dd"))
            ov.put("Parameter",arr)
        } catch (e:Exception ) {
            MyToastUtil.showShort(context,"数据请求错误")
        }

        val str64 = JsonUtils.toBase64(ov.toString())
        XHttp.post(ServerInfo.SERVER_getrwdrylyselectallnew)
            .upJson(str64)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>(){
                override fun onError(e: ApiException) {
                    Log.d("tjl", "请求失败" + e.displayMessage)
                    MyToastUtil.showShort(context,"请求失败"+ e.displayMessage)
                }
                override fun onSuccess(response: String) {
                    Log.d("tjl", "请求材料类型结果：" + response)
                    // A reply that is not valid JSON shows an error toast. Valid JSON without a
                    // "result" key changes nothing.
                    if (mRvList != null && (JSONUtil.isJson(response))) {
                        val gson = Gson()
                        val objr = JSONUtil.parseObj(response)
                        if(objr.containsKey("result")) {
                            val result = objr.getJSONArray("result")

                            val chooseUserList = gson.fromJson<List<ChooseUserVo>>(
                                result.toString(),
                                object : TypeToken<List<ChooseUserVo?>?>() {}.type
                            )


                            // 已领用过的时段禁用，只能选择剩下的时段
                            chooseUserList.stream().forEach { u ->
                                userSelectVoList?.forEach { chosenUser: UserSelectVo ->
                                    if (TextUtils.equals(chosenUser.getUserID(), u.getUerID())) {
                                        if (TextUtils.equals(chosenUser.getSj(), "上午"))
                                            u.setDisableChooseMorning(true)
                                        else if (TextUtils.equals(chosenUser.getSj(), "下午"))
                                            u.setDisableChooseAfterNoon(true)
                                        else if (TextUtils.equals(chosenUser.getSj(), "中午"))
                                            u.setDisableChooseMoringOv(true)
                                        else if (TextUtils.equals(chosenUser.getSj(), "晚上"))
                                            u.setDisableChooseAfterNoonOv(true)
                                    }
                                }
                            }

                            // 去掉所有都为禁用的数据项
                            val items = chooseUserList.stream().filter { user ->
                                if (!user.isDisableChooseMorning || !user.isDisableChooseAfterNoon || !user.isDisableChooseMorningOv || !user.isDisableChooseAfterNoonOv)
                                    return@filter true
                                false
                            }.collect(Collectors.toList())

                            mRvAdapter.addData(items)
                        }
                    } else {
                        MyToastUtil.showShort(context,"加载失败，返回数据格式异常")
                    }
                }
            })
    }

    private fun setBaseFragment(ofFragment: BaseFragment) {
        week = WeakReference<BaseFragment>(ofFragment)
    }


    fun setAddListererX(addListenerX: () -> Unit) {
        addListener1 = addListenerX
    }

    inner class ChooseUserAdapter(context: Context, data: List<ChooseUserVo>?) :
        BaseRvAdapter<ChooseUserVo>(context, R.layout.item_choose_user, data) {

        /**
         * Disabled slots are hidden. Each checkbox is reset from the item on every bind, so
         * recycled rows show their own item's state, and each click writes the new state back to
         * the item.
         */
        override fun bindView(holder: CommViewHolder, t: ChooseUserVo?) {
            Log.d("bind", "bindView" + t?.userName)
            val ckA: CheckBox = holder.getView(R.id.choose_user_receive_item_ck_box)
            val ckM: CheckBox = holder.getView(R.id.choose_user_receive_morning_ck_box)
            val ckN: CheckBox = holder.getView(R.id.choose_user_receive_afternoon_ck_box)
            val ckMV: CheckBox = holder.getView(R.id.choose_user_receive_morning_overtime_ck_box)
            val ckNV: CheckBox = holder.getView(R.id.choose_user_receive_afternoon_overtime_ck_box)
            val tv: TextView = holder.getView(R.id.choose_user_receive_item_tv)

            //已禁用的时段不显示
            ckN.visibility = if (t != null && t.isDisableChooseAfterNoon) View.GONE else View.VISIBLE
            ckM.visibility = if (t != null && t.isDisableChooseMorning) View.GONE else View.VISIBLE
            ckNV.visibility = if (t != null && t.isDisableChooseAfterNoonOv) View.GONE else View.VISIBLE
            ckMV.visibility = if (t != null && t.isDisableChooseMorningOv) View.GONE else View.VISIBLE


            tv.text = t?.userName

            // The user checkbox and the slot checkboxes are independent flags; ticking a slot does
            // not select the user.
            ckA.isChecked = t != null && t.isSelected
            ckA.setOnClickListener {
                t?.setSelected(ckA.isChecked)
            }

            ckM.isChecked = t != null && t.isChooseMorning
            ckM.setOnClickListener {
                t?.setChooseMorning(ckM.isChecked)
            }

            ckMV.isChecked = t != null && t.isChooseMorningOv
            ckMV.setOnClickListener {
                t?.setChooseMorningOv(ckMV.isChecked)
            }

            ckN.isChecked = t != null && t.isChooseAfterNoon
            ckN.setOnClickListener {
                t?.setChooseAfterNoon(ckN.isChecked)
            }

            ckNV.isChecked = t != null && t.isChooseAfterNoonOv
            ckNV.setOnClickListener {
                t?.setChooseAfterNoonOv(ckNV.isChecked)
            }
        }

        /**
         * Counts selected users with any slot ticked. Three ticked users, one of them with no
         * slot, give 2.
         */
        val selectUserCount :Number
            get() {
                var count = 0
                datas?.forEach {
                    if (it.isSelected) {
                        if (it.isChooseMorning || it.isChooseMorningOv || it.isChooseAfterNoon || it.isChooseAfterNoonOv) {
                            count++
                        }
                    }
                }
                return count
            }

        /**
         * Includes selected users even when they have no slot ticked; doPick creates no rows for
         * them.
         */
        val selectUserList : List<ChooseUserVo>
            get() {
                val list = ArrayList<ChooseUserVo>()
                datas?.forEach {
                    if (it.isSelected) {
                            list.add(it)
                    }
                }
                return list
            }
    }

    /**
     * Records already stored for this task. reqUserList uses them to disable slots, and doPick
     * adds their gr to the total.
     */
    var userSelectVoList : List<UserSelectVo>? = null
    /**
     * Shared by doPick, doPick2 and doUpdateSj so that whichever step finishes last can close it.
     */
    private lateinit var tipDialog: QMUITipDialog
    /**
     * The confirmation shown before doPick runs.
     */
    private lateinit var deleteDialog: SureCancelDialog
}
