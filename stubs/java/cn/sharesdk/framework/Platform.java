// Stand-in for ShareSDK's Platform: a share target known by its name; nothing is shared.
package cn.sharesdk.framework;

/**
 * Only getName is declared here; ShareSDK's Platform also has share and authorize calls.
 */
public abstract class Platform {

    public abstract String getName();
}
