/*
 * Binds each AttachVo to a list row that shows a name and an icon, in one of two modes fixed at
 * construction by isRootX. With isRootX set, the row shows getDataName and a fixed attachment
 * icon. Otherwise it shows getFileName and chooses the image from getPicturePath: image paths get
 * a thumbnail, other paths get an icon for their file type. After either branch, the row is passed
 * to setOnItemClick with its item, view and index.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.AttachVo;
import com.welberel.highway2.app.util.charUtil.FileUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AttachListAdapter extends BaseRvAdapter<AttachVo> {
    /**
     * Thumbnail size in pixels passed to Picasso's resize; centerCrop needs these bounds to crop
     * against.
     */
    private int imgWidth =80;
    private int imgHeight =80;
    private boolean isRootX ;
    public AttachListAdapter(Context context, List<AttachVo> list,boolean isRootX) {
        super(context, R.layout.item_attach_list, list);
        this.isRootX = isRootX;
    }

    @Override
    public void bindView(CommViewHolder holder, AttachVo item) {
        TextView attach_txt = (TextView) holder.getView(R.id.attach_txt);
        // The mode picks the getter, so getDataName's empty-string fallback applies only when
        // isRootX is set.
        attach_txt.setText(""+(isRootX?item.getDataName():item.getFileName()));
        ImageView attach_img = (ImageView) holder.getView(R.id.attach_img);
        if(isRootX){
            attach_img.setImageResource(R.drawable.icon_attach);
        }else{
            String uri = item.getPicturePath();
            // Checks run in order and the first FileUtils match wins; a path accepted by none of
            // them gets the generic file icon.
            if (FileUtils.isImgUrl(uri)) {
                // While the download runs, and if it fails, the row shows empty_photo; the result
                // is cropped to fill the 80 by 80 target.
                Picasso.get().load(uri).placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                        .centerCrop().resize(imgWidth, imgHeight).into(attach_img);
            } else if (FileUtils.isDocUrl(uri)) {
                attach_img.setImageResource(R.drawable.icon_file_doc);
            } else if (FileUtils.isPdfUrl(uri)) {
                attach_img.setImageResource(R.drawable.icon_file_pdf);
            } else if (FileUtils.isExcelUrl(uri)) {
                attach_img.setImageResource(R.drawable.icon_file_excel);
            } else if (FileUtils.isPptUrl(uri)) {
                attach_img.setImageResource(R.drawable.icon_file_ppt);
            } else if (FileUtils.isTxtUrl(uri)) {
                attach_img.setImageResource(R.drawable.txt);
            } else if (FileUtils.isZipUrl(uri)) {
                attach_img.setImageResource(R.drawable.icon_file_zip);
            } else if (FileUtils.isVideoUrl(uri)) {
                attach_img.setImageResource(R.drawable.icon_file_video);
            } else {
                attach_img.setImageResource(R.drawable.icon_file);
            }
        }
        setOnItemClick(item, holder.getConvertView(), holder.getIndex());
    }

}
