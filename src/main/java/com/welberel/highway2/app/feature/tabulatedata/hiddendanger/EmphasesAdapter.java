/*
 * Binds each EmphasesServer item of a list to a row view. The row shows the item's unit, date,
 * route text and type label, plus a strip of photo thumbnails. When the item has replies, it also
 * shows a panel for the first reply with that reply's own thumbnails. Every thumbnail carries
 * three view tags: its index, the full URL list of its strip and a user name. One shared click
 * listener reads those tags to open an ImgDialog at that picture. Tapping the row itself takes the
 * EmphasesServer stored as the row's tag and starts a Messege_detail_Fragment for it through the
 * hosting BasicActivity.
 */
package com.welberel.highway2.app.feature.tabulatedata.hiddendanger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.activity.BasicActivity;
import com.welberel.highway2.app.base.adapter.CommonListAdapter;
import com.welberel.highway2.app.base.fragment.Messege_detail_Fragment;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.data.util.Converter;
import com.welberel.highway2.app.util.ImageLoader;
import com.welberel.highway2.app.util.ImgDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class EmphasesAdapter extends CommonListAdapter {
    /**
     * Last picture dialog opened by imageClickListener; each tap replaces it with a new ImgDialog.
     */
    private Dialog imgdialog;

    /**
     * Activity given to ImgDialog; row taps use mContext instead, which must be a BasicActivity.
     */
    private Activity activity;

    public EmphasesAdapter(Context context, List<Object> data, Activity activity) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list supplies one, so every field set below must be
        // reset for each position rather than assumed blank.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.message_center_emphases_list_item, parent, false);
        }
        EmphasesServer info = (EmphasesServer)getItem(position);
        ((TextView)convertView.findViewById(R.id.organ_name)).setText(info.getJyglUnit()); //第一个是名字
        ((TextView)convertView.findViewById(R.id.add_date)).setText(info.getSbdate()); //第二个是日期
        ((TextView)convertView.findViewById(R.id.road_name)).setText(info.getLxmc()+" "+ info.getLxfx() + " "
                + Converter.FloatToMilestoneNo(Float.valueOf(TextUtils.isEmpty(info.getZh()) ? "0" : info.getZh()))); //路线名称（路线名称，方向，桩号）
        ((TextView)convertView.findViewById(R.id.lx)).setText("[" + info.getLx() + "] " + info.getMc());//类型以及名称


        LinearLayout scontainer = (LinearLayout) convertView.findViewById(R.id.emp_main_photo_container).findViewById(R.id.lv_short_cut_container);
        // Clears thumbnails left by the item this view showed last; without it a recycled row
        // would keep adding to its old strip.
        scontainer.removeAllViews();
        Set<String> photoURLs = info.getPhotoURLs();
        // Holds the URLs the dialog pages through. The thumbnails load the changemThumbUrl form of
        // each URL, while this list stores the changeDecodeUrl form of the same URL.
        List listpics = new ArrayList<>();
        int index = 0;
        // index advances with each URL, so thumbnail n is tagged n and entry n of listpics is its
        // picture; with three URLs the tags are 0, 1 and 2.
        for (Iterator<String> it = photoURLs.iterator(); it.hasNext();index++) {
            String photoURL = it.next();
            listpics.add(Constants.changeDecodeUrl(photoURL));

            String mThumbUrl = Constants.changemThumbUrl(photoURL);
            if(Constants.logDebug)
                Log.e("地址", Constants.changeDecodeUrl(photoURL));
            ImageView scView = (ImageView) inflater.inflate(R.layout.image_short_cut, scontainer, false);
            ImageLoader loader = new ImageLoader(mContext, scView, scView.getLayoutParams().width, scView.getLayoutParams().height, true);
            loader.execute(mThumbUrl);
            scontainer.addView(scView);
            scView.setTag(R.id.tag_first,index);
            // All thumbnails of the strip share this one list object, which is still growing while
            // the loop runs, so any later click sees the complete list.
            scView.setTag(R.id.tag_second,listpics);
            // An empty user tag marks main-item photos, so the click listener compares the current
            // user against an empty name for these.
            scView.setTag(R.id.tag_four,"");
            scView.setOnClickListener(imageClickListener);
        }

        List<EmphasesReplyServer> infolist = info.getInfo();

        // Only the first reply is shown. The panel is hidden below when there are none, so a
        // recycled row doesn't keep an older item's reply.
        if (infolist.size() > 0) {
            convertView.findViewById(R.id.reply_item_view).setVisibility(View.VISIBLE);

            EmphasesReplyServer infol = infolist.get(0);

            ((TextView) convertView.findViewById(R.id.adduser)).setText(infol.getUserName());

            ((TextView) convertView.findViewById(R.id.createdate)).setText(infol.getCreateDate());
            ((TextView) convertView.findViewById(R.id.toppic)).setText(infol.getTopic());
            ImageView userPhotoView = (ImageView) convertView.findViewById(R.id.emp_user_photo);
            ImageLoader userPhotoLoader = new ImageLoader(mContext,
                    userPhotoView, userPhotoView.getLayoutParams().width, userPhotoView.getLayoutParams().height, true);
            userPhotoLoader.execute(infol.getPublishHeadURL());
            LinearLayout container = (LinearLayout) convertView
                    .findViewById(R.id.lv_main_photo_container)
                    .findViewById(R.id.lv_short_cut_container);
            container.removeAllViews();

            Set<String> photoURLss = infol.getPhotoURLs();
            List strings = new ArrayList<>();
            int indexs = 0;
            for (Iterator<String> it = photoURLss.iterator(); it.hasNext();indexs++) {
                String photoURL = it.next();
                // Reply photos are listed as given, without the changeDecodeUrl step used for the
                // main strip.
                strings.add(photoURL);
                String mThumbUrl = Constants.changemThumbUrl(photoURL);
                ImageView scView = (ImageView) inflater.inflate(R.layout.image_short_cut, container, false);
                ImageLoader loader = new ImageLoader(mContext,                        scView, scView.getLayoutParams().width, scView.getLayoutParams().height, true);
                loader.execute(mThumbUrl);
                container.addView(scView);
                scView.setTag(R.id.tag_first,indexs);
                scView.setTag(R.id.tag_second,strings);
                // Tagging the reply author's name lets the click listener tell whether the viewer
                // wrote this reply.
                scView.setTag(R.id.tag_four,infol.getUserName());
                scView.setOnClickListener(imageClickListener);
            }
        } else {
            convertView.findViewById(R.id.reply_item_view).setVisibility(View.GONE);
        }

        // The row's tag carries the item to itemClickListener, which reads it back on tap.
        convertView.setTag(info);
        convertView.setOnClickListener(itemClickListener);

        return convertView;
    }

    /**
     * Reads the three tags set in getView. The dialog is flagged as the current user's when the
     * tag equals either the logged-in user's ID or their user name.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int PotitionInt =(Integer) v.getTag(R.id.tag_first);
            List<String> listcontent =(List<String>) v.getTag(R.id.tag_second);
            String user =(String) v.getTag(R.id.tag_four);
            String curr = GlobalData.getInstance().getUserInfo().getUserID();
            boolean iscurruser = curr.equals(user) || (GlobalData
                    .getInstance().getUserInfo().getUserName().equals(user));
            imgdialog = new ImgDialog(activity, R.style.MyDialog
                    ,listcontent,PotitionInt,iscurruser);
            imgdialog.show();
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            EmphasesServer svr = (EmphasesServer)v.getTag();
            // mContext is cast here, so the adapter must be built with a BasicActivity context or
            // the tap throws ClassCastException.
            BasicActivity mactivity = ((BasicActivity)mContext);
            mactivity.startFragment(new Messege_detail_Fragment(4, svr));
        }
    };
}
