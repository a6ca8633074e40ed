// Stand-in for iFlytek MSC's ErrorCode: the result codes the callers compare with.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
}
