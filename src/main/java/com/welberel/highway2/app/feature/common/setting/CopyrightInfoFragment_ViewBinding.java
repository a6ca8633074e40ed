package com.welberel.highway2.app.feature.common.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;

public class CopyrightInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private CopyrightInfoFragment target;

  @UiThread
  public CopyrightInfoFragment_ViewBinding(CopyrightInfoFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from source or
    // the view has another type, so the layout must contain every one of these ids.
    target.softwareDevelopmentLogo = Utils.findRequiredViewAsType(source, R.id.software_development_logo, "field 'softwareDevelopmentLogo'", ImageView.class);
    target.softwareName = Utils.findRequiredViewAsType(source, R.id.software_name, "field 'softwareName'", TextView.class);
    target.softwareNameEn = Utils.findRequiredViewAsType(source, R.id.software_name_en, "field 'softwareNameEn'", TextView.class);
    target.softwareVersion = Utils.findRequiredViewAsType(source, R.id.software_version, "field 'softwareVersion'", TextView.class);
    target.sjdwName = Utils.findRequiredViewAsType(source, R.id.sjdw_name, "field 'sjdwName'", TextView.class);
    target.sjRl = Utils.findRequiredViewAsType(source, R.id.sj_rl, "field 'sjRl'", RelativeLayout.class);
    target.sydwName = Utils.findRequiredViewAsType(source, R.id.sydw_name, "field 'sydwName'", TextView.class);
    target.syRl = Utils.findRequiredViewAsType(source, R.id.sy_rl, "field 'syRl'", RelativeLayout.class);
    target.jszcName = Utils.findRequiredViewAsType(source, R.id.jszc_name, "field 'jszcName'", TextView.class);
    target.jszcRl = Utils.findRequiredViewAsType(source, R.id.jszc_rl, "field 'jszcRl'", RelativeLayout.class);
    target.softwareDevelopmentName1 = Utils.findRequiredViewAsType(source, R.id.software_development_name_1, "field 'softwareDevelopmentName1'", TextView.class);
    target.softwareDevelopmentName2 = Utils.findRequiredViewAsType(source, R.id.software_development_name_2, "field 'softwareDevelopmentName2'", TextView.class);
    target.softwareDevelopmentName3 = Utils.findRequiredViewAsType(source, R.id.software_development_name_3, "field 'softwareDevelopmentName3'", TextView.class);
    target.softwareCopyright = Utils.findRequiredViewAsType(source, R.id.software_copyright, "field 'softwareCopyright'", TextView.class);
    target.softwareJszc = Utils.findRequiredViewAsType(source, R.id.software_jszc, "field 'softwareJszc'", TextView.class);
    target.baseContentView = Utils.findRequiredViewAsType(source, R.id.base_content_view, "field 'baseContentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyrightInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the fragment outlive its views without holding onto them;
    // after this the fields read as null.
    target.softwareDevelopmentLogo = null;
    target.softwareName = null;
    target.softwareNameEn = null;
    target.softwareVersion = null;
    target.sjdwName = null;
    target.sjRl = null;
    target.sydwName = null;
    target.syRl = null;
    target.jszcName = null;
    target.jszcRl = null;
    target.softwareDevelopmentName1 = null;
    target.softwareDevelopmentName2 = null;
    target.softwareDevelopmentName3 = null;
    target.softwareCopyright = null;
    target.softwareJszc = null;
    target.baseContentView = null;
  }
}
