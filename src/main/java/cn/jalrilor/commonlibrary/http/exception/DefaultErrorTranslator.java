/*
 * Builds display text from a code and a message. Codes -234 and -233 map to fixed Chinese labels,
 * other codes add no label, and a non-empty message follows the label.
 */
package cn.jalrilor.commonlibrary.http.exception;

import android.text.TextUtils;

public class DefaultErrorTranslator implements ErrorTranslator {

    @Override
    public String translate(int code, String msg) {
        StringBuilder stringBuilder = new StringBuilder();
        String codeMsg = null;
        switch (code) {
            case -234:
                codeMsg = "接口异常";
                break;
            case -233:
                codeMsg = "运行时异常";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(codeMsg)) {
            stringBuilder.append(codeMsg);
        }
        if (!TextUtils.isEmpty(msg)) {
            // The comma appears only when both parts exist: code -233 with msg x gives 运行时异常,x,
            // and code 0 with a null msg gives an empty string.
            if (!TextUtils.isEmpty(codeMsg)) {
                stringBuilder.append(",");
            }
            stringBuilder.append(msg);
        }
        return stringBuilder.toString();
    }
}
