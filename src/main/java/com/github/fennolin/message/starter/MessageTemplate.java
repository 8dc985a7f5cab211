/*
 * Sends a text message to the given mobiles through a gateway whose settings come from
 * MessageProperties. The constructor checks and copies those settings once. sendMsg builds a
 * request from them and signs it with a lowercase MD5 of the fields joined in a fixed order. It
 * then turns the request into JSON, Base64-encodes it and passes it with the URL to
 * SendMessgeUtils.send. The JSON reply is parsed into SendRes.
 */
package com.github.fennolin.message.starter;

import com.alibaba.fastjson.JSON;
import com.github.fennolin.message.entity.SendReq;
import com.github.fennolin.message.entity.SendRes;
import com.github.fennolin.message.properties.MessageProperties;
import com.github.fennolin.message.utils.Md5Utils;
import com.github.fennolin.message.utils.SendMessgeUtils;

import java.io.IOException;

import org.apache.tomcat.util.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

import xyz.tneciv.common.core.CommonAssert;

@Component
@ConditionalOnProperty(prefix = "message", value = "enabled", havingValue = "true")
public class MessageTemplate {
    private static final Logger log = LoggerFactory.getLogger(MessageTemplate.class);
    public static final String SUCCESS = "success";
    private String ecName;
    private String apId;
    private String secretKey;
    private String sign;
    private String addSerial;
    private String url;

    /**
     * message配置
     *
     * @param prop message配置
     */
    public MessageTemplate(MessageProperties prop) {
        //校验配置
        CommonAssert.notNull(prop, "message 配置不能为空");
        // Every setting used in the request and signature is checked, but addSerial is only
        // checked for null.
        CommonAssert.hasText(prop.getEcName(), "集团客户名称 不能为空");
        CommonAssert.hasText(prop.getApId(), "用户名 不能为空");
        CommonAssert.hasText(prop.getSecretKey(), "secretKey 不能为空");
        CommonAssert.hasText(prop.getSign(), "sign 不能为空");
        CommonAssert.hasText(prop.getUrl(), "url 不能为空");
        CommonAssert.notNull(prop.getAddSerial(), "addSerial 不能为空");

        // Copying into fields means later setter calls on the properties object do not change what
        // is sent.
        this.ecName = prop.getEcName();
        this.apId = prop.getApId();
        this.secretKey = prop.getSecretKey();
        this.sign = prop.getSign();
        this.addSerial = prop.getAddSerial();
        this.url = prop.getUrl();
    }

    public SendRes sendMsg(String mobiles, String content) throws IOException {
        SendReq sendReq = getSendReq(mobiles, content);

        StringBuffer stringBuffer = getStringBuffer(mobiles, content);
        // The mac covers the credentials, recipients, content, sign and addSerial, so a change to
        // any of them or to their order changes the digest.
        sendReq.setMac(Md5Utils.MD5(stringBuffer.toString()).toLowerCase());

        String reqText = JSON.toJSONString(sendReq);

        // The JSON is encoded from its UTF-8 bytes, so non-ASCII content becomes plain ASCII text
        // in the body.
        String encode = Base64.encodeBase64String(reqText.getBytes("UTF-8"));
        String resStr = SendMessgeUtils.send(url, encode, "utf-8");
        log.info("发送短信结果:{}", resStr);
        return JSON.parseObject(resStr, SendRes.class);
    }

    /**
     * Appends the values with no separators, so ecName "A", apId "B" and secretKey "C" start the
     * text as "ABC". A null mobiles or content value is appended as the text "null".
     */
    private StringBuffer getStringBuffer(String mobiles, String content) {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(ecName);
        stringBuffer.append(apId);
        stringBuffer.append(secretKey);
        stringBuffer.append(mobiles);
        stringBuffer.append(content);
        stringBuffer.append(sign);
        stringBuffer.append(addSerial);

        return stringBuffer;
    }

    /**
     * Sets every configured field plus this call's mobiles and content, and leaves mac for sendMsg
     * to set.
     */
    private SendReq getSendReq(String mobiles, String content) {
        SendReq sendReq = new SendReq();
        sendReq.setApId(apId);
        sendReq.setEcName(ecName);
        sendReq.setSecretKey(secretKey);
        sendReq.setContent(content);
        sendReq.setMobiles(mobiles);
        sendReq.setAddSerial(addSerial);
        sendReq.setSign(sign);
        return sendReq;
    }
}
