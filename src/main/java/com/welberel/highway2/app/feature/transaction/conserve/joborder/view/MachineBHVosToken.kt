/*
 * A Gson type token that captures List<MachineBHVo?> as a runtime type, so JSON arrays can be
 * parsed into that list.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineBHVo
import com.google.gson.reflect.TypeToken

class MachineBHVosToken : TypeToken<List<MachineBHVo?>>()
