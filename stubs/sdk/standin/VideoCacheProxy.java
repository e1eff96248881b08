package standin;

/**
 * Stand-in of the video-cache proxy App.proxy holds (the code does not name its library): the
 * real one serves a video through a local proxy that caches it while it plays; this one caches
 * nothing and hands back the video's own URL.
 */
public class VideoCacheProxy {
    public String getProxyUrl(String url) {
        return url;
    }
}
