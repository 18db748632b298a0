/*
 * Checks that SpbLwRegister lets SpbLwResourceUtils resolve beans from the running context. It
 * also checks that the register adds a default SpbLwDataProcessing only when the app has none.
 * Further checks show SpbLwApplicationConfig reading TestApplication's annotation, or giving fixed
 * defaults when no annotated bean exists. The register test swaps the resource utils' registry and
 * restores it, so the other tests keep seeing the context.
 */
package springbase.lorenwang.libbase;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import springbase.lorenwang.libbase.components.SpbLwDataProcessing;
import springbase.lorenwang.libbase.components.config.SpbLwApplicationConfig;
import springbase.lorenwang.libbase.registers.SpbLwRegister;
import springbase.lorenwang.libbase.utils.SpbLwResourceUtils;

@SpringBootTest
class RegisterAndConfigTest {
    @Autowired
    private TestApplication application;
    @Autowired
    private SpbLwApplicationConfig config;

    @Test
    void registerLetsResourceUtilsFindTheAppsBeansAndAddsDefaultProcessing() {
        // Returning the same instance shows the lookup goes through the running context; the exact
        // class check shows the default bean is SpbLwDataProcessing itself.
        assertSame(application, SpbLwResourceUtils.getInstance().getBean(TestApplication.class));
        assertEquals(SpbLwDataProcessing.class, SpbLwResourceUtils.getInstance().getBean(SpbLwDataProcessing.class).getClass());
    }

    @Test
    void registerKeepsAnAppsOwnProcessing() {
        // Registering with a new factory can change the registry that utils holds, so the
        // context's registry is saved here and put back in finally.
        var utils = SpbLwResourceUtils.getInstance();
        var contextRegistry = utils.getBeanDefinitionRegistry();
        try {
            var factory = new DefaultListableBeanFactory();
            // An existing singleton of the type counts as the app's own processing, so no
            // definition named after the class is added.
            factory.registerSingleton("appProcessing", new SpbLwDataProcessing());
            new SpbLwRegister().registerBeanDefinitions(null, factory);
            assertFalse(factory.containsBeanDefinition(SpbLwDataProcessing.class.getName()));
            // an app's definition is not created early, nor taken as absent while it cannot be created yet
            var definitions = new DefaultListableBeanFactory();
            // A definition on its own is enough: the register must not create the bean in order to
            // see it.
            definitions.registerBeanDefinition("appProcessing", new RootBeanDefinition(SpbLwDataProcessing.class));
            new SpbLwRegister().registerBeanDefinitions(null, definitions);
            assertFalse(definitions.containsSingleton("appProcessing"));
            var waiting = new DefaultListableBeanFactory();
            var waitingDefinition = new RootBeanDefinition(SpbLwDataProcessing.class);
            // The definition depends on a bean that is not registered yet, so it cannot be created
            // yet; it still counts as present, and no default is added.
            waitingDefinition.setDependsOn("registeredLater");
            waiting.registerBeanDefinition("appProcessing", waitingDefinition);
            new SpbLwRegister().registerBeanDefinitions(null, waiting);
            assertFalse(waiting.containsBeanDefinition(SpbLwDataProcessing.class.getName()));
        } finally {
            utils.setBeanDefinitionRegistry(contextRegistry);
        }
    }

    @Test
    void configReadsTheAppsAnnotation() {
        // The values match TestApplication's annotation; allowOriginRequest is false, and the
        // annotation does not set it.
        assertFalse(config.allowOriginRequest());
        assertEquals("test_ua", config.getUserAgentKey());
        assertEquals("test_token", config.getAccessTokenKey());
        assertEquals(500, config.getOneTheThemeControllerIntervalTime());
        assertArrayEquals(new String[]{"localhost"}, config.getDefaultPassDomains());
        assertEquals("0123456789abcdef", config.getDecryptAccessTokenKey());
        assertEquals("fedcba9876543210", config.getDecryptAccessTokenIvs());
    }

    @Test
    void configGivesDefaultsWithoutAnAnnotatedBean() {
        // The context holds only the config class, so there is no annotated bean: keys are null,
        // the interval is 0, the domains are an empty array, and the key and ivs are empty
        // strings.
        try (var context = new AnnotationConfigApplicationContext(SpbLwApplicationConfig.class)) {
            var defaults = context.getBean(SpbLwApplicationConfig.class);
            assertFalse(defaults.allowOriginRequest());
            assertNull(defaults.getUserAgentKey());
            assertNull(defaults.getAccessTokenKey());
            assertEquals(0, defaults.getOneTheThemeControllerIntervalTime());
            assertArrayEquals(new String[0], defaults.getDefaultPassDomains());
            assertEquals("", defaults.getDecryptAccessTokenKey());
            assertEquals("", defaults.getDecryptAccessTokenIvs());
        }
    }
}
