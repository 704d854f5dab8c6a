/*
 * Collects the parts of an e-mail as bean properties and sends them through JavaMail. Setters fill
 * in addresses, subject, text and extra headers, while attachFile, attachURL and the package-level
 * addBodyPart (which HTMLFileParser uses) append MIME parts to a list. send() checks that 'to' and
 * the SMTP host are set, then builds a session from the system properties and a multipart/related
 * message holding the text body followed by the added parts. It stamps the headers and date and
 * hands the message to Transport. Set 'to' and SMTPHost before calling send, or it throws
 * IllegalStateException.
 */
package zalnenex;

import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.activation.URLDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class EMailBean {
    private String from;
    private String replyTo;
    private String to;
    private String cc;
    private String bcc;
    private String subject;
    private String body;
    /**
     * Extra header names mapped to values, applied in send after the content is set, so a
     * "Content-Type" key here replaces the multipart type; MIME-Version is forced to 1.0
     * afterwards regardless. As a Hashtable it rejects null keys or values with
     * NullPointerException.
     */
    private Hashtable headers = new Hashtable();
    /**
     * Stays null until the first addBodyPart; its parts follow the text body in the order they
     * were added.
     */
    private Vector bodyParts;
    private String smtpHost;
    private boolean debugOn = false;

    public EMailBean() {
        smtpHost = null;
    }

    /** Email from property */
    public String getFrom() {
        return from;
    }
    public void setFrom(String from) {
        this.from = from;
    }

    /** Email Reply-To property */
    public String getReplyTo() {
        return replyTo;
    }
    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    /** Email TO property */
    public String getTo() {
        return to;
    }
    public void setTo(String to) {
        this.to = to;
    }

    /** Email CC property */
    public String getCc() {
        return cc;
    }
    public void setCc(String cc) {
        this.cc = cc;
    }

    /** Email BCC property */
    public String getBcc() {
        return bcc;
    }
    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    /** Email Subject property */
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /** Email Body property */
    public String getTextBody() {
        return body;
    }
    public void setTextBody(String body) {
        this.body = body;
    }

    /**
     * Protected so same-package classes such as HTMLFileParser can push prepared parts; the vector
     * is created on first use.
     */
    protected void addBodyPart(BodyPart bodyPart) {
        if (bodyParts == null) {
            bodyParts = new Vector();
        }
        bodyParts.addElement(bodyPart);
    }

    /**
     * FileDataSource reads the file only when the message is written, so the file must still exist
     * at send time; fileFriendlyName becomes the attachment's file name.
     */
    public void attachFile(File file, String fileFriendlyName) throws MessagingException {
        MimeBodyPart attachmentPart = new MimeBodyPart();

        FileDataSource source = new FileDataSource(file.getPath());
        attachmentPart.setDataHandler(new DataHandler(source));
        attachmentPart.setFileName(fileFriendlyName);

        addBodyPart(attachmentPart);
    }

    /**
     * No file name is set, and the URL's content is fetched only when the message is written.
     */
    public void attachURL(URL url) throws MessagingException {
        MimeBodyPart attachmentPart = new MimeBodyPart();

        URLDataSource source = new URLDataSource(url);
        attachmentPart.setDataHandler(new DataHandler(source));

        addBodyPart(attachmentPart);
    }

    /** mail host property */
    public String getSMTPHost() {
        return smtpHost;
    }
    public void setSMTPHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    /** misc e-mail headers */
    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    /** Debug */
    public boolean isDebugOn() {
        return debugOn;
    }
    public void setDebugOn(boolean debugOn) {
        this.debugOn = debugOn;
    }

    /**
     * Sends a email to a mail host
     */
    public void send() throws MessagingException, AddressException {
        // Validation runs before any session or message is built, so a missing 'to' or host fails
        // fast with IllegalStateException.
        verifyProperties();

        // These are the JVM-wide system properties, so the host written here is visible to all
        // other code that reads them.
        Properties props = System.getProperties();
        if (smtpHost != null) {
            // holds mail config
            props.put("mail.smtp.host", smtpHost);
        }
        // getDefaultInstance returns the same shared session on later calls in the JVM.
        Session session = Session.getDefaultInstance(props, null);
        if (debugOn) {
            session.setDebug(true);
        }

        Message msg = new MimeMessage(session);
        if (from != null) {
            msg.setFrom(new InternetAddress(from));
        } else {
            // With no argument the sender comes from the session, for example its mail.from
            // property.
            msg.setFrom();
        }
        if (replyTo != null) {
            msg.setReplyTo(parseAddresses(replyTo));
        }
        msg.setRecipients(Message.RecipientType.TO, parseAddresses(to));
        // An empty cc or bcc is skipped; 'to' needs no such check because verifyProperties already
        // rejected it.
        if (cc != null && cc.length() > 0)
            msg.setRecipients (Message.RecipientType.CC, parseAddresses(cc));
        if (bcc != null && bcc.length() > 0)
            msg.setRecipients (Message.RecipientType.BCC, parseAddresses(bcc));

        msg.setSubject(subject);

        MimeMultipart content = getContent();
        // Copies the multipart's type, including its generated boundary, onto the message header.
        msg.setHeader("Content-Type", content.getContentType());
        msg.setContent(content);

        // set misc headers
        String key;
        for (Iterator iter = headers.keySet().iterator(); iter.hasNext();) {
            key = (String) iter.next();
            msg.setHeader(key, (String)headers.get(key));
        }

        // set the mime version
        msg.setHeader("MIME-Version", "1.0");

        // set the date field
        msg.setSentDate(new Date());

        // debug only: write msg to stdout
        if (debugOn) {
            // Serialization failures are swallowed, so debug output can never stop the message
            // from being sent.
            try {
                System.out.println("SENDING EMAIL MESSAGE:");
                msg.writeTo(System.out);
            } catch (Exception e) {
                System.out.println("couldn't write message!");
            }
        }

        // Transport.send sends the message
        Transport.send(msg);
    }

    /**
     * Verifies the properties
     */
    private void verifyProperties() throws RuntimeException {
        // Empty strings count as unset, the same as null.
        if (to == null || to.length() == 0) {
            throw new IllegalStateException("The 'to' property is not set correctly");
        }
        if (smtpHost == null || smtpHost.length() == 0) {
            throw new IllegalStateException("The 'SMTPHost' property is not set correctly");
        }
    }

    /**
     * Retrieves the body part based on the content of interest
     */
    private MimeMultipart getContent() throws MessagingException {
        // The text body, when present, becomes the first part and the added parts follow in order;
        // with neither, the multipart has no parts. The "related" subtype lets HTML parts refer to
        // sibling parts by cid.
        MimeMultipart content = new MimeMultipart("related");
        if (body != null) {
            BodyPart bodyPart = new MimeBodyPart();
            bodyPart.setText(body);
            content.addBodyPart(bodyPart);
        }
        if (bodyParts != null) {
            BodyPart bodyPart;
            for (Iterator iter = bodyParts.iterator(); iter.hasNext();) {
                bodyPart = (BodyPart) iter.next();
                content.addBodyPart(bodyPart);
            }
        }
        return content;
    }

    /** RFC822-compliant addresses */
    private InternetAddress[] parseAddresses(String addr) throws AddressException {
        // semicolons are accepted as address separators as well as commas
        return InternetAddress.parse(addr.replace(';', ','), false);
    }
}
