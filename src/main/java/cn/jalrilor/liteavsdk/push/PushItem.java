package cn.jalrilor.liteavsdk.push;

/**
 * Something that pushes a stream (e.g. the microphone) to a push URL.
 */
public interface PushItem {
    void startPush(String pushUrl);

    void resumePush();

    void pausePush();

    void stopPush();

    void destroyPush();
}
