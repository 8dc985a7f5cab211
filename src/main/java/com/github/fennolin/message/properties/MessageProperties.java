/*
 * Binds the settings under the message prefix, such as message.sign and message.url, into a Lombok
 * @Data bean.
 */
package com.github.fennolin.message.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "message")
public class MessageProperties {
    private String ecName;
    private String apId;
    private String secretKey;
    private String sign;
    private String addSerial;
    private String url;
}
