/*
 * It has one method, so callers such as the tests pass it as a lambda.
 */
package com.ixdevel.mwsdk;

/**
 * Receives the result of a special command, as a string.
 */
public interface ISpecialListener {

    void onResult(String result);

}
