/*
 * Renders each ProjectVo as a project card with five labelled lines: title, route name, object
 * type, start date and expected end date. The adapter is built with no list passed to its base
 * class. Each bound row is registered through setOnItemClick with its item and index.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.adapter;

import android.content.Context;
import android.widget.TextView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.adapter.BaseRvAdapter;
import com.welberel.highway2.app.feature.cheak.njcheaklog.adapter.CommViewHolder;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;

public class DiseaseListAdapter extends BaseRvAdapter<ProjectVo> {
    public DiseaseListAdapter(Context context) {
        super(context,R.layout.project_list_item, null);
    }

    @Override
    public void bindView(CommViewHolder holder, ProjectVo item) {
        TextView project_name_txt = (TextView) holder.getView(R.id.project_name_txt);
        TextView project_road_name_txt = (TextView) holder.getView(R.id.project_road_name_txt);
        TextView project_object_txt = (TextView) holder.getView(R.id.project_object_txt);
        TextView project_start_time_txt = (TextView) holder.getView(R.id.project_start_time_txt);
        TextView project_end_time_txt = (TextView) holder.getView(R.id.project_end_time_txt);
        // Each line is a fixed Chinese label followed directly by the getter value, for example
        // the project-name label, then the title.
        project_name_txt.setText("项目名称："+item.getTitle());
        project_road_name_txt.setText("线路名称："+item.getRoadName());
        project_object_txt.setText("项目对象："+item.getObjectType());
        project_start_time_txt.setText("开始时间："+item.getStartDate());
        project_end_time_txt.setText("预计结束时间："+item.getEendDate());
        setOnItemClick(item,holder.getConvertView(),holder.getIndex());
    }


}
