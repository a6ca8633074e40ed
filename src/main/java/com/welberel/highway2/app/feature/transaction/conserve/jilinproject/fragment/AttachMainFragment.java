/*
 * Shows a menu of seven attachment categories for one project and opens the attachment list for
 * whichever category is tapped. Callers enter through one of the two showAttachMainFragment
 * overloads, which put an optional ProjectVo into the arguments. initContent reads it back into
 * projectBeanX and wires each category TextView to AttachListFragment.showAttachDirListFragment,
 * passing that project and the category's label.
 */
package com.welberel.highway2.app.feature.transaction.conserve.jilinproject.fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.welberel.highway2.R;
import com.welberel.highway2.app.base.fragment.BaseFragment;
import com.welberel.highway2.app.base.fragment.MapObhttpFragment;
import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.ProjectVo;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AttachMainFragment extends BaseFragment {


  @BindView(R.id.attach_refreshLayout)
  RefreshLayout refreshLayout;
  @BindView(R.id.attach_tpfj_txt)
  TextView mTxtTpfj;
  @BindView(R.id.attach_htzl_txt)
  TextView mTxtHtzl;
  @BindView(R.id.attach_sjzl_txt)
  TextView mTxtSjzl;
  @BindView(R.id.attach_sgzl_txt)
  TextView mTxtSgzl;
  @BindView(R.id.attach_jlzl_txt)
  TextView mTxtJlzl;
  @BindView(R.id.attach_zjzl_txt)
  TextView mTxtZjzl;
  @BindView(R.id.attach_yszl_txt)
  TextView mTxtYszl;

  /**
   * Stays null when the fragment was shown without a project, and that null is then passed on
   * unchanged to every category list.
   */
  private ProjectVo projectBeanX;

  public static void showAttachMainFragment(BaseFragment baseFragment, ProjectVo projectBeanX) {
    AttachMainFragment fragment = new AttachMainFragment();
    Bundle bundle = new Bundle();
    // A null project leaves the bundle without the key, and initContent checks for the key before
    // reading it.
    if (projectBeanX != null) {
      bundle.putSerializable("projectVo", projectBeanX);
    }
    fragment.setArguments(bundle);
    baseFragment.startFragment(fragment, true, AttachMainFragment.class.getSimpleName(), baseFragment.getTag());
  }

  /**
   * Same as the BaseFragment overload, for callers that are a MapObhttpFragment. Both use this
   * class's simple name as the tag and pass the caller's own tag as the last argument.
   */
  public static void showAttachMainFragment(MapObhttpFragment baseFragment, ProjectVo projectBeanX) {
    AttachMainFragment fragment = new AttachMainFragment();
    Bundle bundle = new Bundle();
    if (projectBeanX != null) {
      bundle.putSerializable("projectVo", projectBeanX);
    }
    fragment.setArguments(bundle);
    baseFragment.startFragment(fragment, true, AttachMainFragment.class.getSimpleName(), baseFragment.getTag());
  }


  public AttachMainFragment() {
    super(R.layout.fragment_attach_main);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setTitle("附件");
  }

  @Override
  protected void initContent() {
    // Both checks are needed: arguments may be absent altogether, or present without the key when
    // the caller passed a null project.
    if (getArguments() != null && getArguments().containsKey("projectVo")) {
      projectBeanX = (ProjectVo) getArguments().getSerializable("projectVo");
    }
    // Pull-to-refresh and load-more are both turned off while over-scroll drag stays on, so the
    // content only bounces when dragged and never refreshes.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableOverScrollDrag(true);
    refreshLayout.setEnableAutoLoadMore(false);

    // Each listener reads projectBeanX at click time, so it sees the value set above. The label
    // string is the only thing that differs between the seven handlers.
    mTxtTpfj.setOnClickListener(view ->
            AttachListFragment.showAttachDirListFragment(this, "图片附件", projectBeanX, true));

    mTxtHtzl.setOnClickListener(view ->
            AttachListFragment.showAttachDirListFragment(this, "合同资料", projectBeanX, true));

    mTxtSjzl.setOnClickListener(view ->
            AttachListFragment.showAttachDirListFragment(this, "设计资料", projectBeanX, true));

    mTxtSgzl.setOnClickListener(view ->
            AttachListFragment.showAttachDirListFragment(this, "施工资料", projectBeanX, true));

    mTxtJlzl.setOnClickListener(view ->
            AttachListFragment.showAttachDirListFragment(this, "计量资料", projectBeanX, true));

    mTxtZjzl.setOnClickListener(view ->
            AttachListFragment.showAttachDirListFragment(this, "质检资料", projectBeanX, true));

    mTxtYszl.setOnClickListener(view ->
            AttachListFragment.showAttachDirListFragment(this, "验收资料", projectBeanX, true));
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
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

  @Override
  protected int getTitleBarId() {
    return R.id.title_bar;
  }

}
