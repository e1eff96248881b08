/*
 * Masks listed words in a string with runs of '*'. filtString finds every occurrence of each word
 * in mWords and records each match as start→end in a SparseIntArray. It then replaces each span
 * with a star string of the same length, built once per length and cached in mStars. mWords starts
 * empty and updateWords has an empty body, so when nothing else fills the list, filtString returns
 * its input unchanged.
 */
package cn.obmelix.cranemachine.utils.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;

public class WordFilter {
    private final ArrayList<String> mWords;
    private final SparseArray<String> mStars;

    private WordFilter() {
        mWords = new ArrayList<>();
        mStars = new SparseArray<>();
    }

    public static WordFilter get() {
        return InstanceHolder.sInstance;
    }

    public void updateWords() {

    }

    public String filtString(@NonNull String oriStr) {
        if (!TextUtils.isEmpty(oriStr) && mWords.size() != 0) {
            StringBuilder buffer = new StringBuilder(oriStr);
            SparseIntArray indexs = new SparseIntArray();
            for (int x = 0; x < mWords.size(); x++) {
                String temp = mWords.get(x);
                if (temp.length() != 0) {
                    int findIndex = 0;

                    while (true) {
                        int start = buffer.indexOf(temp, findIndex);
                        if (start > -1) {
                            findIndex = start + temp.length();
                            // Two words matching at the same start share one key, so the later
                            // word's end replaces the earlier one. For example, with "ab" and
                            // "abc" on "xabc", the span 1→4 is kept.
                            indexs.put(start, findIndex);
                        } else {
                            break;
                        }
                    }
                }
            }

            if (indexs.size() > 0) {
                for (int i = 0; i < indexs.size(); i++) {
                    int startIndex = indexs.keyAt(i);
                    int endIndex = indexs.valueAt(i);
                    // Each replacement has exactly the span's length, so the recorded offsets stay
                    // valid for later spans. For example, "ab" in "xabyab" gives 1→3 and 4→6,
                    // producing "x**y**".
                    buffer.replace(startIndex, endIndex, getStarString(endIndex - startIndex));
                }
            }

            oriStr = buffer.toString();
        }

        return oriStr;
    }

    private String getStarString(int length) {
        String s = mStars.get(length);
        if (s == null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                stringBuilder.append('*');
            }
            s = stringBuilder.toString();
            mStars.put(length, s);
        }
        return s;
    }

    /**
     * The holder class is initialised on the first get() call, and Java class initialisation
     * creates the single instance only once, even across threads.
     */
    private static class InstanceHolder {
        private static final WordFilter sInstance = new WordFilter();
    }
}
