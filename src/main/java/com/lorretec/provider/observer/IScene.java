/*
 * Callback with one method for success and one that receives an error message string.
 */
package com.lorretec.provider.observer;

public interface IScene{

    void success();

    void error(String s);
}
