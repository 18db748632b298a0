package springbase.lorenwang.libbase;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

import springbase.lorenwang.libbase.interfaces.SpbLwApplicationIntercept;
import springbase.lorenwang.libbase.registers.SpbLwRegister;

/**
 * The test app, joined to the library as an app joins it.
 */
@SpringBootApplication(scanBasePackages = "springbase.lorenwang.libbase")
@Import(SpbLwRegister.class)
@MapperScan("springbase.lorenwang.libbase.database.mappers")
@SpbLwApplicationIntercept(getUserAgentKey = "test_ua", getAccessTokenKey = "test_token", getOneTheThemeControllerIntervalTime = 500,
        getDefaultPassDomains = {"localhost"}, getDecryptAccessTokenKey = "0123456789abcdef", getDecryptAccessTokenIvs = "fedcba9876543210")
public class TestApplication {
}
