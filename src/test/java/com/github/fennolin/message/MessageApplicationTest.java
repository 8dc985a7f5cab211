/*
 * Spring Boot tests for the message starter. One test sends an SMS through a local stub gateway
 * and checks the parsed reply. Another checks that a blank sign setting stops startup. A third
 * checks that a MessageTemplate bean exists unless message.enabled=false.
 */
package com.github.fennolin.message;

import com.github.fennolin.message.entity.SendRes;
import com.github.fennolin.message.starter.MessageTemplate;
import com.sun.net.httpserver.HttpServer;

import gateway.SmsGateway;

import org.junit.jupiter.api.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class MessageApplicationTest {
    @Test
    void sendsSmsThroughGateway() throws Exception {
        // Port 0 lets the OS pick a free port. The gateway recomputes the mac with this key, so
        // success needs the app's configured secretKey to be demo123.
        HttpServer gateway = SmsGateway.start(0, "demo123");
        // Command-line arguments override the configured url, pointing the app at whatever port
        // the gateway got.
        String url = "--message.url=http://localhost:" + gateway.getAddress().getPort() + "/sms/norsubmit";
        try (ConfigurableApplicationContext ctx = SpringApplication.run(MessageApplication.class, "--server.port=0", url)) {
            SendRes res = ctx.getBean(MessageTemplate.class).sendMsg("13800000000,13900000000", "您好，测试短信");
            assertThat(res.isSuccess()).isTrue();
            assertThat(res.getRspcod()).isEqualTo("success");
            // On a valid mac the gateway puts a fresh random UUID in msgGroup.
            assertThat(res.getMsgGroup()).isNotEmpty();
        } finally {
            // Stopping in finally frees the gateway's port even when an assertion fails.
            gateway.stop(0);
        }
    }

    @Test
    void blankSettingStopsStart() {
        // The startup exception is wrapped, so only its root cause carries the blank-sign message.
        assertThatThrownBy(() -> SpringApplication.run(MessageApplication.class, "--message.sign="))
                .hasRootCauseMessage("sign 不能为空");
    }

    @Test
    void starterGivesTemplateWhenEnabled() {
        // OtherApp only enables auto-configuration, so the bean found here comes from the starter
        // itself.
        try (ConfigurableApplicationContext ctx = SpringApplication.run(OtherApp.class, "--spring.main.web-application-type=none")) {
            assertThat(ctx.getBeansOfType(MessageTemplate.class)).hasSize(1);
        }
        try (ConfigurableApplicationContext ctx = SpringApplication.run(OtherApp.class, "--spring.main.web-application-type=none", "--message.enabled=false")) {
            assertThat(ctx.getBeansOfType(MessageTemplate.class)).isEmpty();
        }
        // With the starter disabled, a blank sign no longer stops startup.
        try (ConfigurableApplicationContext ctx = SpringApplication.run(MessageApplication.class, "--server.port=0", "--message.enabled=false", "--message.sign=")) {
            assertThat(ctx.getBeansOfType(MessageTemplate.class)).isEmpty();
        }
    }

    @EnableAutoConfiguration
    static class OtherApp {
    }
}
