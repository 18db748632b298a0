package springbase.lorenwang.libbase.interfaces;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import springbase.lorenwang.libbase.enums.SpbLwRequestFromEnum;

/**
 * @Description 注册一个接口，授权请求设置
 **/

@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SpbLwControllerIntercept {
    /**
     * 加入说明文档
     */
    String description() default "";
    
    /**
     * 不允许登录的来源
     * */
    SpbLwRequestFromEnum[] notAllowLoginFrom() default {};
    
    /**
     * 允许登录的来源
     * */
    SpbLwRequestFromEnum[] allowLoginFrom() default {};
    
    /**
     * 不允许请求的来源
     * */
    String[] notAllowFromDomains() default {};
    
    /**
     * 允许请求的来源
     * */
    String[] allowFromDomains() default {};
    
    /**
     * 不允许的app版本
     * */
    String[] notAllowAppVersion() default {};
    
    /**
     * 允许请求的app版本
     * */
    String[] allowAppVersion() default {};
    
    /**
     * 允许请求的App版本大于等于
     * */
    String allowAppVersionMin() default "";
    
    /**
     * 允许请求的App版本小于等于
     * */
    String allowAppVersionMax() default "";
    
    /**
     * 不允许的系统版本
     * */
    String[] notAllowOSVersion() default {};
    
    /**
     * 允许请求的系统版本
     * */
    String[] allowOSVersion() default {};
    
    /**
     * 允许请求的Os版本大于等于
     * */
    String allowOSVersionMin() default "";
    
    /**
     * 允许请求的Os版本小于等于
     * */
    String allowOSVersionMax() default "";
    
    /**
     * 允许请求的品牌
     * */
    String[] allowBrands() default {};
    
    /**
     * 不允许请求的品牌
     * */
    String[] notAllowBrands() default {};
    
    /**
     * 允许请求的型号
     * */
    String[] allowModels() default {};
    
    /**
     * 不允许请求的型号
     * */
    String[] notAllowModels() default {};
    
    /**
     * 所需要的权限
     * */
    int[] permissions() default {};
    
    /**
     * 所需要的角色
     * */
    int[] roles() default {};
    
    /**
     * 如果没有角色则允许放行
     * */
    boolean noRoleAllowRequest() default false;
    
    /**
     * 如果没有token是否任然允许放行
     * */
    boolean noTokenAllowRequest() default false;
    
    /**
     * 是否允许从本机直接访问
     * */
    boolean passLocalHost() default false;
}
