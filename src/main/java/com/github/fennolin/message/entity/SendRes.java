/*
 * Holds a parsed send reply; Lombok generates its accessors.
 */
package com.github.fennolin.message.entity;

import lombok.Data;

@Data
public class SendRes {
    private String rspcod;
    private String msgGroup;
    private boolean success;
}
