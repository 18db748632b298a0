// Stand-in for the maker's data-parse library (not served by any registry): JSON through Jackson.
package javabase.lorenwang.dataparse;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JdplwJsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJson(Object data) {
        try {
            return MAPPER.writeValueAsString(data);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
