/*
 * Handles clicks on views that show images or attached files, driven entirely by view tags. A view
 * carrying an index tag and a URL-list tag opens that entry. Document types are downloaded through
 * DownloadUtil while a loading dialog shows, and FileDownloadListener finishes the job. Anything
 * else opens an ImgDialog over the image entries only, with deletion allowed when the submitter
 * tag matches the logged-in user. A view without those tags opens ImageBrowserFragment with its
 * plain tag as the URL.
 */
package com.welberel.highway2.app.base.fragment;

import android.view.View;

import com.welberel.highway2.R;
import com.welberel.highway2.app.data.sharedperference.GlobalData;
import com.welberel.highway2.app.util.DownloadUtil;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.LoadingDialog;
import com.welberel.highway2.app.util.charUtil.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 所有图片点击事件的监听器
 **/
class BaseFragmentClickListener implements View.OnClickListener{
    final BaseFragment baseFragment;
    BaseFragmentClickListener(BaseFragment baseFragment){
        this.baseFragment = baseFragment;
    }
    @Override
    public void onClick(View v) {
        if(v.getTag(R.id.tag_first)!=null && v.getTag(R.id.tag_second)!=null) {
            // tag_first may hold any object whose toString parses as an int, and parseInt throws
            // if it does not. The index must also fall within the tag_second list.
            int currentIndex = Integer.parseInt(v.getTag(R.id.tag_first).toString());
            @SuppressWarnings("unchecked")
            List<String> imgList = (List<String>) v.getTag(R.id.tag_second);
            boolean removeAble = false;
            // tag_four holds the submitter as a user ID or user name. A match on either allows
            // deletion, and a missing tag keeps it off.
            if(v.getTag(R.id.tag_four) != null){
                String personInfo = (String) v.getTag(R.id.tag_four);
                if(GlobalData.getInstance().getUserInfo().getUserID().equals(personInfo)
                        || GlobalData.getInstance().getUserInfo().getUserName().equals(
                        personInfo)){
                    removeAble=true;//判断提交的人是否是当前登录人，登录人可删除
                }
            }
            if(FileUtils.isDocUrl(imgList.get(currentIndex)) ||
                    FileUtils.isExcelUrl(imgList.get(currentIndex)) ||
                    FileUtils.isPdfUrl(imgList.get(currentIndex)) ||
                    FileUtils.isPptUrl(imgList.get(currentIndex)) ||
                    FileUtils.isTxtUrl(imgList.get(currentIndex))){
                // The dialog is stored on the fragment so that FileDownloadListener can show and
                // dismiss it from its callbacks.
                baseFragment.loadingDialog= new LoadingDialog(baseFragment.basicActivity,R.style.MyDialog1,baseFragment.basicActivity);
                baseFragment.loadingDialog.show();
                DownloadUtil.get().download(imgList.get(currentIndex), new FileDownloadListener(this));
            }else {
                //图片
                List<String> newImgList = new ArrayList<>(imgList);
                Iterator<String> iterator = newImgList.iterator();
                while (iterator.hasNext()) {
                    String url = iterator.next();
                    if (FileUtils.isFileUrl(url)) {
                        // Each removal before the clicked entry shifts it left, so the index
                        // shifts with it. Example: three entries where only the middle one passes
                        // isFileUrl and currentIndex is 2. The middle one sits at 1 < 2, so
                        // currentIndex becomes 1 and still points at the third entry in the
                        // two-entry list.
                        if (newImgList.indexOf(url) < currentIndex) {
                            currentIndex-=1;
                        }
                        iterator.remove();
                    }
                }
                new ImgDialog(baseFragment.basicActivity,R.style.MyDialog,newImgList,currentIndex,removeAble).show();
            }
        }else{
            ImageBrowserFragment f = new ImageBrowserFragment((String) v.getTag(),"");
            baseFragment.startFragment(f);
        }
    }
}
