package com.tencent.imsdk;

/**
 * Stand-in of the Tencent IM SDK (in-process, see TIMManager): conversation kinds; this stand-in
 * carries group conversations only.
 */
public enum TIMConversationType {
    Group
}
