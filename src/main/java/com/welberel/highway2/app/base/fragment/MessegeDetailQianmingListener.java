/*
 * When qianmingsuccess reports success, calls the owner's getsfqzlist with the SFJLID of
 * owner.object and then increments owner.qzfinishcount1; object must be a ShoufangInfo or the cast
 * throws ClassCastException, and a false result does nothing.
 */
package com.welberel.highway2.app.base.fragment;

import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.bo.ShoufangInfo;
import com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1.QianmingInterface;

class MessegeDetailQianmingListener implements QianmingInterface {
    private final Messege_detail_Fragment owner;

    @Override
    public void qianmingsuccess(boolean ifsuccess, String sign) {
        if (ifsuccess) {
            this.owner.getsfqzlist(((ShoufangInfo)this.owner.object).getSFJLID(), 1, 13);
            ++this.owner.qzfinishcount1;
        }
    }

    MessegeDetailQianmingListener(final Messege_detail_Fragment owner) {
        this.owner = owner;
    }
}
