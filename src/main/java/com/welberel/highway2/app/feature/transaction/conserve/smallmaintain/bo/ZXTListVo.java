package com.welberel.highway2.app.feature.transaction.conserve.smallmaintain.bo;

import com.welberel.highway2.app.feature.transaction.conserve.jilinproject.bean.AttachVo;

/**
 * 维修动态的专项图附件（ZXTList 中的一项），字段同 AttachVo
 */
public class ZXTListVo extends AttachVo {
}
