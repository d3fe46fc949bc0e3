package d2;

import androidx.room.util.StringUtil;

/** Shrunk name of Room's StringUtil helpers. */
public final class g_2 {
    private g_2() {
    }

    public static void b(int count, StringBuilder builder) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
