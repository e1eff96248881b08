package cn.obmelix.cranemachine.txim;

import cn.obmelix.cranemachine.txim.msgbean.TextMsg;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * A TextMsg travels as its JSON in the text element of an IM message.
 */
public class MessageFactory {
    private static final Gson GSON = new Gson();

    public static TIMMessage makeTextMessage(TextMsg textMsg) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(GSON.toJson(textMsg));
        TIMMessage msg = new TIMMessage();
        // The text element comes first; a voice message adds its sound element after it.
        return msg.addElement(elem) == 0 ? msg : null;
    }

    /**
     * Returns null for a null or non-text element and for text that is not a TextMsg's JSON.
     */
    public static TextMsg unzipText(TIMElem elem) {
        if (!(elem instanceof TIMTextElem)) {
            return null;
        }
        try {
            return GSON.fromJson(((TIMTextElem) elem).getText(), TextMsg.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
