/*
 * Lets @PropertySource load YAML files by parsing them with Spring Boot's YAML loader.
 */
package com.norvavel.bwplus.common.core.spring;

import java.io.IOException;

import org.springframework.boot.env.YamlPropertySourceLoader;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertySourceFactory;
import org.springframework.lang.Nullable;

public class YamlPropertySourceFactory implements PropertySourceFactory {

    @Override
    public PropertySource<?> createPropertySource(@Nullable String name, EncodedResource encodedResource) throws IOException {
        // The source is named after the file name, not the passed name. Only the first document of
        // a multi-document file is kept, and an empty file makes get(0) throw.
        return new YamlPropertySourceLoader().load(encodedResource.getResource().getFilename(), encodedResource.getResource()).get(0);

    }
}
