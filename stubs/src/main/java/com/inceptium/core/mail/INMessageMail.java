/*
 * Stand-in for the framework class INMessageMail, written from the app's calls: one mail (subject,
 * body, recipients, the inceptium id it is sent for, attached files). When the app sends it
 * through INBridge.controllerMailSpooler it is written to the outbox folder as one UTF-8 text file
 * "mail-<time>-<n>.txt" (header lines To, Subject, Inceptium-ID, Date, Attachments, a blank line,
 * then the body), each attachment copied beside it as "mail-<time>-<n>_<file name>". The real
 * framework is not available here.
 */
package com.inceptium.core.mail;

import com.inceptium.io.file.INFile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class INMessageMail {

    private static final AtomicLong SEQUENCE = new AtomicLong(1);

    private final String subject;
    private final String body;
    private final String to;
    private final String inceptiumID;
    private final List<INFile> attachments = new ArrayList<>();

    public INMessageMail(String subject, String body, String to, String inceptiumID) {
        this(subject, body, to, inceptiumID, null);
    }

    public INMessageMail(String subject, String body, String to, String inceptiumID, List<INFile> attachments) {
        this.subject = subject == null ? "" : subject;
        this.body = body == null ? "" : body;
        this.to = to == null ? "" : to;
        this.inceptiumID = inceptiumID == null ? "" : inceptiumID;
        if (attachments != null) {
            for (INFile file : attachments) {
                if (file != null) {
                    this.attachments.add(file);
                }
            }
        }
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public String getTo() {
        return to;
    }

    public String getInceptiumID() {
        return inceptiumID;
    }

    public List<INFile> getAttachments() {
        return new ArrayList<>(attachments);
    }

    /** Writes the message and copies of its attachments into the folder; returns the message file. */
    public File writeTo(File outbox) throws IOException {
        Files.createDirectories(outbox.toPath());
        Date now = new Date();
        String base = "mail-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(now) + "-" + SEQUENCE.getAndIncrement();
        List<String> names = new ArrayList<>();
        for (INFile attachment : attachments) {
            File source = attachment.getFile();
            if (source == null || !source.isFile()) {
                throw new IOException("Attachment not found: " + source);
            }
            File copy = new File(outbox, base + "_" + source.getName());
            Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            names.add(copy.getName());
        }
        StringBuilder text = new StringBuilder();
        text.append("To: ").append(to).append('\n');
        text.append("Subject: ").append(subject).append('\n');
        text.append("Inceptium-ID: ").append(inceptiumID).append('\n');
        text.append("Date: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now)).append('\n');
        text.append("Attachments: ").append(String.join(", ", names)).append('\n');
        text.append('\n').append(body).append('\n');
        File message = new File(outbox, base + ".txt");
        Files.write(message.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        return message;
    }
}
