package springbase.lorenwang.libbase.components;

import jakarta.servlet.ServletRequest;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletRequestWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javabase.lorenwang.tools.common.JtlwCommonUtil;
import javabase.lorenwang.tools.common.JtlwDateTimeUtil;
import javabase.lorenwang.tools.dataConversion.JtlwCodeConversionUtil;

import springbase.lorenwang.libbase.BaseLog;

/**
 * @Description: 重写的request
 */
public class SpbLwHttpServletRequestWrapper extends HttpServletRequestWrapper {
	// 被处理的请求
	private final ServletRequest baseRequest;
	// 重写后的map信息，包含了原本的信息
	private final HashMap<String, String> headerMap = new HashMap<>();
	// 请求内容
	private String requestData;
	// 重新设置的请求路径
	private String newRequestPath;
	// 需要自动替换的参数信息
	private final HashMap<String, String[]> replaceParamsMap = new HashMap<>();
	// 设置为当前请求时间
	private final Long requestTime = System.currentTimeMillis();
	// 数据处理器
	private SpbLwDataProcessing dataProcessing;
	// 请求隔离值
	private final static String requestTargetHeaderKey = "request_target_header_key";

	// 重写构造方法
	public SpbLwHttpServletRequestWrapper(HttpServletRequest request) {
		super(request);
		baseRequest = request;
		// Tags each wrapped request with a freshly generated id under a fixed attribute key.
		setAttribute(requestTargetHeaderKey, JtlwCommonUtil.getInstance().generateUuid(true));
		var names = super.getHeaderNames();
		// Copies every original header into headerMap up front; getHeader gives only the first
		// value, so extra values of multi-valued headers are not kept.
		names.asIterator().forEachRemaining(key -> {
			headerMap.put(key, super.getHeader(key));
		});
	}

	/**
	 * @param name  值名称
	 * @param value 值
	 * @Description: 添加请求头信息
	 **/
	public void addHeader(String name, String value) {
		if (name != null && !name.isEmpty()) {
			headerMap.put(name, value == null ? "" : value);
		}
	}

	/**
	 * @param name 头信息
	 * @return 头信息
	 * @Description: 获取头信息
	 **/
	@Override
	public String getHeader(String name) {
		// Entries in headerMap override the container's headers; null or empty names go straight
		// to the container.
		if (name != null && !name.isEmpty() && headerMap.containsKey(name)) {
			return headerMap.get(name);
		} else {
			return super.getHeader(name);
		}
	}

	/**
	 * @return 头信息
	 * @Description: 获取头信息列表
	 **/
	@Override
	public java.util.Enumeration<String> getHeaderNames() {
		var list = Collections.list(super.getHeaderNames());
		// headerMap already holds the container's names, so only names added later are appended.
		headerMap.keySet().stream().filter(name -> !list.contains(name)).forEach(list::add);
		return Collections.enumeration(list);
	}

	/**
	 * @param name 参数名称
	 * @return 头信息列表
	 * @Description: 获取头列表
	 **/
	@Override
	public java.util.Enumeration<String> getHeaders(String name) {
		if (name != null && !name.isEmpty() && headerMap.containsKey(name)) {
			var list = new ArrayList<String>();
			// An overridden header always yields exactly one value, even if the original had
			// several.
			list.add(headerMap.get(name));
			return Collections.enumeration(list);
		} else {
			return super.getHeaders(name);
		}
	}

	/**
	 * @return 请求参数内容
	 * @Description: 获取请求参数内容
	 **/
	@Override
	public String getQueryString() {
		// Decoded once and cached, through the processor that built this wrapper in
		// SpbLwDataProcessing.paramsAllRequest.
		if (requestData == null) {
			requestData = super.getQueryString();
			requestData = dataProcessing.decryptResponseContent(requestData);
			if (requestData != null) {
				requestData = JtlwCodeConversionUtil.getInstance().unicodeToChinese(requestData);
			}
		}
		// Never returns null; a request without a query gives an empty string.
		return requestData != null ? requestData : "";
	}

	/**
	 * @param replaceMap 需要替换的参数信息
	 * @Description: 替换原来的请求参数信息
	 **/
	public void setRequestReplaceData(Map<String, String[]> replaceMap) {
		// The whole replacement set is swapped; a name missing from the new map goes back to the
		// container's values.
		replaceParamsMap.clear();
		replaceParamsMap.putAll(replaceMap);
	}

	/**
	 * @param requestPath 请求路径
	 * @Description: 设置当前转发的请求路径
	 **/
	public void setRequestPath(String requestPath) {
		this.newRequestPath = requestPath;
	}

	/**
	 * @return 请求路径
	 * @Description: 获取请求路径
	 **/
	@Override
	public String getRequestURI() {
		// An empty override counts as unset.
		return newRequestPath != null && !newRequestPath.isEmpty() ? newRequestPath : super.getRequestURI();
	}

	/**
	 * @return 请求路径信息
	 * @Description: 获取请求的全路径
	 **/
	@Override
	public StringBuffer getRequestURL() {
		var uri = super.getRequestURI();
		var data = super.getRequestURL();
		if (uri != null && !uri.isEmpty() && data != null && !data.isEmpty()) {
			// Only the path at the end of the URL is replaced.
			var index = data.lastIndexOf(uri);
			return index < 0 ? data : data.replace(index, index + uri.length(), this.getRequestURI());
		}
		return data;
	}

	/**
	 * @param name 参数名称
	 * @return 请求信息
	 * @Description: 获取参数信息
	 **/
	@Override
	public String[] getParameterValues(String name) {
		String[] values = super.getParameterValues(name);
		// 存在替换参数时使用替换后的值
		if (name != null && !name.isEmpty() && replaceParamsMap.containsKey(name)) {
			// A replacement entry wins even when it maps to null.
			values = replaceParamsMap.get(name);
		}
		return values;
	}

	@Override
	public String getParameter(String name) {
		var values = this.getParameterValues(name);
		return values != null && values.length > 0 ? values[0] : null;
	}

	@Override
	public Map<String, String[]> getParameterMap() {
		// The container's parameters with the replacement values over them.
		var map = new HashMap<>(super.getParameterMap());
		map.putAll(replaceParamsMap);
		return Collections.unmodifiableMap(map);
	}

	/**
	 * @param logInfo 添加日志信息
	 * @Description: 添加日志
	 **/
	public void addLogInfo(String logInfo) {
		// Keyed by the underlying request's hash code, so all wrappers of one request write to the
		// same log.
		BaseLog.addLogInfo(baseRequest.hashCode(), logInfo + "\n");
	}

	/**
	 * @Description: 添加日志
	 **/
	public void addBaseLog() {
		var logInfo = new StringBuilder();
		logInfo.append("请求地址：").append(this.getRequestURI()).append("\n");
		logInfo.append("请求端口：").append(this.getServerPort()).append("\n");
		logInfo.append("请求头：").append("\n");
		for (var logHeader : headerMap.entrySet()) {
			logInfo.append(logHeader.getKey()).append("：").append(logHeader.getValue()).append("\n");
		}
		logInfo.append("请求体：").append(this.getQueryString()).append("\n");
		logInfo.append("请求时间：").append(JtlwDateTimeUtil.getInstance().getFormatDateTime("yyyy-MM-dd HH:mm:ss:SSS", this.getRequestTime())).append("\n");
		BaseLog.addLogInfo(baseRequest.hashCode(), logInfo.toString());
		logInfo.setLength(0);
		logInfo = null;
	}

	public ServletRequest getBaseRequest() {
		return baseRequest;
	}

	public HashMap<String, String> getHeaderMap() {
		// Returns the live map, so changes made through it affect getHeader.
		return headerMap;
	}

	public Long getRequestTime() {
		return requestTime;
	}

	public void setDataProcessing(SpbLwDataProcessing dataProcessing) {
		this.dataProcessing = dataProcessing;
	}
}
