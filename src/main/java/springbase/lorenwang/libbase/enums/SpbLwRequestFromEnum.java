/*
 * Lists the client platforms a request can come from, each with the exact string clients send.
 * getFrom maps that string back to a constant, and getFromRegex joins all the strings into one
 * alternation pattern.
 */
package springbase.lorenwang.libbase.enums;

/**
 * @Description 请求的来源枚举类
 **/
public enum SpbLwRequestFromEnum {
    /**
     * web
     * */
    WEB("WEB"),
    /**
     * Ios
     * */
    IOS("IOS"),
    /**
     * 安卓
     * */
    ANDROID("ANDROID"),
    /**
     * 微信小程序
     * */
    WECHAT_SMALL_PROGRAM("wechat small program"),
    /**
     * windows
     * */
    WINDOWS("windows"),
    /**
     * mac_os
     * */
    MAC_OS("mac_os"),
    /**
     * linux
     * */
    LINUX("linux"),
    /**
     * 鸿蒙手机
     * */
    HARMONY_MOBILE("harmony_mobile"),
    /**
     * 鸿蒙PC
     * */
    HARMONY_COMPUTER("harmony_computer"),
    /**
     * 鸿蒙平板
     * */
    HARMONY_SLAB("harmony_slab");
    
    private final String from;
    
    SpbLwRequestFromEnum(String from) {
        this.from = from;
    }
    
    public String getFrom() {
        return from;
    }
    
    /**
     * Case-sensitive exact match: getFrom("windows") gives WINDOWS, but "WINDOWS" or null gives
     * null.
     */
    public static SpbLwRequestFromEnum getFrom(String from) {
        for (SpbLwRequestFromEnum requestFrom : values()) {
            if (requestFrom.from.equals(from)) {
                return requestFrom;
            }
        }
        return null;
    }
    
    public static String getFromRegex() {
        // Yields "(WEB|IOS|ANDROID|wechat small program|windows|…|harmony_slab)", and values go in
        // unescaped, so they must hold no regex metacharacters.
        StringBuilder info = new StringBuilder("(");
        for (SpbLwRequestFromEnum requestFrom : values()) {
            // 第一个来源前不加分隔符
            if (info.length() > 1) {
                info.append("|");
            }
            info.append(requestFrom.from);
        }
        info.append(")");
        return info.toString();
    }
}
