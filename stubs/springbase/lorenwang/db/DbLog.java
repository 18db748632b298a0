// Stand-in for the maker's Spring database library (not served by any registry): logs through slf4j.
package springbase.lorenwang.db;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbLog {
    private static final Logger log = LoggerFactory.getLogger(DbLog.class);

    public static void optionsInfo(String info) {
        log.info(info);
    }
}
