/*
 * Lets callers show and hide a loading indicator.
 */
package com.obvevex.markafoni.connection;

public interface ILoadingIndicatorController {
    void showLoadingIndicator();
    void hideLoadingIndicator();
}
