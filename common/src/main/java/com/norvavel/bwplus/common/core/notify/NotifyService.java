/*
 * Sends HTML mail through Spring's JavaMailSender. It returns true once the message is handed off,
 * and false after logging when building or sending it fails.
 */
package com.norvavel.bwplus.common.core.notify;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.mail.MailException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

/**
 * 邮件通知
 */
@Service
public class NotifyService {

    private static final Logger logger = LoggerFactory.getLogger(NotifyService.class);

    @Autowired
    private JavaMailSender mailSender;

    /**
     * The sender falls back to spring.mail.username, then to an empty string, when
     * spring.mail.from is unset.
     */
    @Value("${spring.mail.from:${spring.mail.username:}}")
    private String from;

    /**
     * 发送 html 邮件，to 可为逗号分隔的多个地址
     */
    public boolean notifyMail(String subject, String to, String html) {
        try {
            MimeMessage message = mailSender.createMimeMessage();
            // Multipart mode with UTF-8, so a subject and body with non-ASCII text keep their
            // characters.
            MimeMessageHelper helper = new MimeMessageHelper(message, true, "UTF-8");
            helper.setFrom(from);
            // Commas and semicolons both separate recipients, e.g. "a,b;c" gives three; a null to
            // throws NullPointerException, which this catch does not cover.
            helper.setTo(to.split("[,;]"));
            helper.setSubject(subject);
            helper.setText(html, true);
            mailSender.send(message);
            return true;
        } catch (MessagingException | MailException e) {
            logger.error("邮件发送失败 to:{}", to, e);
            return false;
        }
    }
}
