/*
 * Lists the replies that are saved locally but not yet uploaded (UploadState '0') for one parent
 * record. The integer type chooses the table, the row class, the filter column, the edit screen
 * and the row layout. Types 1, 6 and 7 each have their own table and class. Every other value, 3
 * included, reads ReplyInfo rows from T_Project_SJHF, the table ReplyAddOrUpdateFragment writes.
 * The base list fragment uses these hooks to query and show rows, and tapping a row or a thumbnail
 * opens the matching editor or image browser.
 */
package com.welberel.highway2.app.base.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.CommonCheckableListAdapter;
import com.welberel.highway2.app.base.bo.ReplyInfo;
import com.welberel.highway2.app.feature.officework.conserve.supervise.GpdbReply;
import com.welberel.highway2.app.feature.officework.conserve.supervise.GpdbReplyFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyConstructFragment;
import com.welberel.highway2.app.feature.transaction.conserve.maintainmanage.fragment.ReplyXiaoxiu;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.ReplyConstructInfo;
import com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo.XxHuifu;
import com.welberel.highway2.app.util.ImageLoader;

import java.util.List;

/**
 * 回复的本地列表
 */

@SuppressLint("ValidFragment")
public class ReplyLocalListFragment extends CommonLocalListFragment {
    /**
     * Parent record id; depending on type it is matched against FID, RWDID or MasterID.
     */
    private String FID;
    /**
     * 列表类型
     */
    private int type;
    private LayoutInflater inflater;

    public ReplyLocalListFragment(String FID) {
        this.FID = FID;
    }

    public ReplyLocalListFragment(String FID, int type) {
        this.FID = FID;
        this.type = type;
    }

    @Override
    protected String getTableName() {
        if (type == 1) {
            return "T_Project_MaintainInfo_Reply";
        } else if (type == 6) {
            return "T_Project_WXRWD_UserSee";
        } else if (type == 7) {
            return "T_Bussiness_GPDB_Notes";
        } else {
            return "T_Project_SJHF";
        }
    }

    @Override
    protected Class getDateClass() {

        if (type == 1) {
            return ReplyConstructInfo.class;
        } else if (type == 6) {
            return XxHuifu.class;
        } else if (type == 7) {
            return GpdbReply.class;
        } else {
            return ReplyInfo.class;
        }
    }

    @Override
    protected String getSlection() {
        // 转义单引号，避免拼接的查询条件被破坏
        String fid = String.valueOf(FID).replace("'", "''");
        // Only unuploaded rows are listed; uploading a reply sets UploadState to 1 and drops it
        // from this list.
        if (type == 6)
            return "RWDID='" + fid + "' and UploadState='0'";
        else if (type == 7)
            return "MasterID='" + fid + "' and UploadState='0'";
        else
            return "FID='" + fid + "' and UploadState='0'";
    }

    @Override
    protected CommonCheckableListAdapter getAdapter(List<Object> datas) {
        // Set before the adapter is built because initView uses this inflater for rows and
        // thumbnails.
        inflater = LayoutInflater.from(basicActivity);
        return new CommonCheckableListAdapter(basicActivity, datas,
                R.id.checkBox1) {

            @Override
            protected void onItemClike(Object item) {
                // Opens the editor for the tapped row with the row object, so each screen works in
                // update mode on the stored record.
                if (type == 1) {
                    startFragment(new ReplyConstructFragment(null, "", (ReplyConstructInfo) item), true, "ReplyAddOrUpdateFragment", "ReplyLocalListFragment");
                } else {
                    if (type == 6) {
                        XxHuifu xiugn = ((XxHuifu) item);
                        startFragment(new ReplyXiaoxiu(xiugn, true, xiugn.getRWDID()), true, "ReplyXiaoxiu", "ReplyLocalListFragment");
                    } else {
                        if (type == 7) {
                            GpdbReply reply = ((GpdbReply) item);
                            startFragment(new GpdbReplyFragment(reply.getMasterID(), reply, true), true, "GpdbReplyFragment", "ReplyLocalListFragment");
                        } else {
                            // Type 3 rows are general replies opened as task replies, which makes
                            // the editor restart location when its view is set up.
                            boolean isTaskReply = type == 3;
                            startFragment(new ReplyAddOrUpdateFragment(null, "", "", ((ReplyInfo) item), isTaskReply), true, "ReplyAddOrUpdateFragment", "ReplyLocalListFragment");
                        }
                    }
                }
            }

            @Override
            protected View initView(int position, View convertView,
                                    ViewGroup parent) {

                // Reuses recycled rows; because of that, each branch below must reset every field
                // it sets.
                if (convertView == null)
                    convertView = inflater.inflate(
                            R.layout.reply_local_list_item, parent, false);

                // Type 1 rows show text only and never touch the thumbnail container.
                if (type == 1) {
                    ReplyConstructInfo reply = (ReplyConstructInfo) getItem(position);
                    ((TextView) convertView.findViewById(R.id.tv_organ))
                            .setText(reply.getOrganName());
                    ((TextView) convertView.findViewById(R.id.tv_user))
                            .setText(reply.getUserName());
                    ((TextView) convertView.findViewById(R.id.tv_time))
                            .setText(reply.getRecordDate());
                    ((TextView) convertView.findViewById(R.id.tv_content))
                            .setText(reply.getNR());

                } else if (type == 6) {//如果类型等于6
                    XxHuifu xxHuifu = (XxHuifu) getItem(position);
                    ((TextView) convertView.findViewById(R.id.tv_organ))
                            .setText(xxHuifu.getOrganName());
                    ((TextView) convertView.findViewById(R.id.tv_user))
                            .setText(xxHuifu.getUserName());
                    ((TextView) convertView.findViewById(R.id.tv_time))
                            .setText(xxHuifu.getSeeDate());
                    ((TextView) convertView.findViewById(R.id.tv_content))
                            .setText(xxHuifu.getNotes());
                    // 加载回复里面的图片
                    LinearLayout imageContainer = (LinearLayout) convertView
                            .findViewById(R.id.lv_short_cut_container);
                    // Clears thumbnails left from the recycled row's earlier item before adding
                    // this item's photos.
                    imageContainer.removeAllViews();
                    for (String photoUrl : xxHuifu.getPhotoURLs()) {
                        ImageView imageView = (ImageView) inflater.inflate(
                                R.layout.image_short_cut, imageContainer, false);
                        // Loads each image asynchronously at the size set in the thumbnail layout.
                        ImageLoader imageLoader = new ImageLoader(basicActivity,
                                imageView, imageView.getLayoutParams().width,
                                imageView.getLayoutParams().height, true);
                        imageLoader.execute(photoUrl);
                        imageContainer.addView(imageView);
                        // The URL is kept in the tag so imageClickListener can open the full
                        // image.
                        imageView.setTag(photoUrl);
                        imageView.setOnClickListener(imageClickListener);
                    }

                } else if (type == 7) {
                    GpdbReply xxHuifu = (GpdbReply) getItem(position);
                    ((TextView) convertView.findViewById(R.id.tv_organ))
                            .setText("");// 组织并没有
                    ((TextView) convertView.findViewById(R.id.tv_user))
                            .setText(xxHuifu.getUserName());
                    ((TextView) convertView.findViewById(R.id.tv_time))
                            .setText(xxHuifu.getCreateDate());
                    ((TextView) convertView.findViewById(R.id.tv_content))
                            .setText(xxHuifu.getNoteContent());
                    // 加载回复里面的图片
                    LinearLayout imageContainerxm = (LinearLayout) convertView
                            .findViewById(R.id.lv_short_cut_container);
                    imageContainerxm.removeAllViews();
                    for (String photoUrl : xxHuifu.getUploadFileUrls()) {
                        // Attachments can be of other kinds, so only URLs ending in ".jpg" get a
                        // thumbnail; for example "plan.pdf" is skipped.
                        if(!photoUrl.endsWith(".jpg")){
                            continue;
                        }
                        ImageView imageView = (ImageView) inflater.inflate(
                                R.layout.image_short_cut, imageContainerxm, false);
                        ImageLoader imageLoader = new ImageLoader(basicActivity,
                                imageView, imageView.getLayoutParams().width,
                                imageView.getLayoutParams().height, true);
                        imageLoader.execute(photoUrl);
                        imageContainerxm.addView(imageView);
                        imageView.setTag(photoUrl);
                        imageView.setOnClickListener(imageClickListener);
                    }

                } else {
                    // Default rows are the ReplyInfo records saved by ReplyAddOrUpdateFragment.
                    ReplyInfo reply = (ReplyInfo) getItem(position);
                    ((TextView) convertView.findViewById(R.id.tv_organ))
                            .setText(reply.getOrganName());
                    ((TextView) convertView.findViewById(R.id.tv_user))
                            .setText(reply.getUserName());
                    ((TextView) convertView.findViewById(R.id.tv_time))
                            .setText(reply.getDate());
                    ((TextView) convertView.findViewById(R.id.tv_content))
                            .setText(reply.getContent());
                    // 加载回复里面的图片
                    LinearLayout imageContainer = (LinearLayout) convertView
                            .findViewById(R.id.lv_short_cut_container);
                    imageContainer.removeAllViews();
                    for (String photoUrl : reply.getPhotoURLs()) {
                        ImageView imageView = (ImageView) inflater.inflate(
                                R.layout.image_short_cut, imageContainer, false);
                        ImageLoader imageLoader = new ImageLoader(basicActivity,
                                imageView, imageView.getLayoutParams().width,
                                imageView.getLayoutParams().height, true);
                        imageLoader.execute(photoUrl);
                        imageContainer.addView(imageView);
                        imageView.setTag(photoUrl);
                        imageView.setOnClickListener(imageClickListener);
                    }
                }

                return convertView;
            }
        };
    }

    /**
     * Shared by every thumbnail; it reads the URL stored in the view tag and opens it in the image
     * browser.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startFragment(new ImageBrowserFragment((String) v.getTag(), ""), true, "ImageBrowserFragment", "ReplyLocalListFragment");
        }
    };

    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }

    @Override
    protected String getTitleString() {
        return "回复列表";
    }

}
