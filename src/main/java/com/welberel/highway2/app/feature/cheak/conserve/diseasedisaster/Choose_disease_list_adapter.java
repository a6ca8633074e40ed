/*
 * Binds a mixed list of item classes (DiseaseSimpleInfoFromServer, MaintainDynamicInfo, RwdDetail,
 * T_Spxj_BD, ShoufangInfo and LuSunInfo) into one shared row layout, choosing texts, colours and
 * visibility by each item's runtime class. getView reuses a ViewHolder stored on the row, tags the
 * row with its item so the row click listener can open a detail fragment, and calls setvalue to
 * fill the row. Check state lives in checkedMap, keyed by list position: the checkbox and row-area
 * listeners write to it, and getSelectedItems, setSelecredAll and setSelecredOne read or overwrite
 * it. Photo thumbnails go into a nine-cell grid. They come from imgCaches when present; otherwise
 * they are downloaded by tasks recorded per position in downimglistMap.
 */
package com.welberel.highway2.app.feature.cheak.conserve.diseasedisaster;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.customview.NineGridlayout;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.feature.cheak.conserve.bo.LuSunInfo;
import com.welberel.highway2.app.feature.transaction.conserve.joborder.bo.RwdDetail;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.bo.ShoufangInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.DiseaseSimpleInfoFromServer;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.MaintainDynamicInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.T_Spxj_BD;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.lazydownload.ImageDownloader;
import com.welberel.highway2.app.util.lazydownload.LazyImageLoader;
import com.welberel.highway2.app.util.lazydownload.OnImageDownload;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Choose_disease_list_adapter extends CommonListAdapter {

    /**
     * Thumbnail bitmaps keyed by the untrimmed thumbnail URL. Only the download callback in
     * setvalue fills this map, and setvalue checks it before starting a download, so a row bound
     * again after its images arrived shows them without a new request. Nothing here removes
     * entries.
     */
    private HashMap<String, Bitmap> imgCaches = new HashMap<String, Bitmap>();
    private Context mContext;
    /**
     * The list given to the constructor, kept by reference. Only its size is used here: to seed
     * checkedMap and to bound positions in getSelectedItems and setSelecredAll. The items
     * themselves are read through getItem.
     */
    private List<Object> datas = new ArrayList<Object>();
    ImageDownloader mDownloader;
    private Dialog imgdialog;
    private int type;

    private Set<Integer> selectedItemIndexs = new HashSet<>();
    /**
     * Check state per list position. The constructor seeds each index with false, and the
     * listeners in setvalue write to it. Most branches of setvalue read it back when a recycled
     * row is bound, so the checkbox follows the map rather than the reused view.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();//listveiw里面checkBox显示状态集合
    /**
     * Image download tasks started while binding a position, keyed by that position. Each bind
     * with a non-empty photo set replaces the entry for its position, while binds without photos
     * leave any earlier entry in place. getdownList and setDownListMap pass the map to and from
     * outside code.
     */
    HashMap<Integer,List<AsyncTask<String, Integer, Bitmap>>> downimglistMap=new HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>>();

    /**
     * Returns the live map itself, so changes made by the caller are seen by later binds.
     */
    public HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> getdownList() {
        return downimglistMap;
    }

    /**
     * Replaces the map as a whole; later binds add their task lists to the map passed in.
     */
    public void setDownListMap( HashMap<Integer, List<AsyncTask<String, Integer, Bitmap>>> downimglistMap){
        this.downimglistMap=downimglistMap;
    }


    /**
     * Builds a new listener on every call, and getView attaches one on each bind. The listener
     * reads the item stored under tag_second on the clicked row and opens Messege_detail_Fragment
     * with the code 8, 6 or 5, chosen by the item's class. Items of the other classes match no
     * branch, so their rows react to no click here.
     */
    public View.OnClickListener itemclicklistener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getView sets tag_second to the row's item just before attaching this listener,
                // so the tag always matches the position last bound to this view.
                Object tag = v.getTag(R.id.tag_second);

                if (tag instanceof ShoufangInfo) {
                    ShoufangInfo data = (ShoufangInfo) v.getTag(R.id.tag_second);
                    ((BasicActivity) mContext).startFragment(new Messege_detail_Fragment(8, (ShoufangInfo) tag));
                } else if (tag instanceof RwdDetail) {
                    RwdDetail data = (RwdDetail) v.getTag(R.id.tag_second);
                    ((BasicActivity) mContext).startFragment(new Messege_detail_Fragment(6, (RwdDetail) tag));
                } else if (tag instanceof DiseaseSimpleInfoFromServer) {
                    DiseaseSimpleInfoFromServer data = (DiseaseSimpleInfoFromServer) v.getTag(R.id.tag_second);
                    ((BasicActivity) mContext).startFragment(new Messege_detail_Fragment(5, (DiseaseSimpleInfoFromServer) tag));
                }

            }

        };
    }

    String filePath = Constants.DOWNLOAD_PHOTO_DIR.getAbsolutePath() + "/";

    /**
     * Seeds checkedMap with false for positions 0 to size-1, so every row starts unchecked. With a
     * null list the map stays empty and datas becomes null.
     */
    public Choose_disease_list_adapter(Context context, List<Object> tmpdatas) {
        super(context, tmpdatas);
        mContext = context;
        datas = tmpdatas;
        if (tmpdatas != null) {
            for (int i = 0; i < tmpdatas.size(); i++) {
                checkedMap.put(i, false);
            }
        }
    }

    /**
     * Holds the child views of one tl_find_disease_list_item row, so findViewById runs once per
     * inflated row instead of on every bind.
     */
    private class ViewHolder {
        private RelativeLayout state_lay;
        private ImageView iv_user_photo;//用户头像
        private TextView tv_main_title, tv_main_name, sg_MType, sg_state, tv_main_time, tv_main_road, tv_main_stack,
                tv_main_bt, tv_main_wz, bh_degree, huifu_num, liulan_num, is_maintain, is_place,
                tv_receiver_hint, tv_receiver_name, tv_receiver_organ, tv_location_hint, tv_state;
        private TableRow tr_taskendtime_info, tv_main_bt_row, tv_main_wz_row, tr_location_info;
        private LinearLayout sgzy_state_row, zhqx_state, huifus, photoContainer, layout_check;
        private CheckBox checkBox1;
        private RelativeLayout users_rtlay;

        /**
         * Looks up each child view once. setvalue uses these fields without null checks, so the
         * row layout must contain all of these ids.
         */
        public ViewHolder(View view) {
            users_rtlay = (RelativeLayout) view.findViewById(R.id.users_rtlay);
            layout_check = (LinearLayout) view.findViewById(R.id.layout_check);
            tv_main_title = (TextView) view.findViewById(R.id.tv_main_title);
            tv_main_name = (TextView) view.findViewById(R.id.tv_main_name);
            tv_main_time = (TextView) view.findViewById(R.id.tv_main_time);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_receiver_hint = (TextView) view.findViewById(R.id.tv_receiver_hint);
            tv_receiver_name = (TextView) view.findViewById(R.id.tv_receiver_name);
            tv_receiver_organ = (TextView) view.findViewById(R.id.tv_receiver_organ);
            tv_location_hint = (TextView) view.findViewById(R.id.tv_location_hint);
            tv_main_road = (TextView) view.findViewById(R.id.tv_main_road);
            tv_main_stack = (TextView) view.findViewById(R.id.tv_main_stack);
            tv_main_bt = (TextView) view.findViewById(R.id.tv_main_bt);
            tv_main_wz = (TextView) view.findViewById(R.id.tv_main_wz);
            sg_MType = (TextView) view.findViewById(R.id.sg_MType);
            sg_state = (TextView) view.findViewById(R.id.sg_state);
            bh_degree = (TextView) view.findViewById(R.id.bh_degree);
            is_place = (TextView) view.findViewById(R.id.is_place);
            is_maintain = (TextView) view.findViewById(R.id.is_maintain);
            liulan_num = (TextView) view.findViewById(R.id.liulan_num);//浏览次数
            huifu_num = (TextView) view.findViewById(R.id.huifu_num);//回复人数
            iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
            tr_location_info = (TableRow) view.findViewById(R.id.tr_location_info);
            tv_main_bt_row = (TableRow) view.findViewById(R.id.tv_main_bt_row);
            tv_main_wz_row = (TableRow) view.findViewById(R.id.tv_main_wz_row);
            tr_taskendtime_info = (TableRow) view.findViewById(R.id.tr_taskendtime_info);
            state_lay = (RelativeLayout) view.findViewById(R.id.state_lay);
            sgzy_state_row = (LinearLayout) view.findViewById(R.id.sgzy_state_row);
            zhqx_state = (LinearLayout) view.findViewById(R.id.zhqx_state);//（中或重）或状态
            huifus = (LinearLayout) view.findViewById(R.id.huifus);// 回复
            photoContainer = (LinearLayout) view.findViewById(R.id.lv_main_grid);//图片
            checkBox1 = (CheckBox) view.findViewById(R.id.checkBox1);//checkBox选中或取消
        }

        /**
         * Fills the row for one item. The branch is chosen by the item's class, and each branch
         * sets its own texts, colours and checkbox handlers. Each branch also picks the owner id
         * later used by the image-delete check and the set of photo URLs. A shared tail then
         * builds the thumbnail grid. Views that a branch does not set keep what the row's previous
         * item left on them.
         */
        private void setvalue(final Object tmpdata, final int position) {
            Set<String> photoUrls = null;
            // Declared final without an initializer, so every branch of the class chain, including
            // the last else, must assign it exactly once before it is stored on the thumbnails.
            final String userID;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Gathers the download tasks started during this bind. It is stored under this
            // position at the end, but only when the item has at least one photo URL.
            final List<AsyncTask<String, Integer, Bitmap>> downlist = new ArrayList<AsyncTask<String, Integer, Bitmap>>();

            if (tmpdata instanceof DiseaseSimpleInfoFromServer) {
                DiseaseSimpleInfoFromServer sinfo = (DiseaseSimpleInfoFromServer) tmpdata;
                userID = sinfo.getUserID();
                // A tap on the area around the checkbox flips it by hand. The map is written
                // first, then setChecked fires the change listener below, which writes the same
                // value again.
                layout_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBox1.isChecked()) {
                            checkedMap.put(position, true);
                        } else {
                            checkedMap.put(position, false);
                        }
                        checkBox1.setChecked(!checkBox1.isChecked());
                    }
                });

                // Keeps checkedMap in step with direct taps on the box. It is attached before the
                // saved state is restored below, so the restoring setChecked reports to this
                // position's listener rather than to one left from the row's previous item.
                checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkedMap.put(position, true);
                        } else {
                            checkedMap.put(position, false);
                        }
                    }
                });
                // Restores the saved state. A position missing from the map, one beyond the
                // constructor's list size, leaves the checkbox as the recycled view had it.
                if (checkedMap != null && checkedMap.containsKey(position)) {
                    checkBox1.setChecked(checkedMap.get(position));
                }
                tv_main_name.setText(sinfo.getDJPerson());
                tv_main_title.setText(sinfo.getDiseaseType() + ":"
                        + sinfo.getDiseaseName() + "(" + sinfo.getBHNumber()
                        + sinfo.getUnit() + ")");
                tv_main_time.setText(sinfo.getDJDatetime());
                //病害等级颜色
                int bhdjColor = mContext.getResources().getColor(R.color.xjqk_weichuli_text);
                // Colour by severity: 重 is red, 中 is gray, and any other value keeps the default
                // colour. A switch on a String throws NullPointerException for null, so
                // getBHDegree must not return null here.
                switch (sinfo.getBHDegree()) {
                    case "重":
                        bhdjColor = mContext.getResources().getColor(R.color.red);
                        break;
                    case "中":
                        bhdjColor = mContext.getResources().getColor(R.color.gray);
                        break;
                }
                bh_degree.setTextColor(bhdjColor);
                // An empty severity is shown as 轻 and keeps the default colour chosen above.
                if ("".equals(sinfo.getBHDegree())) {
                    bh_degree.setText("轻");
                } else {
                    bh_degree.setText(sinfo.getBHDegree());
                }

                //是否下达作业单
                int isplaceColor = mContext.getResources().getColor(R.color.green_dk);
                // The same null rule applies to this switch. Only 未下单 turns orange; every other
                // value stays green.
                switch (sinfo.getXDZTBS()) {
                    case "未下单":
                        isplaceColor = mContext.getResources().getColor(R.color.orange);
                        break;
                }
                is_place.setText(sinfo.getXDZTBS());
                is_place.setTextColor(isplaceColor);
                //是否维修
                int ismaintainColor = mContext.getResources().getColor(R.color.title_bar_bg);
                // Only the exact text 未开始维修 is shown in red; other states use the title bar
                // colour.
                if ("未开始维修".equals(sinfo.getWXZTBS())) {
                    ismaintainColor = mContext.getResources().getColor(R.color.red);
                }
                is_maintain.setText(sinfo.getWXZTBS());
                is_maintain.setTextColor(ismaintainColor);

                // The road line is hidden only when both road name and start position are empty.
                // Otherwise it shows road, direction and start joined by commas, and the separate
                // stake line is hidden.
                if (TextUtils.isEmpty(sinfo.getRoadName()) && TextUtils.isEmpty(sinfo.getStartPosition())) {
                    this.tv_main_road.setVisibility(View.GONE);
                } else {
                    this.tv_main_road.setVisibility(View.VISIBLE);
                    this.tv_main_road.setTextColor(mContext.getResources().getColor(R.color.edit_left_text));
                    this.tv_main_road.setText(sinfo.getRoadName() + "," + sinfo.getRoadDir() + "," + sinfo.getStartPosition());
                    tv_main_stack.setVisibility(View.GONE);
                }
                String huifu = "";
                // Builds the remark text. BHXCYY is used when it is non-empty, and BHNote is added
                // only when BHXCYY is exactly the empty string. Example: with BHXCYY null and
                // BHNote "abc", neither check passes, so huifu stays empty and the row is hidden.
                if (sinfo.getBHXCYY() != null && !"".equals(sinfo.getBHXCYY())) {
                    huifu += sinfo.getBHXCYY();
                }
                if ("".equals(sinfo.getBHXCYY()) && !"".equals(sinfo.getBHNote())) {
                    huifu += sinfo.getBHNote();
                }
                // Text made only of whitespace counts as empty, so a blank remark hides the row.
                if (!"".equals(huifu.trim())) {
                    tv_main_bt_row.setVisibility(View.VISIBLE);
                    tv_main_bt.setText(huifu);
                } else {
                    tv_main_bt_row.setVisibility(View.GONE);
                }
                // The notes row appears only for non-null, non-empty notes.
                if (sinfo.getNotes() != null && !"".equals(sinfo.getNotes())) {
                    tv_main_wz_row.setVisibility(View.VISIBLE);
                    tv_main_wz.setText(sinfo.getNotes());
                } else {
                    tv_main_wz_row.setVisibility(View.GONE);
                }
                //回复人数
                huifu_num.setText(sinfo.getHf());
                //浏览次数
                liulan_num.setText(sinfo.getGz());

                //图片
                if (sinfo.getUserID() != null) {
                    // The avatar URL is the user-photo prefix followed by the user id. The loader
                    // gets the avatar view's layout width and height as its target size.
                    String photoPath = ServerInfo.SERVER_DOWNLOAD_USER_PHOTO_SAP + sinfo.getUserID();
                    // 设置头像
                    ImageLoader imageLoader = new ImageLoader(mContext, iv_user_photo, iv_user_photo.getLayoutParams().width,
                            iv_user_photo.getLayoutParams().height, true);
                    imageLoader.execute(photoPath);
                }

                ///设置图片
                photoContainer.removeAllViews();
                // These URLs are used by the grid code after the class chain, which clears the
                // container again.
                photoUrls = sinfo.getPhotoURLs();
            } else if (tmpdata instanceof MaintainDynamicInfo) {
                MaintainDynamicInfo minfo = (MaintainDynamicInfo) tmpdata;
                userID = minfo.getUserID();
                // Only one item of this class may be checked at a time. If the box is off and
                // another row is already selected, a toast is shown and the map is left unchanged.
                // The final toggle then turns the box on, and the change listener below sees the
                // conflict and sets the box back to false.
                layout_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBox1.isChecked()) {
                            if (getSelectedItems().size() > 0) {
                                Toast.makeText(mContext, "只能关联一个大中修工程", Toast.LENGTH_SHORT).show();
                                checkBox1.setChecked(false);
                            } else {
                                checkedMap.put(position, true);
                            }
                        } else {
                            checkedMap.put(position, false);
                        }
                        checkBox1.setChecked(!checkBox1.isChecked());
                    }
                });
                checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The self check lets a tap on the row area through, because that
                            // handler marks this position true before toggling, so
                            // getSelectedItems already counts this row. Example: nothing is
                            // selected and row 3 is tapped. The map gets 3=true and the size is 1,
                            // but position 3 is already true, so the tap is accepted. Had row 1
                            // been checked, position 3 would still be false and the box would be
                            // turned back off.
                            if (getSelectedItems().size() > 0 && !Boolean.TRUE.equals(checkedMap.get(position))) {
                                Toast.makeText(mContext, "只能关联一个大中修工程", Toast.LENGTH_SHORT).show();
                                checkBox1.setChecked(false);
                            } else {
                                checkedMap.put(position, true);
                            }
                        } else {
                            checkedMap.put(position, false);
                        }
                    }
                });
                // Restores the state after both listeners are attached; a missing entry counts as
                // unchecked.
                checkBox1.setChecked(Boolean.TRUE.equals(checkedMap.get(position)));
                tv_main_name.setText(minfo.getPubUser());
                //设置是车道
                String MyType = Constants.isNumeric(minfo.getMyType()) ? "占" + minfo.getMyType() + "道" : minfo.getMyType();
                sg_MType.setText(MyType);
                tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
                tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                tv_main_bt.setText("施工：" + minfo.getPubOrgan());
                String state = "";
                int stateColor = 0;
                // Only an exactly empty finish date counts as unfinished and is shown in red. Any
                // other value, including null, is shown as finished in green.
                if ("".equals(minfo.getFinishDate())) {
                    stateColor = mContext.getResources().getColor(R.color.red);
                    state = "未完成";
                } else {
                    stateColor = mContext.getResources().getColor(R.color.green_dk);
                    state = "已完成";
                }
                sg_state.setTextColor(stateColor);
                sg_state.setText(state);
                sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                tv_main_title.setTextSize(16);//设置大的字号
                tv_main_title.setText(minfo.getTitle());
                //回复人数
                huifu_num.setText(minfo.getHf());
                //浏览次数
                liulan_num.setText(minfo.getGz());

                if (minfo.getContent() != null && !"".equals(minfo.getContent())) {
                    tv_main_wz.setVisibility(View.VISIBLE);
                    tv_main_wz.setText(minfo.getContent());
                } else {
                    tv_main_wz.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(minfo.getRoadName()) && TextUtils.isEmpty(minfo.getStartLocation())) {
                    this.tv_main_road.setVisibility(View.GONE);
                } else {
                    this.tv_main_road.setVisibility(View.VISIBLE);
                    this.tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
                    String startLocation = null;
                    String endLocation = null;
                    // Each end is converted with Converter.FloatToMilestoneNo when it parses as a
                    // float. A parse failure is caught and ignored: the raw start text is shown
                    // instead, and an end that fails to parse or equals "0" is left out. Example:
                    // start "12.5" and end "0" give the road, the converted start and no 至 part,
                    // followed by direction and location.
                    try {
                        startLocation = Converter.FloatToMilestoneNo(Float.valueOf(minfo.getStartLocation()));
                    } catch (Exception e) {
                    }
                    try {
                        endLocation = !"0".equals(minfo.getEndLocation()) ? Converter.FloatToMilestoneNo(Float.valueOf(minfo.getEndLocation())) : null;
                    } catch (Exception e) {
                    }
                    this.tv_main_road.setText(minfo.getRoadName() + " "
                            + (startLocation == null ? minfo.getStartLocation() : startLocation) + " "
                            + (endLocation == null ? "" : "至 " + endLocation)
                            + minfo.getDirection() + minfo.getLocation());
                    tv_main_stack.setVisibility(View.GONE);
                }
                // The row shows the default icon until the download of the publisher's avatar
                // replaces it.
                this.iv_user_photo.setImageResource(R.drawable.ico_current_user);
                ImageLoader imageLoader = new ImageLoader(mContext, this.iv_user_photo, this.iv_user_photo.getLayoutParams().width,
                        this.iv_user_photo.getLayoutParams().height, true);
                imageLoader.execute(minfo.getPublishHeadURL());
                photoUrls = minfo.getPhotoURLs();

            } else if (tmpdata instanceof RwdDetail) {
                final RwdDetail vg = (RwdDetail) tmpdata;
                userID = vg.getXDR();
                layout_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBox1.isChecked()) {
                            checkedMap.put(position, true);
                        } else {
                            checkedMap.put(position, false);
                        }
                        checkBox1.setChecked(!checkBox1.isChecked());
                    }
                });
                checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkedMap.put(position, true);
                        } else {
                            checkedMap.put(position, false);
                        }
                    }
                });
                // A missing map entry means unchecked; the cast unboxes only when the entry
                // exists.
                checkBox1.setChecked(checkedMap.get(position) == null ? false : (boolean) checkedMap.get(position));
                tv_main_name.setText(vg.getXDR());
                sg_MType.setText(vg.getRWDType() + "  " + vg.getWXType());
                tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
                tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                tv_main_bt.setText("下单：" + vg.getOrganName());
                //作业单状态颜色
                int stackColor = mContext.getResources().getColor(R.color.red);
                // Only RWDStateBit "2" is shown in green; every other value, including null, is
                // red. The displayed text comes from getDOState.
                if ("2".equals(vg.getRWDStateBit())) {
                    stackColor = mContext.getResources().getColor(R.color.green_dk);
                }

                tv_main_stack.setTextColor(stackColor);
                tv_main_stack.setText(vg.getDOState());


                sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                tv_main_title.setTextSize(16);//设置大的字

                tv_main_title.setText(vg.getXMName());
                // Reply and view counts are fixed at 0 for this class.
                huifu_num.setText("0");
                liulan_num.setText("0");

                tv_main_wz.setText(vg.getWXNR());
                if (!(TextUtils.isEmpty(vg.getRoadName()) && TextUtils.isEmpty(vg.getStartLocation()))) {
                    this.tv_main_road.setVisibility(View.VISIBLE);
                    this.tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
                    String startLocation = null;
                    String endLocation = null;
                    try {
                        startLocation = Converter.FloatToMilestoneNo(Float.valueOf(vg.getStartLocation()));
                    } catch (Exception e) {
                    }
                    try {
                        // Built as in the previous branch, except that a missing end shows "-" and
                        // the raw end value is appended after either form. An end of "0" therefore
                        // makes the text finish with -0.
                        endLocation = !"0".equals(vg.getEndLocation()) ? Converter.FloatToMilestoneNo(Float.valueOf(vg.getEndLocation())) : null;
                    } catch (Exception e) {
                    }
                    this.tv_main_road.setText(vg.getRoadName() + " "
                            + (startLocation == null ? vg.getStartLocation() : startLocation) + " "
                            + (endLocation == null ? "-" : "至 " + endLocation)
                            + vg.getEndLocation());
                } else {
                    this.tv_main_road.setVisibility(View.GONE);
                }
                // No avatar download for this class, so the default icon stays.
                this.iv_user_photo.setImageResource(R.drawable.ico_current_user);
                photoUrls = vg.getPhotoURLs();
            } else if (tmpdata instanceof T_Spxj_BD) {
                final T_Spxj_BD vg = (T_Spxj_BD) tmpdata;
                userID = vg.getRpi_code();
                // Only one item of this class may be checked. While another row is selected, a tap
                // shows a toast and leaves the map unchanged. This branch attaches no
                // checked-change listener of its own.
                layout_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBox1.isChecked()) {
                            if (getSelectedItems().size() > 0) {
                                Toast.makeText(mContext, "只能关联一个监控", Toast.LENGTH_SHORT).show();
                                checkBox1.setChecked(false);
                            } else {
                                checkedMap.put(position, true);
                            }
                        } else {
                            checkedMap.put(position, false);
                        }
                        checkBox1.setChecked(!checkBox1.isChecked());
                    }
                });
                checkBox1.setChecked(Boolean.TRUE.equals(checkedMap.get(position)));
                // Hides the location, user and reply rows. The title shows the name and tv_main_bt
                // the code, which also serves as the owner id for the image-delete check. No photo
                // URLs are set, so the grid is hidden.
                tr_location_info.setVisibility(View.GONE);
                users_rtlay.setVisibility(View.GONE);
                this.tv_main_wz.setVisibility(View.GONE);
                this.huifus.setVisibility(View.GONE);

                tv_main_title.setText(vg.getRpi_name());
                tv_main_bt.setText(vg.getRpi_code());

            } else if (tmpdata instanceof ShoufangInfo) {
                final ShoufangInfo vg = (ShoufangInfo) tmpdata;
                userID = vg.getUserID();
                // The checkbox is hidden and no row-area handler is set. This listener still
                // records state if the box changes, but this branch never restores the box from
                // the map.
                checkBox1.setVisibility(View.GONE);
                checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            checkedMap.put(position, true);
                        } else {
                            checkedMap.put(position, false);
                        }
                    }
                });


                tv_main_name.setText(vg.getUserName());
                tv_main_bt.setTextColor(mContext.getResources().getColor(R.color.bt_wenzi));
                tv_main_bt.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                tv_main_bt.setText("提交收方：" + vg.getOrganName());
                String stack = "";
                //收方状态颜色
                int stackColor = 0;
                // Concatenating with "" turns the state into a String whatever its type, and null
                // becomes "null", which falls to the default 未提交 case. States 1 and 2 are shown in
                // red, 3 in green.
                switch ("" + vg.getSFJLState()) {
                    case "1":
                        stack = "已提交";
                        stackColor = mContext.getResources().getColor(R.color.red);
                        break;
                    case "2":
                        stack = "待收方";
                        stackColor = mContext.getResources().getColor(R.color.red);
                        break;
                    case "3":
                        stack = "完成收方";
                        stackColor = mContext.getResources().getColor(R.color.green_dk);
                        break;
                    default:
                        stack = "未提交";
                        stackColor = mContext.getResources().getColor(R.color.red);
                        break;
                }

                tv_main_stack.setTextColor(stackColor);
                tv_main_stack.setText(stack);


                sg_state.setBackgroundResource(R.drawable.bg_yuanjiaobiankuang_white);
                tv_main_title.setTextSize(16);//设置大的字

                tv_main_title.setText(vg.getGCMC());
                huifu_num.setText("0");
                liulan_num.setText("0");

                tv_main_wz.setText(vg.getDJStartDate());
                // Only a non-empty road name shows the road line, followed by a trailing space;
                // the start date goes into tv_main_wz.
                if (!(TextUtils.isEmpty(vg.getRoadName()))) {
                    this.tv_main_road.setVisibility(View.VISIBLE);
                    this.tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
                    this.tv_main_road.setText(vg.getRoadName() + " ");
                } else {
                    this.tv_main_road.setVisibility(View.GONE);
                }
                this.iv_user_photo.setImageResource(R.drawable.ico_current_user);
            } else if (tmpdata instanceof LuSunInfo) {

                final LuSunInfo vg = (LuSunInfo) tmpdata;
                userID = vg.getID();
                // Follows the same one-only rule as MaintainDynamicInfo, but a rejected tap also
                // writes false for this position explicitly.
                layout_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!checkBox1.isChecked()) {
                            if (getSelectedItems().size() > 0) {
                                Toast.makeText(mContext, "只能关联一条路损", Toast.LENGTH_SHORT).show();
                                checkBox1.setChecked(false);
                                checkedMap.put(position, false);
                            } else {
                                checkedMap.put(position, true);
                            }
                        } else {
                            checkedMap.put(position, false);
                        }
                        checkBox1.setChecked(!checkBox1.isChecked());
                    }
                });

                checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // Uses the same self check as the MaintainDynamicInfo branch, so a tap
                            // on the row area that already marked this row is not rejected.
                            if (getSelectedItems().size() > 0 && !Boolean.TRUE.equals(checkedMap.get(position))) {
                                Toast.makeText(mContext, "只能关联一条路损", Toast.LENGTH_SHORT).show();
                                checkBox1.setChecked(false);
                                checkedMap.put(position, false);
                            } else {
                                checkedMap.put(position, true);
                            }
                        } else {
                            checkedMap.put(position, false);
                        }
                    }
                });
                checkBox1.setChecked(checkedMap.get(position) == null ? false : (boolean) checkedMap.get(position));
                tv_main_title.setText(vg.getLSNR());
                tv_main_name.setText(vg.getUserName());
                if (!(TextUtils.isEmpty(vg.getRoadName()))) {
                    this.tv_main_road.setVisibility(View.VISIBLE);
                    this.tv_main_road.setTextColor(mContext.getResources().getColor(R.color.login_line_focus));
                    this.tv_main_road.setText(vg.getRoadName() + " " + vg.getDirection());
                } else {
                    this.tv_main_road.setVisibility(View.GONE);
                }
                // Maps fields onto the shared views: start location into the stake line, place
                // into tv_main_wz, notes into tv_main_bt and the date into is_maintain.
                tv_main_stack.setText(vg.getStartLocation());
                tv_main_wz.setText(vg.getHappenLocation());
                tv_main_bt.setText(vg.getLSNotes());
                is_maintain.setText(vg.getHappenDate());
                // No photos for this class, so the grid below is hidden.
                photoUrls = null;
            } else {
                // Any other class gets an empty owner id and no photos, so only the shared tail
                // runs, and it hides the grid.
                userID = "";
            }

            // Grid tail shared by all classes. The container is cleared on every bind so
            // thumbnails from the row's previous item never remain.
            this.photoContainer.removeAllViews();
            if (photoUrls != null) {
                if (photoUrls.size() > 0) {
                    this.photoContainer.setVisibility(View.VISIBLE);
                    NineGridlayout gridlayout = (NineGridlayout) inflater.inflate(R.layout.lv_nine_grid, photoContainer, false);
                    int j = 0;
                    List<ImageView> imgViews = new ArrayList<>();
                    List<String> bigpicURL = new ArrayList<>();
                    // Each URL yields a thumbnail URL for the cell and a full-size URL appended to
                    // bigpicURL. Every cell stores the same bigpicURL list object, which is
                    // complete once the loop ends, plus its own index. The dialog therefore
                    // receives all full-size URLs and the tapped picture's position.
                    for (String p : photoUrls) {
                        String urlSmall = Constants.changezhongThumbUrl(p);
                        bigpicURL.add(Constants.changeDecodeUrl(p));
                        ImageView imgView = (ImageView) inflater.inflate(R.layout.nine_grid_img_short_cut, photoContainer, false);

                        imgView.setTag(R.id.tag_third, urlSmall.trim());
                        // A cached bitmap is shown at once. Otherwise a LazyImageLoader task sizes
                        // the image to the cell's layout params and, on success, stores it in
                        // imgCaches under the untrimmed URL used for this lookup.
                        if (imgCaches.containsKey(urlSmall)) {
                            imgView.setImageBitmap(imgCaches.get(urlSmall));
                        } else {
                            AsyncTask<String, Integer, Bitmap> down = new LazyImageLoader(mContext, imgView, imgView.getLayoutParams().width,
                                    imgView.getLayoutParams().height, true, new OnImageDownload() {
                                @Override
                                public void onDownloadSucc(Bitmap bm, String tag, ImageView imgView) {
                                    imgCaches.put(urlSmall, bm);
                                }
                            }).execute(urlSmall);
                            // Only started tasks are recorded; cached thumbnails add nothing to
                            // downlist.
                            downlist.add(down);
                        }
                        imgView.setTag(R.id.tag_first, j);
                        imgView.setTag(R.id.tag_second, bigpicURL);
                        imgView.setTag(R.id.tag_four, userID);
                        imgView.setOnClickListener(imageClickListener);
                        // j counts every URL, but a cell is added only while j is at most 9 after
                        // the increment, so the grid holds the first nine. Example: 12 URLs start
                        // up to 12 downloads and fill a 12-entry bigpicURL, yet only the cells
                        // with index 0 to 8 are shown.
                        j++;
                        if (j <= 9) {
                            imgViews.add(imgView);
                        }
                    }
                    //缓存下载任务
                    downimglistMap.put(position, downlist);
                    // This branch has at least one URL, so imgViews holds at least one cell and
                    // the grid is added.
                    if (imgViews.size() > 0) {
                        gridlayout.setImagesData(imgViews);
                        this.photoContainer.addView(gridlayout);
                    }
                } else {
                    this.photoContainer.setVisibility(View.GONE);
                }
            } else {
                this.photoContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Opens ImgDialog for a tapped thumbnail, starting at the cell's index within the full-size
     * URL list. Delete is offered when the stored owner id equals the logged-in user's id or user
     * name. equals is called on those user fields, so GlobalData must hold a user with a non-null
     * id, and a non-null name whenever the id does not match.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // tag_first holds the Integer index set in setvalue, read back through toString and
            // parseInt.
            int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
            List<String> picURLs = (List<String>) v.getTag(R.id.tag_second);
            String createrID = (String) v.getTag(R.id.tag_four);
            boolean iSHasDelete = (GlobalData.getInstance().getUserInfo().getUserID().equals(createrID) || GlobalData.getInstance().getUserInfo().getUserName().equals(createrID)) ? true : false;
            ImgDialog imgdialog = new ImgDialog(mContext, R.style.MyDialog, picURLs, index, iSHasDelete);
            imgdialog.show();
        }
    };


    /**
     * The ViewHolder is kept under tag_first on the row, and the item under tag_second, which
     * itemclicklistener reads. Both the item tag and the click listener are set on every bind,
     * recycled or not, so a reused row opens its current item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("", position + "");
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tl_find_disease_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.tag_first, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }
        convertView.setTag(R.id.tag_second, getItem(position));
        viewHolder.setvalue(getItem(position), position);
        convertView.setOnClickListener(this.itemclicklistener());
        return convertView;
    }

    /**
     * Collects the items whose map entry is true, skipping positions at or beyond the data list
     * size, such as those set through setSelecredOne. Every stored value is a boolean, so the
     * unboxing in the check has no null case. The result follows HashMap key order, not list
     * order. The one-only rules in setvalue call this on every tap.
     */
    public List<Object> getSelectedItems() {
        List<Object> selectedObjects = new ArrayList<Object>();
        for (Integer key : checkedMap.keySet()) {
            if (checkedMap.get(key) && key < datas.size()) {
                selectedObjects.add(getItem(key));
            }
        }
        return selectedObjects;
    }

    /**
     * Writes the same state for positions 0 to size-1 without touching any view. Rows show the
     * change only when bound again, since setvalue reads the checkbox state from the map. Returns
     * true in every case.
     */
    public boolean setSelecredAll(boolean checked) {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                checkedMap.put(i, checked);
            }
        }
        return true;
    }

    /**
     * Writes one position without a range check and without clearing others, so the one-only rules
     * in setvalue are not applied. A position outside the list is stored but ignored by
     * getSelectedItems. Writes nothing when the list is null, and returns true either way.
     */
    public boolean setSelecredOne(int pos, boolean checked) {
        if (datas != null) {
            checkedMap.put(pos, checked);
        }
        return true;
    }
}
