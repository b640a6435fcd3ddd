// Stand-in for material-dialogs 0.9's button identifiers (the served 0.9.6.0 is built on the old
// support library, which is not served and does not load beside AndroidX).
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
