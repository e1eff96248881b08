package com.tencent.imsdk;

/**
 * Stand-in of the Tencent IM SDK (in-process, see TIMManager): the kinds of message element.
 */
public enum TIMElemType {
    Text,
    Sound
}
