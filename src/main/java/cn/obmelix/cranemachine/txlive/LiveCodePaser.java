/*
 * Turns a Tencent player error or event code into a readable line that holds the constant's name,
 * the number itself and a Chinese description. A single switch covers the listed codes. Any code
 * that is not listed gives an empty string.
 */
package cn.obmelix.cranemachine.txlive;

public class LiveCodePaser {
    /**
     * 腾讯播放视频错误码转文本
     */
    public static String parse(int playErrCode) {
        // Stays empty for any unlisted code, so parse(2008) returns "", not null.
        String result = "";
        switch (playErrCode) {
//----------------------------------- 直播播放错误码 ------------------------------------------------
            case -2301:
                // The negative int is appended as decimal text, so the result contains "-2301"
                // after the name.
                result = "PLAY_ERR_NET_DISCONNECT     " + -2301 + "   网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启播放";
                break;


//----------------------------------- 直播播放事件 ------------------------------------------------
            case 2003:
                // Codes 2001–2007 are playback events such as connect, first frame, begin,
                // progress, end and loading, as their names show.
                result = "PLAY_EVT_RCV_FIRST_I_FRAME  " + 2003 + "    网络接收到首个可渲染的视频数据包(IDR)";
                break;
            case 2004:
                result = "PLAY_EVT_PLAY_BEGIN     " + 2004 + "    视频播放开始，如果有转菊花什么的这个时候该停了";
                break;
            case 2006:
                result = "PLAY_EVT_PLAY_END   " + 2006 + "    视频播放结束";
                break;
            case 2007:
                result = "PLAY_EVT_PLAY_LOADING   " + 2007 + "    视频播放loading，如果能够恢复，之后会有BEGIN事件";
                break;
            // Codes 2101–2107 are warnings; the description strings say playback continues, for
            // example switching to software decoding or auto-reconnecting.
            case 2101:
                result = "PLAY_WARNING_VIDEO_DECODE_FAIL  " + 2101 + "    当前视频帧解码失败";
                break;
            case 2102:
                result = "PLAY_WARNING_AUDIO_DECODE_FAIL  " + 2102 + "    当前音频帧解码失败";
                break;
            case 2103:
                result = "PLAY_WARNING_RECONNECT  " + 2103 + "    网络断连, 已启动自动重连 (重连超过三次就直接抛送 PLAY_ERR_NET_DISCONNECT 了)";
                break;
            case 2104:
                result = "PLAY_WARNING_RECV_DATA_LAG  " + 2104 + "    网络来包不稳：可能是下行带宽不足，或由于主播端出流不均匀";
                break;
            case 2105:
                result = "PLAY_WARNING_VIDEO_PLAY_LAG     " + 2105 + "    当前视频播放出现卡顿";
                break;
            case 2106:
                result = "PLAY_WARNING_HW_ACCELERATION_FAIL   " + 2106 + "    硬解启动失败，采用软解";
                break;
            case 2107:
                result = "PLAY_WARNING_VIDEO_DISCONTINUITY    " + 2107 + "    当前视频帧不连续，可能丢帧";
                break;

            // These cases are out of numeric order, but every case ends with break, so order has
            // no effect on the result.
            case 2001:
                result = "PLAY_EVT_CONNECT_SUCC   " + 2001 + "    已经连接服务器";
                break;
            case 2002:
                result = "PLAY_EVT_RTMP_STREAM_BEGIN  " + 2002 + "    已经连接服务器，开始拉流（仅播放RTMP地址时会抛送）";
                break;
            case 2005:
                result = "PLAY_EVT_PLAY_PROGRESS  " + 2005 + "    视频播放进度，会通知当前进度和总体进度，仅在点播时有效";
                break;
            // Codes 3001–3003 are RTMP DNS, connect and handshake warnings; as the strings note,
            // they arise only when playing RTMP addresses.
            case 3001:
                result = "PLAY_WARNING_DNS_FAIL   " + 3001 + "    RTMP-DNS解析失败（仅播放RTMP地址时会抛送）";
                break;
            case 3002:
                result = "PLAY_WARNING_SEVER_CONN_FAIL    " + 3002 + "    RTMP服务器连接失败（仅播放RTMP地址时会抛送）";
                break;
            case 3003:
                result = "PLAY_WARNING_SHAKE_FAIL     " + 3003 + "    RTMP服务器握手失败（仅播放RTMP地址时会抛送）";
                break;
        }
        return result;
    }

}
