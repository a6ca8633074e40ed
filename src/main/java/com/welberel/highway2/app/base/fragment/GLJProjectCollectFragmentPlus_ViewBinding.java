/*
 * Binds the jcameraviewx view to the fragment's jCameraView field when the view is created, and
 * sets the field back to null on unbind. The target reference is cleared the first time, so a
 * second unbind throws IllegalStateException.
 */
package com.welberel.highway2.app.base.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welberel.highway2.R;
import com.cjt2325.cameralibrary.JCameraView;

public class GLJProjectCollectFragmentPlus_ViewBinding implements Unbinder {
    private GLJProjectCollectFragmentPlus target;

    @UiThread
    public GLJProjectCollectFragmentPlus_ViewBinding(GLJProjectCollectFragmentPlus target, View source) {
        this.target = target;

        target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraviewx, "field 'jCameraView'", JCameraView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GLJProjectCollectFragmentPlus target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.jCameraView = null;
    }
}
