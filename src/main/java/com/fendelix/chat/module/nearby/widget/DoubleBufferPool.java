/*
 * Holds items in two lists that take turns: take drains the current list, and fill writes into the
 * other one. Before the first fill the current index is -1. The first fill makes list 0 current,
 * and later fills clear and replace whichever list is not current. When a take empties the current
 * list, the index flips and the listener is called while the lock is held. All access is
 * synchronized on the pool. For example, with 20 items, take(8) three times returns 8, 8 and 4;
 * the third call flips to list 1 and notifies the listener.
 */
package com.fendelix.chat.module.nearby.widget;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/*
 * 双缓冲池，当物品被取完时，从另外一个池中取，两个池轮流切换以达到双缓冲效果
 */
public class DoubleBufferPool<K> {

    private OnPoolEmptyListener listener;
    private SparseArray<List<K>> buckets = new SparseArray<>();
    /**
     * -1 marks a pool that has never been filled; only fill moves it to 0.
     */
    private int currentBucket = -1;

    public DoubleBufferPool(OnPoolEmptyListener listener) {
        this.listener = listener;
        buckets.put(0, new ArrayList<K>());
        buckets.put(1, new ArrayList<K>());
    }

    /**
     * 往当前可以放物品的池子中放物品
     */
    public void fill(List<K> anchors) {
        synchronized (this) {
            // The first fill appends to list 0 without clearing it.
            if (currentBucket == -1) {
                currentBucket = 0;
                buckets.get(0).addAll(anchors);
            } else if (currentBucket == 0) {
                buckets.get(1).clear();
                buckets.get(1).addAll(anchors);
            } else {
                buckets.get(0).clear();
                buckets.get(0).addAll(anchors);
            }
        }
    }

    /**
     * 从池中取物品
     */
    public List<K> take(int size) {
        synchronized (this) {
            // 尚未填充过任何池子时，返回空，并通知
            if (currentBucket == -1) {
                listener.onPoolEmpty();
                return new ArrayList<>();
            }
            // 从池中取出size个物品
            final List<K> anchors = new ArrayList<>();
            final int realSize = Math.min(size, buckets.get(currentBucket).size());
            for (int i = 0; i < realSize; i++) {
                anchors.add(buckets.get(currentBucket).get(i));
            }
            for (int i = 0; i < realSize; i++) {
                // remove(Object) drops the first equal element, and that element is the front item
                // just copied, so duplicates are still removed in order.
                buckets.get(currentBucket).remove(anchors.get(i));
            }
            //如果本轮池中取空则切换到另外一个池
            if (buckets.get(currentBucket).isEmpty()) {
                // Taking from an already empty list (realSize 0) also flips and notifies, while
                // take(0) on a non-empty list returns nothing and does not flip.
                currentBucket = currentBucket == 0 ? 1 : 0;
                listener.onPoolEmpty();
            }
            return anchors;
        }
    }

    public interface OnPoolEmptyListener {
        /**
         * 空池回调，在持锁状态下同步调用，回调中应进行池填充
         */
        void onPoolEmpty();
    }
}
