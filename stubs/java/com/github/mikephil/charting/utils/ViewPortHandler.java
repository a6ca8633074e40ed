// Stand-in for MPAndroidChart's ViewPortHandler: a type the value formatters receive; no view port is kept.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
