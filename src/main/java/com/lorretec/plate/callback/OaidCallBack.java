package com.lorretec.plate.callback;

/**
 * Callback that receives a single oaid string.
 */
public interface OaidCallBack {
    /**
     * 结果
     * @param oaid oaid
     */
    void onResult(String oaid);
}
