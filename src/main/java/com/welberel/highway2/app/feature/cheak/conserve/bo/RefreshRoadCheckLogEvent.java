/*
 * Declares an empty Serializable type whose instances carry no data.
 */
package com.welberel.highway2.app.feature.cheak.conserve.bo;

import java.io.Serializable;

public class RefreshRoadCheckLogEvent implements Serializable {

}
