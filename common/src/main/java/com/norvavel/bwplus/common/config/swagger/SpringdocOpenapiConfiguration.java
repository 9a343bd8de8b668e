/*
 * Builds the OpenAPI description that springdoc serves, and tries to keep springdoc paths out of
 * the interceptors that are already registered. The class is active unless
 * springdoc.api-docs.enabled is set to a value other than true. Its properties come from
 * config/springdoc.yml, which is read through YamlPropertySourceFactory. Spring sorts
 * WebMvcConfigurer beans by order, so Order(Integer.MAX_VALUE) puts this one last, and
 * addInterceptors runs after other configurers have added their interceptors. The bean method and
 * the interceptor hook share no state beyond the injected application properties.
 */
package com.norvavel.bwplus.common.config.swagger;

import com.norvavel.bwplus.common.core.spring.YamlPropertySourceFactory;

import io.swagger.v3.oas.models.Components;
import io.swagger.v3.oas.models.ExternalDocumentation;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.headers.Header;
import io.swagger.v3.oas.models.info.Info;
import io.swagger.v3.oas.models.info.License;
import io.swagger.v3.oas.models.media.StringSchema;
import io.swagger.v3.oas.models.parameters.Parameter;
import io.swagger.v3.oas.models.security.SecurityScheme;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.springframework.core.annotation.Order;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringBootVersion;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.servlet.config.annotation.InterceptorRegistration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Springdoc openApi 配置类（配置文件在config/springdoc.yml中）
 * 注解说明：@Parameter:请求参数说明（可标注在方法的参数前面，也可标注在方法上，其属性in：query：请求参数来自于请求参数（URL中?后面的参数），path：请求参数来自于路径参数（URL中{}中的参数），cookie：请求参数来自cookie参数，）
 */

@Configuration
@ConditionalOnProperty(name = "springdoc.api-docs.enabled", havingValue = "true", matchIfMissing = true)
@PropertySource(value = "classpath:/config/springdoc.yml",factory = YamlPropertySourceFactory.class)
@Order(Integer.MAX_VALUE)
public class SpringdocOpenapiConfiguration implements WebMvcConfigurer, ApplicationListener<ContextRefreshedEvent> {

    /**
     * The placeholder has no default, so startup fails if application.name cannot be resolved; the
     * same holds for the two fields below.
     */
    @Value("${application.name}")
    private String applicationName;

    @Value("${application.version}")
    private String applicationVersion;
    @Value("${application.description}")
    private String applicationDescription;



    /**
     * Spring calls this once to create the OpenAPI bean, which springdoc uses as the base document
     * for the generated spec.
     */
    @Bean
    public OpenAPI springShopOpenAPI() {
        // 自定义全局安全方案、参数和请求头(此处在请求头中声明名为auth的令牌)
        Components components = new Components();
        // Declares an API key scheme read from a request header named auth; the scheme value basic
        // is also set on it.
        components.addSecuritySchemes("auth", new SecurityScheme()
                .type(SecurityScheme.Type.APIKEY)
                .name("auth")
                .in(SecurityScheme.In.HEADER)
                .scheme("basic"));
        // Defines a reusable string parameter, using the security enum's string form as its
        // location.
        components.addParameters("myHeader1", new Parameter().in(SecurityScheme.In.HEADER.toString()).schema(new StringSchema()).name("myHeader1"));
        // This header is only registered as a component and is not attached to any operation here.
        components.addHeaders("myHeader2", new Header().description("myHeader2 header").schema(new StringSchema()));

        // The version field joins both versions with a newline; for application.version 1.2 it
        // starts "Application Version: 1.2\n Spring Boot Version: ".
        return new OpenAPI()
                .components(components)
                .info(new Info()
                        .title(applicationName+" Api Doc")
                        .description(applicationDescription)
                        .version("Application Version: " + applicationVersion + "\n Spring Boot Version: "   +  SpringBootVersion.getVersion())
                        .license(new License().name("Portal 2.0").url("https://portal.example"))
                ).externalDocs(new ExternalDocumentation()
                        .description("个人中心")
                        .url("https://club.portal.example"));
    }

   /**
    * Because of the ordering, registrations made by earlier configurers can be in the registry
    * when this runs.
    */
   @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // 通过反射为已注册的拦截器排除springdoc路径
        Field field = FieldUtils.getField(InterceptorRegistry.class,"registrations");
        // If the lookup finds no field named registrations, the method leaves every interceptor
        // unchanged.
        if(field != null){
            // The unchecked cast assumes the field holds InterceptorRegistration entries.
            List<InterceptorRegistration> list = (List<InterceptorRegistration>)ReflectionUtils.getField(field, registry);
            if(list != null){
                for (InterceptorRegistration interceptorRegistration : list) {
                    // Each existing interceptor gets this exclusion added to the patterns it
                    // already has.
                    interceptorRegistration.excludePathPatterns("/springdoc**/**");
                }
            }
        }
    }

    /**
     * Nothing happens on context refresh.
     */
    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
    }
}
