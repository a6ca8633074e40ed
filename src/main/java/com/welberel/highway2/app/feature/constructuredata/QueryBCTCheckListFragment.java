/*
 * Shows a list of inspection records as expandable groups, with the sub-records of each as
 * children, and opens one sub-record's detail when a child is tapped. The base fragment is given
 * the request from the constructor; each element of the JSON array it delivers to getAdapter
 * becomes a BCTCheckInfoFromServer group. A group row shows a trimmed check date and a trace icon
 * that is active only when the record has gj entries. The last child row of each group also shows
 * photo thumbnails that open ImgDialog. itemClicked builds a POST to the detail endpoint and
 * starts QueryBCTInfoDetaileFragment with the same type.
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

@SuppressLint("ValidFragment")
public class QueryBCTCheckListFragment extends CommonExpandableListFragment {
    /**
     * Category code that selects the title and is sent as Type in detail requests after
     * subtracting 4, e.g. 5 gives the tunnel list title and Type 1.
     */
    private int type;
    /**
     * Read once at construction, so every detail request built by itemClicked carries the session
     * that was current when this list opened.
     */
    private String sessionid;

    /**
     * The caller sets up the request before passing it in; the detail fragment points it at the
     * check-list endpoint before starting this one.
     */
    public QueryBCTCheckListFragment(OBHttpRequest httpRequest,int type) {
        super(httpRequest);
        Log.e("csx",httpRequest.getJsonString());
        this.type =type;
        sessionid =GlobalData.getInstance().getSessionID();
    }

    @Override
    protected ExpandableListAdapter getAdapter(JSONArray jsArray) {
        // An element that fails to parse is skipped, so the group list can be shorter than the
        // array and group positions no longer match array indices.
        List<BCTCheckInfoFromServer> data = new ArrayList<BCTCheckInfoFromServer>();
        Log.e("csx",jsArray.toString());
        for (int i = 0; i < jsArray.length(); i++) {
            try {
                data.add(new BCTCheckInfoFromServer().fromJson(jsArray
                        .getJSONObject(i)));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        return new CommonExpandableAdapter(basicActivity, data) {

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.bct_check_list_main_item, parent, false);
                }
                // The date shown drops its last three characters when it is longer than three,
                // e.g. a 10-character value keeps its first 7; a shorter value shows nothing
                // before the "-" and jlr.
                final BCTCheckInfoFromServer info = (BCTCheckInfoFromServer) getGroup(groupPosition);
                ((TextView) convertView.findViewById(R.id.text))
                        .setText("检查日期："
                                + (info.getCheckDate().length() > 3 ? info.getCheckDate().substring(
                                0, info.getCheckDate().length() - 3) : "")
                                + "-" + info.getJlr());
                // Both branches set the icon and the listener because rows are recycled; without
                // the else, a reused view would keep the previous group's blue icon and trace
                // click.
                if(info.getGj().size()>0){
                    ((ImageView)convertView.findViewById(R.id.select_trace)).setImageDrawable(getResources().getDrawable(R.drawable.road_icon_blue));
                    ((ImageView)convertView.findViewById(R.id.select_trace)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startFragment(new UserTranceFragment(info.getCheckID(),UserTranceFragment.CHECK_OBJECT_TRACE),true,"UserTranceFragment","QueryBCTCheckListFragment");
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
                BCTCheckInfoFromServer info = (BCTCheckInfoFromServer) getGroup(groupPosition);
                // Children come from the same sub-info array that getChild indexes, so child
                // positions run from 0 to length-1.
                return info.getSubInfos().length;
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                BCTCheckInfoFromServer info = (BCTCheckInfoFromServer) getGroup(groupPosition);
                return info.getSubInfos()[childPosition];
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                     View convertView, ViewGroup parent) {
                // The group is needed here because photos belong to the whole record, not to one
                // sub-info.
                final BCTCheckInfoFromServer info = (BCTCheckInfoFromServer) getGroup(groupPosition);
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_list_item, parent,false);
                }
                ((TextView) convertView.findViewById(R.id.part_name)).setText(((BCTCheckInfoFromServer.SubInfo) getChild(groupPosition, childPosition)).getPartName());
                ((TextView) convertView.findViewById(R.id.part_type)).setText(((BCTCheckInfoFromServer.SubInfo) getChild(groupPosition, childPosition)).getSubType());
                View view = convertView.findViewById(R.id.lv_main_photo_container);
                // The photo strip appears only under the last child, so a record's photos show
                // once at the bottom of its group; other rows hide the container.
                if (isLastChild) {
                    LinearLayout lvShortCutContainer = (LinearLayout) convertView.findViewById(R.id.lv_main_photo_container).findViewById(R.id.lv_short_cut_container);
                    view.setVisibility(View.VISIBLE);
                    lvShortCutContainer.setVisibility(View.VISIBLE);
                    // Cleared first because a recycled row may still hold another group's
                    // thumbnails.
                    lvShortCutContainer.removeAllViews();

                    Set<String> urlList = info.getPhotoURLs();
                    // urlList1 is one list object tagged onto every thumbnail and keeps growing in
                    // the loop, so once the loop ends each thumbnail sees all full URLs; index is
                    // its position in that list, e.g. the third photo carries 2.
                    if (urlList.size() > 0) {
                        int index = 0;
                        List<String> urlList1 = new ArrayList<String>();
                        for (String url : urlList) {
                            urlList1.add(Constants.changeDecodeUrl(url));
                            String thumbPath = Constants.changemThumbUrl(url);
                            ImageView shortCut = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.image_short_cut, lvShortCutContainer, false);
                            // The thumbnail is loaded at the size given in the inflated
                            // image_short_cut layout, while the viewer later gets the decoded
                            // full-size URL.
                            new ImageLoader(mContext, shortCut,shortCut.getLayoutParams().width, shortCut.getLayoutParams().height, true).execute(thumbPath);
                            Log.d("图片缩略图", thumbPath);
                            shortCut.setTag(R.id.tag_first, index);
                            shortCut.setTag(R.id.tag_second, urlList1);
                            // The click handler reads this tag as the creator and compares it with
                            // the current user's ID and name to decide the repair flag.
                            shortCut.setTag(R.id.tag_four, "");
                            shortCut.setOnClickListener(imageClickListener);
                            lvShortCutContainer.addView(shortCut);
                            index++;
                        }
                    }
                } else {
                    view.setVisibility(View.GONE);
                }
                Log.e("error", ((BCTCheckInfoFromServer.SubInfo) getChild(groupPosition, childPosition)).getSubType());
                return convertView;
            }
        };
    }

    /**
     * Holds the most recently opened image dialog.
     */
    private Dialog imgdialog;

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index is parsed from the tag's string form, so it works whether the tag was
            // stored as a number or as text.
            int index = Integer.parseInt(v.getTag(R.id.tag_first).toString());
            List<String> urlList = (List<String>) v.getTag(R.id.tag_second);
            String CreateUser = (String) v.getTag(R.id.tag_four);

            boolean isRepairEnable = (GlobalData.getInstance().getUserInfo().getUserID().equals(CreateUser) || GlobalData.getInstance().getUserInfo().getUserName().equals(CreateUser));
            imgdialog = new ImgDialog(basicActivity, R.style.MyDialog, urlList, index, isRepairEnable);
            imgdialog.show();
        }
    };

    @Override
    protected String getTitlebarText() {
        String title = null;
        // Types 4 and 7 both give the bridge list title; any other type leaves the title null.
        switch (type){
            case 4:
                title ="桥梁检查列表";
                break;
            case 5:
                title ="隧道检查列表";
                break;
            case 6:
                title ="涵洞检查列表";
                break;
            case 7:
                title ="桥梁检查列表";
                break;
        }
        return title;
    }

    @Override
    protected void itemClicked(ExpandableListView parent, View view, int groupPosition,
                               int ChildPosition, long l) {
        // Each tap builds a new request, so detail requests do not share state with the list's own
        // request.
        JSONObject obj = new JSONObject();
        OBHttpRequest request =new OBHttpRequest();
        request.setLoopBack(false);
        request.setMethodType(OBHttpRequest.HttpMethod.POST);
        request.setServerURL(ServerInfo.SERVER_BCT_CHECK_DETAILE_SAP);
        try {
            BCTCheckInfoFromServer info = (BCTCheckInfoFromServer) parent.getExpandableListAdapter().getGroup(groupPosition);
            // The tapped child's check code identifies the record; Type maps 4, 5, 6 and 7 to 0,
            // 1, 2 and 3. Any exception here is only printed, so the body may lack fields set
            // after the failing one.
            obj.put("CheckID", info.getSubInfos()[ChildPosition].getCheckCode());
            obj.put("Type",type-4);
            obj.put("SessionID",sessionid);
            obj.put("DBName","");
        }catch (Exception e){
            e.printStackTrace();
        }
        request.setJsonString(obj.toString());
        // The detail fragment gets the unchanged type (4 to 7), so it shows an inspection-detail
        // title and hides its query button, since that happens for any type above 2.
        startFragment(new QueryBCTInfoDetaileFragment(request,type), true, "BCTInfoDetaileFragment", "BridgeInfoListFragment");
    }

    @Override
    public String getRequestTag() {
        // Tag that tells this fragment's HTTP traffic apart from other screens'.
        return "QueryBCTCheckListFragment";
    }

    @Override
    protected int getTitleBarIdX() {
        return R.id.title_bar;
    }
}
