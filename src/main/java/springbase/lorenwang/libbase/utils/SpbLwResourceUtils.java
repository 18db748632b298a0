/*
 * Singleton that loads classpath properties, answers message lookups and exposes the Spring bean
 * registry. SpbLwRegister hands in the registry while bean definitions are registered, and only
 * then can getBean resolve beans. getProperties reads one file as UTF-8, and the
 * getPropertiesDataMap methods copy one or several such files into a map the caller supplies.
 */
package springbase.lorenwang.libbase.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.stereotype.Component;

import springbase.lorenwang.db.DbLog;

/**
 * @Description 资源工具类，提供用户获取一些文件，数据获取的工具类
 **/
@Component
public class SpbLwResourceUtils {
    
    /**
     * Fully qualified name of the runtime class.
     */
    private final String TAG = getClass().getName();
    
    /**
     * 单列对象实例化
     * */
    private static volatile SpbLwResourceUtils optionsInstance;
    
    /**
     * 当前注册的对象
     * */
    private BeanDefinitionRegistry beanDefinitionRegistry;
    
    /**
     * 提示语数据
     * */
    private final HashMap<String, Object> messageMap = new HashMap<>();
    /**
     * 文件数据数据
     * */
    private final HashMap<String, Object> propertiesInfoMap = new HashMap<>();
    
    private SpbLwResourceUtils() {
    }
    
    /**
     * 实例化对象
     */
    public static SpbLwResourceUtils getInstance() {
        // The volatile field lets this unlocked check see only a fully built instance, and the
        // second check inside the lock keeps two threads that both saw null from each creating
        // one.
        if (optionsInstance == null) {
            synchronized (SpbLwResourceUtils.class) {
                if (optionsInstance == null) {
                    optionsInstance = new SpbLwResourceUtils();
                }
            }
        }
        return optionsInstance;
    }
    
    /**
     * 获取properties数据
     */
    public Properties getProperties(String propertiesName) {
        // A null or empty name gives null, but a missing resource gives an empty Properties, so
        // callers must handle both.
        if (propertiesName == null || propertiesName.isEmpty()) {
            return null;
        }
        Properties props = new Properties();
        InputStream inputStream = null;
        try {
            // Resolved by the class loader, so the name is a classpath path with no leading slash.
            inputStream = this.getClass().getClassLoader().getResourceAsStream(propertiesName);
            if (inputStream != null) {
                InputStreamReader isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                BufferedReader br = new BufferedReader(isr);
                props.load(br);
                props.load(isr);
            } else {
                DbLog.optionsInfo(propertiesName + "配置文件加载异常");
            }
        } catch (Exception e) {
            // Load errors are only logged, and whatever keys were read so far are still returned.
            DbLog.optionsInfo(propertiesName + "配置文件加载异常");
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                DbLog.optionsInfo(propertiesName + "文件流关闭出现异常");
            }
        }
        return props;
    }
    
    /**
     * 获取文件数据map
     */
    public HashMap<String, Object> getPropertiesDataMapForNameList(List<String> propertiesNames, HashMap<String, Object> map) {
        // Files are merged in list order, so if two files both define key x, the value from the
        // later file stays.
        for (String propertiesName : propertiesNames) {
            this.getPropertiesDataMapForName(propertiesName, map);
        }
        return map;
    }
    
    /**
     * 获取文件数据map
     */
    public HashMap<String, Object> getPropertiesDataMapForName(String propertiesName, HashMap<String, Object> map) {
        return this.getPropertiesDataMapForProperties(this.getProperties(propertiesName), map);
    }
    
    /**
     * 获取文件数据map
     */
    public HashMap<String, Object> getPropertiesDataMapForProperties(Properties properties,
                                                                     HashMap<String, Object> map) {
        // Keys are cast to String, and values overwrite any existing entry with the same key; the
        // same map object comes back, not a copy.
        if (properties == null) {
            return map;
        }
        Iterator<Map.Entry<Object, Object>> iterator = properties.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> entry = iterator.next();
            map.put((String) entry.getKey(), entry.getValue());
        }
        return map;
    }
    
    /**
     * 获取提示语
     * */
    public String getMessageResourceValue(String key, String def) {
        if (key == null || key.isEmpty()) {
            return def;
        }
        Object value = messageMap.get(key);
        // Only a String value is returned; a missing key or a value of any other type gives def.
        if (value instanceof String) {
            return String.valueOf(value);
        } else {
            return def;
        }
    }
    
    /**
     * 获取Bean对象
     * */
    public <T> T getBean(Class<T> cls) {
        // Needs setBeanDefinitionRegistry to have been called with a DefaultListableBeanFactory;
        // otherwise the cast throws ClassCastException, or the call throws NullPointerException.
        return ((DefaultListableBeanFactory) beanDefinitionRegistry).getBean(cls);
    }
    
    // ----------------------------------------------------------------------------
    // get set
    // ----------------------------------------------------------------------------
    public String getTAG() {
        return TAG;
    }
    
    public BeanDefinitionRegistry getBeanDefinitionRegistry() {
        return beanDefinitionRegistry;
    }
    
    /**
     * Returns the live map that getMessageResourceValue reads; the class never fills it itself.
     */
    public HashMap<String, Object> getMessageMap() {
        return messageMap;
    }
    
    public HashMap<String, Object> getPropertiesInfoMap() {
        return propertiesInfoMap;
    }
    
    public void setBeanDefinitionRegistry(BeanDefinitionRegistry beanDefinitionRegistry) {
        this.beanDefinitionRegistry = beanDefinitionRegistry;
    }
}
