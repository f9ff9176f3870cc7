/*
 * Callback reporting only whether an operation finished successfully.
 */
package com.obvevex.markafoni.listener;

public interface BasicListener {

    void onComplete(boolean isSuccess);
}
