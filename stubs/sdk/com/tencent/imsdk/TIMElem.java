package com.tencent.imsdk;

/**
 * Stand-in of the Tencent IM SDK (in-process, see TIMManager): one part of a message.
 */
public abstract class TIMElem {
    public abstract TIMElemType getType();
}
