/*
 * Receives the page's bridge calls on the main thread from YZXJavascriptInterface; methods taking
 * a CompletionHandler can answer the page through it, the others cannot.
 */
package com.dsbridge;

/**
 * The methods the H5 page calls through YZXJavascriptInterface.
 */
public interface YeZiXService {
    void InitDSBridge(Object obj, CompletionHandler<Object> handler);

    void Login(Object obj, CompletionHandler<Object> handler);

    void Logout(Object obj);

    void Pay(Object obj, CompletionHandler<Object> handler);

    void SaveData(Object data, CompletionHandler<Object> handler);

    void IsHasMethod(Object data, CompletionHandler<Object> handler);

    void Toast(Object data);

    void Share(Object data, CompletionHandler<Object> handler);

    void SwitchAccount(Object data);

    void UserCenter(Object data);
}
