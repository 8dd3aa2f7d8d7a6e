package com.dsbridge;

/**
 * Stand-in for DSBridge's CompletionHandler (see DWebView): hands a value back to the page.
 */
public interface CompletionHandler<T> {
    void complete(T value);
}
