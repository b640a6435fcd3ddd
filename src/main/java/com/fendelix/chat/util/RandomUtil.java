/*
 * Random helpers sharing one Random seeded from the current time.
 */
package com.fendelix.chat.util;

import java.util.Random;

public class RandomUtil {

    private static Random random = new Random(System.currentTimeMillis());

    /**
     * Returns a value in [start, end): start 3 and end 7 give nextInt(4) + 3, so 3 to 6. It
     * returns 0 when start is negative or end is not greater than start.
     */
    public static int randomInt(int start, int end) {
        if (start < 0) {
            return 0;
        }
        int dis = end - start;
        if (dis <= 0) {
            return 0;
        }
        return random.nextInt(dis) + start;
    }

    public static boolean randomBoolean() {
        return random.nextBoolean();
    }
}
