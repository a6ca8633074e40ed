/*
 * Shows a safety check record for viewing, or lets the user enter a new one with photos and save
 * it to the server. initContent reads the "action" argument and either fills the fields from a
 * SafetyCheckVo (detail) or creates an id and wires the 保存 button (add). Saving runs in a fixed
 * order: confirm dialog, then doUploadAttachment, then testUploadFile2, which uploads one photo
 * per step and calls itself from each success callback, and finally doSaveData once no paths are
 * left. Photos come back through onFragmentResult from the capture screen and are appended to
 * mMarkImgAdapter, whose list is also the source for the upload.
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
import com.xuexiang.xhttp2.request.PostRequest
import jsc.lib.datetimepicker.widget.DateTimePicker
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.UUID
import org.json.JSONObject

class SMSafetyRectificationReplyFragment : BaseQMUIFragmentPlus() {

    /**
     * Values for the "action" argument; only ACTION_ADD shows the add and delete buttons and
     * installs the saving 保存 handler.
     */
    val ACTION_DETAIL = 1// 查看详情
    val ACTION_ADD = 2 // 隐患录入
    /**
     * Works out to 102 (100 + 2).
     */
    val REQUEST_ADD = 100 + ACTION_ADD// 安全检查新增

    /**
     * Stays ACTION_DETAIL when the arguments carry no "action" key, in which case initContent
     * requires a "safetyCheckVo" argument.
     */
    private var action = ACTION_DETAIL

    /**
     * Written only by generateJcbh; doSaveData sends whatever it holds as the number field, so an
     * empty string is sent when no number was fetched.
     */
    private var numberx = ""  // 编号
    /**
     * Set only in add mode, as a random UUID wrapped in braces; it goes to the capture screen and
     * becomes the saved record's id, and doSaveData throws if it is still null.
     */
    private var id: String? = null
    private var safetyCheckVo: SafetyCheckVo? = null

    @BindView(R.id.glj_xmqk_add_edit_refreshLayout) lateinit var refreshLayout: SmartRefreshLayout

    @BindView(R.id.bridge_often_check_img_rv_list) lateinit var mRvList: RecyclerView

    @BindView(R.id.safety_detail_tp_not_data_txt) lateinit var mTxtNoData: TextView

    @BindView(R.id.safety_detail_zrbm_txt) lateinit var mTxtZrbm: EditText
    @BindView(R.id.safety_detail_wtms_ed) lateinit var mEdWtms: EditText
    @BindView(R.id.safety_detail_zgyq_ed) lateinit var mEdZgyq: EditText
    /**
     * Created in initContent, so every later !! access assumes initContent has already run.
     */
    private var mMarkImgAdapter: BridgeImageRvAdapter? = null

    var sureCancelDialog: SureCancelDialog? = null

    /**
     * Shared by doUploadAttachment, the upload error path and both save callbacks; each of them
     * dismisses it only if it is still showing.
     */
    var tipDialog: QMUITipDialog? = null

    override fun onCreateViewPlus(): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.fragment_safety_rectification_notice_add, null)
        return layout
    }

    /**
     * In detail mode the first 保存 handler does nothing; in add mode setRightTxt is called again
     * further down, and that later handler validates and confirms before saving.
     */
    override fun initContent() {
        setTitle("整改情况回复")
        setRightTxt("保存") {

        }

        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        if (arguments != null) {
            if (requireArguments().containsKey("action")) {
                action = requireArguments().getInt("action")
            }
        }

        // Four photo cells per row; the post block below passes the measured grid width to the
        // adapter.
        val layoutManager = GridLayoutManager(context, 4)
        mRvList.layoutManager = layoutManager
        mMarkImgAdapter = BridgeImageRvAdapter(requireContext(), ArrayList<String>())
        mMarkImgAdapter!!.setMAX_IMG_COUNT(9)
        // Add and delete buttons are toggled together and are both shown only in add mode.
        mMarkImgAdapter!!.setShowAddBtnAndShowDeleteBtn(action == ACTION_ADD, action == ACTION_ADD)// 页面详情不需要删除
        mMarkImgAdapter!!.setOnItemClickListenerForImgPick(object : BridgeImageRvAdapter.OnItemClickListener<String> {
            override fun onItemClick(item: String?, view: View, position: Int) {
                // A tap opens photo capture only when it is on the last item, that position is
                // below MAX_IMG_COUNT, and the add button is shown; e.g. if itemCount is 4,
                // position 3 qualifies while positions 0 to 2 fall through to the image browser.
                if (position < mMarkImgAdapter!!.getMAX_IMG_COUNT() && position == mMarkImgAdapter!!.itemCount - 1) {
                    if (mMarkImgAdapter!!.isShowAddBtn) {
                        MyToastUtil.showShort(context, "去拍照")
                        // The capture screen gets the photo directory and id; the paths it
                        // produces return through onFragmentResult.
                        GLJProjectCollectFragmentPlus.showGLJSafetyCollectFragmentForStep(this@SMSafetyRectificationReplyFragment, null,
                                true, Constants.APP_PHOTOS_DIR.absolutePath, id)
                        return
                    }
                }
                val list = mMarkImgAdapter!!.datas as ArrayList<String>
                // The browser receives the adapter's own list together with the tapped position.
                ImageBrowseFragmentPlus.showImageBrowseFragment(this@SMSafetyRectificationReplyFragment, null, list, position)
            }

            override fun onDeleteClick(item: String?, position: Int) {
                // Only a toast is shown here; this callback does not change the list itself.
                MyToastUtil.showShort(context, "删除成功")
            }
        })
        mRvList.adapter = mMarkImgAdapter

        // Deferred with post so the RecyclerView has been laid out; if width is still 0, setWidth
        // is skipped. The padding term multiplies by 0, so the full width is passed.
        mRvList.post {
            var width = mRvList.width
            if (width > 0) {
                val paddingWidth = (0 * ScreenUtils.getScreenDensity() * 2).toInt()
                width -= paddingWidth
                mMarkImgAdapter!!.setWidth(width)
            }
        }

        if (action == ACTION_DETAIL) { // 查看详情
            // The !! calls that follow throw if this argument is missing, so detail mode needs
            // "safetyCheckVo" in the arguments.
            safetyCheckVo = requireArguments().getSerializable("safetyCheckVo") as SafetyCheckVo?
            mTxtZrbm.setText(safetyCheckVo!!.organName)
            mEdWtms.setText(safetyCheckVo!!.problem)
            mEdZgyq.setText(safetyCheckVo!!.zgyq)
            val lists = safetyCheckVo!!.pictures
            mMarkImgAdapter!!.addData(lists)
            // The no-data label is visible only when the adapter holds no pictures after the add.
            mTxtNoData.visibility = if (mMarkImgAdapter!!.datas.size != 0) View.GONE else View.VISIBLE
        } else if (action == ACTION_ADD) {
            id = "{" + UUID.randomUUID().toString() + "}"
            val userInfo = GlobalData.getInstance().userInfo
            mTxtZrbm.setText(userInfo.organName)

            setRightTxt("保存") {
                // mEdWtms is checked before mEdZgyq, so only the first empty field is reported and
                // nothing is uploaded until both hold text.
                if (TextUtils.isEmpty(mEdWtms.text.toString())) {
                    MyToastUtil.showShort(context, "请输入问题描述")
                } else if (TextUtils.isEmpty(mEdZgyq.text.toString())) {
                    MyToastUtil.showShort(context, "请输入整改要求")
                } else {
                    sureCancelDialog = SureCancelDialog(requireContext(), R.style.Custom_share_Dialog)
                    sureCancelDialog!!.setTitle("提示").setTxtSure("保存").setTxtCancel("取消").setContent(
                            "请确认是否保存数据！").setOnSureClickListener {
                        // Upload starts first, and the confirm dialog is then dismissed in the
                        // same click.
                        doUploadAttachment()
                        sureCancelDialog!!.dismiss()
                    }
                    sureCancelDialog!!.show()
                }

            }
        }
    }

    internal fun doUploadAttachment() {
        // This dialog is dismissed by a failed image upload or in the save callbacks, so it stays
        // up through all image uploads.
        tipDialog = QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("上传中...").create()
        tipDialog!!.show()

        // Copies the adapter's list so testUploadFile2 can remove entries without changing what
        // the grid shows.
        val list = ArrayList<String>(mMarkImgAdapter!!.datas)
        testUploadFile2(list)
    }

    // 逐个上传图片，全部处理完后保存数据
    private fun testUploadFile2(lists: List<String>) {
        // With three paths this method runs four times: three uploads, each started from the
        // previous success callback, and a last call on the empty list that saves. Uploads
        // therefore run one after another, never in parallel.
        if (lists.isEmpty()) {
            doSaveData()// 保存数据
        } else {
            // Only an ArrayList is handled; a non-empty list of another type matches neither
            // branch, so nothing is uploaded or saved.
            if (lists is ArrayList<String>) {
                // removeAt(0) takes paths in grid order and shortens the same list that the
                // success callback passes back in.
                val filePath = (lists as ArrayList<String>).removeAt(0)
                UploadFileUtils.getInstance().uploadFile(File(filePath), ServerInfo.SERVER_UPLOAD_FILE_SAP, OBHttpRequest.HttpMethod.UPLOAD_FILE.toString(),
                        object : UploadFileUtils.UpLoadListener {
                            override fun doSuccess(result: String) {
                                try{
                                    // After a successful upload the local file is marked for
                                    // deletion when the VM exits; any exception here is only
                                    // logged and the chain goes on.
                                    if (File(filePath).exists()) {
                                        File(filePath).deleteOnExit()
                                    }
                                }catch (e: Exception) {
                                    Log.d("tjl", "删除报错")
                                }
                                // The server's upload result is only logged; it is not stored or
                                // used by doSaveData.
                                Log.d("tjl", "结果:${result}")
                                testUploadFile2(lists)
                            }

                            override fun doError(errMsg: String) {
                                Log.d("tjl", "失败:${errMsg}")
                                // A failed upload stops the chain: the record is not saved, and
                                // the next 保存 sends every image again.
                                MyToastUtil.showShort(context, "提交失败$errMsg")
                                if (tipDialog != null && tipDialog!!.isShowing) {
                                    tipDialog!!.dismiss()
                                }
                            }
                        })
            }
        }
    }

    private fun doSaveData() {
        // User info is read at save time, so the record carries the current login rather than the
        // one shown when the screen opened.
        val userInfo = GlobalData.getInstance().userInfo
        val organStrucCode = userInfo.organStrucCode
        val organName = userInfo.organName
        val userId = userInfo.userID
        val userName = userInfo.userName

        val problem = mEdWtms.text.toString() // 问题描述

        val zgyq = mEdZgyq.text.toString()// 整改要求


        // A non-null local that shadows the field; it throws unless add mode set id.
        val id = id!!


        val params = HashMap<String, Any>()
        params["table"] = "T_SafetyCheck"
        params["Action"] = 0


        //字段名称集合
        params["FieldEngName"] = arrayOf("id", "OrgStrucCode", "organName", "userId", "userName", "checkDate", "number", "weather", "examinator", "checkType", "checkContent", "problem", "RoadID", "RoadName", "zh", "zgyq", "zgbs")

        // FieldValue is an array of rows, and this single row's 17 strings must line up by index
        // with the 17 names in FieldEngName: index 11 is problem and index 15 is zgyq. userName
        // fills both userName and examinator, numberx fills number, and the remaining eight fields
        // are sent as empty strings.
        val fieldValue = arrayOfNulls<Any>(1)
        fieldValue[0] = arrayOf<String>(id, organStrucCode, organName, userId, userName,
                "", numberx, "", userName,
                "", "",
                problem, "",
                "", "", zgyq, "")
        params["FieldValue"] = fieldValue

        val json = JsonUtils.toJson(params)
        // The map is turned into JSON and then Base64-encoded, and the encoded string is what
        // upJson sends as the request body.
        val requestJson = JsonUtils.toBase64(json)

        val postRequest = XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP + "").upJson(requestJson).keepJson(true)
        postRequest.execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>() {
                    override fun onSuccess(s: String?) {
                        MyToastUtil.showShort(context, "提交成功")
                        if (tipDialog != null && tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()
                        }
                        // On success the dialog is dismissed first; 200 ms later the fragment sets
                        // RESULT_OK and pops itself, so the caller gets RESULT_OK only after a
                        // successful save.
                        if (mEdZgyq != null) {
                            mEdZgyq.postDelayed({
                                setFragmentResult(Activity.RESULT_OK, Intent())
                                onBackPressed()
                            }, 200)
                        }
                    }

                    // On failure the user stays on this screen with all input kept; pressing 保存
                    // again rebuilds the upload list from the adapter.
                    override fun onError(e: ApiException) {
                        super.onError(e)
                        MyToastUtil.showShort(context, "提交失败" + e.message)
                        if (tipDialog != null && tipDialog!!.isShowing) {
                            tipDialog!!.dismiss()

                        }
                    }
                })
    }

    /**
     * Posts an empty JSON object, Base64-encoded like the save request, and stores
     * result[0].number in numberx. A response that is not JSON is ignored without a message, while
     * JSON without a non-empty result array shows a format-error toast.
     */
    private fun generateJcbh() {
        // 参数
        val `object` = JSONObject()
        // 最终接口参数
        val jObjPost = `object`.toString()
        val requestJson = JsonUtils.toBase64(jObjPost)
        val postRequest = XHttp.post(ServerInfo.SERVER_getsafetychecknumber)
                .upJson(requestJson)
                .keepJson(true)
        postRequest
                .execute(String::class.java)
                .subscribeWith(object : TipRequestSubscriber<String>() {
                    override fun onSuccess(response: String?) {
                        if (refreshLayout != null) {
                            if (JSONUtil.isJson(response)) {
                                val jsonObject = JSONUtil.parseObj(response)
                                if (jsonObject.containsKey("result")
                                        && jsonObject.getJSONArray("result").size > 0) {
                                    // 正常获取数据
                                    val `object` = jsonObject.getJSONArray("result").getJSONObject(0)
                                    val number = `object`.getStr("number")

                                    numberx = number

                                } else {
                                    MyToastUtil.showShort(context, "获取编号失败:返回数据格式错误")
                                }
                            }
                        }
                    }

                    override fun onError(e: ApiException) {
                        Log.d("tjl", "请求失败" + e.displayMessage)
                        MyToastUtil.showShort(context, "获取编号失败:" + e.message)
                    }
                })
    }

    /**
     * 显示标准格式的日期时间选择器
     */
     private fun showDateTimePicker() {
        // One Calendar is reused to build a range from 2010-01-01 00:00 to 2030-01-01 00:00;
        // seconds and milliseconds stay at the current time because they are never set.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, 2010)
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        val minDate = calendar.getTime()
        calendar.set(Calendar.YEAR, 2030)
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        val maxDate = calendar.getTime()

        val colorAccent = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        val dayPickerStyle = DateTimePicker.Builder(context)
                .setTitle("选择时间")
                .setCancelTextColor(colorAccent)
                .setOkTextColor(colorAccent)
                .setTitleTextColor(0xFF999999.toInt())
                .setSelectedTextColor(colorAccent)
                .setShowTime(true)
                .setShowMonth(true)
                .setShowDay(true)
                .setLoopScroll(true)
        val picker = DateTimePicker(context,
                DateTimePicker.ResultHandler { dateTime ->
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                }, minDate, maxDate, dayPickerStyle)
        // The picker opens on the current date and time.
        picker.show(Date())
    }

    override fun getTitleBarId(): Int {
        return R.id.title_bar
    }

    /**
     * 获取返回结果
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Photos are added only when the result carries a non-empty "mediaPathList" and the
        // request code is CollectRequestCode_Safety; any other request code leaves the grid
        // unchanged.
        if(data != null && data.hasExtra("mediaPathList")){
            val pathList = data.getStringArrayListExtra("mediaPathList")
            if(pathList.size > 0) {
                val finalPath = pathList.get(0)
                when(requestCode){
                    GLJProjectCollectFragmentPlus.CollectRequestCode_Safety ->{
                        // Every path in the list is appended, not only the first one.
                        mMarkImgAdapter!!.addData(pathList)
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
