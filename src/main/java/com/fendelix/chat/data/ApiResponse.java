package com.fendelix.chat.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.fendelix.chat.data.model.ListItemData;

import java.io.Serializable;
import java.util.Collection;

/**
 * Every server reply: {"code":200,"msg":"...","data":...}. Code 200 is success, 101 logs the user
 * out and 102 carries a message to show (ApiResponseHandler acts on both).
 */
public class ApiResponse<T> implements Serializable {

    @JSONField(name = "code")
    private int code;

    @JSONField(name = "msg")
    private String msg;

    @JSONField(name = "data")
    private T data;

    /**
     * Set only on replies built in the app; a server reply is judged by its code.
     */
    @JSONField(serialize = false, deserialize = false)
    private Boolean error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @JSONField(serialize = false)
    public boolean isError() {
        return error != null ? error : code != 200;
    }

    @JSONField(deserialize = false)
    public void setError(boolean error) {
        this.error = error;
    }

    @JSONField(serialize = false)
    public boolean isSuccess() {
        return !isError();
    }

    /**
     * No data, or a list that holds no items.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        if (data instanceof ListItemData) {
            Collection<?> items = ((ListItemData<?>) data).getItems();
            return items == null || items.isEmpty();
        }
        if (data instanceof Collection) {
            return ((Collection<?>) data).isEmpty();
        }
        return data == null;
    }
}
