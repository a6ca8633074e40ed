/*
 * Shows a server-returned list of check records as an expandable list. Each group is one check,
 * its children are that check's sub-records, and the last child of a group also shows a strip of
 * photo thumbnails. getAdapter parses the response array into BCTCheckInfoFromServer objects and
 * wraps them in an anonymous adapter. The type given to the constructor picks the title, and it is
 * forwarded, shifted down by four, when a tapped child opens QueryBCTInfoDetaileFragment through a
 * new POST request. Tapping a thumbnail opens ImgDialog on all of that group's enlarged photo
 * URLs, starting at the tapped photo.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.CommonExpandableListFragment;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.feature.officework.team.UserTranceFragment;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is built through a constructor with arguments rather than a no-argument one, so the
 * lint check on fragment constructors is suppressed.
 */
@SuppressLint("ValidFragment")
public class QueryBridgeCheckListFragment extends CommonExpandableListFragment {

    /**
     * Read once at construction and sent as SessionID in every detail request that itemClicked
     * builds, so later changes to GlobalData are not seen here.
     */
    private String sessionid;
    /**
     * Structure kind code: it selects the title in getTitlebarText and is passed to the detail
     * fragment.
     */
    private int type;
    /**
     * Holds the most recently opened photo dialog and is replaced on each thumbnail tap.
     */
    private Dialog imgdialog;


    public QueryBridgeCheckListFragment(OBHttpRequest request, int type) {
        super(request);
        Log.e("csx", request.getJsonString());

        this.type = type;
        sessionid = GlobalData.getInstance().getSessionID();
    }
    @Override
    protected ExpandableListAdapter getAdapter(JSONArray response) {
        // 将返回的数据整理成可查询的数据
        List<BCTCheckInfoFromServer> infos = new ArrayList<BCTCheckInfoFromServer>();
        Log.e("csx", response.toString());
        // An element that throws JSONException is printed and skipped, so there can be fewer
        // groups than response.length().
        for (int i=0; i<response.length(); i++) {
            try {
                infos.add((new BCTCheckInfoFromServer()).fromJson(response.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ExpandableListAdapter adapter = new CommonExpandableAdapter(basicActivity, infos) {
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded,
                                     View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are, so every view state set below must be set
                // on each bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.bct_check_list_main_item, parent, false);
                }

                final BCTCheckInfoFromServer info = (BCTCheckInfoFromServer) getGroup(groupPosition);
                TextView text = (TextView) convertView.findViewById(R.id.text);
                // Drops the last three characters of the check date when it is longer than three:
                // a 10-character date keeps its first 7, and a date of 3 or fewer characters shows
                // nothing before the dash and the Jlr value.
                text.setText("检查日期："
                        + (info.getCheckDate().length()>3?info.getCheckDate().substring(0, info.getCheckDate().length()-3):"")
                        + "-" + info.getJlr());

                // The trace icon is active only when the check has trace entries, and the else
                // branch clears the listener because a recycled row may still carry one from
                // another group.
                if (info.getGj().size()>0) {
                    ((ImageView)convertView.findViewById(R.id.select_trace)).setImageDrawable(getResources().getDrawable(R.drawable.road_icon_blue));
                    ((ImageView)convertView.findViewById(R.id.select_trace)).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Opens the trace screen for this check's ID and tags the transaction
                            // with this fragment's class name.
                            startFragment(new UserTranceFragment(info.getCheckID(), UserTranceFragment.CHECK_OBJECT_TRACE), true, UserTranceFragment.class.getSimpleName(), QueryBridgeCheckListFragment.class.getSimpleName());

                        }
                    });
                }else{
                    ((ImageView)convertView.findViewById(R.id.select_trace)).setImageDrawable(getResources().getDrawable(R.drawable.road_icon));
                    ((ImageView)convertView.findViewById(R.id.select_trace)).setOnClickListener(null);
                    ((ImageView)convertView.findViewById(R.id.select_trace)).setClickable(false);
                }
                return convertView;
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // A group has as many children as its sub-info array has entries, so a zero-length
                // array gives a group with no children.
                return ((BCTCheckInfoFromServer)getGroup(groupPosition)).getSubInfos().length;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition,
                                     boolean isLastChild, View convertView, ViewGroup parent) {
                final BCTCheckInfoFromServer groupInfo = (BCTCheckInfoFromServer) getGroup(groupPosition);
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_list_item, parent, false);
                }
                ((TextView)convertView.findViewById(R.id.part_name)).setText(((BCTCheckInfoFromServer.SubInfo)getChild(groupPosition, childPosition)).getPartName());
                ((TextView)convertView.findViewById(R.id.part_type)).setText(((BCTCheckInfoFromServer.SubInfo)getChild(groupPosition, childPosition)).getSubType());
                View photoContainer = convertView.findViewById(R.id.lv_main_photo_container);
                // Only a group's last child shows the photo strip, so each group's photos appear
                // once; other children hide the container, which also undoes visibility left on a
                // recycled row.
                if (isLastChild) {
                    LinearLayout shortcutContainer = (LinearLayout) ((LinearLayout)convertView.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container));
                    photoContainer.setVisibility(View.VISIBLE);
                    shortcutContainer.setVisibility(View.VISIBLE);
                    // Clears thumbnails from an earlier bind before this group's thumbnails are
                    // added.
                    shortcutContainer.removeAllViews();
                    Set<String> photoURLs = groupInfo.getPhotoURLs();
                    if (photoURLs.size()>0) {
                        int index = 0;
                        // One list is shared by all thumbnails of the group. Each URL is added
                        // before index is incremented, so the first thumbnail stores 0 and points
                        // at element 0, the second stores 1, and so on.
                        List<String> bigPhotoURLs = new ArrayList<String>();
                        for (String string : photoURLs) {
                            bigPhotoURLs.add(Constants.changeDecodeUrl(string));
                            String url = Constants.changemThumbUrl(string);
                            // 创建快捷视口
                            ImageView shortCut = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.image_short_cut, shortcutContainer, false);
                            // Loads the thumbnail asynchronously at the width and height from the
                            // inflated layout params.
                            new ImageLoader(mContext, shortCut, shortCut.getLayoutParams().width, shortCut.getLayoutParams().height, true).execute(new String[]{url});
                            Log.d("图片缩略图", url);
                            // Position and shared list are stored as view tags so the single
                            // imageClickListener can serve every thumbnail.
                            shortCut.setTag(R.id.tag_first, index++);
                            shortCut.setTag(R.id.tag_second, bigPhotoURLs);
                            shortCut.setTag(R.id.tag_four, "");
                            shortCut.setOnClickListener(imageClickListener);
                            shortcutContainer.addView(shortCut);
                        }
                    }
                }
                else {
                    photoContainer.setVisibility(View.GONE);
                }
                Log.e("error", ((BCTCheckInfoFromServer.SubInfo)getChild(groupPosition, childPosition)).getSubType());
                return convertView;
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                // Indexes straight into the sub-info array, so childPosition must be below its
                // length.
                return ((BCTCheckInfoFromServer)getGroup(groupPosition)).getSubInfos()[childPosition];
            }
        };

        return adapter;
    }

    @Override
    protected String getTitlebarText() {
        String titleString = null;
        // Types 4 and 7 share one title, and any type other than 4 to 7 returns a null title.
        switch (type) {
            case 4:
            case 7:
                titleString = "桥梁检查列表";
                break;
            case 5:
                titleString = "隧道检查列表";
                break;
            case 6:
                titleString = "涵洞检查列表";
                break;
            default:
                break;
        }
        return titleString;
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads back the tags set on the thumbnail in getChildView.
            int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
            List<String> bigPhotoURLs = (List<String>) v.getTag(R.id.tag_second);
            String bctID = (String) v.getTag(R.id.tag_four);
            // True when the current user's ID or user name equals the value stored under tag_four;
            // the result is passed to ImgDialog.
            boolean isAppraiser = (GlobalData.getInstance().getUserInfo().getUserID().equals(bctID)||GlobalData.getInstance().getUserInfo().getUserName().equals(bctID));
            imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, bigPhotoURLs,index, isAppraiser);
            // 创建对话框显示照片
            imgdialog.show();
        }
    };
    @Override
    protected void itemClicked(ExpandableListView parent, View v,
                               int groupPosition, int childPosition, long id) {
        // Builds the detail request for the tapped child, with the body as a JSON string.
        JSONObject jsonObject=new JSONObject();
        OBHttpRequest request = new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_BCT_CHECK_DETAILE_SAP);
        try {
            // CheckID is the check code of the tapped child, looked up through the list's own
            // adapter rather than a kept reference.
            jsonObject.put("CheckID",((BCTCheckInfoFromServer)parent.getExpandableListAdapter().getGroup(groupPosition)).getSubInfos()[childPosition].getCheckCode());
            // Type is shifted down by four: type 4 sends 0, 5 sends 1, 6 sends 2 and 7 sends 3.
            jsonObject.put("Type", type - 4);
            jsonObject.put("SessionID", sessionid);
            jsonObject.put("DBName", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setJsonString(jsonObject.toString());

        startFragment(new QueryBCTInfoDetaileFragment(request, type), true, "BCTInfoDetaileFragment", "BridgeInfoListFragment");
    }
    @Override
    public String getRequestTag() {
        // Also used as the back-stack tag when this fragment opens the trace screen.
        return QueryBridgeCheckListFragment.class.getSimpleName();
    }
    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
