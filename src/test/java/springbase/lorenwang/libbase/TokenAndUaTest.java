/*
 * Checks the token and UA code against TestApplication's key, ivs and header names. A generated
 * token decrypts to its user, uuid, source and time. A token or UA can be read from either a
 * header or a request attribute. Tokens made with another key, broken tokens and expired tokens
 * give null at the right step. UA strings that do not match the pattern give null.
 */
package springbase.lorenwang.libbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;

import springbase.lorenwang.libbase.DO.SpbLwTokenDO;
import springbase.lorenwang.libbase.DO.SpbLwUaDO;
import springbase.lorenwang.libbase.components.SpbLwDataProcessing;
import springbase.lorenwang.libbase.enums.SpbLwRequestFromEnum;
import springbase.lorenwang.tools.safe.SptLwEncryptDecryptUtil;

@SpringBootTest
class TokenAndUaTest {
    /**
     * Has no "-", which the token text uses to separate its parts.
     */
    private static final String USER_ID = "abcdefghijklmnopqrstuvwxyz012345";
    @Autowired
    private SpbLwDataProcessing dataProcessing;

    @Test
    void generateAccessTokenEncryptsUserUuidSourceAndTime() {
        var token = new SpbLwTokenDO().generateAccessToken(USER_ID, SpbLwRequestFromEnum.WEB);
        // The plain text is userId-uuid-SOURCE-generateTime, and the uuid part is 8 characters.
        assertEquals(USER_ID + "-" + token.getUuid() + "-WEB-" + token.getGenerateTime(), new SpbLwTokenDO().decryptAccessToken(token.getTokenInfo()));
        assertEquals(8, token.getUuid().length());
        assertNull(new SpbLwTokenDO().generateAccessToken("", SpbLwRequestFromEnum.WEB));
        assertNull(new SpbLwTokenDO().generateAccessToken(USER_ID, null));
    }

    @Test
    void accessTokenIsReadFromHeaderOrAttributeAndChecked() {
        var token = new SpbLwTokenDO().generateAccessToken(USER_ID, SpbLwRequestFromEnum.ANDROID);
        // The same "test_token" name is tried as a header and as an attribute, and both give the
        // same token fields.
        var byHeader = new MockHttpServletRequest();
        byHeader.addHeader("test_token", token.getTokenInfo());
        var byAttribute = new MockHttpServletRequest();
        byAttribute.setAttribute("test_token", token.getTokenInfo());
        for (var request : List.of(byHeader, byAttribute)) {
            var read = dataProcessing.paramsTokenInfo(dataProcessing.paramsAllRequest(request));
            assertEquals(USER_ID, read.getUserId());
            assertEquals(token.getUuid(), read.getUuid());
            assertEquals(SpbLwRequestFromEnum.ANDROID, read.getLoginFrom());
            assertEquals(token.getGenerateTime(), read.getGenerateTime());
        }
        assertEquals(USER_ID, new SpbLwTokenDO().checkAccessTokenEffective(token.getTokenInfo()).getUserId());
    }

    @Test
    void foreignBrokenOrExpiredTokensGiveNull() {
        var util = SptLwEncryptDecryptUtil.getInstance();
        // Encrypted with a different key and ivs, so decrypting with the app's key fails and gives
        // null; text that is not Base64 also gives null.
        var foreign = util.encrypt("aaaaaaaaaaaaaaaa", "bbbbbbbbbbbbbbbb", USER_ID + "-ABCD1234-WEB-" + System.currentTimeMillis());
        assertNull(new SpbLwTokenDO().paramsTokenInfo(foreign));
        assertNull(new SpbLwTokenDO().paramsTokenInfo("not a token"));
        // Older than the timeout by 1000 ms: paramsTokenInfo still parses it, and only
        // checkAccessTokenEffective refuses it, so expiry is enforced only there.
        var expiredTime = System.currentTimeMillis() - SpbLwTokenDO.getAccessTokenTimeOut() - 1000;
        var expired = util.encrypt("0123456789abcdef", "fedcba9876543210", USER_ID + "-ABCD1234-WEB-" + expiredTime);
        assertNotNull(new SpbLwTokenDO().paramsTokenInfo(expired));
        assertNull(new SpbLwTokenDO().checkAccessTokenEffective(expired));
    }

    @Test
    void uaIsReadFromHeaderOrAttributeIntoAllSevenFields() {
        // Seven slash-separated parts: source, app version, OS version, brand, model, MAC and IP,
        // each after its prefix.
        var ua = "FROM_ANDROID/App_V1.2.3/OS_V10.0.1/BRAND_Huawei/MODEL_P40/MAC_AA:BB:CC:DD:EE:FF/IP_192.168.1.10";
        var byHeader = new MockHttpServletRequest();
        byHeader.addHeader("test_ua", ua);
        var byAttribute = new MockHttpServletRequest();
        byAttribute.setAttribute("test_ua", ua);
        for (var request : List.of(byHeader, byAttribute)) {
            var info = dataProcessing.paramsUaInfo(dataProcessing.paramsAllRequest(request));
            assertEquals(SpbLwRequestFromEnum.ANDROID, info.getLoginFrom());
            assertEquals("1.2.3", info.getAppVersion());
            assertEquals("10.0.1", info.getOsVersion());
            assertEquals("Huawei", info.getBrand());
            assertEquals("P40", info.getModel());
            assertEquals("AA:BB:CC:DD:EE:FF", info.getMac());
            assertEquals("192.168.1.10", info.getIp());
        }
    }

    @Test
    void uaNotMatchingTheRegexGivesNull() {
        // The first fails on a two-part app version; the second fails because the source must
        // match an enum value exactly.
        assertNull(new SpbLwUaDO().paramsUaInfo("FROM_WEB/App_V1.2/OS_V10.0.1/BRAND_b/MODEL_m/MAC_a/IP_1.2.3.4"));
        assertNull(new SpbLwUaDO().paramsUaInfo("FROM_web/App_V1.2.3/OS_V10.0.1/BRAND_b/MODEL_m/MAC_a/IP_1.2.3.4"));
    }
}
