/*
 * Lombok @Data bean holding the fields of one SMS send request, from ecName through mac.
 */
package com.github.fennolin.message.entity;

import lombok.Data;

@Data
public class SendReq {
    private String ecName;
    private String apId;
    private String secretKey;
    private String mobiles;
    private String content;
    private String sign;
    private String addSerial;
    private String mac;
}
