package com.lanlevio.platfrom.net.http.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Gets a platform server reply on the main thread, parsed into the subclass's type argument.
 */
public abstract class JosnCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(Exception e);

    public T parse(String json) {
        // Reads T from the direct superclass, so only a subclass that names T, such as an
        // anonymous one, can parse.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(json, type);
    }
}
