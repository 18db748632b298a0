/*
 * Parses a user-agent string made of seven "/"-separated, prefixed fields: source, app version, OS
 * version, brand, model, MAC and IP. paramsUaInfo first checks the whole string against the
 * combined regex from getRegex, then splits on "/" and sends each piece to the field whose regex
 * it matches, keeping the text after the prefix. A valid input has the shape
 * FROM_<from>/App_V1.2.3/OS_V10.0.1/BRAND_b/MODEL_m/MAC_x/IP_y.
 */
package springbase.lorenwang.libbase.DO;

import lombok.Data;

import springbase.lorenwang.libbase.enums.SpbLwRequestFromEnum;

/**
 * ua相关信息
 *
 **/
@Data
public class SpbLwUaDO {
    /**
     * ua信息
     */
    private String uaInfo;
    /**
     * 登陆来源
     */
    private SpbLwRequestFromEnum loginFrom;
    /**
     * app版本号
     */
    private String appVersion;
    /**
     * 操作系统版本号
     */
    private String osVersion;
    /**
     * 品牌
     */
    private String brand;
    /**
     * 型号
     */
    private String model;
    /**
     * MAC地址
     */
    private String mac;
    /**
     * 客户端IP地址
     */
    private String ip;


    /**
     * 获得登陆来源的正则表达式
     */
    public String getRegexLoginFrom() {
        return "FROM_" + SpbLwRequestFromEnum.getFromRegex();
    }

    /**
     * 获得app版本号的正则表达式
     */
    public String getRegexAppVersion() {
        // At least three dot-separated number groups are needed: "App_V1.2.3" matches, "App_V1.2"
        // does not.
        return "App_V([0-9]+\\.){2,}[0-9]+";
    }

    /**
     * 获得操作系统版本号的正则表达式
     */
    public String getRegexOSVersion() {
        return "OS_V([0-9]+\\.){2,}[0-9]+";
    }

    /**
     * 获得品牌的正则表达式
     */
    public String getRegexBrand() {
        // Brand, model, MAC and IP accept any non-empty text after their prefix.
        return "BRAND_.+";
    }

    /**
     * 获得型号的正则表达式
     */
    public String getRegexModel() {
        return "MODEL_.+";
    }

    /**
     * 获得MAC地址的正则表达式
     */
    public String getRegexMac() {
        return "MAC_.+";
    }

    /**
     * 获得IP地址的正则表达式
     */
    public String getRegexIp() {
        return "IP_.+";
    }

    /**
     * 获得正则表达式
     *
     * @return 正则表达式结果
     */
    public String getRegex() {
        // The pieces are joined in a fixed order, so fields out of this order fail the
        // whole-string check.
        return getRegexLoginFrom() + "/" + getRegexAppVersion() + "/" + getRegexOSVersion() + "/" + getRegexBrand() + "/" + getRegexModel() + "/" + getRegexMac() + "/" + getRegexIp();
    }

    /**
     * 拼装UA信息
     *
     * @param userAgent 需要拼装的userAgent
     * @return 返回拼装后的数据
     */
    public SpbLwUaDO paramsUaInfo(String userAgent) {
        // The raw input is kept even when it fails validation and null is returned.
        this.uaInfo = userAgent;
        if (userAgent == null || userAgent.isEmpty() || !userAgent.matches(getRegex())) {
            return null;
        }
        if (userAgent.contains("/")) {
            for (String info : userAgent.split("/")) {
                // A piece that could match several regexes goes to the first branch in this order.
                if (info.matches(getRegexLoginFrom())) {
                    // The text after the "FROM_" prefix is passed to getFrom.
                    this.loginFrom = SpbLwRequestFromEnum.getFrom(info.substring(info.indexOf("_") + 1));
                } else if (info.matches(getRegexAppVersion())) {
                    if (info.toUpperCase().contains("V")) {
                        // The value starts after the first V in either case, e.g. "App_V1.2.3"
                        // gives "1.2.3" and "OS_V10.0.1" gives "10.0.1".
                        this.appVersion = info.substring(info.toUpperCase().indexOf("V") + 1);
                    }
                } else if (info.matches(getRegexOSVersion())) {
                    if (info.toUpperCase().contains("V")) {
                        this.osVersion = info.substring(info.toUpperCase().indexOf("V") + 1);
                    }
                } else if (info.matches(getRegexBrand())) {
                    if (info.contains("_")) {
                        // Only the first underscore is cut, so "BRAND_abc_d" gives "abc_d"; model,
                        // MAC and IP are handled the same way.
                        this.brand = info.substring(info.indexOf("_") + 1);
                    }
                } else if (info.matches(getRegexModel())) {
                    if (info.contains("_")) {
                        this.model = info.substring(info.indexOf("_") + 1);
                    }
                } else if (info.matches(getRegexMac())) {
                    if (info.contains("_")) {
                        this.mac = info.substring(info.indexOf("_") + 1);
                    }
                } else if (info.matches(getRegexIp())) {
                    if (info.contains("_")) {
                        this.ip = info.substring(info.indexOf("_") + 1);
                    }
                }
            }
        }
        return this;
    }
}
