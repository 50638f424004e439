/*
 * Around closure whose run ignores its arguments and calls ManageRoomActivity.chooseImageBody with
 * the activity and join point held in its state array, then returns null.
 */
package com.ixlevia.skqili.ui.activity.radio;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseImageClosure extends AroundClosure
{

    public ChooseImageClosure(Object[] state)
    {
        super(state);


    }
    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        ManageRoomActivity.chooseImageBody((ManageRoomActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
