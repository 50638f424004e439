/*
 * Sends the proceed call from the permissions aspect on to PersonalDataActivity.choosePictureBody.
 * The activity and the join point come from the closure state, in that order.
 */
package com.ixlevia.skqili.ui.activity.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChoosePictureClosure extends AroundClosure {
    public ChoosePictureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        PersonalDataActivity.choosePictureBody((PersonalDataActivity) state[0], (JoinPoint) state[1]);
        return null;
    }

}
