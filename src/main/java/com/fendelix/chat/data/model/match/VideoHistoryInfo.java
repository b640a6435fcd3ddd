package com.fendelix.chat.data.model.match;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * One past video call (/my/calls).
 */
public class VideoHistoryInfo implements Serializable {

    }
