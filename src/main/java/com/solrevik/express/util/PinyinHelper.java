/*
 * Converts Chinese text to pinyin through a lazily created singleton. The constructor picks
 * PinyinLegacyIndex below API level HONEYCOMB and PinyinModernIndex otherwise. Both public methods
 * look up entries with index.find. They then join either each entry's full pinyin or its
 * uppercased first letter.
 */
package com.solrevik.express.util;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;

/**
 * 汉字转换拼音
 *
 */
public class PinyinHelper {

    private static PinyinHelper instance;

    private PinyinIndex index;

    /**
     * The index is chosen once, so the choice holds for the life of the singleton.
     */
    private PinyinHelper() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        Log.d("", "currentapiVersion=" + currentapiVersion);
        if (currentapiVersion < Build.VERSION_CODES.HONEYCOMB) {
            index = PinyinLegacyIndex.getInstance();
        } else {
            index = PinyinModernIndex.getInstance();
        }
    }

    public static PinyinHelper getInstance() {
        // Locking on the class means concurrent first calls still create only one instance.
        synchronized (PinyinHelper.class) {
            if (instance != null) {
                return instance;
            } else {
                instance = new PinyinHelper();
                return instance;
            }
        }
    }

    private ArrayList<PinyinIndex.PinyinEntry> getPinyinEntries(String chars) {
        ArrayList<PinyinIndex.PinyinEntry> outList = index.find(chars);
        return outList;
    }

    /**
     * Entries are concatenated with no separator, for example "zhong" and "guo" give "zhongguo".
     */
    public String getFullPinyin(String chars) {
        ArrayList<PinyinIndex.PinyinEntry> entries = getPinyinEntries(chars);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            builder.append(entries.get(i).pinyin);
        }
        return builder.toString();
    }

    /**
     * Takes the first character of each entry's pinyin, so the same entries give "ZG".
     */
    public String getInitials(String chars) {
        ArrayList<PinyinIndex.PinyinEntry> entries = getPinyinEntries(chars);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < entries.size(); i++) {
            String pinyin = entries.get(i).pinyin;
            //将字母大写
            builder.append(pinyin.substring(0, 1).toUpperCase());
        }
        return builder.toString();
    }
}
