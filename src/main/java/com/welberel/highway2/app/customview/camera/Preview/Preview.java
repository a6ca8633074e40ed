package com.welberel.highway2.app.customview.camera.Preview;

/**
 * Camera preview a camera screen hands out through getPreview() (see OBHttpCommFragmentpre).
 * The app tree names the type only.
 */
public class Preview {
}
