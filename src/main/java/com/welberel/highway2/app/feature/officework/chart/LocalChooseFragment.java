/*
 * Shows a picker that lists local files by category and hands one chosen file back through a
 * ChooseFileListenner. For the document type, the constructor fills mfileTypeList with categories
 * that each hold one or two MIME types. initData then queries the MediaStore once per category and
 * appends one map per category to childsList, so group i of the expandable list reads entry i of
 * childsList. The adapter keeps one shared list of checked absolute paths, which holds at most one
 * entry. The title-bar menu button passes that path to the listener, and the delete button removes
 * every checked file and then reloads the data.
 */
package com.welberel.highway2.app.feature.officework.chart;

import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.feature.cheak.quickcheak.VedioViewFragment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择本地的视频或文件
 *
 */
public class LocalChooseFragment extends BaseFragment {
    /**
     * Set in onCreateView by ButterKnife and released in onDestroyView; the two bound views below
     * can only be used between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.localdirlist)
    ListView localdirlist;
    @BindView(R.id.local_expandable_listview)
    ExpandableListView localExpandableListview;

    /**
     * Values for fileType. Only TYPE_DOC and TYPE_Video are handled by the title, menu and delete
     * logic, and only TYPE_DOC fills mfileTypeList and runs the MediaStore query.
     */
    public static final int TYPE_DOC = 0;
    public static final int TYPE_APK = 1;
    public static final int TYPE_ZIP = 2;
    public static final int TYPE_Video = 3;

    private View delete;

    private TitleBar titleBar;

    private List<HashMap<String, Object>> filesList = new ArrayList<>();
    private LocalExpandableAdapter mLocalExpandableAdapter;

    /**
     * Groups of the expandable list, in display order; this order must match childsList, because
     * the adapter indexes both by group position.
     */
    private List<FileType> mfileTypeList = new ArrayList<>();

    private LayoutInflater inflater;


    private ChooseFileListenner chooseFileListenner;

    /**
     * Mode of the picker, one of the TYPE_ constants, set once in the constructor.
     */
    private int fileType;

    /**
     * The layout id goes to BaseFragment. For TYPE_DOC, three groups are set up: WORD with two
     * MIME types, and PDF and EXCEL with one each. Any other type leaves the group list empty, so
     * the list shows no groups.
     */
    public LocalChooseFragment(ChooseFileListenner chooseFileListenner, int type) {
        super(R.layout.local_vedio_fragment);
        this.chooseFileListenner = chooseFileListenner;
        this.fileType = type;
        if (type == TYPE_DOC) {
            mfileTypeList.add(new FileType("WORD", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"));
            mfileTypeList.add(new FileType("PDF", "application/pdf"));
            mfileTypeList.add(new FileType("EXCEL", "application/vnd.ms-excel"));
        }
    }

    /**
     * For every checked path that is still a regular file, this deletes the subtitle file that
     * shares its base name and then the file itself. In video mode it also checks the parent
     * folder. The checked list is cleared afterwards and initData reloads the groups.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // 删除
                if (mLocalExpandableAdapter != null) {
                    List<String> paths = mLocalExpandableAdapter.getChecklist();
                    for (String path : paths) {
                        if (new File(path).isFile()) {
                            File parent = new File(path).getParentFile();
                            String filename = new File(path).getAbsolutePath();
                            // Cuts the absolute path at its last dot, so /sdcard/a/clip.mp4
                            // becomes /sdcard/a/clip and the subtitle looked up is
                            // /sdcard/a/clip.srt.
                            filename = filename.substring(0, filename.lastIndexOf("."));
                            Log.e("delete", filename);
                            File srt = new File(filename + ".srt");
                            if (srt.exists()) {
                                srt.delete();//删除字幕文件
                            }
                            new File(path).delete();
                            // For videos, after the removal, if no .mp4 file is left in the folder,
                            // the whole folder is deleted with everything still in it.
                            File[] files = parent.listFiles(new FileFilter() {

                                @Override
                                public boolean accept(File pathname) {
                                    if (pathname.isFile() && pathname.getName().endsWith(".mp4")) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            // Only video mode removes the folder. DeleteFile empties it
                            // recursively and then deletes it, because File.delete cannot remove a
                            // directory that still has entries.
                            if (fileType == TYPE_Video && files.length <= 0) {
                                // 目录下已没有视频
                                // 直接删除此文件夹
                                DeleteFile(parent);
                                parent.delete();
                            }
                        }
                    }
                    Toast.makeText(basicActivity, "删除成功", Toast.LENGTH_SHORT).show();
                    // The clear must come before initData, because setROW sets each checkbox from
                    // checkedList and the rebuilt rows should start unchecked.
                    mLocalExpandableAdapter.getChecklist().clear();
                    initData();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the host activity into portrait; nothing in this class restores the previous
        // orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setMenuButtonText("选择");

        // Modes other than TYPE_DOC and TYPE_Video set no title here.
        switch (fileType) {
            case TYPE_DOC:
                setTitle("选择文件");
                break;
            case TYPE_Video:
                setTitle("选择视频");
                break;
        }

        // Confirms the choice. With a checked path, its first entry (the only one, since setROW
        // allows a single selection) goes to the listener method for the current mode. The
        // fragment goes back even when nothing was checked. The toast branch runs only while the
        // adapter has not been created, that is, before initContent.
        setOnMenuButtonClickListener(new TitleBar.OnMenuButtonClickListener() {
            @Override
            public void onclick() {
                if (mLocalExpandableAdapter != null) {
                    List<String> paths = mLocalExpandableAdapter.getChecklist();
                    if (paths.size() > 0) {
                        switch (fileType) {
                            case TYPE_DOC:
                                chooseFileListenner.chooseFile(new File(paths.get(0)));
                                break;
                            case TYPE_Video:
                                chooseFileListenner.chooseVedioFile(new File(paths.get(0)));
                                break;
                        }
                    }
                    back();
                }else {
                    ShowMyToast("请选择要发送的图片");
                }

            }
        });
    }


    @Override
    protected int getTitleBarId() {
        return R.id.title_bar;
    }


    /**
     * Only the expandable list is used; the plain directory list is hidden. The first load runs
     * before the adapter exists, so initData skips notifyDataSetChanged, and the new adapter reads
     * the filled childsList when it is attached.
     */
    @Override
    protected void initContent() {
        localExpandableListview.setVisibility(View.VISIBLE);
        localdirlist.setVisibility(View.GONE);
        delete = findViewByID(R.id.delete);
        delete.setOnClickListener(this);
        // Must be set before the adapter draws any group or child view, since both kinds of view
        // are inflated with it.
        inflater = LayoutInflater.from(basicActivity);
        initData();
        mLocalExpandableAdapter = new LocalExpandableAdapter();
        localExpandableListview.setAdapter(mLocalExpandableAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds childsList from scratch with one getChildData call per group, in mfileTypeList
     * order. Each call appends exactly one map, so after the loop childsList.size() equals
     * mfileTypeList.size().
     */
    public void initData() {
        childsList.clear();
        for (final FileType fileType : mfileTypeList) {
            getChildData(fileType.getType(), fileType.getOthertype());
        }
        if (mLocalExpandableAdapter != null) {
            mLocalExpandableAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Parallel to mfileTypeList: entry i is a map whose "list" key holds the file rows of group i.
     */
    List<Map<String, Object>> childsList = new ArrayList<>();

    /**
     * 得到每个分类下的相关文件列表
     *
     * @param type      类型
     * @param otherType 其它类型
     * @return list 列表
     */
    private List getChildData(String type, String otherType) {
        ContentResolver cr = basicActivity.getContentResolver();
        Map<String, Object> map = new HashMap<>();
        // 载入到一个文件集合中
        List<Map<String, Object>> list = new ArrayList<>();
        // Only document mode queries. In other modes the map still receives an empty list, which
        // keeps one map per group.
        if (fileType == TYPE_DOC) {
            List<Map<String, Object>> filesList = new ArrayList<>();
            map = new HashMap<>();
            Cursor cursor = null;
            String[] searchCols = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.SIZE,
            };
            // Builds "mime_type= ? " and, when a second MIME type is given, appends " or
            // mime_type= ? ", so WORD matches both formats. The values array always has one entry
            // per placeholder.
            String whereClause = MediaStore.MediaColumns.MIME_TYPE + "= ? ";
            String[] values = new String[]{type};
            if (!TextUtils.isEmpty(otherType)) {
                values = new String[]{type, otherType};
                whereClause += " or " + MediaStore.MediaColumns.MIME_TYPE + "= ? ";
            }
            try {
                // Searches every file on external storage, newest modification first, and the rows
                // keep that order in the list.
                cursor = cr.query(
                        MediaStore.Files.getContentUri("external")
                        , searchCols,
                         whereClause
                        , values,
                        MediaStore.MediaColumns.DATE_MODIFIED + " desc");
                int pathIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                int fileSizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Map<String, Object> fileMap = new HashMap<>();
                    String path = cursor.getString(pathIndex);// 获取文件的完整路径
                    Log.e(this.getTag(), path);
                    int fileType = getFileType(path);
                    // Skips rows for which getFileType returns -1, and rows whose file no longer
                    // exists on disk even though the MediaStore still lists it.
                    if (fileType == -1 || !new File(path).exists()) {
                        continue;
                    }
                    // 获取文件大小
                    long size = cursor.getLong(fileSizeIndex);
                    File f = new File(path);
                    // Each row map uses the keys length, size, file, fileType and icon; setROW
                    // reads file, fileType, size and icon.
                    fileMap.put("length", 0);
                    fileMap.put("size", size);
                    fileMap.put("file", f);
                    fileMap.put("fileType", fileType);
                    //获取图标资源
                    int icon = getFileIconByPath(path);
                    fileMap.put("icon", icon);
                    list.add(fileMap);
                }
            } catch (Exception e) {
                // A failure in the query or while reading is only printed. The list keeps the rows
                // added so far, or stays empty if the query itself failed.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        map.put("list", list);
        childsList.add(map);
        return list;
    }

    /**
     * 删除文件或文件夹
     *
     * @param file 要删除的文件或文件夹
     */
    public void DeleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            // Children are removed depth first, because File.delete only succeeds on an empty
            // directory, so the folder itself is deleted last.
            File files[] = file.listFiles();
            for (File f : files) {
                DeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * Each group has exactly one child row, and that row stacks the whole file list of the group
     * vertically. Selection is tracked in checkedList by absolute path, not by child position.
     */
    public class LocalExpandableAdapter extends BaseExpandableListAdapter {

        /**
         * Shared by all groups and rows, and also read and cleared by the fragment; setROW keeps
         * it at zero or one entry.
         */
        private List<String> checkedList = new ArrayList<String>();

        @Override
        public int getGroupCount() {
            return mfileTypeList.size();
        }

        @Override
        public FileType getGroup(int groupPosition) {
            return mfileTypeList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // Inflates a new view on every call instead of reusing convertView. The root of this
            // layout must be a TextView for the cast below to work.
            convertView = inflater.inflate(R.layout.simple_list_item_margin_left, null);
            TextView item = (TextView) convertView;
            item.setText(getGroup(groupPosition).getName());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child per group, because ViewHolder.setvalue adds all file rows of a
            // group to a single container.
            return 1;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Indexed by group; this needs an entry in childsList for every group, which initData
            // provides.
            return childsList.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children cannot be selected as list items; selection goes through the checkbox on
            // each file row.
            return false;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder item = null;
            // A recycled view brings its holder in the tag, which saves repeating the findViewById
            // lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.local_vedio_item, null);
                item = new ViewHolder(convertView);
                convertView.setTag(item);
            } else {
                item = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> parentMap = (HashMap<String, Object>) getChild(groupPosition, childPosition);
            item.setvalue(parentMap);
            return convertView;
        }

        private View.OnClickListener videoClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startFragment(new VedioViewFragment(0, v.getTag().toString(), ""));

            }
        };

        /**
         * 得到选中
         *
         * @return 选中文件的路径列表
         */
        public List<String> getChecklist() {
            return checkedList;
        }

        /**
         * 每个分组下文件列表的条目对象
         */
        @SuppressWarnings("unchecked")
        private class ViewHolder {
            private TextView recodeday_text;
            private TextView choose_txt;
            private LinearLayout records_lin;
            /**
             * State of the select-all toggle. It belongs to the holder, so a recycled view keeps
             * it when it is bound again.
             */
            private boolean isAllchoose = false;

            public ViewHolder(View view) {
                recodeday_text = view.findViewById(R.id.recodeday_text);
                choose_txt = view.findViewById(R.id.choose_txt);
                records_lin = view.findViewById(R.id.records_lin);
            }

            private void setvalue(Map<String, Object> parentMap) {
                // Removes the rows of the previous bind, because holders and their views are
                // reused.
                records_lin.removeAllViews();
                // 取出列表
                List<Map<String, Object>> list = (List<Map<String, Object>>) parentMap.get("list");
                if (list != null) {
                    for (Map<String, Object> map : list) {
                        final File file = (File) map.get("file");
                        // 添加文件
                        // 将数据源设置到布局文件中
                        View view = inflater.inflate(R.layout.local_vedio_zi_item, null);
                        setROW(view, map);
                        view.setTag(file);
                        records_lin.addView(view);
                    }
                    records_lin.setTag(list.size());
                    choose_txt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Flips every row's checkbox. Each change goes through the listener in
                            // setROW, which refuses a second file. When nothing was checked
                            // before, checking all therefore leaves only the first row's path in
                            // checkedList.
                            if (isAllchoose) {
                                for (int i = 0; i < records_lin.getChildCount(); i++) {
                                    CheckBox checkBox = records_lin.getChildAt(i).findViewById(R.id.checkBox1);
                                    checkBox.setChecked(false);
                                }
                                isAllchoose = false;
                            } else {
                                for (int i = 0; i < records_lin.getChildCount(); i++) {
                                    CheckBox checkBox = records_lin.getChildAt(i).findViewById(R.id.checkBox1);
                                    checkBox.setChecked(true);
                                }
                                isAllchoose = true;
                            }

                        }
                    });
                }
            }
        }

        private void setROW(View view, Map<String, Object> map) {
            final File file = (File) map.get("file");
            LinearLayout ll = view.findViewById(R.id.vedio_click_lin);
            ImageView ivImg = view.findViewById(R.id.vedio_thumb);
            TextView nameText = view.findViewById(R.id.filename_txt);
            TextView lengthText = view.findViewById(R.id.filelength_txt);
            Log.e("adapter", file.getPath());
            // Size and icon are filled only when fileType is 0; other rows keep whatever the
            // inflated layout shows.
            if (Integer.parseInt(map.get("fileType").toString()) == 0) {// 文本格式时
                lengthText.setText(" 大小：" + map.get("size"));
                int id = (int) map.get("icon");
                ivImg.setImageDrawable(basicActivity.getResources().getDrawable(id));
            }
            final CheckBox choose = view.findViewById(R.id.checkBox1);
            // Sets the saved check state before the listener is attached, so binding a row that is
            // already checked does not trigger the single-selection check.
            choose.setChecked(checkedList.contains(file.getAbsolutePath()));
            nameText.setText(file.getName().trim());
            choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!checkedList.contains(file.getAbsolutePath())) {
                            // Keeps the selection to one file. If another path is already held,
                            // the box is unchecked again. That nested setChecked(false) call
                            // enters this listener again, takes the else branch and finds nothing
                            // to remove.
                            if (checkedList.size() > 0) {
                                Toast.makeText(basicActivity, "只能选择一个文件", Toast.LENGTH_SHORT).show();
                                choose.setChecked(false);
                            } else {
                                checkedList.add(file.getAbsolutePath());
                            }
                        }
                    } else {
                        if (checkedList.contains(file.getAbsolutePath())) {
                            checkedList.remove(file.getAbsolutePath());
                        }
                    }
                }
            });
        }

    }

    /**
     * One group: the label shown in its header, one required MIME type and one optional MIME type.
     * With the two-argument constructor othertype stays null, and getChildData then adds no second
     * condition.
     */
    public class FileType {
        private String type;
        private String name;
        private String othertype;

        public FileType(String name, String type) {
            this.type = type;
            this.name = name;
        }

        public FileType(String name, String type, String othertype) {
            this.name = name;
            this.type = type;
            this.othertype = othertype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOthertype() {
            return othertype;
        }

        public void setOthertype(String othertype) {
            this.othertype = othertype;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the @BindView fields to the view that was just inflated; the returned Unbinder is
        // kept for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding throws if unbind runs twice, so this call must stay paired one-to-one with
        // the bind in onCreateView.
        unbinder.unbind();
    }
}
