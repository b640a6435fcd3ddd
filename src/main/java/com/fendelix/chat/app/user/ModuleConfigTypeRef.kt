package com.fendelix.chat.app.user

import com.alibaba.fastjson.TypeReference

/**
 * Typed reference for deserializing cached module tab names.
 */
class ModuleConfigTypeRef : TypeReference<MutableList<String>>()
