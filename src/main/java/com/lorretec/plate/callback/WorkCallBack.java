/*
 * Supplies empty bodies for three callbacks, so every concrete subclass must implement only
 * onFinish.
 */
package com.lorretec.plate.callback;

public abstract class WorkCallBack implements WorkBaseCallback{

    /** 完成  */
    public void onComplate(String data1){};

    /** 成功  */
    public void onSuccess(){};

    /** 失败  */
    public void onFail(){};
}
