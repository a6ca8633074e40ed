/*
 * Connects the search and filter views of a NjRwdListFragment layout to its @BindView fields, and
 * clears them again. The constructor looks up each view by id in the source view and casts it to
 * the field's type before assigning it. unbind() nulls the same set of fields and refuses to run
 * twice. No listeners are attached here; the fragment wires its own.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njrwdmanage.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class NjRwdListFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled on unbind, which marks this binding as spent.
   */
  private NjRwdListFragment target;

  @UiThread
  public NjRwdListFragment_ViewBinding(NjRwdListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view's type does not match, and the quoted
    // text names the field in that error.
    target.searchItem = Utils.findRequiredViewAsType(source, R.id.search_item, "field 'searchItem'", Spinner.class);
    target.titleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'titleSearch'", EditText.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", Button.class);
    target.sousuoEditLin = Utils.findRequiredViewAsType(source, R.id.sousuo_edit_lin, "field 'sousuoEditLin'", LinearLayout.class);
    target.selectRoad = Utils.findRequiredViewAsType(source, R.id.select_road, "field 'selectRoad'", Spinner.class);
    target.selectState = Utils.findRequiredViewAsType(source, R.id.select_state, "field 'selectState'", Spinner.class);
    target.selectCzstate = Utils.findRequiredViewAsType(source, R.id.select_czstate, "field 'selectCzstate'", Spinner.class);
    target.selectXdztbs = Utils.findRequiredViewAsType(source, R.id.select_xdztbs, "field 'selectXdztbs'", Spinner.class);
    target.selectRwdwxtype = Utils.findRequiredViewAsType(source, R.id.select_rwdwxtype, "field 'selectRwdwxtype'", Spinner.class);
    target.searchLin = Utils.findRequiredViewAsType(source, R.id.search_lin, "field 'searchLin'", LinearLayout.class);
    target.layoutSousuo = Utils.findRequiredViewAsType(source, R.id.layout_sousuo, "field 'layoutSousuo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NjRwdListFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were assigned, so no view outlives the
    // fragment's view.
    target.searchItem = null;
    target.titleSearch = null;
    target.searchBtn = null;
    target.sousuoEditLin = null;
    target.selectRoad = null;
    target.selectState = null;
    target.selectCzstate = null;
    target.selectXdztbs = null;
    target.selectRwdwxtype = null;
    target.searchLin = null;
    target.layoutSousuo = null;
  }
}
