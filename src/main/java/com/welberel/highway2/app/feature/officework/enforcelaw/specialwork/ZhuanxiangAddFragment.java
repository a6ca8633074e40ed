/*
 * Builds and submits a form that creates a special-work record, with a title, start and end times,
 * content, assigned organisations, photo and file attachments, and numbered list items that each
 * carry their own reply schedule. initContent binds the views and initData draws the attachment
 * grid. Click and dialog listeners then fill oa_Info and qingdanlist, and the submit button in the
 * title bar calls upload. upload validates the form and sends the main record with index 1.
 * ParserAndProcessData routes each response by that index. On success the list items go out in a
 * second request with index 2, and local attachment files are queued in the T_Local_File_Upload
 * table. The reply-schedule dialog shares hftype, chooseTypeNUM, chooseDate and calendarInfos
 * between its tab, weekday and calendar listeners and its confirm button.
 */
package com.welberel.highway2.app.feature.officework.enforcelaw.specialwork;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.bo.FileUploadTable;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpCommProvider;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.customview.datepick.DateTimePickDialogUtil;
import com.welberel.highway2.app.data.db.BasicTable;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.chart.ChooseFileListenner;
import com.welberel.highway2.app.feature.officework.chart.LocalVedioFragment;
import com.welberel.highway2.app.feature.officework.conserve.supervise.OrganMenuInfo;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.FileChoose.Util;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.Mydata;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.widgt.TabItem;
import com.welberel.highway2.external.calendar.component.MonthView;
import com.welberel.highway2.external.calendar.entity.CalendarInfo;
import com.welberel.highway2.external.calendar.views.ADCircleCalendarView;
import com.welberel.highway2.external.calendar.views.CircleCalendarView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加专项工作
 */
public class ZhuanxiangAddFragment extends OBHttpCommFragement{

    /**
     * One database helper serves both the organisation table and the file-upload table. Each use
     * calls setTableName before open, so a new use must set the table first.
     */
    private BasicTable bt;
    /**
     * Read once in initContent. initData uses its current year, month and day to seed the default
     * calendar selection.
     */
    private Calendar calendar;
    private LayoutInflater inflater;

    //事件标题
    private EditText et_title;
    //开始结束时间
    private TextView tv_startdate,tv_enddate;
    private ImageView im_startdate,im_enddate;
    /**
     * A new picker is built on every touch of either date icon, seeded with the current time in
     * CHDateFormat.
     */
    private DateTimePickDialogUtil dateTimePicKDialog;
    //指派对象
    private TextView tv_person;
    private ImageView im_addperson;
    /**
     * Created on the first call to showChooseOrganDialog, and its buttons are bound at that time.
     * Later calls only show the same dialog again.
     */
    private AlertDialog chooseorgDialog;
    /**
     * Shown while the organisation table is read. getOrgan dismisses it in its finally block.
     */
    private LoadingDialog loaddialog;

    /**
     * Built in getOrgan from orgList right before the dialog first opens. showChooseOrganDialog
     * clears its checks, so it must exist before that method runs.
     */
    private MenuOrganChooseAdapter mAdapter;



    //内容
    private EditText et_content;
    //图片附件
    private LinearLayout image_container;
    /**
     * cuurFileName is the copy target for a picked file. spcode holds the id the server returns
     * for the main record and is reset to "" on a failed submit. OneId takes the id of the
     * organisation whose structure code equals the user's own.
     */
    private String cuurFileName,spcode="",OneId="";
    /**
     * cameraFile wraps cuurFileName so its parent folder can be created before the copy.
     * chooseFile keeps the file the user picked.
     */
    private File cameraFile,chooseFile;
    //文件附件
    private LinearLayout file_container;

    //清单item
    EditText et_qingdan;


    //添加清单
    private TextView  tv_tianjiaqingdan;
    //批复回复的范围
    private TextView  tv_oa_hf_value;
    //批复回复的显示
    private LinearLayout lin_sethfdate;
    /**
     * Holds one row per list item. Each row's tag is its 1-based position in qingdanlist, and the
     * focus and delete handlers turn that tag back into a list index.
     */
    private LinearLayout  lv_addqingdans;
    /**
     * Reassigned each time the schedule dialog opens. tabOnClickListener replaces its single child
     * with the view for the chosen tab.
     */
    private LinearLayout  lin_choose_date;
    /**
     * Created once and reused. Its content and every listener are rebuilt each time it opens.
     */
    private AlertDialog   checkDateDialog;

    /**
     * Tab position decides the schedule type that addChooseView stores in hftype: 0 sets 2
     * (weekly), 1 sets 3 (monthly), 2 sets 4 (quarterly) and 3 sets 5 (fixed date).
     */
    private int[] tabItemIDs = new int[] {
            R.id.tab_zhou,
            R.id.tab_yue,
            R.id.tab_jidu,
            R.id.tab_riqi
    };
    /**
     * Index into tabItemIDs of the tab last selected.
     */
    private int currentItemIndex = 0;
    private int newItemIndex = -1;

    /**
     * Seven weekday cells. The cell at position i sets chooseTypeNUM to i+1, so tapping tv_three
     * gives 3.
     */
    private int[] textViewIDs = new int[] {
            R.id.tv_one,
            R.id.tv_two,
            R.id.tv_three,
            R.id.tv_four,
            R.id.tv_five,
            R.id.tv_six,
            R.id.tv_seven
    };
    private int weekcurrentItemIndex = 0;

    //回复类型 2-每周，3-每月，4-每季度，5-指定回复日期
    private int hftype=-1,chooseTypeNUM=0;
    /**
     * Written only by a tap on the fixed-date calendar and never cleared. A later confirm on the
     * date tab without a new tap reuses the earlier pick.
     */
    private Date chooseDate=null;

    /**
     * List items in on-screen order, so the row with tag n is stored at index n-1.
     */
    List<Oa_specialwork_book> qingdanlist=new ArrayList<>();
    /**
     * Only element 0 is read. It is the preselected day that addChooseView hands to the month,
     * quarter and date calendars, and callers reseed it before a tab is clicked.
     */
    private List<CalendarInfo> calendarInfos = new ArrayList<>();
    /**
     * The weekday view built most recently by addChooseView. weekOnClickListener restyles the
     * cells through it.
     */
    private View weekView;


    /**
     * With a record passed in, the form edits that record. Otherwise a new one is made with the
     * current user as creator and parent id "0". List items created in addQingdanView instead take
     * this record's id as their parent id.
     */
    public ZhuanxiangAddFragment(Boolean isschoolday, Oa_specialwork_book myworklog) {
        super(R.layout.tl_add_zhuanxiang, null);
        if (myworklog!=null){
            this.oa_Info = myworklog;
        }else {
            this.oa_Info = new Oa_specialwork_book();
            this.oa_Info.setB_createuserid(GlobalData.getInstance().getUserInfo().getUserID());
            this.oa_Info.setB_pid("0");
        }
    }


    /**
     * Sets the title bar text and turns its menu button into the submit action.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("新增专项工作");
        setMenuButtonText("提交 ");
        setMenuButtonIconDrawable(null);
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                // Moving focus to the content layout makes any focused list-item field lose focus.
                // Its listener then copies the typed title into qingdanlist before upload builds
                // the requests, so without this step the last edit would not be sent.
                findViewByID(R.id.comtent_lin).requestFocus();
                upload();
            }
        });
    }

    @Override
    protected void initContent() {
        super.initContent();
        // The helper is built here and not in the constructor because it needs basicActivity.
        bt = new BasicTable(basicActivity,null);
        loaddialog = new LoadingDialog(basicActivity,R.style.MyDialog1,basicActivity);
        calendar = Calendar.getInstance();
        inflater=LayoutInflater.from(basicActivity);
        //标题
        et_title=(EditText) findViewByID(R.id.et_title);
        //开始时间
        im_startdate =(ImageView) findViewByID(R.id.im_startdate);
        im_enddate =(ImageView) findViewByID(R.id.im_enddate);
        tv_startdate =(TextView) findViewByID(R.id.tv_startdate);
        tv_enddate =(TextView) findViewByID(R.id.tv_enddate);
        //指派对象
        tv_person=(TextView) findViewByID(R.id.tv_person);
        // Touch listeners are used here instead of click listeners; onTouchListener only opens a
        // picker on ACTION_DOWN.
        im_startdate.setOnTouchListener(onTouchListener);
        im_enddate.setOnTouchListener(onTouchListener);
        //点击事件
        im_addperson =(ImageView) findViewByID(R.id.im_addperson);
        im_addperson.setOnClickListener(onClickListener);
        //内容
        et_content =(EditText) findViewByID(R.id.et_content);
        //图片附件
        image_container =(LinearLayout) findViewByID(R.id.image_container);
        //文件附件
        file_container =(LinearLayout) findViewByID(R.id.file_container);
        //添加清单
        tv_tianjiaqingdan=(TextView) findViewByID(R.id.tv_tianjiaqingdan);
        //回复时间范围值
        tv_oa_hf_value=(TextView) findViewByID(R.id.tv_oa_hf_value);
        //设置回复时间范围
        lin_sethfdate=(LinearLayout) findViewByID(R.id.lin_sethfdate);
        //回复时间范围设置显示
        lv_addqingdans=(LinearLayout) findViewByID(R.id.lv_addqingdans);
        lin_sethfdate.setOnClickListener(onClickListener);
        tv_tianjiaqingdan.setOnClickListener(onClickListener);
        // Starts with no list rows, matching the empty qingdanlist.
        lv_addqingdans.removeAllViews();

        // Must run after the views above are bound, since it writes into image_container.
        initData();
    }

    /**
     * Seeds the calendar with today's date, using the zero-based month from Calendar. It then
     * draws the attachment grid from files already saved for this record's id.
     */
    private void initData() {
        //日历控件初始化定义
        calendarInfos.clear();
        calendarInfos.add(new CalendarInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE), "选择"));
        Log.e(getRequestTag(),"号数："+calendar.get(Calendar.DATE));

        Set<String> pathSet = _getUploadFilesBYIDzx(oa_Info.getB_ID());
        // Both branches clear the container and call init9addFileUI with imageClickListener. With
        // no saved files an empty list is passed, so the grid is still built.
        if ( pathSet != null && pathSet.size() > 0) {
            ArrayList<String> pathList = new ArrayList<>(pathSet);
            image_container.removeAllViews();
            init9addFileUI(image_container,pathList,imageClickListener);
        } else {
            ArrayList<String> pathList = new ArrayList<>();
            image_container.removeAllViews();
            init9addFileUI(image_container,pathList,imageClickListener);
        }


    }

    /**
     * Handles three controls: the assignee picker, the add-list-item link and the reply-schedule
     * row of the main record.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.im_addperson:
                    // An empty orgList means the organisations have not been read, or the read
                    // found none. getOrgan then reads them and opens the dialog itself; otherwise
                    // the cached list is reused.
                    if (orgList.size()==0){
                        if (!loaddialog.isShowing())
                            loaddialog.show();
                        getOrgan();
                    }else {
                        showChooseOrganDialog();
                    }
                    break;
                case R.id.tv_tianjiaqingdan:
                    addQingdanView();
                    break;

                case R.id.lin_sethfdate:
                    // When the main record already has a schedule type, its stored day goes into
                    // calendarInfos and chooseTypeNUM so the dialog opens on it. Only the day
                    // field carries that stored value.
                    if (oa_Info.getB_valuetype()!=-1){
                        calendarInfos.clear();
                        calendarInfos.add(new CalendarInfo(1, 2,oa_Info.getB_value(), "已选择"));
                        chooseTypeNUM=oa_Info.getB_value();
                    }

                    // A null list tells showCheckDateDialog to edit the main record rather than
                    // list items.
                    showCheckDateDialog(null);
                    break;
            }
        }
    };



    /**
     * Marks the tapped tab as selected and clears the others, then swaps in that tab's view.
     * addChooseView also sets hftype, so every tab change, including the performClick calls in
     * showCheckDateDialog, updates the pending schedule type.
     */
    private View.OnClickListener tabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabItemIDs.length; i++) {
                if (v.getId() == tabItemIDs[i]) {
                    currentItemIndex = i;
                    ((TabItem)checkDateDialog.getWindow().findViewById(tabItemIDs[currentItemIndex])).setSelected(true);
                    lin_choose_date.removeAllViews();
                    lin_choose_date.addView(addChooseView(i));
                } else {
                    ((TabItem)checkDateDialog.getWindow().findViewById(tabItemIDs[i])).setSelected(false);

                }
            }
        }
    };

    /**
     * Highlights the tapped weekday in white on guiji_bg, resets the rest to the wenzi colour, and
     * stores the weekday number. For example, tapping tv_five sets chooseTypeNUM to 5.
     */
    private View.OnClickListener weekOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < textViewIDs.length; i++) {
                if (v.getId() == textViewIDs[i]) {
                    weekcurrentItemIndex = i;
                    ((TextView)weekView.findViewById(textViewIDs[weekcurrentItemIndex])).setTextColor(getResources().getColor(R.color.white));
                    ((TextView)weekView.findViewById(textViewIDs[weekcurrentItemIndex])).setBackgroundDrawable(getResources().getDrawable(R.drawable.guiji_bg));
                    chooseTypeNUM=i+1;
                } else {
                    ((TextView)weekView.findViewById(textViewIDs[i])).setTextColor(getResources().getColor(R.color.wenzi));
                    ((TextView)weekView.findViewById(textViewIDs[i])).setBackgroundDrawable(null);
                }
            }
        }
    };

//-------------------------------添加附件--------
    /**
     * 添加附件的布局
     */
    View.OnClickListener imageClickListener=new View.OnClickListener() {
        // Any tap in the attachment grid opens the camera, gallery or file menu.
        @Override
        public void onClick(View v) {
            showPhtoes();
        }
    };

    /**
     * Returns false, so the touch is not consumed and later listeners still see it. The picker
     * writes the chosen time into tv_startdate or tv_enddate, which upload then reads.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            dateTimePicKDialog = new DateTimePickDialogUtil(
                    basicActivity,Constants.CHDateFormat.format(new Date()));
            switch (v.getId()) {

                case R.id.im_enddate:
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(tv_enddate);
                    }
                    break;
                case R.id.im_startdate:
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        dateTimePicKDialog.dateTimePicKDialog(tv_startdate);
                    }
                    break;
            }
            return false;
        }
    };


    //拍照----------------
    private String mCurrentPhotoFileName = null;
    /**
     * Message arg1 100 means the files for this record changed. The grid is rebuilt from the files
     * found for oa_Info's id, so new photos and copied files appear.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 100:
                    Set<String> pathSet = _getUploadFilesBYIDzx(oa_Info.getB_ID());
                    ArrayList<String> pathList = new ArrayList<>(pathSet);
                    image_container.removeAllViews();
                    init9addFileUI(image_container,pathList,imageClickListener);
                    break;
            }
        }
    };
    /**
     * Rewrites the photo at mCurrentPhotoFileName in place. It reads its EXIF rotation, decodes it
     * at full size, rotates the bitmap and re-encodes it as JPEG at PHOTO_COMPRESS_QULIATY over
     * the same file, then sends message 100. It is posted with handler.post, so it runs on the
     * handler's own thread.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            System.out.println("压缩路径==="   + mCurrentPhotoFileName);
            File sourfile=new File(mCurrentPhotoFileName);
            if (sourfile.exists()){
                try{
                    final int degree =PhotoProcesser.readPictureDegree(mCurrentPhotoFileName);
                    BitmapFactory.Options bopts = new BitmapFactory.Options();
                    // The decode scratch buffer is sized to the file length in bytes.
                    bopts.inTempStorage = new byte[(int) sourfile.length()];
                    bopts.inSampleSize = 1;
                    Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoFileName, bopts);
                    bitmap =  PhotoProcesser.rotaingImageView(degree, bitmap);
                    // If rotation or decoding yields no bitmap, the file is left as it was and the
                    // grid is not refreshed.
                    if(bitmap == null) return;
                    //压缩后覆盖原文件
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(sourfile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                    bos.flush();
                    bos.close();
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessage(msg);
                } catch(Exception e){
                    Log.e("压缩图片出错",""+mCurrentPhotoFileName);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Copies a file picked in LocalVedioFragment into the photos folder, under a name made by
     * getMinIndexFileName from a prefix of the record id plus the file name. Message 100 then
     * redraws the grid.
     */
    private ChooseFileListenner chooseFileListenner=new ChooseFileListenner() {
        @Override
        public void chooseFile(File file) {
            chooseFile=file;
            String Type=file.getName().substring(file.getName().lastIndexOf(".")+1);
            // getName holds no slash, so lastIndexOf returns -1 and the substring starts at 0. The
            // result is the whole name, so "report.pdf" stays "report.pdf".
            String filename=file.getName().substring(file.getName().lastIndexOf("/")+1);

            cuurFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()	+ "/"+oa_Info.getB_ID()+"_", filename);
            cameraFile = new File(cuurFileName);

            // Creates the photos folder if needed, so the copy has a folder to write into.
            cameraFile.getParentFile().mkdirs();
            Util util=new Util(basicActivity);
            util.copyFile(file.getPath(),cuurFileName);//拷贝文件操作
            Log.e(getRequestTag(),file.getPath());
            Message msg=handler.obtainMessage();
            msg.arg1=100;
            handler.sendMessage(msg);

        }

        // A video pick does nothing on this screen.
        @Override
        public void chooseVedioFile(File file) {

        }
    };

    /**
     * Menu positions 0 to 3 are camera, gallery, file picker and cancel. The camera path stores
     * mCurrentPhotoFileName before calling takePhoto, because onActivityResult and updateThread
     * later read the photo from that name. Cancel falls into default and does nothing.
     */
    public void showPhtoes(){
        String[] item=new String[]{"照相","相册","选择文件","取消"};
        AlertDialog.Builder b=new AlertDialog.Builder(basicActivity);
        b.setItems(item, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //照相
                        mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()	+ "/"+oa_Info.getB_ID()+"_", ".jpg");
                        takePhoto(mCurrentPhotoFileName);
                        break;
                    case 1:
                        //相册
                        takeXiangce();
                        break;
                    case 2:
                        //选择文件
                        startFragment(new LocalVedioFragment(chooseFileListenner,0), true,"LocalVedioFragment", getRequestTag());

                        break;

                    default:
                        break;
                }
            }
        });
        b.create().show();
    }

    /**
     * For a camera result the photo is already at mCurrentPhotoFileName: EXIF time and exposure
     * tags are written, then updateThread recompresses it. For a gallery result the picked image
     * is first copied to a new name in the photos folder and then handled the same way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_TAKE_PHOTO){
            try {
                ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                // Stamps the current time in Mydata.mDateFormat as the EXIF date and sets the
                // exposure tag to "100". A failure is only logged and the compression still runs.
                exif.setAttribute(ExifInterface.TAG_DATETIME,  Mydata.mDateFormat.format(new Date()));
                exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,  "100");
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.i("Action===>",""+Thread.currentThread().getId());
            handler.post(updateThread);
        } else if (requestCode == REQUEST_CODE_TAKE_XIANGCE){
            // A null intent means nothing came back from the gallery, so nothing is copied.
            if(data != null ){
                Uri originUri = data.getData();
                // Turns the returned content URI into a file path so Util.copyFile can read it.
                String originPath = Constants.getRealPathFromURI(originUri, basicActivity);
                Util util=new Util(basicActivity);
                mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile()	+ "/"+oa_Info.getB_ID()+"_", ".jpg");
                util.copyFile(originPath, mCurrentPhotoFileName);
                try {
                    ExifInterface exif = new ExifInterface(mCurrentPhotoFileName);
                    exif.setAttribute(ExifInterface.TAG_DATETIME,  Mydata.mDateFormat.format(new Date()));
                    exif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,  "100");
                    exif.saveAttributes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.i("Action===>",""+Thread.currentThread().getId());
                handler.post(updateThread);
            }
        }
    }
    //-------------------------------------------表单基础数据
    private Oa_specialwork_book oa_Info;
    /**
     * Cache of organisations for the assignee dialog. It is filled by getOrgan and cleared at the
     * start of each read.
     */
    ArrayList<OrganMenuInfo> orgList=new ArrayList<>();

    //点击上传申报基础数据
    private void upload(){
        // Checks start time, end time, title, content and assignee in that order, and stops at the
        // first one missing with a toast. Each value is stored on oa_Info as soon as it passes, so
        // a later failure leaves the earlier fields already set.
        if ("".equals(tv_startdate.getText().toString().trim())){
            ShowMyToast("请选择开始时间");
            return;
        }
        oa_Info.setB_starttime(tv_startdate.getText().toString().trim());
        if ("".equals(tv_enddate.getText().toString().trim())){
            ShowMyToast("请选择结束时间");
            return;
        }
        oa_Info.setB_endtime(tv_enddate.getText().toString().trim());
        if ("".equals(et_title.getText().toString().trim())){
            ShowMyToast("请填写标题");
            return;
        }
        oa_Info.setB_title(et_title.getText().toString().trim());
        if ("".equals(et_content.getText().toString().trim())){
            ShowMyToast("请填写内容");
            return;
        }
        oa_Info.setB_discript(et_content.getText().toString().trim());
        if (oa_Info.getPerson()==null){
            ShowMyToast("请选择指派对象");
            return;
        }
        // The loading dialog stays open across the request and is closed by the response handlers.
        if(!loaddialog1.isShowing()){
            loaddialog1.show();
        }
        // Index 1 marks the main-record submit, and ParserAndProcessData switches on it. The URL
        // ends with the URL-encoded user id.
        sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),oa_Info.tohttpjson(), 1, ServerInfo.add_zhuanxiang_URL+GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()), getRequestTag());
    }

    /**
     * Adds a list item whose parent id, creation time and creator are copied from the main record.
     * It is numbered from the current list size: with two items present, the new one is titled
     * "清单3", gets B_discript "清单3" and row tag 3.
     */
    private  void addQingdanView(){
        final View view = inflater.inflate(R.layout.tl_add_zhuanxiang_qingdan_item, null);
        final Oa_specialwork_book qingdans=new Oa_specialwork_book();
        qingdans.setB_pid(oa_Info.getB_ID());
        qingdans.setB_createtime(oa_Info.getB_createtime());
        qingdans.setB_createuserid(oa_Info.getB_createuserid());
        ((TextView)view.findViewById(R.id.tv_numstitle)).setText("清单"+(qingdanlist.size()+1));
        qingdans.setB_discript("清单"+(qingdanlist.size()+1));
        view.setTag(qingdanlist.size()+1);
        et_qingdan=view.findViewById(R.id.et_qingdan);
        // On focus loss the typed title is stored in the list entry at tag-1. The tag is read when
        // the event fires, so it stays correct after renumbering.
        et_qingdan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    Log.e(getRequestTag(),""+((Integer)view.getTag()-1));
                    Oa_specialwork_book item = qingdanlist.get(((Integer) view.getTag()) - 1);
                    item.setB_title(((EditText) v).getText().toString().trim());
                    qingdanlist.set((Integer) view.getTag()-1, item);
                }
            }
        });
        //删除
        ImageView im_delete_qingdan=view.findViewById(R.id.im_delete_qingdan);
        // Focus moves off the row first so its title listener fires while the tag and entry are
        // still valid. The row and its entry are then removed and the remaining rows retagged
        // 1..n. The label and B_discript keep their numbers, so deleting the second of three
        // leaves rows showing 清单1 and 清单3 with tags 1 and 2.
        im_delete_qingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout item = view.findViewById(R.id.qingdan_edit_lin);
                item.requestFocus();
                lv_addqingdans.removeView(view);
                Log.e(getRequestTag(),""+((Integer)view.getTag()-1));
                // The Integer tag minus 1 is an int, so this calls List.remove(int) and removes by
                // position, not by value.
                qingdanlist.remove((Integer) view.getTag()-1);
                for (int i = 0; i < lv_addqingdans.getChildCount(); i++) {
                    lv_addqingdans.getChildAt(i).setTag(i+1);
                }
            }
        });
        //设置
        ImageView im_set_qingdan=view.findViewById(R.id.im_set_qingdan);
        // Passes the same object that sits in qingdanlist, so confirming the dialog changes that
        // entry directly.
        im_set_qingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout item = view.findViewById(R.id.qingdan_edit_lin);
                item.requestFocus();
                List<Oa_specialwork_book> setlist=new ArrayList<>();
                setlist.add(qingdans);
                showCheckDateDialog(setlist);
            }
        });
        // The entry and the row are appended together, which keeps list index equal to row tag
        // minus 1.
        qingdanlist.add(qingdans);
        lv_addqingdans.addView(view);
    }

    /**
     * Redraws the main schedule text and rebuilds every list row from qingdanlist, giving each row
     * its own schedule text. Type 2 gives a weekday, 3 a day of the month, 4 a day in the last
     * month of each quarter, and 5 a date formatted with dDateFormat; any other type gives empty
     * text. For example, type 3 with value 15 shows "每月15号回复".
     */
    private void refreshqingdanView() {
        String B_valuetype = "";
        switch (oa_Info.getB_valuetype()){
            case 2:
                B_valuetype="每周"+oa_Info.getB_value()+"回复";
                break;
            case 3:
                B_valuetype="每月"+oa_Info.getB_value()+"号回复";
                break;
            case 4:
                B_valuetype="每季度末月"+oa_Info.getB_value()+"号回复";
                break;
            case 5:
                // Type 5 formats getChooseDate, which is only set when a date was picked on the
                // date tab.
                B_valuetype="指定日期"+Constants.dDateFormat.format(oa_Info.getChooseDate())+"回复";
                break;
        }
        tv_oa_hf_value.setText(B_valuetype);
        // Rows are rebuilt from scratch, so tags are reset to 1..n in list order.
        lv_addqingdans.removeAllViews();
        for (int i = 0; i < qingdanlist.size(); i++) {
            final Oa_specialwork_book qingdan = qingdanlist.get(i);
            final View view = inflater.inflate(R.layout.tl_add_zhuanxiang_qingdan_item, null);
            ((TextView)view.findViewById(R.id.tv_numstitle)).setText(qingdan.getB_discript());
            view.setTag(i+1);
            //回复范围
            TextView tv_hf_value= view.findViewById(R.id.tv_hf_value);
            String qingdan_valuetype = "";
            switch (qingdan.getB_valuetype()){
                case 2:
                    qingdan_valuetype="每周"+qingdan.getB_value()+"回复";
                    break;
                case 3:
                    qingdan_valuetype="每月"+qingdan.getB_value()+"号回复";
                    break;
                case 4:
                    qingdan_valuetype="每季度末月"+qingdan.getB_value()+"号回复";
                    break;
                case 5:
                    qingdan_valuetype="指定日期"+Constants.dDateFormat.format(qingdan.getChooseDate())+"回复";
                    break;
            }
            tv_hf_value.setText(qingdan_valuetype);

            //清单名称
            et_qingdan=view.findViewById(R.id.et_qingdan);
            et_qingdan.setText(qingdan.getB_title());
            // Same as in addQingdanView, but it writes into the captured entry and stores it back
            // at tag-1.
            et_qingdan.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        Log.e(getRequestTag(),""+((Integer)view.getTag()-1));
                        qingdan.setB_title(((EditText) v).getText().toString().trim());
                        qingdanlist.set((Integer) view.getTag()-1, qingdan);
                    }
                }
            });
            //删除
            ImageView im_delete_qingdan=view.findViewById(R.id.im_delete_qingdan);
            // Same removal and retagging as the delete handler in addQingdanView.
            im_delete_qingdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout item = view.findViewById(R.id.qingdan_edit_lin);
                    item.requestFocus();
                    lv_addqingdans.removeView(view);
                    Log.e(getRequestTag(),""+((Integer)view.getTag()-1));
                    qingdanlist.remove((Integer) view.getTag()-1);
                    for (int k = 0; k < lv_addqingdans.getChildCount(); k++) {
                        lv_addqingdans.getChildAt(k).setTag(k+1);
                    }
                }
            });
            //设置
            ImageView im_set_qingdan=view.findViewById(R.id.im_set_qingdan);
            // Opens the schedule dialog for this one item only.
            im_set_qingdan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout item = view.findViewById(R.id.qingdan_edit_lin);
                    item.requestFocus();
                    List<Oa_specialwork_book> setlist=new ArrayList<>();
                    setlist.add(qingdan);
                    showCheckDateDialog(setlist);
                }
            });
            lv_addqingdans.addView(view);
        }

    }

    //数据获取结果处理
    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request,OBHttpResponse response) {
        // The index put into the request by sendPUTObHttpRequest picks the parser: 1 is the main
        // record and 2 is the list items.
        DataResult dr=DataResult.DR_NORMAL_DATA;
        //根据发送请求的不同，采取不同的解析
        int index=request.getRequestParams().getInt("index");
        Log.e(getRequestTag(),"ParserAndProcessData"+index+request.getTag());
        switch (index) {
            case 1://主表提交
                dr=initUploadResultRequest(request,response);
                break;
            case 2://清单提交
                // The loading dialog is closed here for index 2 because initUploadResultRequest
                // left it open when list items were still to be sent.
                if(loaddialog1.isShowing()){
                    loaddialog1.dismiss();
                }
                dr=initchildUploadResultRequest(request,response);
                break;
            default:
                break;
        }

        return dr;
    }

    /**
     * ResponseMsg is a JSON string whose "ret" array holds the result in element 0. A code of "1"
     * means success and gives spcode, which is stored as the record's returned id before anything
     * else uses it.
     */
    private	DataResult initUploadResultRequest(OBHttpRequest request,OBHttpResponse response) {
        DataResult dr=DataResult.DR_NORMAL_DATA;
        try {
            String tmpStr = response.getResponseData().getString("ResponseMsg");
            JSONObject jsontemp = new JSONObject(tmpStr);
            System.out.println(tmpStr);
            JSONArray data = jsontemp.getJSONArray("ret");
            if (data == null)
                dr = DataResult.DR_EMPTY_DATA_RECORD;
            if (data.length() > 0) {
                JSONObject itemData = data.getJSONObject(0);
                if (itemData.getString("code").trim().equals("1")) {
                    spcode=itemData.getString("spcode");
                    oa_Info.setReturnID(spcode);
                    // All list items go in one request built by toChildhttpjson, marked index 2.
                    // Without list items the flow ends here with a toast and opens the detail
                    // screen.
                    if (qingdanlist.size()>0){
                        JSONObject obHttpRequest = oa_Info.toChildhttpjson(basicActivity, qingdanlist);
                        sendPUTObHttpRequest((OBHttpCommProvider) getOBHttpCommProvider(),obHttpRequest, 2, ServerInfo.add_zhuanxiang_URL+GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID()), getRequestTag());

                    }else {
                        if(loaddialog1.isShowing()){
                            loaddialog1.dismiss();
                        }
                        ShowMyToast("上传成功");
                        startFragment(new ZhuanxiangDetailFragment(oa_Info), true,"ZhuanxiangDetailFragment",getRequestTag());
                    }
                    Log.e(getRequestTag(),"spcode"+spcode);
                    // Every local attachment becomes a row in T_Local_File_Upload keyed by spcode.
                    // Its push URL is built from the encoded user id and spcode, with state 0 and
                    // upload state 1, and noticeUpload is called once per file.
                    File[] mfiles=oa_Info._getUploadFiles();
                    if (mfiles.length>0){
                        bt.setTableName("T_Local_File_Upload");
                        for (File file : mfiles) {
                            FileUploadTable fut = new FileUploadTable();
                            fut.setMsgid(spcode);
                            fut.setPushURL(ServerInfo.Server_Upload_specialWork_File+GlobalData.getInstance().toURLEncoded(getUserInfo().getUserID())+"/"+GlobalData.getInstance().toURLEncoded(spcode));
                            fut.setFilePath(file.getAbsolutePath());
                            fut.setState(0);
                            fut.setUploadState(1);
                            // The table is opened, written and closed once per file. A result
                            // above -1 is logged as an added row, and any exception is printed
                            // while close still runs.
                            if (bt.open()){
                                try{
                                    long success = bt.insert(fut);
                                    if (success>-1){
                                        Log.e(getRequestTag(),"新增附件列表--"+spcode+file.getName());
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }finally {
                                    bt.close();
                                }
                            }
                            //发送上传附件的服务
                            noticeUpload();
                        }
                    }

                }else {
                    // On a failed submit, spcode is cleared, the loader is closed and the server's
                    // msg is shown.
                    spcode="";
                    if(loaddialog1.isShowing()){
                        loaddialog1.dismiss();
                    }
                    ShowMyToast(itemData.getString("msg"));
                }

            }
        }catch (JSONException e) {
            e.printStackTrace();
            if(loaddialog1.isShowing()){
                loaddialog1.dismiss();
            }
        }
        return dr;
    }

    /**
     * Parses the list-item response the same way as the main one. On code "1" it shows a toast and
     * opens the detail screen; otherwise it shows the server's msg.
     */
    private	DataResult initchildUploadResultRequest(OBHttpRequest request,OBHttpResponse response) {
        DataResult dr=DataResult.DR_NORMAL_DATA;
        try {
            String tmpStr = response.getResponseData().getString("ResponseMsg");
            JSONObject jsontemp = new JSONObject(tmpStr);
            System.out.println(tmpStr);
            JSONArray data = jsontemp.getJSONArray("ret");
            if (data == null)
                dr = DataResult.DR_EMPTY_DATA_RECORD;
            if (data.length() > 0) {
                JSONObject itemData = data.getJSONObject(0);
                if (itemData.getString("code").trim().equals("1")) {

                    ShowMyToast("上传成功");
                    startFragment(new ZhuanxiangDetailFragment(oa_Info), true,"ZhuanxiangDetailFragment",getRequestTag());
                }else {
                    ShowMyToast(itemData.getString("msg"));
                }

            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return dr;
    }

    //新增视图
    private View addChooseView(int typesChoose) {
        View addview=null;
        switch (typesChoose){
            case 0:
                addview = inflater.inflate(R.layout.tl_week_check, null);
                weekView = addview;
                for (int i = 0; i < textViewIDs.length; i++) {
                    TextView i_tv_week = addview.findViewById(textViewIDs[i]);
                    i_tv_week.setOnClickListener(weekOnClickListener);
                }
                Log.e(getRequestTag(),"星期"+chooseTypeNUM);
                // The 1..7 check keeps the array index valid. If chooseTypeNUM holds a month day
                // such as 15 from another tab, the first cell is clicked instead, which sets
                // chooseTypeNUM to 1.
                if (chooseTypeNUM>0&&chooseTypeNUM<=7){

                    addview.findViewById(textViewIDs[chooseTypeNUM-1]).performClick();
                }else {
                    addview.findViewById(textViewIDs[0]).performClick();
                }
                hftype=2;
                break;
            case 1:
                addview = inflater.inflate(R.layout.tl_yue_check, null);
                CircleCalendarView addMonthView = addview.findViewById(R.id.circleMonthView);
                addMonthView.setCalendarInfo(calendarInfos.get(0));
                Log.e(getRequestTag(),calendarInfos.size()+"--"+calendarInfos.get(0).day);
                TextView addView = addview.findViewById(R.id.tv_tishi);
                addView.setText("注：选中后回复日期既定为每月的该日期！");
                addMonthView.setDateClick(new MonthView.IDateClick() {
                    @Override
                    public void onClickOnDate(int year,int month, int day) {
                        Log.e("日历点击",day+"--");
                        // Only the day number is kept. Without a tap, chooseTypeNUM keeps whatever
                        // value it had when the tab opened.
                        chooseTypeNUM=day;
                    }
                });
                hftype=3;
                break;
            case 2:
                addview = inflater.inflate(R.layout.tl_yue_check, null);
                CircleCalendarView jidumonthView = addview.findViewById(R.id.circleMonthView);
                jidumonthView.setCalendarInfo(calendarInfos.get(0));
                TextView formView = addview.findViewById(R.id.tv_tishi);
                formView.setText("注：选中后回复日期既定为每季度末月的该日期！");
                jidumonthView.setDateClick(new MonthView.IDateClick() {
                    @Override
                    public void onClickOnDate(int year,int month, int day) {
                        Log.e("日历点击",day+"--");
                        chooseTypeNUM=day;
                    }
                });
                hftype=4;
                break;
            case 3:
                addview = inflater.inflate(R.layout.tl_rq_check, null);
                ADCircleCalendarView circleMonthView = addview.findViewById(R.id.circleMonthView);
                circleMonthView.setCalendarInfo(calendarInfos.get(0));
                TextView tv_tishi = addview.findViewById(R.id.tv_tishi);
                tv_tishi.setText("注：选中后回复日期既定为选择日期！");
                circleMonthView.setDateClick(new MonthView.IDateClick() {
                    @Override
                    public void onClickOnDate(int year, int month, int day) {
                        Log.e("日历点击",day+"--");
                        // Builds a year-month-day string from the callback values and parses it
                        // with dDateFormat. If parsing throws, chooseDate keeps its earlier value.
                        String choosedate = year+"-"+month+"-"+day;
                        try {
                            chooseDate= Constants.dDateFormat.parse(choosedate);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                hftype=5;
                break;

        }


        return addview;

    }
  //展示选择日期的对话框
    private void showCheckDateDialog(final List<Oa_specialwork_book> setlist) {
        if (checkDateDialog== null){
            checkDateDialog = new AlertDialog.Builder(basicActivity).create();
        }
        if( !checkDateDialog.isShowing()) {
            final View view = inflater.inflate(R.layout.tl_date_check_zhuanxiang_dialog, null);
            checkDateDialog.setView(view);
            checkDateDialog.show();
            Window window = checkDateDialog.getWindow();
            window.setContentView(R.layout.tl_date_check_zhuanxiang_dialog);
            //确定
            Button btn_setcheckdate = window.findViewById(R.id.btn_setcheckdate);
            TextView tv_nowdate = window.findViewById(R.id.tv_nowdate);
            tv_nowdate.setText(Constants.CHDayFormat.format(new Date()));
            lin_choose_date = window.findViewById(R.id.lin_choose_date);

            //切换日期方式
            for (int i = 0; i < tabItemIDs.length; i++) {
                View i_tv_week = window.findViewById(tabItemIDs[i]);
                i_tv_week.setOnClickListener(tabOnClickListener);
            }
            LinearLayout lin_set_qingdans = window.findViewById(R.id.lin_set_qingdans);
            // Each item sets chooseTypeNUM and clicks its own tab, so with several items the last
            // one decides the tab shown. Each item also adds a summary row with its number and
            // title.
            if (setlist!=null){
                //设置单个清单
                for (int i = 0; i < setlist.size(); i++) {
                    Oa_specialwork_book item = setlist.get(i);
                    Log.e(item.getB_title(),""+item.getB_value());
                    chooseTypeNUM=item.getB_value();
                    switch (item.getB_valuetype()){
                        case 2:
                            window.findViewById(tabItemIDs[0]).performClick();
                            break;
                        case 3:
                            calendarInfos.clear();
                            calendarInfos.add(new CalendarInfo(1, 2,item.getB_value(), "已选择"));
                            window.findViewById(tabItemIDs[1]).performClick();
                            break;
                        case 4:
                            calendarInfos.clear();
                            calendarInfos.add(new CalendarInfo(1, 2,item.getB_value(), "已选择"));
                            window.findViewById(tabItemIDs[2]).performClick();
                            break;
                        case 5:
                            calendarInfos.clear();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(item.getChooseDate());
                            calendarInfos.add(new CalendarInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE), "已选择"));
                            window.findViewById(tabItemIDs[3]).performClick();
                            break;
                        default:
                            window.findViewById(tabItemIDs[0]).performClick();
                            break;
                    }
                    View qingdan_show_view = inflater.inflate(R.layout.tl_zhuanxiang_qingdan_show_item, null);
                    ((TextView)qingdan_show_view.findViewById(R.id.tv_numstitle)).setText(item.getB_discript());
                    ((TextView)qingdan_show_view.findViewById(R.id.tv_qingdantitle)).setText(item.getB_title());
                    lin_set_qingdans.addView(qingdan_show_view);

                }
            }else {
                //设置大清单
                //回复范围结果初始化
                if (oa_Info.getB_valuetype()!=-1){
                    chooseTypeNUM=oa_Info.getB_value();
                    switch (oa_Info.getB_valuetype()){
                        case 2:

                            window.findViewById(tabItemIDs[0]).performClick();
                            break;
                        case 3:
                            calendarInfos.clear();
                            calendarInfos.add(new CalendarInfo(1, 2,oa_Info.getB_value(), "已选择"));

                            window.findViewById(tabItemIDs[1]).performClick();
                            break;
                        case 4:
                            calendarInfos.clear();
                            calendarInfos.add(new CalendarInfo(1, 2,oa_Info.getB_value(), "已选择"));

                            window.findViewById(tabItemIDs[2]).performClick();
                            break;
                        case 5:
                            calendarInfos.clear();
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(oa_Info.getChooseDate());
                            calendarInfos.add(new CalendarInfo(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),calendar.get(Calendar.DATE), "已选择"));
                            Log.e("選中日期",calendar.get(Calendar.YEAR)+"---"+calendar.get(Calendar.MONTH)+"---"+calendar.get(Calendar.DATE));
                            window.findViewById(tabItemIDs[3]).performClick();
                            break;
                        default:
                            window.findViewById(tabItemIDs[0]).performClick();
                            break;
                    }
                }else {
                    window.findViewById(tabItemIDs[0]).performClick();
                }
            }


            // Copies the pending hftype to the target. For type 5 the date is replaced only when
            // one was picked, and the value is left alone. For other types chooseTypeNUM becomes
            // the value. List items are then written back to qingdanlist before the views are
            // rebuilt.
            btn_setcheckdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(getRequestTag(),"hftype"+hftype+"-chooseTypeNUM"+chooseTypeNUM);
                    if (setlist ==null){
                        oa_Info.setB_valuetype(hftype);
                        if (hftype==5){
                            if (chooseDate!=null){
                                oa_Info.setChooseDate(chooseDate);
                            }
                        }else {
                            oa_Info.setB_value(chooseTypeNUM);
                        }
                    } else {
                        for (int i = 0; i < setlist.size(); i++) {
                            Oa_specialwork_book item = setlist.get(i);
                            item.setB_valuetype(hftype);
                            if (hftype==5){
                                if (chooseDate!=null){
                                    item.setChooseDate(chooseDate);
                                }
                            }else {
                                item.setB_value(chooseTypeNUM);
                            }
                            setlist.set(i,item);
                            // Every entry whose trimmed B_ID equals the item's is replaced with
                            // the updated item.
                            for (int j = 0; j < qingdanlist.size(); j++) {
                                Oa_specialwork_book oa_specialwork_book = qingdanlist.get(j);
                                if (oa_specialwork_book.getB_ID().trim().equals(item.getB_ID().trim())){
                                    qingdanlist.set(j,item);
                                }
                            }
                        }
                    }
                    refreshqingdanView();
                    checkDateDialog.dismiss();
                }
            });
        }
    }
    /**
     * A fixed tag used to label log lines and the requests this fragment sends.
     */
    @Override
    public String getRequestTag() {
        return "ZhuanxiangAddFragment";
    }
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }


    //-------------------------------------选择公司--------------------
    public void getOrgan(){
        // Reads organisations whose structure code starts with the user's code. Codes longer than
        // 4 characters also exclude the user's own organisation, so "0101" lists itself and its
        // children, while "010102" lists only its children. OneId is therefore set only in the
        // first case.
        orgList.clear();
        bt.setTableName("T_Sys_organ");
        if(bt.open()){
            try {
                bt.beginTransaction();
                // The filter is a LIKE prefix match built by string concatenation, with % appended
                // to the user's code.
                String selectString = "OrgStrucCode like '"+getUserInfo().getOrganStrucCode()+"%'";
                if(getUserInfo().getOrganStrucCode().length()>4){
                    selectString = "OrgStrucCode like '"+getUserInfo().getOrganStrucCode()+"%' and OrgStrucCode != '" + getUserInfo().getOrganStrucCode() + "'";
                }
                Log.e(getRequestTag(),selectString+"selectString");
                Cursor cursor = bt.select(selectString);
                if (cursor != null) {
                    // Each row becomes an OrganMenuInfo through fromCursor and is appended in
                    // cursor order.
                    if (cursor.getCount() > 0) {
                        Log.e(getRequestTag(),""+cursor.getCount());
                        while (cursor.moveToNext()) {
                            OrganMenuInfo info=new OrganMenuInfo();
                            info.fromCursor(cursor);
                            orgList.add(info);
                            if(info.getOrgStrucCode().equals(getUserInfo().getOrganStrucCode())){
                                Log.e(getRequestTag(),info.getOrgStrucCode()+"--"+info.getName());
                                OneId=info.getid();
                            }
                        }
                    }
                    cursor.close();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }finally {

                // These steps run whether or not the read threw, but only if bt.open succeeded.
                // The loader is dismissed and the adapter is rebuilt from whatever was read before
                // the dialog opens.
                bt.setTransactionSuccessful();
                bt.endTransaction();
                bt.close();
                loaddialog.dismiss();
                mAdapter =new MenuOrganChooseAdapter(getActivity(),orgList);
                showChooseOrganDialog();
            }
        }

    }
    /**
     * Every check is cleared on each opening, so earlier picks are not kept. The list view gets
     * the adapter that exists when the dialog is first created. Clearing FLAG_ALT_FOCUSABLE_IM
     * allows the soft keyboard for input fields inside the dialog.
     */
    private void showChooseOrganDialog() {
        mAdapter.clearcheckmap();
        if(chooseorgDialog==null){

            chooseorgDialog = new AlertDialog.Builder(basicActivity).create();
            chooseorgDialog.show();
            Window window = chooseorgDialog.getWindow();
            window.setContentView(R.layout.duban_organ_dialog);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            ListView list_organ_view=window.findViewById(R.id.list_organ_view);
            Button btn_queding=window.findViewById(R.id.btn_queding);
            ((TextView)window.findViewById(R.id.tv_organ_select)).setText("请选择指派给谁");
            list_organ_view.setAdapter(mAdapter);

            Button btn_quxiao=window.findViewById(R.id.btn_quxiao);

            btn_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also clears the current assignment, so upload will then refuse to
                    // submit until someone is chosen.
                    oa_Info.setPerson(null);
                    tv_person.setText("");
                    chooseorgDialog.dismiss();
                }
            });
            btn_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each checked entry maps a code to a display name. It becomes
                    // {"type":"1","code":key} in the assignee list, and the names are joined with
                    // a trailing comma, so picking A and B shows "A,B,". The order follows HashMap
                    // iteration. With nothing checked, the assignee is set to null and upload
                    // stops at its assignee check.
                    HashMap<String, String> map=mAdapter.getChecklist();
                    String testname="";
                    Log.e("map.size",""+map.size());
                    if (map.size()>0){
                        Iterator entries = map.entrySet().iterator();
                        List<JSONObject> persons= new ArrayList<JSONObject>();
                        while (entries.hasNext()) {
                            Map.Entry entry = (Map.Entry) entries.next();

                            Object key = entry.getKey();
                            Object value = entry.getValue();
                            try {
                                JSONObject json=new JSONObject();
                                json.put("type", "1");
                                json.put("code",key);
                                persons.add(json);
                                testname=testname+value+",";
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        oa_Info.setPerson(persons);
                        tv_person.setText(testname);
                    }else {
                        oa_Info.setPerson(null);
                        tv_person.setText("");
                    }

                    chooseorgDialog.dismiss();
                }
            });



        }else {
            chooseorgDialog.show();
        }
    }
}
