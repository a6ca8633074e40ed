/*
 * A Gson type token that captures List<MachineSmallTypeVo?>, so InitMachineListSubscriber can
 * parse the result array into that list.
 */
package com.welberel.highway2.app.feature.transaction.conserve.joborder.view

import com.welberel.highway2.app.feature.transaction.conserve.joborder.view.bean.MachineSmallTypeVo
import com.google.gson.reflect.TypeToken

class MachineSmallTypeVosToken : TypeToken<List<MachineSmallTypeVo?>>()
