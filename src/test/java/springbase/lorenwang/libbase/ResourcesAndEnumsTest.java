/*
 * Checks four pieces of library code. logAllNetPath logs mapped paths and skips some of them.
 * Properties files merge, and the later file wins on a shared key. The message map gives only
 * String values. SpbLwRequestFromEnum matches a source by its exact value and builds a pattern
 * from all the values.
 */
package springbase.lorenwang.libbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import springbase.lorenwang.libbase.enums.SpbLwRequestFromEnum;
import springbase.lorenwang.libbase.utils.SpbLwResourceUtils;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class ResourcesAndEnumsTest {

    @Test
    void logAllNetPathListsPathsButSwaggerAndError(CapturedOutput output) throws Exception {
        // A standalone mapping with Object.toString as the handler, so no controller is needed;
        // each path is logged at DEBUG with its method list.
        var mapping = new RequestMappingHandlerMapping();
        var handler = new Object();
        var method = Object.class.getMethod("toString");
        mapping.registerMapping(RequestMappingInfo.paths("/user/list").methods(RequestMethod.GET).build(), handler, method);
        mapping.registerMapping(RequestMappingInfo.paths("/error").build(), handler, method);
        mapping.registerMapping(RequestMappingInfo.paths("/swagger-resources/all").build(), handler, method);
        BaseLog.logAllNetPath(mapping);
        assertTrue(output.getOut().matches("(?s).*DEBUG.*BaseLog.*接口请求类型:\\[GET]    接口请求地址:/user/list\n.*"));
        assertFalse(output.getOut().contains("接口请求地址:/error"));
        assertFalse(output.getOut().contains("接口请求地址:/swagger"));
    }

    @Test
    void propertiesFilesMergeWithTheLaterWinning() {
        var utils = SpbLwResourceUtils.getInstance();
        // Keys from both files are kept, and for "shared" the value from test-b wins because it
        // comes later in the list.
        var map = utils.getPropertiesDataMapForNameList(List.of("test-a.properties", "test-b.properties"), new HashMap<>());
        assertEquals(Map.of("shared", "second", "only.a", "a", "only.b", "b"), map);
        // An empty name gives null, while a file that cannot be found gives empty properties.
        assertNull(utils.getProperties(""));
        assertTrue(utils.getProperties("missing.properties").isEmpty());
    }

    @Test
    void messageResourceValueGivesTheStringMessageOrTheDefault() {
        var utils = SpbLwResourceUtils.getInstance();
        utils.getMessageMap().put("test.text", "hello");
        // A non-String value is treated like a missing key and gives the default.
        utils.getMessageMap().put("test.number", 1);
        assertEquals("hello", utils.getMessageResourceValue("test.text", "def"));
        assertEquals("def", utils.getMessageResourceValue("test.number", "def"));
        assertEquals("def", utils.getMessageResourceValue("test.absent", "def"));
    }

    @Test
    void requestSourceIsFoundByItsExactValue() {
        // The match is exact and case-sensitive, so "web" gives null even though WEB exists; the
        // pattern joins every value with | in declaration order inside one group.
        assertEquals(SpbLwRequestFromEnum.WECHAT_SMALL_PROGRAM, SpbLwRequestFromEnum.getFrom("wechat small program"));
        assertNull(SpbLwRequestFromEnum.getFrom("web"));
        assertEquals("(WEB|IOS|ANDROID|wechat small program|windows|mac_os|linux|harmony_mobile|harmony_computer|harmony_slab)",
                SpbLwRequestFromEnum.getFromRegex());
    }
}
