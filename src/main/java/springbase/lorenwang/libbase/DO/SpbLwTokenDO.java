/*
 * Builds and parses access tokens whose plain form is userId-uuid-from-timestamp, encrypted with a
 * key and IV read from the SpbLwApplicationConfig bean. generateAccessToken fills the fields and
 * turns the combined regex into the plain token by swapping each regex piece for its field value,
 * then encrypts it. paramsTokenInfo decrypts, checks the text against the same combined regex and
 * fills the fields from the "-"-separated pieces. checkAccessTokenEffective adds a required-field
 * and age check on top of parsing. Each of these calls writes into the instance it is called on.
 */
package springbase.lorenwang.libbase.DO;

import javabase.lorenwang.tools.common.JtlwCommonUtil;
import javabase.lorenwang.tools.common.JtlwDateTimeUtil;
import javabase.lorenwang.tools.dataConversion.JtlwCodeConversionUtil;

import lombok.Data;

import springbase.lorenwang.libbase.components.config.SpbLwApplicationConfig;
import springbase.lorenwang.libbase.enums.SpbLwRequestFromEnum;
import springbase.lorenwang.libbase.utils.SpbLwResourceUtils;
import springbase.lorenwang.tools.safe.SptLwEncryptDecryptUtil;

/**
 * token相关信息记录表
 * <p>
 *
 **/
@Data
public class SpbLwTokenDO {
    /**
     * token有效时长, 7天时间(毫秒)
     *
     * @return token有效时长
     */
    public static Long getAccessTokenTimeOut() {
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the final long operand makes the last
        // multiplication use long.
        return 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 获取accessToken里面的token唯一标识长度
     */
    public int getTokenUuidLength() {
        // 此处可设置token里面的uuid长度
        return 8;
    }

    // ************************************生成的accessToken, 格式为 userId-uuid-fromId-timeStamp *********************** //

    /**
     * 用户id
     */
    private String userId;
    /**
     * 用于生成唯一的uuid
     */
    private String uuid;
    /**
     * 登陆来源
     */
    private SpbLwRequestFromEnum loginFrom;
    /**
     * 生成的时间, 需要是毫秒值
     */
    private Long generateTime;
    /**
     * token信息
     */
    private String tokenInfo;
// ************************************End生成的accessToken*********************** //

    /**
     * 获得userId的正则表达式
     */
    public String getRegexUserId() {
        // 此处可修改生成的accessToken里面userId的样式
        return "^[A-Z0-9a-z]{32}";
    }

    /**
     * 获取uuid正则表达式
     *
     * @return uuid正则表达式
     */
    public String getRegexUuid() {
        // With the length of 8 this gives "[A-Z0-9]{8}", which must match the uuid cut in
        // generateAccessToken.
        return "[A-Z0-9]{" + getTokenUuidLength() + "}";
    }

    /**
     * 获得登陆来源的正则表达式
     *
     * @return 登陆来源的正则表达式
     */
    public String getRegexFrom() {
        return SpbLwRequestFromEnum.getFromRegex();
    }

    /**
     * 获得创建时间的正则表达式
     */
    public String getRegexGenerateTime() {
        // 此处可设置时间戳的正则表达式, 但是毫秒值位数需要固定
        return "\\d{13}$";
    }

    /**
     * 获取accessToken正则表达式
     *
     * @return 用户token正则表达式
     */
    public String getRegexAccessToken() {
        // The ^ and $ sit inside the first and last pieces, so the whole token is anchored, for
        // example 32 alphanumerics, 8 uppercase letters or digits, a from value, then 13 digits,
        // each joined by "-".
        return getRegexUserId() + "-" + getRegexUuid() + "-" + getRegexFrom() + "-" + getRegexGenerateTime();
    }

    /**
     * 获取tokenDO
     *
     * @param token 需要转换的token
     * @return 转换后的tokenDO
     */
    public SpbLwTokenDO paramsTokenInfo(String token) {
        // The raw input is stored even when parsing then fails and null is returned.
        this.tokenInfo = token;
        token = decryptAccessToken(token);
        if (token == null || token.isEmpty() || !token.matches(getRegexAccessToken())) {
            return null;
        }
        // The Unicode-to-Chinese conversion runs only after the regex check has passed.
        token = JtlwCodeConversionUtil.getInstance().unicodeToChinese(token);
        if (token.contains("-")) {
            // Each piece goes to the first branch whose regex it fully matches, in the order
            // userId, from, uuid, time; a piece that matches none is ignored.
            for (String info : token.split("-")) {
                if (info.matches(getRegexUserId())) {
                    this.userId = info;
                } else if (info.matches(getRegexFrom())) {
                    this.loginFrom = SpbLwRequestFromEnum.getFrom(info);
                } else if (info.matches(getRegexUuid())) {
                    this.uuid = info;
                } else if (info.matches(getRegexGenerateTime())) {
                    this.generateTime = Long.parseLong(info);
                }
            }
        }
        return this;
    }

    /**
     * 检测accessToken是否过期
     *
     * @param accessToken 需要检测的accessToken
     * @return 检测后的accessToken
     */
    public SpbLwTokenDO checkAccessTokenEffective(String accessToken) {
        SpbLwTokenDO params = paramsTokenInfo(accessToken);
        // The uuid is not required here; userId, time and source are.
        if (params == null || params.getUserId() == null || params.getUserId().isEmpty() ||
                params.getGenerateTime() == null || params.getLoginFrom() == null) {
            return null;
        }
        // The comparison is strict: a token checked 6 days after generation (518,400,000 ms)
        // passes, one checked exactly 7 days later is rejected.
        if (JtlwDateTimeUtil.getInstance().getMillisecond() - params.getGenerateTime() < getAccessTokenTimeOut()) {
            return params;
        }
        return null;
    }

    /**
     * 获取AccessToken
     *
     * @param userId    用户id
     * @param fromEnums 登陆来源
     * @return 拼装完成的token
     */
    public SpbLwTokenDO generateAccessToken(String userId, SpbLwRequestFromEnum fromEnums) {
        if (userId == null || userId.isEmpty() || fromEnums == null) {
            return null;
        }
        this.setGenerateTime(JtlwDateTimeUtil.getInstance().getMillisecond());
        this.setLoginFrom(fromEnums);
        // The uuid is the first 8 characters of a generated uuid, the length parsing expects.
        this.setUuid(JtlwCommonUtil.getInstance().generateUuid(true).subSequence(0, this.getTokenUuidLength()).toString());
        this.setUserId(userId);
        // Starting from the regex text, each regex piece is replaced literally with its value,
        // which also removes ^ and $; paramsTokenInfo later accepts the result only if userId is
        // 32 alphanumerics.
        String token = getRegexAccessToken();
        token = token.replace(this.getRegexUserId(), this.getUserId());
        token = token.replace(this.getRegexUuid(), this.getUuid());
        token = token.replace(this.getRegexFrom(), this.getLoginFrom().getFrom());
        token = token.replace(this.getRegexGenerateTime(), this.getGenerateTime().toString());
        token = encryptAccessToken(token);
        // An empty or null encryption result makes generation fail, though the fields set above
        // stay on this instance.
        if (token == null || token.isEmpty()) {
            return null;
        }
        this.setTokenInfo(token);
        return this;
    }

    /**
     * 加密accessToken内容
     *
     * @param accessToken 需要加密的内容
     * @return 加密完的内容
     */
    private String encryptAccessToken(String accessToken) {
        SpbLwApplicationConfig baseApplicationConfig = SpbLwResourceUtils.getInstance().getBean(SpbLwApplicationConfig.class);
        // Encryption and decryption read the same key and IV from the config bean on each call, so
        // tokens only decrypt under the configuration that produced them.
        return SptLwEncryptDecryptUtil.getInstance().encrypt(baseApplicationConfig.getDecryptAccessTokenKey(), baseApplicationConfig.getDecryptAccessTokenIvs(), accessToken);
    }

    /**
     * 解密accessToken内容
     *
     * @param accessToken 需要解密的内容
     * @return 解密完的内容
     */
    public String decryptAccessToken(String accessToken) {
        SpbLwApplicationConfig baseApplicationConfig = SpbLwResourceUtils.getInstance().getBean(SpbLwApplicationConfig.class);
        return SptLwEncryptDecryptUtil.getInstance().decrypt(baseApplicationConfig.getDecryptAccessTokenKey(), baseApplicationConfig.getDecryptAccessTokenIvs(), accessToken);
    }
}
