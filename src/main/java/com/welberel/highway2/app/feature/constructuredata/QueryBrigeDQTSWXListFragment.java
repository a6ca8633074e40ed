/*
 * Shows bridge inspection or repair records that come in as fragment arguments, in a RecyclerView,
 * and makes no network request of its own. The static launcher packs a type code and four optional
 * lists into a Bundle. initContent unpacks them, turns the special-check, project or JCJC lists
 * into BrigeDQJCVo rows by copying a date into Jcny and a name field into Qqpddj, and sets the
 * title from type. Tapping a row opens QueryBTCListDetailFragment with the single argument that
 * matches the type.
 */
package com.welberel.highway2.app.feature.constructuredata;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.OBHttpCommFragement;
import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.bar.TitleBar;
import com.welberel.highway2.app.feature.constructuredata.bridge.adapter.BridgeDqjcRvAdapter;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeDQJCVo;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeJCJCVo;
import com.welberel.highway2.app.feature.constructuredata.entity.BrigeTSJCVo;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;

import java.util.ArrayList;
import java.util.List;

public class QueryBrigeDQTSWXListFragment extends OBHttpCommFragement {

    @BindView(R.id.brige_dqtswx_list_title_bar)
    TitleBar titleBar;

    @BindView(R.id.brige_dqtswc_rcview)
    RecyclerView rvList;

    private BridgeDqjcRvAdapter listRvAdapter;
    /**
     * Rows handed to the adapter; replaced by whichever converted list initContent builds last.
     */
    private List<BrigeDQJCVo> brigeJCJCVos;
    private List<BrigeTSJCVo> brigeTSJCVos;
    private List<ProjectVo> projectVos;
    private List<BrigeJCJCVo> bridgeJcjcBeans;
    /**
     * Code from 1 to 4 that picks the title and the detail argument passed on a row tap.
     */
    private int type;

    public QueryBrigeDQTSWXListFragment() {
        // Passes the layout for the base class to inflate and no request.
        super(R.layout.brige_dqtswx_list_fra, null);
    }

    /**
     * Each list must be an ArrayList or null because of the casts. All four keys are always put,
     * so containsKey is true in initContent even for a null list, and a null value reads back as
     * null.
     */
    public static void ShowQueryBrigeDQTSWXListFragment(OBHttpCommFragement fragement,  int type
                                               ,List<BrigeDQJCVo> brigeJCJCVos,List<BrigeTSJCVo> brigeTSJCVos
                                               ,List<ProjectVo> projectVos,List<BrigeJCJCVo> bridgeJcjcBeans){
        QueryBrigeDQTSWXListFragment brigeDQTSWXListFragment=new QueryBrigeDQTSWXListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putParcelableArrayList("brigeJCJCVos", (ArrayList<? extends Parcelable>) brigeJCJCVos);
        bundle.putParcelableArrayList("brigeTSJCVos", (ArrayList<? extends Parcelable>) brigeTSJCVos);
        bundle.putParcelableArrayList("projectVos", (ArrayList<? extends Parcelable>) projectVos);
        bundle.putParcelableArrayList("bridgeJcjcBeans", (ArrayList<? extends Parcelable>) bridgeJcjcBeans);
        brigeDQTSWXListFragment.setArguments(bundle);
        fragement.startFragment(brigeDQTSWXListFragment,true,QueryBrigeDQTSWXListFragment.class.getSimpleName(),fragement.getRequestTag());
    }
    @Override
    protected void initContent() {
        titleBar.menuButton.setVisibility(View.GONE);
        titleBar.setOnNavigationButtonClickListener(() -> back());

        // The lists are read in a fixed order, and each non-null one replaces brigeJCJCVos, so if
        // several are given the last wins: JCJC beans over projects over special checks over the
        // list passed in directly.
        if (getArguments()!=null && getArguments().containsKey("brigeJCJCVos")){
            brigeJCJCVos = getArguments().getParcelableArrayList("brigeJCJCVos");
        }
        if (getArguments()!=null && getArguments().containsKey("brigeTSJCVos")){
            brigeTSJCVos = getArguments().getParcelableArrayList("brigeTSJCVos");
            if (brigeTSJCVos!=null){
                brigeJCJCVos = new ArrayList<>();
                for (BrigeTSJCVo brigeTSJCVo : brigeTSJCVos) {
                    BrigeDQJCVo brigeDQJCVo=new BrigeDQJCVo();
                    brigeDQJCVo.setJcny(brigeTSJCVo.getThisCheckDate());
                    brigeDQJCVo.setQqpddj(brigeTSJCVo.getJLR());
                    // Keeps the source record so that a type 3 tap can pass it on.
                    brigeDQJCVo.setTsjcVo(brigeTSJCVo);
                    brigeJCJCVos.add(brigeDQJCVo);
                }
            }
        }
        if (getArguments()!=null && getArguments().containsKey("projectVos")){
            projectVos = getArguments().getParcelableArrayList("projectVos");
            if (projectVos!=null){
                brigeJCJCVos = new ArrayList<>();
                for (ProjectVo projectVo : projectVos) {
                    BrigeDQJCVo brigeDQJCVo=new BrigeDQJCVo();
                    brigeDQJCVo.setJcny(projectVo.getStartDate());
                    brigeDQJCVo.setQqpddj(projectVo.getPubOrg());
                    // Keeps the source project so that a type 4 tap can pass it on.
                    brigeDQJCVo.setProjectVo(projectVo);
                    brigeJCJCVos.add(brigeDQJCVo);
                }
            }
        }
        if (getArguments()!=null && getArguments().containsKey("bridgeJcjcBeans")){
            bridgeJcjcBeans = getArguments().getParcelableArrayList("bridgeJcjcBeans");
            if (bridgeJcjcBeans!=null){
                brigeJCJCVos = new ArrayList<>();
                for (BrigeJCJCVo brigeJCJCVo : bridgeJcjcBeans) {
                    BrigeDQJCVo brigeDQJCVo=new BrigeDQJCVo();
                    brigeDQJCVo.setJcny(brigeJCJCVo.getJcsj());
                    brigeDQJCVo.setQqpddj(brigeJCJCVo.getJlr());
                    // Only this conversion sets queryId, which a type 1 tap passes on.
                    brigeDQJCVo.setQueryId(brigeJCJCVo.getJCJCID());
                    brigeJCJCVos.add(brigeDQJCVo);
                }
            }
        }
        if (getArguments()!=null && getArguments().containsKey("type")){
            type = getArguments().getInt("type");
        }
        // Any type outside 1 to 4 leaves the title unset, and taps then do nothing.
        switch (type){
            case 1:
                titleBar.setTitle("日常检查列表");
                break;
            case 2:
                titleBar.setTitle("定期检查列表");
                break;
            case 3:
                titleBar.setTitle("特殊检查列表");
                break;
            case 4:
                titleBar.setTitle("维修记录列表");
                break;
            default:
                break;
        }
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and gets its rows after the adapter is attached to the list.
        listRvAdapter=new BridgeDqjcRvAdapter(getContext(),null);
        // Each type passes exactly one non-null argument: the query ID, the row itself, its
        // special-check record or its project.
        listRvAdapter.setOnItemClickListener((BrigeDQJCVo brigeDQJCVo, View view, int position) -> {
             switch (type){
                 case 1:
                     QueryBTCListDetailFragment.ShowQueryBTCListDetailFragment(this,brigeDQJCVo.getQueryId(),type,null,null,null);
                     break;
                 case 2:
                     QueryBTCListDetailFragment.ShowQueryBTCListDetailFragment(this,null,type,brigeDQJCVo,null,null);
                     break;
                 case 3:
                     QueryBTCListDetailFragment.ShowQueryBTCListDetailFragment(this,null,type,null,brigeDQJCVo.getTsjcVo(),null);
                     break;
                 case 4:
                     QueryBTCListDetailFragment.ShowQueryBTCListDetailFragment(this,null,type,null,null,brigeDQJCVo.getProjectVo());
                     break;
                 default:
                     break;
             }

        });
        rvList.setAdapter(listRvAdapter);
        // brigeJCJCVos is null here when no list argument was given or all were null.
        listRvAdapter.addData(brigeJCJCVos);
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        // No requests are issued here, so there is no response to parse.
        return null;
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    @Override
    protected int getTitleBarIdX() {
        return 0;
    }

}
