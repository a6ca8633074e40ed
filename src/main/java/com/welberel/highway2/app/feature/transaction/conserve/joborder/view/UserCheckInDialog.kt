/*
 * A bottom-sheet form for registering one check-in record. It collects several text fields, a
 * time-of-day choice and a set of photos, then uploads each photo in turn and posts the record as
 * a single row. The constructor stores the host fragment weakly before initView builds the UI,
 * because initView pre-fills fields from that fragment's user info. The host feeds data back
 * through the public setters, such as photos, content text and rwdId. uuid is shared state: it is
 * the record's primary key, the photo file-name prefix and the argument passed to the capture
 * screen.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView

import cn.hutool.core.date.DateUtil

import com.welberel.highway2.R
import com.welberel.highway2.app.base.fragment.GLJProjectCollectFragmentPlus
import com.welberel.highway2.app.base.fragment.ImageBrowseFragmentPlus
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest
import com.welberel.highway2.app.base.service.httpservice.UploadFileUtils
import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.base.view.SureCancelDialog
import com.welberel.highway2.app.config.Constants
import com.welberel.highway2.app.config.ServerInfo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.fragment.DCLRWDGLJrecodeDetailFragment
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineVo
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.GljAttachStepAdapter
import com.welberel.highway2.app.util.FileChoose.Util
import com.welberel.highway2.app.util.JsonUtils
import com.welberel.highway2.app.util.MyToastUtil
import com.welberel.highway2.app.util.PickDateOnFocusChangeListener
import com.welberel.highway2.app.widgt.editspinnerplus.EditSpinnerPlus
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xuexiang.xhttp2.XHttp
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xutil.display.ScreenUtils

import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Reaches the host fragment only through the weak reference in week, so the dialog does not keep
 * the fragment alive.
 */
class UserCheckInDialog:Dialog {
    internal  lateinit var  mEditSl:EditText
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * With no primary constructor, init blocks and property initializers run in declaration order
     * after super() and before the secondary constructor body. This is why machineHisData and
     * bigSelectType are ready before initView runs.
     */
    init {
        Log.d("tjl", "执行init方法")
    }
    private var rwdId = ""
    internal lateinit var mEditZynr: EditText
    private lateinit var  mEditDjr: EditText
    private lateinit var  mEditShr: EditText
    private lateinit var  mEditBz: EditText
    private lateinit var mEditDjsj: EditText
    private lateinit var mSpinnerBigType: EditSpinnerPlus
    /**
     * This value is sent as the operationsTime column. It keeps this initial label until a spinner
     * item is clicked.
     */
    private var  bigSelectType = "上午"
    private lateinit var mPicAdapter: GljAttachStepAdapter
    private lateinit var mRvPics: GridView
    private lateinit var mBtnCancel: Button
    private lateinit var mBtnPick: Button
    /**
     * Assigned once in initView, so resubmitting from the same dialog instance sends the same Id.
     */
    private lateinit var uuid:String
    private var addListener1:(() -> Unit)? = null
    private var tipDialog: QMUITipDialog? = null
    private val machineHisData = mutableListOf<MachineVo>()
    /**
     * Most uses go through get()?. and quietly skip their work if the fragment has been collected.
     * doPick is the exception: it reads organStrucCode with !!.
     */
    private lateinit var week: WeakReference<DCLRWDGLJrecodeDetailFragment>
    constructor(context:Context,themeResId:Int, baseFragment: DCLRWDGLJrecodeDetailFragment):super(context,themeResId){
        Log.d("tjl","执行构造方法")
        // Must run before initView, which reads week.get() to fill the registrant fields.
        setBaseFragment(baseFragment)
        initView()
    }
    /**
     * Choice 0 opens the capture screen, writing into the app photo directory and tagged with
     * uuid. Choice 1 asks the host fragment to open the gallery. Choice 2 matches neither branch,
     * so the list simply closes.
     */
    private fun showChoosePicAlert() {
        val choices = arrayOf<CharSequence>("照相", "相册", "取消")
        AlertDialog
                .Builder(context!!)
                .setItems(choices
                ) { _, which ->
                    if (which == 0) {//拍照
                        GLJProjectCollectFragmentPlus.showGLJSafetyCollectFragmentForStep(week.get(), null,true, Constants.APP_PHOTOS_DIR.absolutePath,uuid)
                    } else if (which == 1) {//相册
                        week.get()?.takeXiangce()
                    }
                }.create().show()
    }
    private fun initView() {
        // The braces are part of the value, for example "{" + random UUID + "}". That whole string
        // is what ends up in the Id column.
        uuid = "{${UUID.randomUUID()}}"
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.user_check_in_dialog, null)
        //背景设为不透明
        layout.background.alpha = 255

        //将view添加到dialog中
        setContentView(layout)
        //使点击Dialog外部消失,true为可以，false不可以
        setCanceledOnTouchOutside(true)
        val height: Int = ScreenUtils.getScreenHeight()

        window!!.apply {
            setGravity(Gravity.BOTTOM)
            // The window is full width and 80% of the screen height, so a 2000 px screen gives a
            // 1600 px window.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (height * 0.8).toInt())
            setWindowAnimations(R.style.course_comment_dialog_animatiions) //添加动画
        }
        //获取控件
        refreshLayout = layout.findViewById(R.id.attach_refreshLayout)
        mSpinnerBigType = layout.findViewById(R.id.machine_receive_big_type_spinner)
         mRvPics = layout.findViewById(R.id.user_check_in_gv)
        mPicAdapter = GljAttachStepAdapter(context,null)
        mPicAdapter.setOnItemClickListener(object: GljAttachStepAdapter.OnItemClickListener<String>{
            override fun onDeleteClick(item: String?, position: Int) {

            }
            override fun onItemClick(item: String?, view: View, position: Int) {
                // The host hides this dialog before either branch, whether adding a photo or
                // browsing one.
                week.get()?.hideCheckUserDialog()
                //如果是加号图标
                if (position < mPicAdapter!!.getMAX_IMG_COUNT() && position == mPicAdapter!!.getCount() - 1 && mPicAdapter!!.isShowAddBtn()) {
                    showChoosePicAlert()
                } else {
                    // Copies the adapter's paths into a new ArrayList for the browser. The clicked
                    // position becomes the starting image.
                    val allProjectBitmapUrls = mPicAdapter!!.getList()
                    val imageUrls = ArrayList<String>()
                    imageUrls.addAll(allProjectBitmapUrls)
                    //放大查看已选择的照片
                    ImageBrowseFragmentPlus.showImageBrowseFragment(week.get(),null, imageUrls, position)
                }
            }

        })
        mRvPics.adapter = mPicAdapter

        // Posting defers the work until after layout, when the grid has a measured width. Before
        // layout the width is 0, which the guard skips.
        mRvPics.post(Runnable {
            var mGradViewWidth = mRvPics.width
            if (mGradViewWidth > 0) {
                val temp: Int = (0 * ScreenUtils.getScreenDensity() * 2).toInt()
                mPicAdapter!!.setWidth(mGradViewWidth - temp)
            }
        })
        mPicAdapter?.setShowAddBtnAndShowDeleteBtn(true, true)
        mEditSl = layout.findViewById(R.id.user_check_in_edit_sl);
        mEditDjr = layout.findViewById(R.id.machine_receive_djr)
        mEditDjsj = layout.findViewById(R.id.machine_receive_djsj)
        mEditShr = layout.findViewById(R.id.machine_receive_shr)
        mEditZynr = layout.findViewById(R.id.machine_receive_jcjl)
        mEditBz = layout.findViewById(R.id.machine_receive_bz)
        // The date field opens a picker on focus and is pre-filled with today's date as
        // yyyy-MM-dd.
        mEditDjsj.onFocusChangeListener = PickDateOnFocusChangeListener(context)
        mEditDjsj.setText(DateUtil.format(DateUtil.date(), "yyyy-MM-dd"))
        // Falls back to an empty name if the fragment is gone. The next field gets the user's
        // organName.
        val name = week.get()?.userInfo?.userName ?: ""
        mEditDjr.setText(name)
         mEditShr.setText(week.get()?.userInfo?.organName)
        mBtnCancel = layout.findViewById(R.id.machine_receive_dialog_cancel_btn)
        mBtnCancel.setOnClickListener {
            dismiss()
        }
        mBtnPick = layout.findViewById(R.id.machine_receive_dialog_pick_btn)
        // Checks mEditSl first and then mEditZynr, stopping at the first empty one. Only the
        // length is checked, so text made of spaces passes.
        mBtnPick.setOnClickListener {
            val  sl = mEditSl.text.toString()
            if (sl.length == 0) {
                MyToastUtil.showShort(context, "请输入民工数量！")
            } else {
                val gznr = mEditZynr.text.toString()
                if (gznr.length == 0) {
                    MyToastUtil.showShort(context, "请输入工作内容！")
                } else {
                    // Closes any confirmation dialog that is still visible before creating a new
                    // one, so at most one is on screen.
                    deleteDialog?.apply {
                        if (isShowing()) {
                            dismiss()
                        }
                    }
                    deleteDialog = SureCancelDialog(context, R.style.Custom_share_Dialog)
                            .setTitle("提示")
                            .setTxtSure("确定")
                            .setTxtCancel("取消")
                            .setContent("请确认是否登记！")
                            .setOnSureClickListener {
                                deleteDialog!!.dismiss()
                                // A copy of the adapter's list is passed in, because doCheckIn
                                // removes entries from whatever list it receives.
                                doCheckIn(mPicAdapter.list.toMutableList())


                            }
                            .setOnCancleClickListener { }
                    deleteDialog!!.show()
            }
        }
        }
        // The refresh layout keeps only overscroll dragging. Refresh and load-more are switched
        // off.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableOverScrollDrag(true)
        refreshLayout.setEnableAutoLoadMore(false) //关闭自动加载更多


        mSpinnerBigType.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?,  view: View?, position: Int, id: Long) {
                // Stores the label of the clicked item, which doPick later sends.
                bigSelectType = mSpinnerBigType.getSelectedItem(position)
            }
        })
        // Items come from an array resource, with the first one preselected.
        mSpinnerBigType.setItems(R.array.user_check_in_time)
        mSpinnerBigType.setDefaultSelectPos(0)
    }
    /**
     * Holds the current confirmation dialog so a repeat tap on the pick button can dismiss it
     * first.
     */
    internal var deleteDialog: SureCancelDialog? = null
    /**
     * Uploads the given files one at a time by recursion, removing the head before each upload. A
     * failed upload stops the sequence and the form is not submitted. Once the list is empty the
     * form is submitted, so an empty list submits at once.
     */
    internal fun doCheckIn(lists: MutableList<String>) {

        if (lists.size == 0) {
            doPick()
        } else {
            // The head is removed before uploading, so each recursive call on the same list moves
            // to the next path. filePATH stays captured for the callback.
            var filePATH = lists.removeAt(0)
            UploadFileUtils.getInstance().uploadFile(File(filePATH), ServerInfo.SERVER_UPLOAD_FILE_SAP,
                                                     OBHttpRequest.HttpMethod.UPLOAD_FILE.toString(), object : UploadFileUtils.UpLoadListener   {
                override fun doSuccess(  filepath: String) {
                    try {
                        // After a successful upload, the local file is only scheduled for deletion
                        // at JVM exit. Any exception is just logged, so the sequence continues.
                        var fil = File(filePATH)
                        if (fil.exists()) {
                            fil.deleteOnExit()
                        }
                    } catch (e: Exception) {
                        Log.d("tjl", "删除报错")
                    }
                    Log.d("tjl", "结果:$filepath")
                    // Recursing from inside the callback keeps uploads strictly one at a time. The
                    // server path returned is only logged and never becomes part of the record.
                    doCheckIn(lists)
                }

                override fun doError(  errMsg: String) {
                    Log.d("tjl", "失败:$errMsg")
                    // No loading dialog has been shown yet at this point, so only a toast appears.
                    // Files uploaded earlier in the sequence stay on the server.
                    MyToastUtil.showShort(context, "图片上传失败" + errMsg)
                }
            })
        }
    }


    private fun doPick() {
        tipDialog?.apply {
            if (isShowing()) {
                dismiss()
            }
        }
        // The loading dialog appears only once every upload has succeeded.
        tipDialog = QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("登记中...")
                .create()

        tipDialog?.show()
        //提交数据
        val jsonValue = HashMap<String, Any>()
        jsonValue["table"] = "T_OperationsManage"
        jsonValue["Action"] = 0
        // Column names, matched index by index with the 14 values in fieldValue.
        jsonValue["FieldEngName"] = arrayOf("Id", "fid", "userId", "UserName", "organID", "organName", "DJDate", "projectName", "operationsTime", "sl", "content", "employee", "notes","RWDID")


        // A single row of 14 slots. Adding a column means extending FieldEngName, this size and
        // the assignments below together.
        var fieldValue = Array<Array<Any?>>(1) { arrayOfNulls<Any>(14)   }
        val djr = mEditDjr.text.toString()
        val sl = mEditSl.text.toString()
        val djsj = mEditDjsj.text.toString()
        val bz = mEditBz.text.toString()
        // This organName value goes into the organName column, and userID goes into userId. The
        // ProjectName column is sent empty.
        val projectName = week.get()?.userInfo?.organName ?: ""
        val projectNameid = week.get()?.userInfo?.userID ?: ""
        // Converted so that sl is sent as a number rather than a string.
        val slvalue = sl.toInt()
        val gznr = mEditZynr.text.toString()
        val organStrucCode = week.get()!!.userInfo.organStrucCode


        fieldValue[0][0] = uuid// 主键
        fieldValue[0][1] = ""// fid
        fieldValue[0][2] = projectNameid// userId
        fieldValue[0][3] = djr// userName
        fieldValue[0][4] = organStrucCode// organID
        fieldValue[0][5] = projectName// organName
        fieldValue[0][6] = djsj// DJDate
        fieldValue[0][7] = ""// ProjectName
        fieldValue[0][8] = bigSelectType// OperationsTime
        fieldValue[0][9] = slvalue// sl
        fieldValue[0][10] =gznr// Content
        fieldValue[0][11] = ""// Employee
        fieldValue[0][12] = bz// Notes
        fieldValue[0][13] = rwdId// RWDiD

        jsonValue["FieldValue"] = fieldValue

        Log.d("mrd", JsonUtils.toJson(jsonValue))
        // The body is the JSON text Base64-encoded. Only the log line above shows the plain JSON.
        XHttp.post(ServerInfo.SERVER_UPLOAD_DATA_SAP.toString()).upJson(JsonUtils.toBase64(JsonUtils.toJson(jsonValue))).keepJson(true).execute(String::class.java).subscribeWith(object : TipRequestSubscriber<String>() {

            override fun onSuccess(response: String) {
                MyToastUtil.showShort(context, "提交成功")

                if (tipDialog != null && tipDialog!!.isShowing()) {
                    tipDialog!!.dismiss()
                }

                // On success the loader and the form both close, so the form only disappears after
                // a successful post.
                if(isShowing){
                    dismiss()
                }
            }

            // On failure the form stays open with its values intact. Pressing the pick button
            // again passes the adapter's full list, so every photo is uploaded again.
            override fun onError(e: ApiException) {
                MyToastUtil.showShort(context, "提交失败" + e.message)

                if (tipDialog != null && tipDialog!!.isShowing()) {
                    tipDialog!!.dismiss()
                }

            }
        })

    }


    /**
     * Goes into the RWDID column. It stays an empty string if this is never called.
     */
    fun setRwdId(rwdIdx: String) {
        this.rwdId = rwdIdx
    }
    fun updateGznr(gznr:String){
        mEditZynr.setText(gznr)
    }
    /**
     * Replaces the contents rather than keeping the caller's list, so later changes to the
     * argument do not affect this dialog.
     */
    fun setHasSelectMachine(materialsHisData:List<MachineVo>){
        this.machineHisData.clear()
        this.machineHisData.addAll(materialsHisData)
    }
    private fun setBaseFragment(baseFragment: DCLRWDGLJrecodeDetailFragment) {
        this.week = WeakReference(baseFragment)
    }
    /**
     * Appends captured photo paths to the grid; the photos are uploaded only on submit.
     */
    fun updatePics(pics:List<String>){
        mPicAdapter.addAll(pics)
    }
    fun updatePhotoLibPic(pic:String){
        // The gallery image is copied into the app photo directory as uuid_millis.jpg. The later
        // upload and deleteOnExit then act on this copy, not the gallery original.
        var outfilePath = Constants.APP_PHOTOS_DIR.absoluteFile.toString() +"/" + uuid + "_" + System.currentTimeMillis() + ".jpg"
        Util.copyFile(pic, outfilePath)
        mPicAdapter.add(outfilePath)
    }
    private fun setMachineBHData(machineBHVo: MachineBHVo?) {
        // Blanks the date field when the object is null or its formatted date is empty.
        mEditDjsj.setText( if (machineBHVo != null && !TextUtils.isEmpty(machineBHVo.djDatetimeFormat)) machineBHVo.djDatetimeFormat else "")
    }
    fun setAddListererX(addListenerX:() -> Unit){
        // Stores the callback in addListener1 and replaces any earlier one.
        addListener1 = addListenerX
    }
}
