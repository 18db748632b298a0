/*
 * A Spring component that exposes the settings of the first bean annotated with
 * SpbLwApplicationIntercept, or defaults when there is none. It implements the annotation
 * interface itself, so other code gets it as a bean and reads it as if it were the annotation.
 * Every getter calls getIntercept, which queries the application context again on each call.
 */
package springbase.lorenwang.libbase.components.config;

import jakarta.annotation.Resource;

import java.lang.annotation.Annotation;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Component;

import springbase.lorenwang.libbase.interfaces.SpbLwApplicationIntercept;

/**
 * @Description: 基础信息配置表
 */
@Component
public class SpbLwApplicationConfig implements SpbLwApplicationIntercept {
	// springboot上下文
	@Resource
	@Autowired
	private ConfigurableApplicationContext applicationContext;

	// 以下逻辑都是读取被注解标记的配置，不存在时返回默认值
	@Override
	public boolean allowOriginRequest() {
		var intercept = getIntercept();
		// With no annotated bean, cross-origin requests report false.
		return intercept != null && intercept.allowOriginRequest();
	}


	@Override
	public String getUserAgentKey() {
		var intercept = getIntercept();
		// Null when there is no annotated bean. paramsUaInfo then looks up a header and an
		// attribute with a null name.
		return intercept != null ? intercept.getUserAgentKey() : null;
	}

	@Override
	public String getAccessTokenKey() {
		var intercept = getIntercept();
		return intercept != null ? intercept.getAccessTokenKey() : null;
	}

	@Override
	public long getOneTheThemeControllerIntervalTime() {
		var intercept = getIntercept();
		// The interval defaults to 0. Pass domains default to an empty array, and the decrypt key
		// and IVs default to empty strings.
		return intercept != null ? intercept.getOneTheThemeControllerIntervalTime() : 0;
	}

	@Override
	public String[] getDefaultPassDomains() {
		var intercept = getIntercept();
		return intercept != null ? intercept.getDefaultPassDomains() : new String[0];
	}

	@Override
	public String getDecryptAccessTokenKey() {
		var intercept = getIntercept();
		return intercept != null ? intercept.getDecryptAccessTokenKey() : "";
	}

	@Override
	public String getDecryptAccessTokenIvs() {
		var intercept = getIntercept();
		return intercept != null ? intercept.getDecryptAccessTokenIvs() : "";
	}

	@Override
	public Class<? extends Annotation> annotationType() {
		// Implementing an annotation interface requires annotationType, which here names the
		// annotation itself.
		return SpbLwApplicationIntercept.class;
	}

	// 获取首个被注解标记的bean上的注解信息
	private SpbLwApplicationIntercept getIntercept() {
		// Bean names and bean instances are fetched separately; the name array picks which map
		// entry is used.
		Map<String, Object> allInterceptBeans = applicationContext.getBeansWithAnnotation(SpbLwApplicationIntercept.class);
		var beanNames = applicationContext.getBeanNamesForAnnotation(SpbLwApplicationIntercept.class);
		Object target = null;
		// When several beans carry the annotation, only the first name returned is used and the
		// rest are ignored.
		if (beanNames.length > 0) {
			target = allInterceptBeans.get(beanNames[0]);
		}
		// The annotation is read from the bean object's runtime class.
		return target == null ? null : target.getClass().getAnnotation(SpbLwApplicationIntercept.class);
	}
}
