// Stand-in for the maker's Java tools library (not served by any registry): only the members this project calls.
package javabase.lorenwang.tools.dataConversion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JtlwCodeConversionUtil {
    private static final JtlwCodeConversionUtil INSTANCE = new JtlwCodeConversionUtil();
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static JtlwCodeConversionUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Turns each \\uXXXX escape into its character; all other text stays as it is.
     */
    public String unicodeToChinese(String text) {
        Matcher matcher = UNICODE.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(result);
        return result.toString();
    }
}
