/*
 * Single no-argument callback through which an implementer is asked to refresh.
 */
package com.welberel.highway2.app.feature.transaction.conserve.njmaintainmanage.interface1;

public interface RefreshDetaileInterface {
    void refresh();
}
