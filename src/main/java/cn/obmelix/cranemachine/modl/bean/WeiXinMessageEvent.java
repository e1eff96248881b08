package cn.obmelix.cranemachine.modl.bean;

/**
 * Result of a WeChat payment, posted on the EventBus.
 */
public class WeiXinMessageEvent {

    private int errCode;

    public WeiXinMessageEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
