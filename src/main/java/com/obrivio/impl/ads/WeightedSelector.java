/*
 * Draws items at random in proportion to integer weights, without replacement. take calls
 * pickWeighted repeatedly and removes each pick from the caller's own list. All instances share
 * one static Random.
 */
package com.obrivio.impl.ads;

import com.obrivio.impl.model.WeightedItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class WeightedSelector<T extends WeightedItem> {
    private List<T> items;
    private static Random random = new Random();

    public WeightedSelector(List<T> items) {
        this.items = items;
    }

    /**
     * Each item owns the range [min, min+weight) of [0, total); with weights 3, 1, 6 and r = 5,
     * the third item, owning [4, 10), wins. Zero-weight items are never drawn.
     */
    private T pickWeighted() {
        if (items == null) return null;
        int total = 0;
        for (T item:items) {
            total+=item.getWeight();
        }
        if (total <= 0) {
            return null;
        }

        int r = random.nextInt(total);
        int min = 0;
        int max = 0;
        T result = null;
        for (T item: items) {
            max = min + item.getWeight();
            result = item;
            if (r >= min && r < max) {
                break;
            } else {
                min = max;
                result = null;
            }
        }
        return result;
    }

    /**
     * When count reaches the list size, the same list is returned unshuffled. A null pick takes
     * the list head; a failing draw is printed and skipped, shortening the result.
     */
    public final List<T> take(int count) {
        if (items == null || items.size() <= count) {
            return items;
        }
        List<T> result = new ArrayList<T>(count);
        for (int i=0;i<count;i++) {
            try {
                T item = pickWeighted();
                if (item != null) {
                    result.add(item);
                    items.remove(item);
                } else {
                    // no item could be picked by weight: fall back to list order
                    result.add(items.remove(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
