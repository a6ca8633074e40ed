/*
 * Shows one safety check record read-only, or creates and submits a new one, depending on the
 * "action" argument. In add mode the user first fetches a number from the server (generateJcbh
 * fills numberx). Photos come back from the capture screen through onFragmentResult. Saving checks
 * the required fields and asks for confirmation. It then runs doUploadAttachment, which calls
 * testUploadFile2 to upload the images one by one, and finally doSaveData, which posts the record.
 * The id created in initContent, numberx and the adapter's image list are the state shared along
 * this path.
 */
package com.welberel.highway2.app.feature.safetymanage.fragment

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import cn.hutool.core.date.DateUtil
import cn.hutool.json.JSONUtil

import com.welberel.highway2.R
import com.welberel.highway2.app.base.fragment.BaseQMUIFragmentPlus
import com.welberel.highway2.app.base.fragment.GLJProjectCollectFragmentPlus
import com.welberel.highway2.app.base.fragment.ImageBrowseFragmentPlus
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest
import com.welberel.highway2.app.base.service.httpservice.UploadFileUtils
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.Constants
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.data.sharedperference.GlobalData
import com.welberel.highway2.app.feature.safetymanage.adapter.BridgeImageRvAdapter
import com.welberel.highway2.app.feature.safetymanage.entity.SafetyCheckVo
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.welberel.highway2.external.ocr.utils.ScreenUtils
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID

import jsc.lib.datetimepicker.widget.DateTimePicker

import org.json.JSONObject

/**
 * Save handling, image capture and browsing all depend on the mode chosen from the "action"
 * argument in initContent.
 */
class SMSafetyRectificationAddFragment : BaseQMUIFragmentPlus() {

    @BindView(R.id.safety_detail_bh_btn)
    lateinit var mBtnJcbh: TextView

    @BindView(R.id.safety_detail_zrbm_txt)
    lateinit var mTxtZrbm: EditText

    @BindView(R.id.safety_detail_zh_ed)
    lateinit var mEdZh: EditText

    @BindView(R.id.safety_detail_wtms_ed)
    lateinit var mEdWtms: EditText

    @BindView(R.id.safety_detail_zgyq_ed)
    lateinit var mEdZgyq: EditText

    @BindView(R.id.safety_detail_jcr_txt)
    lateinit var mTxtJcr: EditText

    @BindView(R.id.safety_detail_bh_txt)
    lateinit var mTxtJcbh: EditText

    @BindView(R.id.safety_detail_jcsj_txt)
    lateinit var mTxtJscj: TextView

    @BindView(R.id.safety_detail_tp_not_data_txt)
    lateinit var mTxtNoData: TextView

    /**
     * Holds the image paths shown in the grid. initContent caps it at 9 and shows the add and
     * delete buttons only in add mode.
     */
    private var mMarkImgAdapter: BridgeImageRvAdapter? = null

    @BindView(R.id.bridge_often_check_img_rv_list)
    lateinit var mRvList: RecyclerView

    @BindView(R.id.glj_xmqk_add_edit_refreshLayout)
    lateinit var refreshLayout: SmartRefreshLayout

    /**
     * Only set in detail mode, read from the "safetyCheckVo" argument.
     */
    private var safetyCheckVo: SafetyCheckVo? = null

    /**
     * Mode codes compared with the "action" argument. The fragment stays in detail mode when that
     * argument is absent.
     */
    val ACTION_DETAIL = 0x01

    val ACTION_ADD = 0x02
    private var action = ACTION_DETAIL
    val REQUEST_ADD = 102

    /**
     * Stays empty until generateJcbh succeeds, and save is refused while it is empty. This value,
     * not the text of mTxtJcbh, is what doSaveData sends as "number", so typing into that box
     * changes nothing on the server.
     */
    private var numberx: String = ""

    override fun onCreateViewPlus(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_safety_rectification_notice_add, null)
    }

    override fun initContent() {
        setTitle("下发整改通知")
        // In detail mode this handler stays in place and the save button does nothing. Add mode
        // replaces it further down.
        setRightTxt("保存") {

        }
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        // The mode must be known before the adapter is set up, because the add and delete buttons
        // depend on it.
        if (arguments != null && requireArguments().containsKey("action")) {
            action = requireArguments().getInt("action")
        }

        val gridLayoutManager = GridLayoutManager(context, 4)
        mRvList.layoutManager = gridLayoutManager
        mMarkImgAdapter = BridgeImageRvAdapter(requireContext(), ArrayList<String>())
        mMarkImgAdapter!!.setMAX_IMG_COUNT(9)
        mMarkImgAdapter!!.setShowAddBtnAndShowDeleteBtn(action == ACTION_ADD, action == ACTION_ADD)
        mMarkImgAdapter!!.setOnItemClickListenerForImgPick(object :
            BridgeImageRvAdapter.OnItemClickListener<String> {

            override fun onItemClick(item: String?, view: View, position: Int) {
                // The last cell counts as the add cell only while the add button is shown and its
                // position is below the limit of 9. A click on any other cell browses images
                // instead.
                if (position < mMarkImgAdapter!!.getMAX_IMG_COUNT() && position == mMarkImgAdapter!!.itemCount - 1 && mMarkImgAdapter!!.isShowAddBtn) {
                    MyToastUtil.showShort(context, "去拍照")
                    // Passes the record id generated in add mode. The captured paths return
                    // through onFragmentResult.
                    GLJProjectCollectFragmentPlus.showGLJSafetyCollectFragmentForStep(
                        this@SMSafetyRectificationAddFragment,
                        null,
                        true,
                        Constants.APP_PHOTOS_DIR.absolutePath,
                        id
                    )
                } else {
                    // Opens the browser on the full adapter list, starting at the clicked image.
                    ImageBrowseFragmentPlus.showImageBrowseFragment(
                        this@SMSafetyRectificationAddFragment,
                        null,
                        mMarkImgAdapter!!.datas as ArrayList<String>,
                        position
                    )
                }
            }

            // Only shows a toast here; this fragment does nothing else on delete.
            override fun onDeleteClick(item: String?, position: Int) {
                MyToastUtil.showShort(context, "删除成功")
            }
        })

        mRvList.adapter = mMarkImgAdapter
        // Posted so the RecyclerView has been laid out and reports a real width. A width of 0
        // leaves the adapter width unchanged.
        mRvList.post {
            val mRecyclerViewWidth = mRvList.width
            if (mRecyclerViewWidth > 0) {
                var padding = (0 * ScreenUtils.getScreenDensity() * 2).toInt()
                mMarkImgAdapter!!.setWidth(mRecyclerViewWidth - padding)
            }
        }

        // Fills every field from the record and hides the number button. The !! calls throw if the
        // "safetyCheckVo" argument is missing.
        if (action == ACTION_DETAIL) {
            setTitle("安全检查详情")
            safetyCheckVo =
                requireArguments().getSerializable("safetyCheckVo") as SafetyCheckVo?
            mTxtJcbh.setText(safetyCheckVo!!.number)
            mBtnJcbh.visibility = View.GONE
            mTxtZrbm.setText(safetyCheckVo!!.organName)

            mEdZh.setText(safetyCheckVo!!.zh)
            mTxtJscj.setText(safetyCheckVo!!.checkDate)
            mTxtJcr.setText(safetyCheckVo!!.examinator)

            mEdWtms.setText(safetyCheckVo!!.problem)
            mEdZgyq.setText(safetyCheckVo!!.zgyq)

            val pictures = safetyCheckVo!!.pictures
            mMarkImgAdapter!!.addData(pictures)
            // The no-data label appears only when the record brought no pictures.
            mTxtNoData.visibility = if (mMarkImgAdapter!!.datas.size == 0) View.VISIBLE else View.GONE
        } else if (action == ACTION_ADD) {
            // Wraps a random UUID in braces, as the server's id field expects. It is set here so
            // the capture screen and doSaveData use the same id.
            id = "{${UUID.randomUUID().toString()}}"
            setTitle("新增安全检查")

            val userInfo = GlobalData.getInstance().userInfo
            mTxtZrbm.setText(userInfo.organName)
            // Uses the same pattern that showDateTimePicker parses, so the picker opens at the
            // time shown.
            mTxtJscj.text = DateUtil.format(DateUtil.date(), "yyyy-MM-dd HH:mm:ss")
            mTxtJscj.setOnClickListener {
                showDateTimePicker()
            }
            mBtnJcbh.setOnClickListener {
                generateJcbh()
            }
            val userInfo1 = GlobalData.getInstance().userInfo
            mTxtJcr.setText(userInfo1.userName)
            // Checks run in a fixed order: number, then zh, problem and zgyq. The first blank one
            // shows a toast and stops the save. Only emptiness is checked, not content.
            setRightTxt("保存") {
                if (TextUtils.isEmpty(numberx)) {
                    MyToastUtil.showShort(context, "请先获取编号")
                    return@setRightTxt
                }

                if (TextUtils.isEmpty(mEdZh.text.toString())) {
                    MyToastUtil.showShort(context, "请输入检查位置桩号")
                    return@setRightTxt
                }
                if (TextUtils.isEmpty(mEdWtms.text.toString())) {
                    MyToastUtil.showShort(context, "请输入问题描述")
                    return@setRightTxt
                }

                if (TextUtils.isEmpty(mEdZgyq.text.toString())) {
                    MyToastUtil.showShort(context, "请输入整改要求")
                    return@setRightTxt
                }

                sureCancelDialog = SureCancelDialog(requireContext(), R.style.Custom_share_Dialog)
                sureCancelDialog!!.setTitle("提示")
                    .setTxtSure("保存")
                    .setTxtCancel("取消")
                    .setContent("请确认是否保存数据！")
                    .setOnSureClickListener(View.OnClickListener {
                        // Starts the upload chain before closing the confirmation dialog. The
                        // loading dialog opened there stays up until doSaveData gets a response.
                        doUploadAttachment()
                        sureCancelDialog!!.dismiss()
                    })
                sureCancelDialog!!.show()
            }
        }
    }

    private var sureCancelDialog: SureCancelDialog? = null
    private var tipDialog: QMUITipDialog? = null
    /**
     * The loading dialog is kept in tipDialog so both doSaveData callbacks can dismiss it.
     */
    private fun doUploadAttachment() {
        tipDialog =
            QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("上传中...")
                .create()
        tipDialog!!.show()
        val imgPathList = mMarkImgAdapter!!.datas
        testUploadFile2(imgPathList)
    }


    /**
     *  递归上传图片
     *  每次取出第一个元素进行上传
     *  上传结束后（无论成功或失败）递归上传下一个元素, 全部上传完毕后保存数据
     */
    private fun testUploadFile2(lists: MutableList<String>) {
        // Base case: once no paths remain, the record is posted. With no images it is posted at
        // once.
        if (lists.isEmpty()) {
            doSaveData()
        } else {
            if (lists is ArrayList) {
                //每次取出第一个元素进行上传
                val filePath = lists.removeAt(0)
                UploadFileUtils.getInstance().uploadFile(
                    File(filePath), ServerInfo.SERVER_UPLOAD_FILE_SAP,
                    OBHttpRequest.HttpMethod.UPLOAD_FILE.toString(), object : UploadFileUtils.UpLoadListener {
                        override fun doSuccess(filepath: String) {
                            try {
                                // deleteOnExit only marks the file to be deleted when the JVM
                                // exits. The file is not removed now.
                                if (File(filePath).exists()) {
                                    File(filePath).deleteOnExit()
                                }
                            } catch (e: Exception) {
                                Log.d("tjl", "删除报错")
                            }
                            // The server's returned path is only logged and is not added to the
                            // record fields.
                            Log.d("tjl", "结果:$filepath")
                            testUploadFile2(lists)
                        }

                        override fun doError(errMsg: String) {
                            Log.d("tjl", "失败:$errMsg")
                            // A failed upload is skipped and the chain goes on, so the record is
                            // still saved when some images fail.
                            testUploadFile2(lists)
                        }
                    })
            }
        }
    }


    /**
     * Builds a one-row insert for the "T_SafetyCheck" table from the current user, the form fields
     * and numberx.
     */
    private fun doSaveData() {
        val userInfo = GlobalData.getInstance().userInfo
        var orgCode = userInfo.organStrucCode
        val organName = GlobalData.getInstance().userInfo.organName

        val userId = GlobalData.getInstance().userInfo.userID
        val userName = GlobalData.getInstance().userInfo.userName

        val dateTime = mTxtJscj.text.toString()
        val number = numberx

        val check = GlobalData.getInstance().userInfo.userName
        val txtContentWTMS = mEdWtms.text.toString()
        val zh = mEdZh.text.toString()
        val txtContentZGYQ = mEdZgyq.text.toString()

        val map = HashMap<String, Any>()
        map["table"] = "T_SafetyCheck"
        map["Action"] = 0
        // Names and values are parallel arrays: the value at each index belongs to the name at the
        // same index. Both have 17 entries, so a new column must be added at the same position in
        // both.
        map["FieldEngName"] = arrayOf(
            "id",//表id,在新增时需要create一个，使用GUID,并用{}包裹
            "OrgStrucCode",
            "organName",//责任部门
            "userId",//检查人id
            "userName",//检查人
            "checkDate",//检查时间
            "number",//检查编号
            "weather",//天气
            "examinator",//检查人
            "checkType",//检查类型
            "checkContent",//检查内容
            "problem",//问题描述
            "RoadID",//所属路线
            "RoadName",//所属路线
            "zh",//检查位置桩号
            "zgyq",//整改要求
            "zgbs",
        )
        // The outer array holds rows, and there is only one here. id!! is safe to rely on only
        // because this method is reached solely from the add-mode save button, where id is set.
        map["FieldValue"] = arrayOf(
            arrayOf(
                id!!,//表id,在新增时需要create一个，使用GUID,并用{}包裹
                orgCode,
                organName,//责任部门
                userId,//检查人id
                userName,//检查人
                dateTime,//检查时间
                number,//检查编号
                "",//天气
                check,//检查人
                "",//检查类型
                "",//检查内容
                txtContentWTMS,//问题描述
                "",//所属路线
                "",//所属路线
                zh,//检查位置桩号
                txtContentZGYQ,//整改要求
                "",
            )
        )

        // The map becomes JSON, then Base64, and that string is sent as the request body.
        val json = JsonUtils.toJson(map)
        val header = JsonUtils.toBase64(json)
        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP + "")
            .upJson(header)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String?>() {
                override fun onSuccess(s: String?) {
                    MyToastUtil.showShort(context, "提交成功")
                    // The dialog is dismissed only if it is still showing.
                    if (tipDialog != null && tipDialog!!.isShowing) {
                        tipDialog!!.dismiss()
                    }

                    if (mEdZgyq != null) {
                        // Waits 200 ms before handing RESULT_OK back to the caller and leaving the
                        // screen.
                        mEdZgyq.postDelayed(Runnable {
                            setFragmentResult(Activity.RESULT_OK, Intent())
                            onBackPressed()
                        }, 200)
                    }
                }

                override fun onError(e: ApiException) {
                    super.onError(e)
                    // The fragment stays open on failure. numberx and id are kept, so the user can
                    // press save again.
                    MyToastUtil.showShort(context, "提交失败" + e.message)
                    if (tipDialog != null && tipDialog!!.isShowing) {
                        tipDialog!!.dismiss()
                    }
                }
            })
    }

    private var id: String? = null

    /**
     * Posts an empty JSON object, Base64-encoded, and takes the number from the first entry of the
     * "result" array.
     */
    private fun generateJcbh() {

        val params = JSONObject()
        val json = params.toString()
        val header = JsonUtils.toBase64(json)
        XHttp.post(ServerInfo.SERVER_getsafetychecknumber)
            .upJson(header)
            .keepJson(true)
            .execute(String::class.java)
            .subscribeWith(object : TipRequestSubscriber<String>() {
                override fun onSuccess(response: String?) {
                    // Stops if the view was torn down before the response arrived.
                    if (refreshLayout == null) return
                    // A response that is not JSON is ignored without any message.
                    if (JSONUtil.isJson(response)) {
                        val responseJson = JSONUtil.parseObj(response)
                        // For example, {"result":[{"number":"X"}]} sets numberx and the text field
                        // to "X". A missing or empty "result" shows a format error.
                        if (responseJson.containsKey("result") && responseJson.getJSONArray("result").size > 0) {
                            val result =
                                responseJson.getJSONArray("result").getJSONObject(0).getStr("number")
                            numberx = result
                            mTxtJcbh.setText(result)
                        } else {
                            MyToastUtil.showShort(context, "获取编号失败:返回数据格式错误")
                        }
                    }
                }

                override fun onError(e: ApiException) {
                    Log.d("tjl", "请求失败" + e.displayMessage)
                    MyToastUtil.showShort(context, "获取编号失败:" + e.message)
                }
            })
    }

    //选择时间
    private fun showDateTimePicker(){
        // Limits the picker to the range from 2010-01-01 00:00 to 2030-01-01 00:00. The same
        // Calendar is reused for both bounds.
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = 2010
        calendar[Calendar.MONTH] = Calendar.JANUARY
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        val minDate = calendar.time

        calendar[Calendar.YEAR] = 2030
        calendar[Calendar.MONTH] = Calendar.JANUARY
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        val maxDate = calendar.time

        val color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        val selectedColor = -0x666667

        val builder: DateTimePicker.Builder = DateTimePicker.Builder(context)
            .setTitle("选择时间")
            .setCancelTextColor(color)
            .setOkTextColor(color)
            .setTitleTextColor(selectedColor)
            .setSelectedTextColor(color)
            .setShowTime(true)
            .setShowMonth(true)
            .setShowDay(true)
            .setLoopScroll(true)

        // Parses the shown text with the pattern written by initContent and by the picker
        // callback, so the picker opens at the current value.
        val defaultDate: Date = DateUtil.parse(mTxtJscj.text.toString(), *arrayOf("yyyy-MM-dd HH:mm:ss"))
        val widget = DateTimePicker(
            context,
            { date ->
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // Writes the picked time back in the same pattern that doSaveData sends as
                // checkDate.
                mTxtJscj.setText(sdf.format(date))
            },
            minDate,
            maxDate,
            builder
        )
        widget.show(defaultDate)
    }


    /**
     * Receives the capture screen's "mediaPathList".
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (data != null && data.hasExtra("mediaPathList")) {
            val paths = data.getStringArrayListExtra("mediaPathList")
            if (paths.size > 0) {
                val s = paths[0]
                if (requestCode == GLJProjectCollectFragmentPlus.CollectRequestCode_Safety) {
                    // Appends every returned path, but only when the request code is the safety
                    // capture code.
                    mMarkImgAdapter!!.addData(paths)
                }
            }
        }
    }

    /**
     * Returns the id of the title bar view in this layout.
     */
    override fun getTitleBarId(): Int {
        return R.id.title_bar
    }

}
