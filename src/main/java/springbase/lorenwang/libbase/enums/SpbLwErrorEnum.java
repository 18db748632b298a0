/*
 * Lists the error responses, each pairing a string code from -101 to -116 with a Chinese message;
 * getCode and getMessage fit the (code, msg) constructor of SpbLwResponseException.
 */
package springbase.lorenwang.libbase.enums;

/**
 * @Description 错误状态码所包含的类
 **/
public enum SpbLwErrorEnum {
    /**
     * 未知异常  -101
     * */
    UN_KNOW_ERROR("-101", "未知异常"),
    /**
     * 域名禁用  -102
     * */
    DOMAIN_DISABLE("-102", "当前来源被禁止请求该接口"),
    /**
     * 未知来源  -103
     * */
    UN_KNOW_FROM("-103", "未知来源请求，禁止访问"),
    /**
     * 请求源不一致  -104
     * */
    REQUEST_FROM_INCONFORMITY("-104", "请求源不一致，禁止访问"),
    /**
     * 未被允许的请求源  -105
     * */
    REQUEST_FROM_INCONFORMITY_NOT_ALLOW("-105", "不被允许请求的请求源，禁止访问"),
    /**
     * UA信息无效  -106
     * */
    REQUEST_UA_NOT_VALID("-106", "UA信息无效，禁止访问"),
    /**
     * 未被允许的请求app版本  -107
     * */
    REQUEST_APP_VERSION_NOT_ALLOW("-107", "不被允许的app版本，禁止访问"),
    /**
     * 未被允许的请求系统版本  -108
     * */
    REQUEST_OS_VERSION_NOT_ALLOW("-108", "不被允许的系统版本，禁止访问"),
    /**
     * 未被允许的请求品牌  -109
     * */
    REQUEST_BRAND_NOT_ALLOW("-109", "不被允许的品牌，禁止访问"),
    /**
     * 未被允许的请求型号  -110
     * */
    REQUEST_MODEL_NOT_ALLOW("-110", "不被允许的型号，禁止访问"),
    /**
     * 请求过于频繁  -111
     * */
    REQUEST_OFTEN("-111", "请求过于频繁，禁止访问"),
    /**
     * 参数异常  -112
     * */
    PARAMS("-112", "参数异常"),
    /**
     * 特殊接口禁止访问  -113
     * */
    SPECIAL_NOT_ALLOW("-113", "特殊接口禁止访问"),
    /**
     * 客户端时间被修改  -114
     * */
    TIME_BE_CHANGE("-114", "客户端时间被修改，禁止访问"),
    /**
     * 当前数据不存在  -115
     * */
    NO_DATA("-115", "无数据"),
    /**
     * 登录状态异常  -116
     */
    LOGIN_STATUS("-116", "登录状态异常");
    
    /**
     * Held as a string such as "-111", so codes are compared with equals, not numerically.
     */
    private final String code;
    
    private final String message;
    
    /**
     * Each constant has its own code, and the codes fall by one in declaration order.
     */
    SpbLwErrorEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }
    
    public String getCode() {
        return code;
    }
    
    /**
     * The text is fixed for each constant and is not looked up from any message resource.
     */
    public String getMessage() {
        return message;
    }
}
