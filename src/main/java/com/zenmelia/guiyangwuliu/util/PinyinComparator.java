/*
 * Comparator for the letter index: equal letters tie, "#" goes after any other letter, and the
 * rest sort by String.compareTo.
 */
package com.zenmelia.guiyangwuliu.util;

import com.zenmelia.guiyangwuliu.obj.SortModel;

import java.util.Comparator;

/**
 * Orders SortModels by their index letter, with "#" last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        // Example: "#" against "A" returns 1, so "#" sorts last; two "#" return 0 before the "#"
        // checks run.
        if (l1.equals(l2)) {
            return 0;
        } else if ("#".equals(l1)) {
            return 1;
        } else if ("#".equals(l2)) {
            return -1;
        }
        // compareTo works on character codes, so an upper-case letter sorts before its lower-case
        // form.
        return l1.compareTo(l2);
    }
}
