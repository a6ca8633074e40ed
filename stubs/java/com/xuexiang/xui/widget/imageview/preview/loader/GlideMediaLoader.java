// Stand-in for XUI's GlideMediaLoader (com.github.xuexiangjys:XUI, not served): the Glide options used for preview images.
package com.xuexiang.xui.widget.imageview.preview.loader;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载预览图片
 */
public class GlideMediaLoader {

    /**
     * 加载图片的默认选项（居中裁剪，缓存全部尺寸），调用处再加占位图和错误图
     */
    public static RequestOptions getRequestOptions() {
        return new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
