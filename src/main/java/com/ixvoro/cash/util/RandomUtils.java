package com.ixvoro.cash.util;

import java.util.HashSet;

public class RandomUtils {

    /**
     * 随机生成 [min, max] 之间的整数,返回一个随机整数
     */
    public static int randomInt(int min, int max) {
        // The +1 makes max inclusive. For example, min 3 and max 5 gives 3 + [0,3) truncated,
        // which is 3, 4 or 5. It assumes min <= max.
        return (int) (min + Math.random() * (max - min + 1));
    }

    /**
     * 获得 [min, max] 范围内的count个不重复随机数 ，返回 Set<Integer>
     *
     * @param min   下限
     * @param max   上限
     * @param count 个数
     */
    public static HashSet<Integer> randomIntSet(int min, int max, int count) {
        HashSet<Integer> numberSet = new HashSet<Integer>();

        while (numberSet.size() < count) {
            numberSet.add(randomInt(min, max));
        }

        return numberSet;
    }
}
