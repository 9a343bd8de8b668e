package com.norvavel.bwplus.stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the mail server (not a real one): GreenMail listening for SMTP on 127.0.0.1:3025,
 * where common's NotifyService sends through Spring's JavaMailSender. It delivers nothing outside;
 * it keeps what arrives, and GET /smtp/received lists the mails (from, to, subject; oldest first).
 */
@RestController
public class SmtpStub {

    @Value("${stubs.smtp.port:3025}")
    private int port;

    private GreenMail greenMail;

    @PostConstruct
    public void start() {
        greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
    }

    @PreDestroy
    public void stop() {
        greenMail.stop();
    }

    @GetMapping("/smtp/received")
    public List<Map<String, Object>> received() throws MessagingException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (MimeMessage message : greenMail.getReceivedMessages()) {
            Map<String, Object> mail = new LinkedHashMap<>();
            mail.put("from", addresses(message.getFrom()));
            mail.put("to", addresses(message.getAllRecipients()));
            mail.put("subject", message.getSubject());
            list.add(mail);
        }
        return list;
    }

    private static List<String> addresses(Address[] addresses) {
        List<String> list = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                list.add(address.toString());
            }
        }
        return list;
    }
}
