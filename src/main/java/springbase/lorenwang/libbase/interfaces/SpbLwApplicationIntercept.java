package springbase.lorenwang.libbase.interfaces;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 拦截器所需的配置参数
 **/
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Inherited
public @interface SpbLwApplicationIntercept {
    
    /**
     * 是否允许原始请求源
     * */
    boolean allowOriginRequest() default false;
    /**
     * 用户UA的Key值
     * */
    String getUserAgentKey() default "";
    /**
     * 用户token的key值
     * */
    String getAccessTokenKey() default "";
    /**
     * 一个主题的接口访问间隔时间
     * */
    long getOneTheThemeControllerIntervalTime() default 0;
    /**
     * 加入始终放行域名列表
     */
    String[] getDefaultPassDomains() default {};
    /**
     * 获取解密小程序密文使用的accessToken的key值
     */
    String getDecryptAccessTokenKey() default "";
    /**
     * 获取解密小程序密文使用的accessToken的ivs偏移量
     */
    String getDecryptAccessTokenIvs() default "";
}
