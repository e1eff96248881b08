/*
 * Read-only accessors for a marquee entry: a message, two users, two avatars and a type.
 */
package cn.obmelix.cranemachine.modl.intfc;

public interface MarqueeItem {
    String getMessage();

    String getUser2();

    String getUer();

    String getAvatar2();

    String getAvatar();

    String getType();
}
