/*
 * Adds a set of abstract camera and screen hooks (sound, zoom seek bar, gallery thumbnail, popup,
 * immersive mode, preview access) to the request-driven fragment base. It also adds public test
 * flags. It answers the base's two request callbacks with null, so subclasses need not supply
 * response parsing or a request tag.
 */
package com.welberel.highway2.app.base.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.welberel.highway2.app.base.service.httpservice.OBHttpRequest;
import com.welberel.highway2.app.base.service.httpservice.OBHttpResponse;
import com.welberel.highway2.app.customview.camera.Preview.Preview;

public abstract class OBHttpCommFragmentpre extends OBHttpCommFragement {

    public OBHttpCommFragmentpre(int layoutResID, Bundle args) {
        super(layoutResID, args);
    }

    @Override
    protected DataResult ParserAndProcessData(OBHttpRequest request, OBHttpResponse response) {
        return null;
    }

    @Override
    public String getRequestTag() {
        return null;
    }

    public abstract boolean getUIPlacementRight();
    /**
     * These plain public flags have no logic in this class; whoever holds the fragment reads and
     * writes them directly.
     */
    public boolean is_test;
    public boolean test_have_angle;
    public double test_angle;
    public String test_last_saved_image;
    public boolean test_low_memory;
    public abstract void playSound(int id);
    public abstract void clearSeekBar();
    public abstract void setSeekbarZoom();
    public abstract void updateGalleryIcon(Bitmap thumbnail);
    public abstract void closePopup();
    public abstract void cameraSetup();
    public abstract void layoutUI();
    public abstract void setImmersiveMode(boolean on);
    public abstract boolean usingKitKatImmersiveMode();
    public abstract boolean supportsForceVideo4K();
    public abstract Preview getPreview();
}
