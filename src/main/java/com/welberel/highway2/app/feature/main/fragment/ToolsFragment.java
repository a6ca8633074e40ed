/*
 * Hosts one tool screen chosen by the type passed to the constructor. onActivityCreated sets the
 * title and the title-bar buttons. For types 3, 4 and 6 it also starts a LocalDataLoader that
 * counts local rows with UploadState=0, and that count reaches the title-bar badge through
 * countHandler. initContent finds the Workspace, and onResume then inflates the matching screen
 * layout into it, so initContent must run before initView. Activity results are passed on to
 * workspace children that implement FragmentListener.
 */
package com.welberel.highway2.app.feature.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.network.loader.LocalDataLoader;
import com.welberel.highway2.app.customview.workspace.Workspace;
import com.welberel.highway2.app.feature.officework.chart.WorkNoteInfo;
import com.welberel.highway2.app.feature.officework.team.LocalGuijiFragment;
import com.welberel.highway2.app.feature.officework.team.UserWorkingRecord;
import com.welberel.highway2.app.feature.tool.LocalListTLQfsj;
import com.welberel.highway2.app.feature.tool.ShareTranceFragment;
import com.welberel.highway2.app.feature.tool.TLQfsj;
import com.welberel.highway2.app.feature.tool.WorkNoteAddOrUpdateFragment;
import com.welberel.highway2.app.feature.tool.WorkNoteLocalListFragment;
import com.welberel.highway2.app.feature.tool.screen.ToolsAddRoad;
import com.welberel.highway2.app.feature.tool.screen.ToolsGPSMesureLengthScreen;
import com.welberel.highway2.app.feature.tool.screen.ToolsNetWorkPathScreen;
import com.welberel.highway2.app.feature.tool.screen.ToolsNoteRecord;
import com.welberel.highway2.app.feature.tool.screen.ToolsRealPhoto;
import com.welberel.highway2.app.feature.tool.screen.ToolsSystemSet;
import com.welberel.highway2.app.feature.tool.screen.ToolsUserTracingScreen;

import java.util.List;

@SuppressLint("ValidFragment")
public class ToolsFragment extends BaseFragment {
    /**
     * Besides the values in this comment, the code also handles 5 (the road-add layout) and 6 (the
     * real-photo layout, plus a local-row count).
     */
    private int type = 0;//0测里程 1网络路径 2设置3 实时追踪 4工作记录
    private String title;
    private View v;
    /**
     * Listed in the same order as the type values in initView's switch, from 0 to 6.
     */
    private int[] SCREEN_RESOURCE_ID_ARRAY = {
            R.layout.tools_mesure_length,
            R.layout.tools_network_path,
            R.layout.settings_fragment,
            R.layout.tools_trace,
            R.layout.mywork_record,
            R.layout.tools_road_add,
            R.layout.tools_real_photo
    };
    private Workspace mWorkspace = null;
    /**
     * Set by initView; a type outside 0–6 matches no case and leaves the earlier value, which
     * starts at 0.
     */
    private int layoutId;

    /**
     * type and title are kept only in fields, not in the arguments Bundle; a null Integer type
     * throws when it is unboxed.
     */
    public ToolsFragment(Integer type, String title) {
        super(R.layout.tools_fragment);
        this.type = type;
        this.title = title;
    }

    //设置title监听未处理记录num
    private LocalDataLoader.OnExcuteEndListener endListener = new LocalDataLoader.OnExcuteEndListener() {
        @Override
        public void onExcuteEnd(List<Object> data) {
            // A null result counts as zero rows.
            int count = 0;
            if (data == null) {
                count = 0;
            } else {
                count = data.size();
            }
            // The count travels as arg1 to countHandler, so the title bar is updated in
            // handleMessage on the looper that handler is bound to.
            Message msg = new Message();
            msg.arg1 = count;
            msg.setTarget(countHandler);
            msg.sendToTarget();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. For
     * types 3, 4 and 6 a zero count is passed to setUnhandleCount as -1 and any other count as
     * itself, and tapping the badge opens that type's list of local records. Other types ignore
     * the message.
     */
    private Handler countHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (type) {
                case 3:
                    //实时追踪
                    if (msg.arg1 == 0) {
                        setUnhandleCount(-1);
                    } else {
                        setUnhandleCount(msg.arg1);
                    }
                    setOnUnhandleClickListener(() -> startFragment(new LocalGuijiFragment(), true, "LocalGuijiFragment", "ToolsFragment"));
                    break;
                case 4:
                    //工作记录
                    if (msg.arg1 == 0) {
                        setUnhandleCount(-1);
                    } else {
                        setUnhandleCount(msg.arg1);
                    }
                    setOnUnhandleClickListener(() -> startFragment(new WorkNoteLocalListFragment(), true, "WorkNoteLocalListFragment", "ToolsFragment"));
                    break;
                case 6:
                    if (msg.arg1 == 0) {
                        setUnhandleCount(-1);
                    } else {
                        setUnhandleCount(msg.arg1);
                    }
                    // Unlike cases 3 and 4, this case passes this fragment's own tag as the last
                    // argument instead of "ToolsFragment".
                    setOnUnhandleClickListener(() -> startFragment(new LocalListTLQfsj(), true, "LocalListTLQfsj", getTag()));
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(title);
        // For type 4 the menu button opens an empty work-note editor, and the loader counts
        // T_Project_SSJ rows not yet uploaded, read as WorkNoteInfo.
        if (type == 4) {
            //工作记录
            setMenuButtonIconResource(R.drawable.public_topadd_btn);
            setOnMenuButtonClickListener(() -> startFragment(new WorkNoteAddOrUpdateFragment(null), true, "WorkRecordAddFragment", "ToolsFragment"));
            Bundle arguments = new Bundle();
            arguments.putString(LocalDataLoader.TABLE_NAME, "T_Project_SSJ");
            arguments.putString(LocalDataLoader.SELECT, "UploadState=0");
            new LocalDataLoader(basicActivity, arguments, WorkNoteInfo.class, endListener);
        }
        // For type 3 the menu button opens the shared-trace screen, and the loader counts
        // T_CDS_CQB rows not yet uploaded, read as UserWorkingRecord.
        if (type == 3) {
            //实时追踪
            setMenuButtonIconResource(R.drawable.trance_all);
            setOnMenuButtonClickListener(() -> startFragment(new ShareTranceFragment(), true, "ShareTranceFragment", "ToolsFragment"));
            Bundle	arguments	=	new	Bundle();
            arguments.putString(LocalDataLoader.TABLE_NAME,	"T_CDS_CQB");
            arguments.putString(LocalDataLoader.SELECT,	"UploadState=0");
            new LocalDataLoader(basicActivity,arguments,UserWorkingRecord.class,endListener);
        }

        // The settings screen clears the navigation button's listener and sets the badge count to
        // 0.
        if (type == 2) {
            setOnNavigationButtonClickListener(null);
            setUnhandleCount(0);
        }
        if (type == 6) {
            Bundle arguments = new Bundle();
            arguments.putString(LocalDataLoader.TABLE_NAME, "T_TL_QFSJ");
            arguments.putString(LocalDataLoader.SELECT, "UploadState=0");
            new LocalDataLoader(basicActivity, arguments, TLQfsj.class, endListener);
        }

        // The length-measuring and network-path screens clear the badge click listener.
        if (type == 0 || type == 1) {
            setOnUnhandleClickListener(null);
        }
    }

    @Override
    protected void initContent() {
        Log.e(getTag(), "initContent");
        mWorkspace = (Workspace) findViewByID(R.id.workspace);
    }

    @Override
    public void onResume() {
        super.onResume();
        initView();
        // Every type except 1 and 4 adds the keep-screen-on flag to the activity window.
        if (type != 1 && type != 4)
            basicActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Runs on every resume. For types other than 0 and 6 it returns once the workspace already has
     * a child, so that screen is inflated only once. For 0 and 6 it goes on each time: a new view
     * is inflated and given this fragment, but it is added only when the workspace is empty.
     */
    public void initView() {
        if (mWorkspace.getChildCount() > 0 && (type != 6 && type != 0)) {
            return;
        }
        switch (type) {
            case 0:
                layoutId = R.layout.tools_mesure_length;
                break;
            case 1:
                layoutId = R.layout.tools_network_path;
                break;
            case 2:
                layoutId = R.layout.settings_fragment;
                break;
            case 3:
                layoutId = R.layout.tools_trace;
                break;
            case 4:
                layoutId = R.layout.mywork_record;
                break;
            case 5:
                layoutId = R.layout.tools_road_add;
                break;
            case 6:
                layoutId = R.layout.tools_real_photo;
                break;
        }
        // attachToRoot is false, so the view gets layout parameters from mWorkspace but is added
        // by hand further down.
        v = LayoutInflater.from(basicActivity).inflate(layoutId, mWorkspace, false);
        // Each known screen class gets this fragment through setParentFragment; a root view of any
        // other class gets nothing.
        if (v instanceof ToolsUserTracingScreen) {
            ToolsUserTracingScreen toolsUserTracingScreen = (ToolsUserTracingScreen) v;
            toolsUserTracingScreen.setParentFragment(this);
        } else if (v instanceof ToolsGPSMesureLengthScreen) {
            ToolsGPSMesureLengthScreen toolsGPSMesureLengthScreen = (ToolsGPSMesureLengthScreen) v;
            toolsGPSMesureLengthScreen.setParentFragment(this);
        } else if (v instanceof ToolsNetWorkPathScreen) {
            ToolsNetWorkPathScreen toolsNetWorkPathScreen = (ToolsNetWorkPathScreen) v;
            toolsNetWorkPathScreen.setParentFragment(this);
        } else if (v instanceof ToolsNoteRecord) {
            ToolsNoteRecord toolsNoteRecord = (ToolsNoteRecord) v;
            toolsNoteRecord.setParentFragment(this);
        } else if (v instanceof ToolsSystemSet) {
            ToolsSystemSet toolsSystemSet = (ToolsSystemSet) v;
            toolsSystemSet.setParentFragment(this);
        } else if (v instanceof ToolsAddRoad) {
            ToolsAddRoad toolsAddRoad = (ToolsAddRoad) v;
            toolsAddRoad.setParentFragment(this);
        } else if (v instanceof ToolsRealPhoto) {
            ToolsRealPhoto toolsRealPhoto = (ToolsRealPhoto) v;
            toolsRealPhoto.setParentFragment(this);
        }

        if (mWorkspace.getChildCount() <= 0)
            mWorkspace.addView(v);
        mWorkspace.prepareScreen(0);
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tools_title_bar_x;
    }

    /**
     * Hooks that workspace screens may implement; in this class only onActivityResult is called
     * through the interface.
     */
    public interface FragmentListener {
        void onPauseFragment();

        void onDestroyFragment();

        void setParentFragment(BaseFragment fragment);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("ToolsFragmentActivityResult", "" + requestCode);
        // Before initContent sets the workspace, or while it has no children, the result is not
        // forwarded; otherwise every child implementing FragmentListener receives it.
        if (mWorkspace != null && mWorkspace.getChildCount() > 0) {
            for (int i = 0; i < mWorkspace.getChildCount(); i++) {
                if (mWorkspace.getChildAt(i) instanceof FragmentListener) {
                    ((FragmentListener) mWorkspace.getChildAt(i)).onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
