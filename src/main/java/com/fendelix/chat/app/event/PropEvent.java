package com.fendelix.chat.app.event;

import com.fendelix.chat.data.model.chat.VPBProp;

/**
 * prop is public and not final, so subscribers can reassign it.
 */
public class PropEvent {
    public VPBProp prop;

    public PropEvent(VPBProp prop) {
        this.prop = prop;
    }

}
