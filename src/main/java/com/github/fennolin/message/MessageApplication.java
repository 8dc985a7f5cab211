/*
 * Starts the Spring Boot application, so component scanning and auto-configuration can set up the
 * message beans.
 */
package com.github.fennolin.message;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MessageApplication {
    public static void main(String[] args) {
        SpringApplication.run(MessageApplication.class, args);
    }
}
