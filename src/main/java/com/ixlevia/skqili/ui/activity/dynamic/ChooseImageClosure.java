/*
 * Holds the activity and join point in its state array and, when run, opens the gallery through
 * chooseImageBody, returning null because that body returns nothing.
 */
package com.ixlevia.skqili.ui.activity.dynamic;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseImageClosure extends AroundClosure {
    public ChooseImageClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        DynamicReleaseActivity.chooseImageBody((DynamicReleaseActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
