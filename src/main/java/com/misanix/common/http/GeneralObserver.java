/*
 * Concrete AbsObserver that turns the data field into objects with Gson. It picks the target type
 * from the generic arguments the callback's class declares on its direct superclass. Success data
 * goes to onSuccess. Success without data becomes a BaseResponseBean passed to onSuccess, and
 * failure without a V2 callback becomes one passed to onError. With a ResultCallbackV2, failure
 * data is parsed into its second type argument and goes to onFailure. Envelope parse errors reach
 * onError as the JSON error.
 */
package com.misanix.common.http;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GeneralObserver extends AbsObserver {

    /**
     * Filled once by getTypes and reused afterwards. Both slots default to String, so raw text is
     * passed through when no type arguments can be read.
     */
    private Type[] mTypes;

    public GeneralObserver(ResultCallback callback) {
        super(callback);
    }

    @Override
    protected void handleSuccess(String data) {
        if (getCallback() instanceof ResultCallbackV2) {
            Type type = getTypes()[0];
            handleData(type, data);
        } else {
            Type type = getType();
            handleData(type, data);
        }
    }

    /**
     * Reads only the direct superclass. For example, an anonymous new Callback<User>(){} gives
     * User. A callback class that implements ResultCallback directly has Object as its superclass,
     * which is not parameterized, so it falls back to String.
     */
    private Type getType() {
        ResultCallback callback = getCallback();
        if (callback != null) {
            Type genType = callback.getClass().getGenericSuperclass();
            if (genType instanceof ParameterizedType) {
                return ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }

    private Type[] getTypes() {
        if (mTypes == null) {
            mTypes = new Type[2];
            mTypes[0] = String.class;
            mTypes[1] = String.class;
            ResultCallback callback = getCallback();
            if (callback != null) {
                Type genType = callback.getClass().getGenericSuperclass();
                if (genType instanceof ParameterizedType) {
                    Type[] types = ((ParameterizedType) genType).getActualTypeArguments();
                    //第一个泛型(T)为成功的数据，第二个泛型(H)为失败的数据，可能包含数据，也可能没有数据
                    mTypes[0] = types[0];
                    // getTypes is reached only for ResultCallbackV2 callbacks; when the direct
                    // superclass is ResultCallbackV2 itself, it supplies both T and H.
                    mTypes[1] = types[1];
                }
            }
        }
        return mTypes;
    }

    private void handleData(Type type, String data) {
        // An identity comparison is enough here, because both the fallback and a declared String
        // argument are the String class object itself.
        if (type == String.class) {
            onSuccess(data);
        } else {
            Gson gson = new Gson();
            // Parses the data text into the resolved type; for example, {"id":1} with type User
            // becomes a User instance.
            onSuccess(gson.fromJson(data, type));
        }
    }

    private void onSuccess(Object data) {
        getCallback().onSuccess(data);
    }

    @Override
    protected void handleSuccess(int code, String msg) {
        // Success with no usable data hands the callback a BaseResponseBean holding the code and
        // message instead of parsed data.
        onSuccess(new BaseResponseBean(code, msg));
    }

    @Override
    protected void handleFailure(int code, String msg) {
        onError(new BaseResponseBean(code, msg));
    }

    private void onError(ErrorMsg error) {
        getCallback().onError(error);
    }

    @Override
    protected void handleFailure(String data, int code, String msg) {
        ResultCallback callback = getCallback();
        // Only ResultCallbackV2 receives failure data. Other callbacks get the code and message,
        // as in the no-data case.
        if (callback instanceof ResultCallbackV2) {
            ResultCallbackV2 callbackV2 = (ResultCallbackV2) callback;
            Type type = getTypes()[1];
            if (type == String.class) {
                callbackV2.onFailure(data);
            } else {
                Gson gson = new Gson();
                callbackV2.onFailure(gson.fromJson(data, type));
            }
        } else {
            onError(new BaseResponseBean(code, msg));
        }
    }

    @Override
    protected void handleError() {
        // Envelope parse problems surface through onError as JSON_ERROR, 10000.
        onError(BaseResponseBean.createJsonErrorMsg());
    }


}
