/*
 * Runs a sample Spring Boot service on top of the library, with the intercept annotation supplying
 * the header names, a 10000 ms interval and the token key and ivs. A filter wraps each request and
 * logs it, and the ready event logs every mapped path. /token builds an access token for a user
 * and source and sends it in a response header. /user reads that token and the UA back, refuses a
 * user who still has a live confinement row, and then records a new row. Both successes and thrown
 * SpbLwResponseException errors are written through responseContent, so every reply has the same
 * SpbLwBaseResDO shape.
 */
package springbase.lorenwang.example;

import jakarta.servlet.Filter;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.context.event.EventListener;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

import springbase.lorenwang.libbase.BaseLog;
import springbase.lorenwang.libbase.DO.SpbLwBaseResDO;
import springbase.lorenwang.libbase.DO.SpbLwTokenDO;
import springbase.lorenwang.libbase.components.SpbLwDataProcessing;
import springbase.lorenwang.libbase.components.SpbLwHttpServletRequestWrapper;
import springbase.lorenwang.libbase.components.config.SpbLwApplicationConfig;
import springbase.lorenwang.libbase.database.entitys.SpbLwConfineRequestEntity;
import springbase.lorenwang.libbase.database.mappers.SpbLwConfineRequestMapper;
import springbase.lorenwang.libbase.enums.SpbLwErrorEnum;
import springbase.lorenwang.libbase.enums.SpbLwRequestFromEnum;
import springbase.lorenwang.libbase.exceptions.SpbLwResponseException;
import springbase.lorenwang.libbase.interfaces.SpbLwApplicationIntercept;
import springbase.lorenwang.libbase.registers.SpbLwRegister;

/**
 * An example app joined to the library: a token is issued at /token and read back with the UA at /user.
 */
@SpringBootApplication(scanBasePackages = {"springbase.lorenwang.libbase", "springbase.lorenwang.example"})
@Import(SpbLwRegister.class)
@MapperScan("springbase.lorenwang.libbase.database.mappers")
@SpbLwApplicationIntercept(getUserAgentKey = "client-ua", getAccessTokenKey = "access-token", getOneTheThemeControllerIntervalTime = 10000,
        getDecryptAccessTokenKey = "exampleKey123456", getDecryptAccessTokenIvs = "exampleIvs654321")
@RestController
public class ExampleApplication {
    // Wraps requests, parses token and UA, and writes every response, including the error ones.
    @Autowired
    private SpbLwDataProcessing dataProcessing;
    // Gives back the values of this class's @SpbLwApplicationIntercept, so getAccessTokenKey is
    // "access-token" and the interval is 10000.
    @Autowired
    private SpbLwApplicationConfig config;
    // Holds one row per allowed /user call, keyed by user id with an end time.
    @Autowired
    private SpbLwConfineRequestMapper confineRequestMapper;

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    // 包装每个请求并记录请求日志
    @Bean
    public Filter requestWrapFilter() {
        // The request is wrapped and logged before chain.doFilter, so the log is started before
        // any handler runs and later code sees the wrapper, not the raw request.
        return (request, response, chain) -> {
            var wrapper = dataProcessing.paramsAllRequest(request);
            wrapper.addBaseLog();
            chain.doFilter(wrapper, response);
        };
    }

    @EventListener(ApplicationReadyEvent.class)
    public void logAllNetPath(ApplicationReadyEvent event) {
        // The mapping bean is looked up by its name and type; the log leaves out /error and
        // swagger paths.
        BaseLog.logAllNetPath(event.getApplicationContext().getBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class));
    }

    @GetMapping("/token")
    public void token(SpbLwHttpServletRequestWrapper request, HttpServletResponse response, String userId, String from) throws IOException {
        // getFrom matches the exact value, so "WEB" works but "web" gives null;
        // generateAccessToken then returns null for a null source or an empty userId, and both
        // cases end in PARAMS.
        var token = new SpbLwTokenDO().generateAccessToken(userId, SpbLwRequestFromEnum.getFrom(from));
        if (token == null) {
            throw error(SpbLwErrorEnum.PARAMS);
        }
        // The header name is the same configured key that /user reads the token from, so a client
        // can send the value straight back.
        var headers = new HashMap<String, String>();
        headers.put(config.getAccessTokenKey(), token.getTokenInfo());
        dataProcessing.responseContent(request, response, headers, result("0", "token issued for " + userId));
    }

    @GetMapping("/user")
    public void user(SpbLwHttpServletRequestWrapper request, HttpServletResponse response) throws IOException {
        // Null for a missing token or one that does not decrypt with the configured key;
        // checkAccessTokenEffective is also null once the token is older than the timeout.
        var token = dataProcessing.paramsTokenInfo(request);
        if (token == null || token.checkAccessTokenEffective(token.getTokenInfo()) == null) {
            throw error(SpbLwErrorEnum.LOGIN_STATUS);
        }
        // Null when the "client-ua" value does not match the UA pattern, for example an app
        // version with only two parts such as App_V1.2.
        var ua = dataProcessing.paramsUaInfo(request);
        if (ua == null) {
            throw error(SpbLwErrorEnum.REQUEST_UA_NOT_VALID);
        }
        // True while the user has a row whose end time is still ahead; rows that have expired are
        // deleted by this check.
        if (confineRequestMapper.checkIsConfineRequest(token.getUserId())) {
            throw error(SpbLwErrorEnum.REQUEST_OFTEN);
        }
        // The row is inserted only after the check passes. A call at time t ends at t+10000, so a
        // call at t+3000 gets REQUEST_OFTEN and one after t+10000 is allowed.
        var confine = new SpbLwConfineRequestEntity();
        confine.setUseKey(token.getUserId());
        confine.setEndTime(new Date(System.currentTimeMillis() + config.getOneTheThemeControllerIntervalTime()));
        confineRequestMapper.insert(confine);
        dataProcessing.responseContent(request, response, null,
                result("0", "user " + token.getUserId() + " from " + ua.getLoginFrom().getFrom() + " app " + ua.getAppVersion()));
    }

    // Writes the exception's code and message through the same path as a success reply, so clients
    // parse one shape.
    @ExceptionHandler(SpbLwResponseException.class)
    public void responseError(SpbLwResponseException exception, SpbLwHttpServletRequestWrapper request, HttpServletResponse response) throws IOException {
        dataProcessing.responseContent(request, response, null, exception.getData());
    }

    // Returned rather than thrown, so callers write "throw error(...)".
    private static SpbLwResponseException error(SpbLwErrorEnum error) {
        return new SpbLwResponseException(error.getCode(), error.getMessage());
    }

    private static SpbLwBaseResDO result(String code, String msg) {
        var result = new SpbLwBaseResDO();
        result.setStatusCode(code);
        result.setStatusMsg(msg);
        return result;
    }
}
