package com.fendelix.chat.data.model.call;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * A running call's state (/chat/video/start, /sync).
 */
public class CallDetailBean implements Serializable {

    }
