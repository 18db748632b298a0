/*
 * Checks the request and response side of SpbLwDataProcessing. The wrapper made by
 * paramsAllRequest can override headers, decode the query string, replace parameters and change
 * the path. Log lines are kept per request and printed once. responseContent writes the status,
 * headers and a JSON body. SpbLwResponseException carries a code and a message. Console output is
 * captured so the log text can be matched.
 */
package springbase.lorenwang.libbase;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.servlet.ServletRequestWrapper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import springbase.lorenwang.libbase.DO.SpbLwBaseResDO;
import springbase.lorenwang.libbase.components.SpbLwDataProcessing;
import springbase.lorenwang.libbase.enums.SpbLwErrorEnum;
import springbase.lorenwang.libbase.exceptions.SpbLwResponseException;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class RequestAndResponseTest {
    @Autowired
    private SpbLwDataProcessing dataProcessing;

    @Test
    void paramsAllRequestWrapsHeadersQueryParametersAndPath() {
        var request = new MockHttpServletRequest("GET", "/api/list");
        request.addHeader("a", "1");
        request.addHeader("b", "2");
        request.setQueryString("name=\\u5f20\\u4e09");
        request.addParameter("page", "1");
        var wrapper = dataProcessing.paramsAllRequest(request);
        // addHeader replaces an existing header rather than appending, so getHeaders("a") has one
        // value; header names join the original and added ones without repeats.
        wrapper.addHeader("a", "override");
        wrapper.addHeader("c", "3");
        assertEquals("override", wrapper.getHeader("a"));
        assertEquals(List.of("override"), Collections.list(wrapper.getHeaders("a")));
        assertEquals("2", wrapper.getHeader("b"));
        var names = Collections.list(wrapper.getHeaderNames());
        Collections.sort(names);
        assertEquals(List.of("a", "b", "c"), names);
        assertEquals("name=张三", wrapper.getQueryString());
        // Replacement data overrides "page" from "1" to "2" in all three parameter getters.
        wrapper.setRequestReplaceData(Map.of("page", new String[]{"2"}));
        assertArrayEquals(new String[]{"2"}, wrapper.getParameterValues("page"));
        assertEquals("2", wrapper.getParameter("page"));
        assertArrayEquals(new String[]{"2"}, wrapper.getParameterMap().get("page"));
        // The URL is rebuilt from the new path on the mock's default scheme and host.
        wrapper.setRequestPath("/api/other");
        assertEquals("/api/other", wrapper.getRequestURI());
        assertEquals("http://localhost/api/other", wrapper.getRequestURL().toString());
        // A plain ServletRequestWrapper is not an HTTP request, so no wrapper is made.
        assertNull(dataProcessing.paramsAllRequest(new ServletRequestWrapper(request)));
    }

    @Test
    void requestLogIsPrintedAtInfoOnce(CapturedOutput output) {
        var request = new MockHttpServletRequest("GET", "/api/log");
        request.setQueryString("q=1");
        // Log lines for a request are kept under the request's hashCode, which is why printLogInfo
        // takes that value.
        var wrapper = dataProcessing.paramsAllRequest(request);
        wrapper.addBaseLog();
        wrapper.addLogInfo("extra line");
        BaseLog.printLogInfo(request.hashCode());
        assertTrue(output.getOut().matches("(?s).*INFO.*BaseLog.*请求地址：/api/log\n.*请求体：q=1\n.*extra line\n.*"));
        var printed = output.getOut().length();
        // The first print clears the lines for the request, so a second print adds no output.
        BaseLog.printLogInfo(request.hashCode());
        assertEquals(printed, output.getOut().length());
    }

    @Test
    void responseContentWritesStatusHeadersAndJsonBody(CapturedOutput output) throws Exception {
        var request = new MockHttpServletRequest("GET", "/api/response");
        var response = new MockHttpServletResponse();
        var body = new SpbLwBaseResDO();
        body.setStatusCode("0");
        body.setStatusMsg("ok");
        // The extra headers are passed in a mutable map; the reply gets status 200, a system_time
        // header, the extra header, and the body as JSON in field order, which is also logged.
        dataProcessing.responseContent(dataProcessing.paramsAllRequest(request), response, new HashMap<>(Map.of("x-extra", "abc")), body);
        assertEquals(200, response.getStatus());
        assertNotNull(response.getHeader("system_time"));
        assertEquals("abc", response.getHeader("x-extra"));
        assertEquals("{\"statusCode\":\"0\",\"statusMsg\":\"ok\"}", response.getContentAsString(StandardCharsets.UTF_8));
        assertTrue(output.getOut().contains("响应数据:{\"statusCode\":\"0\",\"statusMsg\":\"ok\"}"));
    }

    @Test
    void responseExceptionCarriesCodeAndMessage() {
        var error = SpbLwErrorEnum.LOGIN_STATUS;
        var exception = new SpbLwResponseException(error.getCode(), error.getMessage());
        assertEquals("-116", exception.getData().getStatusCode());
        assertEquals("登录状态异常", exception.getData().getStatusMsg());
        // Building an exception from an existing SpbLwBaseResDO keeps that same instance as its
        // data.
        assertSame(exception.getData(), new SpbLwResponseException(exception.getData()).getData());
    }
}
