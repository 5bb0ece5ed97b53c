package com.lorretec.plate.callback;

/**
 * 基础信息回调
 */
public interface WorkBaseCallback {

    /** 完成  */
    public void onComplate(String data1);

    /** 成功  */
    public void onSuccess();

    /** 失败  */
    public void onFail();

    /** 结束  */
    public void onFinish();
}
