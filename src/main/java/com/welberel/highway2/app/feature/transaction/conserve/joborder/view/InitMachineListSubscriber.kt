/*
 * Handles a machine-list response for AddVehicleMachineDialog. The JSON body's result array is
 * parsed into small-type entries, and any entry whose ID matches a type already in the dialog's
 * machineHisData is dropped. The remaining entries refill allMachineList, and those in the
 * selected big category also refill machineList and the small-type spinner. The success and error
 * paths both end by dismissing the dialog's tipDialog if it is showing.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import android.util.Log

import cn.hutool.json.JSONUtil

import com.welberel.highway2.app.base.subscriber.TipRequestSubscriber
import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineSmallTypeVo
import com.welberel.highway2.app.util.MyToastUtil
import com.google.gson.Gson
import com.xuexiang.xhttp2.exception.ApiException

import java.util.ArrayList
import java.util.stream.Collectors

class InitMachineListSubscriber(val dialog: AddVehicleMachineDialog) : TipRequestSubscriber<String>() {
    override fun onError(e: ApiException) {
        Log.d("tjl", "请求失败" + e.displayMessage)
        MyToastUtil.showShort(dialog.context, "请求失败" + e.displayMessage)
        val tipDialog = dialog.tipDialog
        if (tipDialog != null && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
    }

    override fun onSuccess(s: String) {
        Log.d("tjl", "请求机械列表结果：$s")
        // A non-JSON body only shows a toast. A JSON body without a result key changes no list but
        // still dismisses the tip dialog.
        if (JSONUtil.isJson(s)) {
            val list: MutableList<String>
            val gson = Gson()
            val jsonObject = JSONUtil.parseObj(s)
            if (jsonObject.containsKey("result")) {
                // The TypeToken subclass keeps the generic element type, so Gson turns each array
                // item into a MachineSmallTypeVo.
                val machineSmallTypeVos: List<MachineSmallTypeVo?> = gson.fromJson<List<MachineSmallTypeVo>>(jsonObject.getJSONArray("result").toString(), MachineSmallTypeVosToken().getType())
                        .stream()
                        .filter(MachineSmallTypeFilter(this))
                        .collect(Collectors.toList())
                list = ArrayList()
                // Both lists are cleared before refilling, so a repeated response replaces their
                // contents instead of appending to them.
                dialog.machineList.clear()
                dialog.allMachineList.clear()
                for (i in machineSmallTypeVos.indices) {
                    // Every filtered entry goes to allMachineList, but only entries whose category
                    // equals bigSelectType reach machineList and the spinner. For example, with
                    // three entries of which one matches, allMachineList gets three and the
                    // spinner gets one.
                    if (machineSmallTypeVos.get(i)!!.getCategory().equals(dialog.bigSelectType)) {
                        list.add(machineSmallTypeVos.get(i)!!.getJXType())
                        dialog.machineList.add(machineSmallTypeVos.get(i)!!)
                    }
                    dialog.allMachineList.add(machineSmallTypeVos.get(i)!!)
                }
                // When no entry matches, the spinner items and typeId keep their previous values.
                if (list.size > 0) {
                    // Spinner items and machineList are filled in the same order, so position 0 in
                    // both refers to the same entry.
                    dialog.mSpinnerSmallType.setItems(list)
                    dialog.mSpinnerSmallType.setDefaultSelectPos(0)
                    // 设置当前选中小车型ID
                    dialog.typeId = dialog.machineList.get(0).getID()
                }
            }
        } else {
            MyToastUtil.showShort(dialog.context, "加载失败，返回数据格式异常")
        }
        val tipDialog = dialog.tipDialog
        if (tipDialog != null && tipDialog.isShowing) {
            tipDialog.dismiss()
        }
    }
}
