/*
 * Formats a prop animation source can be reported as; getAnimatePath gives built-in props WEBP.
 */
package com.fendelix.chat.module.chat.helper;

public enum SourceType {
    WEBP,
    SVGA;
}
