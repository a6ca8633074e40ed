// Stand-in for iFlytek MSC's InitListener: told the result code once a synthesizer is made.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
