/*
 * Single callback that passes a boolean state and a string id to its implementer.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1;

public interface QianmingInterface {
    void qianmingsuccess(boolean state, String id);
}
