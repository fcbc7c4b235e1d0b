/*
 * Sorts by String.compareTo, so uppercase sorts before lowercase and "a=1" comes before "ab=2".
 */
package com.baidu.android.pay.cache.params;

import java.util.Comparator;

/**
 * key=value字符串按字典序排序
 */
class ParamComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }
}
