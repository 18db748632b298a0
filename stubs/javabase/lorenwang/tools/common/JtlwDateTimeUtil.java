// Stand-in for the maker's Java tools library (not served by any registry): only the members this project calls.
package javabase.lorenwang.tools.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JtlwDateTimeUtil {
    private static final JtlwDateTimeUtil INSTANCE = new JtlwDateTimeUtil();

    public static JtlwDateTimeUtil getInstance() {
        return INSTANCE;
    }

    public long getMillisecond() {
        return System.currentTimeMillis();
    }

    public String getFormatDateTime(String pattern, Long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public String getFormatDateNowTime(String pattern) {
        return getFormatDateTime(pattern, getMillisecond());
    }
}
