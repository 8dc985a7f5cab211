/*
 * Registers a MessageTemplate bean built from the bound message.* properties, but only when
 * MessageTemplate is on the classpath and no other MessageTemplate bean exists.
 */
package com.github.fennolin.message.starter;

import com.github.fennolin.message.properties.MessageProperties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnClass(MessageTemplate.class)
@EnableConfigurationProperties(MessageProperties.class)
public class MessageClientAutoConfigure {
    @Autowired
    private MessageProperties properties;

    /**
     * Skipped unless message.enabled is exactly "true", so leaving the property out means this
     * method creates no template.
     */
    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "message", value = "enabled", havingValue = "true")
    MessageTemplate messageClientService() {
        return new MessageTemplate(properties);
    }
}
