package cn.obmelix.cranemachine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import cn.obmelix.cranemachine.utils.helper.UserHelper;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Request codes for startActivityForResult; several also come back as result codes, so none
     * is 0 (RESULT_CANCELED) or -1 (RESULT_OK), and all fit the 16 bits a support Fragment allows.
     */
    public static final int MAIN2ACTIVITYCODE = 101;
    public static final int MAILLOGINACTIVITYCODE = 102;
    public static final int LOGINACTIVITY = 103;
    public static final int HOMECODE = 104;
    public static final int LCATIONACTIVITYCODE = 105;
    public static final int SHOPCARCODE = 106;
    public static final int GOSMITEACTIVITYCODE = 107;
    public static final int ADDRESSLISTACTIVITYCODE = 108;
    public static final int ADDNEWRESSLISTACTIVITYCODE = 109;
    public static final int ORDERDETIALCODE = 110;
    public static final int MYINFORMATICAACTIVITYCODE = 111;
    public static final int SALAFTERCODE = 112;
    public static final int SALERETURNDETIALACTIVITYCODE = 113;
    public static final int MINEPROBLEMCONTINUEACTIVITYCODE = 114;
    public static final int MINEPROBLEDETILSACTIVITYCODE = 115;
    public static final int MIMEPROBLEMACTIVITYCODE = 116;
    public static final int MIMEPROBLEMACTIVITYADDCODE = 117;
    public static final int BINDWECATCHACTIVITYCODE = 118;

    /**
     * How long (ms) a booth room shows its loading cover.
     */
    public static final long LOADlLONGTIME = 3000;

    /**
     * Goods category (gc_id) of fresh food: sold by weight and delivered only within a booth's
     * distribution_scope.
     */
    private static final String FRESH_GC_ID = "1";

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * 6-20 letters and digits with at least one of each.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{6,20}$");
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\]<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");

    /**
     * The "head" of every request of a signed-in user: {"token": ..., "uid": ...}, as the
     * multipart uploads send head[token] and head[uid].
     */
    public static JSONObject healder() throws JSONException {
        JSONObject head = new JSONObject();
        head.put("token", UserHelper.get().getToken());
        head.put("uid", UserHelper.get().getId());
        return head;
    }

    /**
     * True when the click may act: at least 500 ms after the last allowed one.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isNull(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * True when the text ends with an emoji, i.e. a character outside the basic plane (a
     * surrogate pair, two chars).
     */
    public static boolean isEmoji(String s) {
        return !TextUtils.isEmpty(s) && Character.isSupplementaryCodePoint(s.codePointBefore(s.length()));
    }

    public static boolean isFresh(String gcId) {
        return FRESH_GC_ID.equals(gcId);
    }

    /**
     * Money text with two decimals, e.g. "3.0" gives "3.00" and "37.456" gives "37.46"; a whole
     * number without a point ("2", a type or score the callers parse back as an int) and text
     * that is not a number come back unchanged.
     */
    public static String tos(String number) {
        if (number != null && number.matches("-?\\d+")) {
            return number;
        }
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(number));
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }

    /**
     * Writes the bitmap as a JPEG into file and returns it, or null when it cannot be written.
     */
    public static File saveBitmapFile(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps punctuation and symbols out of the field (letters, digits, Chinese, spaces and the
     * decimal point pass).
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return SPECIAL_CHAR.matcher(source.subSequence(start, end)).find() ? "" : null;
            }
        };
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        filters[filters.length - 1] = filter;
        editText.setFilters(filters);
    }

    /**
     * The pull-to-refresh header of the app's lists.
     */
    public static SinaRefreshView getRefreshView(Context context) {
        return new SinaRefreshView(context);
    }
}
