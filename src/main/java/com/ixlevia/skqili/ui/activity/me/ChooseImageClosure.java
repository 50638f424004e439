/*
 * Defers the feedback screen's image chooser: when run is called, it passes the activity and join
 * point stored in state to FeedbackActivity.chooseImageBody.
 */
package com.ixlevia.skqili.ui.activity.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseImageClosure extends AroundClosure {
    public ChooseImageClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        FeedbackActivity.chooseImageBody((FeedbackActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
