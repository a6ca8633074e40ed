/*
 * Shows a two-level list of attachments for a project. In root mode it lists folders selected by
 * fileType and project. Tapping a folder opens another instance of this fragment in non-root mode,
 * which lists that folder's files. Arguments are read in initContent, and the first auto refresh
 * then calls loadData, which fills both the adapter and allDatas so the search box can filter
 * locally without refetching. The add button creates a folder (root) or takes a photo or picks a
 * file (folder), and doUpLoad then runs compress, upload and record insert in series. Tapping a
 * file downloads and opens a document or video, or shows images in a gallery dialog.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.ApiClient;
import com.welberel.highway2.app.base.network.CustomStringRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequestSender;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.base.view.ListEmptyView;
import com.welberel.highway2.app.config.Constants;
import com.welberel.highway2.app.config.ServerInfo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.adapter.AttachListAdapter;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.AttachVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.view.CommonOptionsDialog;
import com.welberel.highway2.app.util.CommonMethod;
import com.welberel.highway2.app.util.DownloadUtil;
import com.welberel.highway2.app.util.ImgDialog;
import com.welberel.highway2.app.util.JsonUtils;
import com.welberel.highway2.app.util.MyToastUtil;
import com.welberel.highway2.app.util.PhotoProcesser;
import com.welberel.highway2.app.util.charUtil.FileUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttachListFragment extends BaseFragment {
    /**
     * Request code matched in onActivityResult to tell a file-picker result from a camera result.
     */
    private static final int REQUEST_CHOOSEFILE = 1250;
    @BindView(R.id.attach_list_recyclerView)
    RecyclerView mRvList;
    @BindView(R.id.attach_list_refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.attach_list_empty_view)
    ListEmptyView listEmptyView;
    @BindView(R.id.attach_add_btn)
    FloatingActionButton mBtnAdd;
    @BindView(R.id.attach_edit_search)
    EditText mEditText;
    @BindView(R.id.attach_btn_search)
    TextView mBtnSearch;
    /**
     * Stays false unless the "isRoot" argument is present. It selects the load endpoint, the
     * title, the item click action and the add-dialog options.
     */
    private boolean isRoot;
    /**
     * Used as the root-mode title, the first load parameter and the DataType of newly created
     * folders.
     */
    private String fileType;
    /**
     * May be null; loadData then sends no project id and createDir sends an empty ProjectId.
     */
    private ProjectVo projectVoX;
    /**
     * Folder shown in non-root mode; its ID is the load parameter and the PID of uploaded records.
     */
    private AttachVo attachVoX;
    private AttachListAdapter mDiseaseListAdapter;
    private CommonOptionsDialog mCommonOptDialog;
    /**
     * Set just before takePhoto and read again in onActivityResult, so the camera result uploads
     * the same path.
     */
    private String mCurrentPhotoFileName;
    /**
     * Unfiltered copy of the last loaded list; the search filters a copy of it and never changes
     * it.
     */
    private List<AttachVo> allDatas = new ArrayList<>();
    /**
     * Last keyword applied; starting empty means an empty search right after loading does nothing.
     */
    private String lastInputKeyWords = "";

    public AttachListFragment() {
        super(R.layout.fragment_attach_list);
    }

    /**
     * 跳转文件夹一级目录
     */
    public static void showAttachDirListFragment(BaseFragment fragment, String fileType, ProjectVo projectVo, boolean isRoot) {
        // A fresh bundle carries no "attachVo", so the new instance starts in whatever mode isRoot
        // gives and loads by fileType and project.
        AttachListFragment fragmentX = new AttachListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileType", fileType);
        bundle.putSerializable("projectVo", projectVo);
        bundle.putBoolean("isRoot", isRoot);
        fragmentX.setArguments(bundle);
        fragment.startFragment(fragmentX, true, "AttachListFragment", fragment.getTag());
    }

    /**
     * 跳转文件夹子目录
     */
    public static void showAttachListFragmentX(BaseFragment fragment, Bundle bundle, boolean isRoot, AttachVo attach) {
        AttachListFragment fragmentX = new AttachListFragment();
        // The item-click caller passes a copy of its own arguments, so fileType and projectVo
        // carry over while isRoot and attachVo are overwritten below.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isRoot", isRoot);
        bundle.putSerializable("attachVo", attach);
        fragmentX.setArguments(bundle);
        fragment.startFragment(fragmentX, true, "AttachListFragment", fragment.getTag());
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads fields that initContent sets, so the title depends on the arguments having been
        // read first; a child without a folder gets the fallback text.
        setTitle(isRoot ? fileType : (attachVoX != null ? attachVoX.getDataName() : "文件夹"));
    }


    @Override
    protected void initContent() {
        // Each argument is read only when its key exists, so a missing key leaves the field at its
        // default.
        if (getArguments() != null && getArguments().containsKey("fileType")) {
            fileType = getArguments().getString("fileType");
        }
        if (getArguments() != null && getArguments().containsKey("projectVo")) {
            projectVoX = (ProjectVo) getArguments().getSerializable("projectVo");
        }
        if (getArguments() != null && getArguments().containsKey("isRoot")) {
            // The default true never applies because the key is checked first; with no key isRoot
            // stays false.
            isRoot = getArguments().getBoolean("isRoot", true);
        }

        if (getArguments() != null && getArguments().containsKey("attachVo")) {
            attachVoX = (AttachVo) getArguments().getSerializable("attachVo");
        }
        // The search button's text is drawn with the asset icon font.
        mBtnSearch.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont/iconfont.ttf"));

        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        // Only pull-to-refresh is enabled; loadData always fetches the whole list, so there is no
        // paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableNestedScroll(true);
        // Every pull calls loadData(true), which clears the adapter before adding the response.
        refreshLayout.setOnRefreshListener((l) -> {
            loadData(true);
        });
        // Starts the refresh animation after 50 ms, which fires the listener above and performs
        // the first load.
        refreshLayout.autoRefresh(50);

        // The RecyclerView itself never scrolls vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvList.setLayoutManager(layoutManager);
        // The adapter starts with no data and receives the mode flag, since root and folder rows
        // are shown differently.
        mDiseaseListAdapter = new AttachListAdapter(getContext(), null, isRoot);
        mRvList.setAdapter(mDiseaseListAdapter);
        mDiseaseListAdapter.setOnItemClickListener((vo, itemView, index) -> {
            if (isRoot) {
                // Copies the arguments so that putBoolean/putSerializable in
                // showAttachListFragmentX do not change this fragment's own bundle.
                showAttachListFragmentX(this, getArguments() != null ? new Bundle(getArguments()) : null, false, vo);
            } else {
                showDetail(vo, index);
            }
        });
        // The empty view's retry hides the keyboard and triggers the same delayed auto refresh as
        // the first load.
        listEmptyView.setRefreshClick((l) -> {
            hideKeyboardX(mEditText);
            refreshLayout.autoRefresh(50);
        });


        // 搜索
        mBtnSearch.setOnClickListener((v) -> {
            String _keyWords = mEditText.getText().toString().trim();
            // Both the text watcher and the IME action call performClick, so this check drops
            // repeated runs for an unchanged keyword.
            if (TextUtils.equals(lastInputKeyWords, _keyWords)) {
                return;
            }
            lastInputKeyWords = _keyWords;
            // Filters a copy so allDatas keeps the full list for later searches.
            List<AttachVo> _list = new ArrayList<>();
            _list.addAll(allDatas);
            Iterator<AttachVo> _INdata = _list.iterator();
            while (_INdata.hasNext()) {
                AttachVo _vo = _INdata.next();

                // Case-sensitive substring match on DataName; with an empty keyword this is false,
                // but the removal test below then keeps every item.
                boolean nameMatches = !TextUtils.isEmpty(_keyWords)
                        && !TextUtils.isEmpty(_vo.getDataName())
                        && _vo.getDataName().contains(_keyWords);

                boolean fileNameMatches = !TextUtils.isEmpty(_keyWords)
                        && !TextUtils.isEmpty(_vo.getFileName())
                        && _vo.getFileName().contains(_keyWords);

                // Example: keyword "pdf" keeps an item with FileName "report.pdf" but removes one
                // whose DataName and FileName are "photo" and "photo.jpg". Keyword "PDF" would
                // remove both.
                if (!nameMatches && !fileNameMatches && !TextUtils.isEmpty(_keyWords)) {
                    _INdata.remove();
                }
            }

            int count = _list.size();
            // The adapter is replaced with the filtered list, and the empty view shows only when
            // nothing matched.
            mDiseaseListAdapter.clearAll();
            mDiseaseListAdapter.addData(_list);
            mDiseaseListAdapter.notifyDataSetChanged();
            listEmptyView.setVisibility((mDiseaseListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE));
        });
        mEditText.setOnEditorActionListener((TextView v, int id, KeyEvent event) -> {
            // The search key reuses the button's handler, hides the keyboard and returns true to
            // consume the action.
            if (id == EditorInfo.IME_ACTION_SEARCH) {    //判断是否是搜索键
                final String content = v.getText().toString().trim();
                mBtnSearch.performClick();
                hideKeyboardX(mEditText);
                return true;
            }
            return false;
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a search, so filtering is live; deleting all text restores
                // the full list because an empty keyword removes nothing.
                mBtnSearch.performClick();
            }
        });

        // Any touch on the list hides the keyboard; returning false lets the list and its items
        // still handle the touch.
        mRvList.setOnTouchListener((v, event) -> {
            //按下// 拿开// 触点在屏幕上移动是发生
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN
                    || action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_MOVE) {
                hideKeyboardX(mEditText);
            }
            return false;
        });


        mBtnAdd.setOnClickListener((v) -> {
            // The dialog is built once and reused, and the options are set again on each click
            // according to the mode.
            if (mCommonOptDialog == null) {
                mCommonOptDialog = new CommonOptionsDialog(getContext(), R.style.Custom_share_Dialog);
            }
            if (isRoot) {
                // Root mode offers only folder creation.
                mCommonOptDialog.setOption1("创建文件夹", (viewx) -> {
                    doCreateDir();
                    mCommonOptDialog.dismiss();
                });
            } else {
                mCommonOptDialog.setOption2("拍摄上传图片", (viewx) -> {
                    // The path is built from the photo directory, a "Thumb" prefix and the current
                    // time, then passed through CommonMethod.getMinIndexFileName before takePhoto
                    // writes to it.
                    mCurrentPhotoFileName = CommonMethod.getMinIndexFileName(Constants.APP_PHOTOS_DIR.getAbsoluteFile() + "/Thumb" + System.currentTimeMillis(), ".jpg");
                    takePhoto(mCurrentPhotoFileName);
                    mCommonOptDialog.dismiss();
                });
                mCommonOptDialog.setOption3("选取本地文件", (viewx) -> {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");//设置类型
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, REQUEST_CHOOSEFILE);
                    mCommonOptDialog.dismiss();
                });
            }
            mCommonOptDialog.show();
        });

    }

    /**
     * Loading dialog shared by download and upload. Each operation assigns a new instance here,
     * and its callbacks dismiss whichever instance the field holds when they run.
     */
    QMUITipDialog tipDialog;

    /**
     * Chooses by URL type. Documents and videos are downloaded and opened in the QbSdk file
     * reader, images are shown in ImgDialog, and any other type only gets a toast.
     */
    private void showDetail(AttachVo vo, int index) {
        final String url = vo.getPicturePath();
        if (FileUtils.isDocUrl(url)
                || FileUtils.isExcelUrl(url)
                || FileUtils.isPdfUrl(url)
                || FileUtils.isPptUrl(url)
                || FileUtils.isTxtUrl(url)
                || FileUtils.isVideoUrl(url)
        ) {
            tipDialog = new QMUITipDialog.Builder(getContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("下载中")
                    .create();
            tipDialog.show();
            // Each download callback posts its UI work through runOnUiThread.
            DownloadUtil.get().download(url, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    basicActivity.runOnUiThread(() -> {
                        tipDialog.dismiss();
                        File _file = new File(path);
                        // Example: a file saved in "/storage/emulated/0/Download" with that
                        // external root gives the toast "/Download"; folders outside the external
                        // root get no toast.
                        String dirPath = _file.getParentFile().getAbsolutePath();
                        String external = Environment.getExternalStorageDirectory().getAbsolutePath();
                        if (dirPath.startsWith(external)) {
                            dirPath = dirPath.substring(external.length());
                            Toast.makeText(getContext(), "文件已保存至" + dirPath + "文件夹", Toast.LENGTH_SHORT).show();
                        }
                        // Makes sure a "TbsReaderTemp" folder exists under external storage before
                        // the reader is opened.
                        String tbsReaderTemp = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TbsReaderTemp";
                        File tempFilePath = new File(tbsReaderTemp);
                        if (!tempFilePath.exists()) {
                            tempFilePath.mkdirs();
                        }
                        HashMap<String, String> param = new HashMap<>();
                        param.put("style", "1");
                        QbSdk.openFileReader(getContext(), path, param, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String bundle) {
                            }
                        });
                    });

                }

                @Override
                public void onDownloading(int progress, long downloadSize, long totalSize) {
                    basicActivity.runOnUiThread(() -> {
                        // Each progress event re-shows the dialog; the progress values themselves
                        // are not used.
                        tipDialog.show();
                    });


                }

                @Override
                public void onDownloadFailed(Exception e) {
                    basicActivity.runOnUiThread(() -> {
                        // On failure the dialog is dismissed and a toast is shown; nothing is
                        // opened.
                        tipDialog.dismiss();
                        Toast.makeText(getContext(), "文件下载失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    });

                }
            });
        } else if (FileUtils.isImgUrl(url)) {
            // Collects image URLs in adapter order and converts the tapped row index into its
            // position among images only.
            List<AttachVo> items = mDiseaseListAdapter.getDatas();
            List<String> list = new ArrayList<>();
            for (AttachVo v : items) {
                if (FileUtils.isImgUrl(v.getPicturePath())) {
                    if (v == vo) {
                        index = list.size();
                    }
                    list.add(v.getPicturePath());
                }
            }

            // Removes URLs that FileUtils.isFileUrl accepts and shifts the index left for each one
            // removed before it. Example: [a(file), b, c] with c tapped gives index 2, removing a
            // at 0 gives index 1, and the dialog opens [b, c] at c.
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String imageUrl = it.next();
                if (FileUtils.isFileUrl(imageUrl)) {
                    int position = list.indexOf(imageUrl);
                    if (position < index) {
                        index--;
                    }
                    it.remove();
                }

            }
            ImgDialog imgDialog = new ImgDialog(getContext(), R.style.MyDialog, list, index, false);
            imgDialog.show();
        } else {
            MyToastUtil.showShort(getContext(), "该类型不支持预览");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs on the UI thread and dispatches on requestCode only.
        basicActivity.runOnUiThread(() -> {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // Camera result: uploads the file at the path prepared before takePhoto.
                doUpLoad(mCurrentPhotoFileName);
            } else if (requestCode == REQUEST_CHOOSEFILE) {
                if (data != null && data.getData() != null) {
                    Uri xxx = data.getData();
                    String url = null;
                    // 如果是 file类型的Uri，直接获取文件对应的物理路径
                    if ("file".equalsIgnoreCase(xxx.getScheme())) {
                        url = xxx.getPath();
                    } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        url = FileUtils.getPath(getContext(), xxx);
                        Log.d("tjl", "4.4以后,选取文件回调.url=" + url);
                    } else {
                        url = this.getRealPathFromURI(xxx);
                    }
                    // An unresolved path ends with a toast and no upload.
                    if (TextUtils.isEmpty(url)) {
                        MyToastUtil.showShort(getContext(), "选取文件失败");
                    } else {
                        doUpLoad(url);
                    }
                }
            }
        });
    }

    /**
     * Queries the MediaStore DATA column for the Uri and returns null when the cursor is null or
     * has no rows.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException if the DATA column is absent.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            res = cursor.getString(column_index);
            cursor.close();
        }
        return res;
    }

    /**
     * Chains three steps with concat: prepare the local file, upload it, then insert a detail
     * record that points at the returned URL. Any error stops the chain.
     */
    private void doUpLoad(String path) {

        tipDialog = new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("上传中")
                .create();
        tipDialog.show();

        // Step 1 fails if the file is missing. Images are rotated by their stored degree and
        // written back over the same file as JPEG; other files pass through unchanged.
        Observable<String> observable1 = Observable.create(emitter -> {
            String filePath = path;
            Log.d("tjl", "处理路径===" + path);
            File f = new File(filePath);
            if (f.exists()) {
                if (FileUtils.isImgUrl(filePath)) {
                    Log.d("tjl", "压缩前" + (int) ((float) f.length() / 1024) + "kb");
                    try {
                        Bitmap bitmap;
                        int degree = PhotoProcesser.readPictureDegree(path);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The decode scratch buffer is sized to the file length, and inSampleSize
                        // 1 decodes at full resolution.
                        options.inTempStorage = new byte[(int) f.length()];
                        options.inSampleSize = 1;
                        bitmap = BitmapFactory.decodeFile(filePath, options);
                        bitmap = PhotoProcesser.rotaingImageView(degree, bitmap);
                        // A bitmap that cannot be decoded or rotated fails the step before the
                        // file is overwritten.
                        if (bitmap == null) {
                            emitter.onError(new Throwable("图片解析失败"));
                            return;
                        } else {
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                            bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.PHOTO_COMPRESS_QULIATY, bos);
                            bos.flush();
                            bos.close();

                            // The marker string only tells the subscriber which step finished.
                            emitter.onNext("observable1");
                            emitter.onComplete();
                        }

                    } catch (Exception e) {
                        Log.e("tjl", "压缩图片出错" + filePath);
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                } else {
                    emitter.onNext("observable1");
                    emitter.onComplete();
                }

            } else {
                Log.d("tjl", "文件不存在");
                emitter.onError(new Throwable("文件不存在"));
            }

        });
        observable1 = observable1.subscribeOn(Schedulers.io());

        // Carries the server URL from step 2 to step 3; the lambdas need an effectively final
        // holder, and the steps run on io threads.
        AtomicReference<String> fileUrl=new AtomicReference<>();

        // Step 2 uploads synchronously through OBHttpRequestSender. It succeeds only with result
        // code 0, a response JSON whose stateCode is 1, and a "url" key. Example:
        // {"stateCode":1,"url":"x/a.jpg"} stores "x/a.jpg".
        Observable<String> observable2 = Observable.create(emitter -> {
            OBHttpRequest request = new OBHttpRequest();
            request.setLoopBack(false);
            request.setMethodType(OBHttpRequest.HttpMethod.UPLOAD_FILE);
            request.setServerURL(ServerInfo.SERVER_UPLOAD_FILE_SAP);

            File uploadFile = new File(path);

            Bundle uploadBdl = new Bundle();
            uploadBdl.putString("FileNameToBeUploading", uploadFile.toString());
            request.setRequestParams(uploadBdl);

            OBHttpResponse response = new OBHttpResponse();
            Bundle tmpBundle = new Bundle();
            response.setResponseData(tmpBundle);

            OBHttpRequestSender sender = new OBHttpRequestSender(null);
            sender.doUploadFile(request, response, false);

            if (response.getResultCode() == 0) {
                try {
                    JSONObject json = new JSONObject(response.getResponseData().getString("ResponseMsg"));
                    Log.d("tjl", "上传文件返回的json数据" + json.toString());
                    if (json.getInt("stateCode") == 1) {
                        if (json.has("url")) {
                            fileUrl.set(json.getString("url"));
                            emitter.onNext("observable2");
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("服务器返回错误"));
                        }
                    } else {
                        emitter.onError(new Throwable("服务器返回错误"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            } else {
                emitter.onError(new Throwable("服务器响应失败，响应码" + response.getResultCode()));
            }
        });
        observable2 = observable2.subscribeOn(Schedulers.io());

        // Step 3 inserts a detail row with a new braced UUID, the folder ID as PID (empty without
        // a folder), the uploaded URL and a file name.
        Observable<String> observable3 = Observable.create(emitter -> {
            String id_ = "{" + UUID.randomUUID().toString() + "}";
            String pid_ = attachVoX != null ? attachVoX.getID() : "";
            String picurl_ = fileUrl.get();
            // The file name is the text after the last "/", so "x/y/a.jpg" gives "a.jpg". An empty
            // URL or one without a slash gets the fixed placeholder name.
            String filename_ = TextUtils.isEmpty(picurl_) || !picurl_.contains("/") ? "文件名称" : picurl_.substring(picurl_.lastIndexOf("/") + 1);

            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("table", "yhwx_Picture_Detail");
            paramMap.put("Action", 0);
            paramMap.put("FieldEngName", new String[]{"ID", "PID", "PicturePath", "FileName"});
            paramMap.put("FieldValue", new Object[]{new String[]{id_, pid_, picurl_, filename_,}});

            // The request body is the JSON of paramMap encoded as Base64; createDir uses the same
            // format.
            String params = JsonUtils.toJson(paramMap);
            String param = JsonUtils.toBase64(params);
            // The step completes or fails only when the asynchronous response arrives, which is
            // what holds concat until the insert is done.
            CustomStringRequest addMailRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, param, (response) -> {
                emitter.onNext("observable3");
                emitter.onComplete();
            }, (error) -> {
                emitter.onError(error);
            });
            ApiClient.getInstance().addRequest(this, addMailRequest);
        });
        observable3 = observable3.subscribeOn(Schedulers.io());

        // 串行执行
        Observable.concat(observable1, observable2, observable3)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> {
                            Log.d("tjl", "接收成功：" + o);
                            // Only the final marker shows success, reloads the list and dismisses
                            // the dialog; the earlier markers are only logged.
                            if (TextUtils.equals("observable3", o)) {
                                MyToastUtil.showShort(getContext(), "上传成功");
                                loadData(true);
                                tipDialog.dismiss();
                            }
                        },
                        throwable -> {
                            Log.d("tjl", "接收失败：" + throwable.getMessage());
                            MyToastUtil.showShort(getContext(), "上传失败" + throwable.getMessage());
                            // Any failed step dismisses the dialog and shows the error message;
                            // the later steps never run.
                            tipDialog.dismiss();
                        },
                        () -> {
                            Log.d("tjl", "接收完成：" + Thread.currentThread().getName());
                        }
                );
    }

    /**
     * Confirming with an empty name shows a toast and leaves the dialog open; a non-empty name
     * creates the folder and closes it.
     */
    private void doCreateDir() {
        QMUIDialog.EditTextDialogBuilder dialog = new QMUIDialog.EditTextDialogBuilder(basicActivity);
        dialog.setTitle("请输入文件加名称").addAction("取消", (dialogx, pos) -> {
            dialogx.dismiss();
            dialog.getEditText().clearFocus();

        }).addAction("确定", (dialogx, pos) -> {
            String name = dialog.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                MyToastUtil.showShort(getContext(), "请输入文件夹名称");
            } else {
                createDir(name);
                dialogx.dismiss();
                dialog.getEditText().clearFocus();

            }
        }).create().show();
    }

    /**
     * Inserts a master row with a new braced UUID, the project id (empty without a project),
     * fileType and the entered name, and reloads on success.
     */
    private void createDir(String name) {
        String id_ = "{" + UUID.randomUUID().toString() + "}";
        String projectId_ = projectVoX != null ? projectVoX.getId() : "";
        String dataType_ = fileType;
        String dataName_ = name;

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("table", "yhwx_Picture_Master");
        paramMap.put("Action", 0);
        paramMap.put("FieldEngName", new String[]{"ID", "ProjectId", "DataType", "DataName"});
        paramMap.put("FieldValue", new Object[]{new String[]{id_, projectId_, dataType_, dataName_,}});

        String params = JsonUtils.toJson(paramMap);
        String param = JsonUtils.toBase64(params);
        CustomStringRequest addMailRequest = new CustomStringRequest(ServerInfo.SERVER_UPLOAD_DATA_SAP, param, (response) -> {
            MyToastUtil.showShort(getContext(), "创建成功");
            loadData(true);
        }, (error) -> {
            MyToastUtil.showShort(getContext(), "创建失败" + error.getMessage());
        });
        ApiClient.getInstance().addRequest(this, addMailRequest);
    }

    /**
     * Root mode sends [fileType, projectId?] to the master endpoint, and a folder sends [folderID]
     * to the detail endpoint. A missing object leaves its entry out of the array.
     */
    private void loadData(boolean isRefresh) {
        JSONArray array = new JSONArray();
        if (isRoot) {
            array.put(fileType);
            if (projectVoX != null) {
                array.put(projectVoX.getId());
            }
        } else {
            if (attachVoX != null) {
                array.put(attachVoX.getID());
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("incpic", 0);
            json.put("Parameter", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = isRoot ? ServerInfo.SERVER_JILIN_DZX_project_getmaintainannexmaster : ServerInfo.SERVER_JILIN_DZX_project_getmaintainannexdetail;
        String param64 = JsonUtils.toBase64(json.toString());
        CustomStringRequest request = new CustomStringRequest(url, param64, (response) -> {
            try {
                Gson gson = new Gson();
                // The whole response is parsed as a JSON array of AttachVo; a parse failure is
                // caught and logged.
                List<AttachVo> datas = gson.fromJson(response, new TypeToken<List<AttachVo>>() {
                }.getType());
                // A refresh replaces the rows; a non-refresh call appends to them.
                if (isRefresh) {
                    mDiseaseListAdapter.clearAll();
                }
                mDiseaseListAdapter.addData(datas);

                // allDatas always holds just the latest response, whichever way the adapter was
                // updated.
                allDatas.clear();
                allDatas.addAll(datas);

                if (isRefresh) {
                    // Ends the refresh after 200 ms, marked as successful with more data still
                    // allowed.
                    refreshLayout.finishRefresh(200, true, false);
                }
                listEmptyView.setVisibility((mDiseaseListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, (error) -> {

            // On a network error the refresh ends as failed and the list keeps its previous rows.
            refreshLayout.finishRefresh(200, false, false);
            Log.d("tjl", "错误" + error.toString());

        });
        // The request is tagged with the fragment tag, while upload and folder requests are tagged
        // with the fragment itself.
        ApiClient.getInstance().addRequest(this.getTag(), request);
    }

    @Override
    protected int getTitleBarId() {
        // Tells BaseFragment which view in the layout is the title bar.
        return R.id.title_bar;
    }

    @Override
    public void onResume() {
        // These lifecycle overrides only delegate to the superclass.
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
