// Stand-in for the maker's Java tools library (not served by any registry): only the members this project calls.
package javabase.lorenwang.tools.common;

import java.util.UUID;

public class JtlwCommonUtil {
    private static final JtlwCommonUtil INSTANCE = new JtlwCommonUtil();

    public static JtlwCommonUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A fresh random UUID; with upperCase true, only upper-case letters and digits remain.
     */
    public String generateUuid(boolean upperCase) {
        String uuid = UUID.randomUUID().toString();
        return upperCase ? uuid.replace("-", "").toUpperCase() : uuid;
    }
}
