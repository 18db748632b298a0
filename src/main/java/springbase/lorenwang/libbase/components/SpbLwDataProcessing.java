/*
 * Wraps incoming servlet requests, reads the user-agent and token values from them, and writes
 * JSON responses. paramsAllRequest passes this object into each wrapper, so the wrapper's
 * getQueryString later runs decryptResponseContent on the raw query. responseContent runs
 * encryptRequestContent on the serialized body before writing it. As written, runIsDebug returns
 * false and both the encrypt and decrypt methods return their input unchanged, so overriding them
 * changes the request and response format.
 */
package springbase.lorenwang.libbase.components;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javabase.lorenwang.dataparse.JdplwJsonUtil;
import javabase.lorenwang.tools.common.JtlwDateTimeUtil;

import springbase.lorenwang.libbase.BaseLog;
import springbase.lorenwang.libbase.DO.SpbLwBaseResDO;
import springbase.lorenwang.libbase.DO.SpbLwTokenDO;
import springbase.lorenwang.libbase.DO.SpbLwUaDO;
import springbase.lorenwang.libbase.components.config.SpbLwApplicationConfig;
import springbase.lorenwang.libbase.utils.SpbLwResourceUtils;

/**
 * @Description: 数据处理相关
 */
public class SpbLwDataProcessing {

	/**
	 * @return 运行状态是否为debug
	 * @Description: 运行状态是否为debug
	 **/
	public boolean runIsDebug() {
		return false;
	}

	/**
	 * @param request  请求数据
	 * @param response 输出内容
	 * @param headerMap 设置的返回头
	 * @param data     数据基础信息
	 * @Description: 输出内容
	 **/
	public <R extends SpbLwHttpServletRequestWrapper> void responseContent(R request, HttpServletResponse response, HashMap<String, String> headerMap,
			SpbLwBaseResDO data) throws IOException {
		var outputStream = response.getOutputStream();
		// 设置服务器响应状态码为200 代表服务器处理正常
		response.setStatus(HttpServletResponse.SC_OK);
		// Stamps the response with the server's current epoch milliseconds.
		response.addHeader("system_time", String.valueOf(System.currentTimeMillis()));
		response.setContentType("Application/json;charset=utf-8");
		// headerMap may be null. addHeader appends rather than replaces, so a caller key equal to
		// system_time gives that header a second value.
		if (headerMap != null) {
			for (var entry : headerMap.entrySet()) {
				response.addHeader(entry.getKey(), entry.getValue());
			}
		}
		// The JSON text goes through encryptRequestContent, and the same string is both logged and
		// written, so the log shows whatever that method returns.
		var content = encryptRequestContent(JdplwJsonUtil.toJson(data));
		// Log lines are keyed by the hash code of the unwrapped request, the same key the
		// wrapper's addLogInfo and addBaseLog use, so everything gathered for this request shares
		// one entry.
		request.addLogInfo("响应数据:" + content + "\n响应时间:" + JtlwDateTimeUtil.getInstance().getFormatDateNowTime("yyyy-MM-dd HH:mm:ss:SSS") + "\n");
		BaseLog.printLogInfo(request.getBaseRequest().hashCode());
		// Bytes are encoded as UTF-8 to match the declared charset. The stream is neither flushed
		// nor closed here.
		outputStream.write(content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * @param request 请求数据
	 * @return 返回请求数据
	 * @Description: 初始化请求数据
	 **/
	public SpbLwHttpServletRequestWrapper paramsAllRequest(ServletRequest request) {
		// Non-HTTP requests yield null, so callers must check the result before using it.
		if (request instanceof HttpServletRequest) {
			var wrapper = new SpbLwHttpServletRequestWrapper((HttpServletRequest) request);
			// Without this, the wrapper's getQueryString would have no processor to call.
			wrapper.setDataProcessing(this);
			return wrapper;
		} else {
			return null;
		}
	}

	/**
	 * @param content 请求内容
	 * @return 内容
	 * @Description: 加密结果内容
	 **/
	public String encryptRequestContent(String content) {
		return content;
	}

	/**
	 * @param content 请求内容
	 * @return 解密后的内容
	 * @Description: 解密结果内容
	 **/
	public String decryptResponseContent(String content) {
		return content;
	}

	/**
	 * @param request 请求数据
	 * @return 当前请求的UA信息
	 * @Description: 解析当前请求的UA信息
	 **/
	public <R extends SpbLwHttpServletRequestWrapper> SpbLwUaDO paramsUaInfo(R request) {
		// The header named by the configured user-agent key is tried first. If it is missing or
		// empty, a request attribute under the same name is used instead.
		var spbLwApplicationConfig = SpbLwResourceUtils.getInstance().getBean(SpbLwApplicationConfig.class);
		var value = request.getHeader(spbLwApplicationConfig.getUserAgentKey());
		if (value == null || value.isEmpty()) {
			value = (String) request.getAttribute(spbLwApplicationConfig.getUserAgentKey());
		}
		return new SpbLwUaDO().paramsUaInfo(value);
	}

	/**
	 * @param request 请求数据
	 * @return 当前请求的token信息
	 * @Description: 解析当前请求的token信息
	 **/
	public <R extends SpbLwHttpServletRequestWrapper> SpbLwTokenDO paramsTokenInfo(R request) {
		// Uses the same header-then-attribute lookup as paramsUaInfo, keyed by the configured
		// access-token name.
		var spbLwApplicationConfig = SpbLwResourceUtils.getInstance().getBean(SpbLwApplicationConfig.class);
		var value = request.getHeader(spbLwApplicationConfig.getAccessTokenKey());
		if (value == null || value.isEmpty()) {
			value = (String) request.getAttribute(spbLwApplicationConfig.getAccessTokenKey());
		}
		return new SpbLwTokenDO().paramsTokenInfo(value);
	}
}
