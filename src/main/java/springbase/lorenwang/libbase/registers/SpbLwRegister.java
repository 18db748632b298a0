package springbase.lorenwang.libbase.registers;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.annotation.ImportBeanDefinitionRegistrar;
import org.springframework.core.type.AnnotationMetadata;

import springbase.lorenwang.libbase.components.SpbLwDataProcessing;
import springbase.lorenwang.libbase.utils.SpbLwResourceUtils;

/**
 * @Description 注册类，提前注册一些必须的类
 **/
public class SpbLwRegister implements ImportBeanDefinitionRegistrar {
    
    @Override
    public void registerBeanDefinitions(AnnotationMetadata importingClassMetadata, BeanDefinitionRegistry registry) {
        // The registry is stored before any bean is registered. SpbLwResourceUtils.getBean later
        // resolves beans through it.
        SpbLwResourceUtils.getInstance().setBeanDefinitionRegistry(registry);
        // Only registers SpbLwDataProcessing when no bean of that type is defined, so an
        // application's own definition wins.
        if (!this.checkContainsBean(SpbLwDataProcessing.class, registry)) {
            RootBeanDefinition rootBeanDefinition = new RootBeanDefinition();
            rootBeanDefinition.setBeanClass(SpbLwDataProcessing.class);
            registry.registerBeanDefinition(SpbLwDataProcessing.class.getName(), rootBeanDefinition);
        }
    }
    
    private <T> boolean checkContainsBean(Class<T> beanCls, BeanDefinitionRegistry registry) {
        // Looks up the names of the type's definitions and singletons without creating any bean.
        // Registries of any other type always report absent, and the default definition is added.
        if (registry instanceof DefaultListableBeanFactory) {
            try {
                return ((DefaultListableBeanFactory) registry).getBeanNamesForType(beanCls, true, false).length > 0;
            } catch (Exception ignore) {
                return false;
            }
        } else {
            return false;
        }
    }
}
