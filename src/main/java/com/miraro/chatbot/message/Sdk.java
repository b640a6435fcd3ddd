/*
 * Creates the session store's download directory, if a path is set.
 */
package com.miraro.chatbot.message;

import com.miraro.chatbot.core.ElvaManager;

import java.io.File;

/** Prepares the component's files once the download path is known. */
public class Sdk {

    public static void setup() {
        String path = ElvaManager.getInstance().getSessionStore().getDownloadPath();
        if (path != null && path.length() > 0) {
            File dir = new File(path);
            // An existing directory is left alone; a failed mkdirs only prints a line, and the
            // caller is not told.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                System.out.println("Elva download dir not created: " + path);
            }
        }
    }
}
