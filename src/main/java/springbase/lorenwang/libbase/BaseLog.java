/*
 * Collects log text per request key in one static concurrent map and writes each request's text
 * out as a single info entry, and can also list every registered request mapping at debug level.
 * addLogInfo appends to the buffer for a key and printLogInfo writes that buffer and drops it, so
 * a request's text appears only once printLogInfo runs for the same key. The class extends
 * logback's FileAppender, but the methods shown here log only through an SLF4J logger.
 */
package springbase.lorenwang.libbase;

import ch.qos.logback.core.FileAppender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * 日志记录器
 *
 **/
public class BaseLog extends FileAppender {
    /**
     * 日志记录器
     */
    private static final Logger log = LoggerFactory.getLogger(BaseLog.class);
    /**
     * Buffers keyed by the request hash code; an entry stays in the map until printLogInfo writes
     * it out and removes it.
     */
    private static final ConcurrentHashMap<Integer, StringBuffer> logMap = new ConcurrentHashMap<>();

    /**
     * 按请求缓存日志内容
     *
     * @param reqHashCode 请求的hashCode
     * @param log         日志内容
     */
    public static void addLogInfo(Integer reqHashCode, String log) {
        StringBuffer buffer = logMap.get(reqHashCode);
        // A new buffer starts with a newline, so the flushed block begins on its own line under
        // the log prefix.
        buffer = buffer != null ? buffer : new StringBuffer("\n");
        buffer.append(log);
        logMap.put(reqHashCode, buffer);
    }

    /**
     * 打印并移除该请求缓存的日志内容
     *
     * @param reqHashCode 请求的hashCode
     */
    public static void printLogInfo(Integer reqHashCode) {
        StringBuffer buffer = logMap.get(reqHashCode);
        // A key that was never added logs nothing; a key that was added always has at least the
        // leading newline, so it is printed and then removed.
        if (buffer != null && !buffer.isEmpty()) {
            log.info(buffer.toString());
            logMap.remove(reqHashCode);
        }
    }

    /**
     * 打印所有请求的url
     *
     * @param requestMappingHandlerMapping 系统处理器实例对象
     */
    public static void logAllNetPath(RequestMappingHandlerMapping requestMappingHandlerMapping) {
        Map<RequestMappingInfo, HandlerMethod> map = requestMappingHandlerMapping.getHandlerMethods();
        StringBuilder logInfo = new StringBuilder("\n打印所有请求网址\n");
        for (Map.Entry<RequestMappingInfo, HandlerMethod> entry : map.entrySet()) {
            if (!entry.getKey().getPatternValues().isEmpty()) {
                entry.getKey().getPatternValues().forEach(item ->
                {
                    // Swagger documentation paths and the error path are left out of the listing.
                    if (!item.contains("/v2/api-docs") && !item.contains("/swagger-resources") && !item.contains("/error")) {
                        logInfo.append("接口请求类型:").append(entry.getKey().getMethodsCondition()).append("    接口请求地址:").append(item).append("\n");
                    }
                });
            }
        }
        log.debug(logInfo.toString());
        logInfo.setLength(0);
    }
}
