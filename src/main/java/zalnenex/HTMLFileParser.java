/*
 * Turns a server-rendered HTML page into a self-contained MIME "related" bundle. parseHTMLFile
 * fetches the page and rewrites every img src and link href to a "cid:" reference. attachFile
 * fetches each referenced resource once and stores it as a part with a matching Content-ID. The
 * page part itself goes to the front of the list. The parts accumulate in mimeParts and
 * attachedFilenames across calls, so parse first and then call one of the output methods. Those
 * methods can add the parts to an EMailBean, return them as an array, render them as a string, or
 * write them to a temporary .mht file attached to the bean.
 */
package zalnenex;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.servlet.http.HttpServletRequest;

public class HTMLFileParser {

    /**
     * Matches from "<img" up to the first ">", which can span lines because [^>] also matches
     * newlines.
     */
    final private String IMAGE_TAG_PATTERN = "<img[^>]*>";
    // target sample: <link href="/jsp/include/link1.css" type="text/css" rel="styleSheet" />
    final private String CSS_LINK_PATTERN = "<link[^>]*>";

    /**
     * Page parts sit at the front, since each parsed page is inserted at index 0, and fetched
     * resources are appended in discovery order.
     */
    private Vector mimeParts;
    /**
     * Maps a resource path, exactly as written in the tag, to the content id it was given.
     */
    private Map attachedFilenames;
    /**
     * Numbers the generated ids cid_0, cid_1 and so on for this parser instance only.
     */
    private int cidIndex = 0;

    // target sample: src="/path/abc.jpg"
    private String imageSrcRegExp = "(src=(?:\"|')?)([^'\"]*)";
    private String linkHREFRegExp = "(href=(?:\"|')?)([^'\"]*)";

    /**
     * A replacement pattern must keep the same two-group layout, because parseTags rewrites group
     * 1 and fetches group 2.
     */
    public void setImageSrcRegExp(String imageSrcRegExp) {
        this.imageSrcRegExp = imageSrcRegExp;
    }
    public void setLinkHREFRegExp(String linkHREFRegExp) {
        this.linkHREFRegExp = linkHREFRegExp;
    }

    public HTMLFileParser() {
        mimeParts = new Vector();
        attachedFilenames = new HashMap();
    }

    /**
     * Passes the parser's own part objects to the bean in list order.
     */
    public void addBodyParts(EMailBean emailBean) {
        for (Iterator iter = mimeParts.iterator(); iter.hasNext(); ) {
            emailBean.addBodyPart((MimeBodyPart) iter.next());
        }
    }

    /** Get the Mime Bodyparts so that they can be added to the Emailbean */
    public MimeBodyPart[] getBodyParts() {
        Iterator iter = mimeParts.iterator();
        MimeBodyPart[] bodyParts = new MimeBodyPart[mimeParts.size()];
        int count = 0;
        while (iter.hasNext()) {
            bodyParts[count++] = (MimeBodyPart)iter.next();
        }
        return bodyParts;
    }

    /**
     * Packs all parts into a throwaway message, serializes it to a temporary .mht file and
     * attaches that file to the bean, using the subject as its file name. If the bean's SMTP host
     * is null, the Properties.put call throws NullPointerException.
     */
    public void addAsAttachment(EMailBean emailBean, String emailSubject)
    throws MessagingException, IOException {
        MimeMultipart mimeMultipart = new MimeMultipart("related");
        for (Iterator iter = mimeParts.iterator(); iter.hasNext(); ) {
            mimeMultipart.addBodyPart((MimeBodyPart) iter.next());
        }

        // Create a temp mail which contains the MHT body and send it as
        // attachment to the emailBean.
        Properties props = System.getProperties();
        props.put("mail.smtp.host", emailBean.getSMTPHost());
        Session session = Session.getDefaultInstance(props, null);

        MimeMessage tempMimeMessage = new MimeMessage(session);
        tempMimeMessage.setFrom();
        tempMimeMessage.setSubject(emailSubject);
        tempMimeMessage.setSentDate(new Date());
        tempMimeMessage.setHeader("MIME-Version", "1.0");

        tempMimeMessage.setContent(mimeMultipart, mimeMultipart.getContentType());

        File mhtTempFile = File.createTempFile("temp", ".mht");
        // The file is removed only when the JVM exits, which keeps it readable when the bean later
        // sends, because FileDataSource reads it lazily.
        mhtTempFile.deleteOnExit();
        FileOutputStream out = new FileOutputStream(mhtTempFile);
        try {
            tempMimeMessage.writeTo(out);
        } finally {
            out.close();
        }

        emailBean.attachFile(mhtTempFile, emailSubject);
    }

    /**
     * Returns a BodyPart with all the parsed HTML pages as MimeParts to be added to an EMail
     */
    private MimeBodyPart getBodyPart() throws MessagingException {
        // Nests all parts in one multipart/related and copies its boundary-bearing type onto the
        // wrapping part's header.
        MimeMultipart mimeMultipart = new MimeMultipart("related");
        for (Iterator iter = mimeParts.iterator(); iter.hasNext();) {
            mimeMultipart.addBodyPart((MimeBodyPart) iter.next());
        }

        MimeBodyPart resultPart = new MimeBodyPart();
        resultPart.setContent(mimeMultipart);
        resultPart.setHeader("Content-Type", mimeMultipart.getContentType());

        return resultPart;
    }

    /**
     * Returns the contents as a string.
     */
    public String getContents() throws MessagingException, IOException {
        // Serializes the wrapping part with its headers and decodes the bytes as UTF-8.
        MimeBodyPart bodyPart = getBodyPart();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bodyPart.writeTo(out);
        String contents = new String(out.toByteArray(), "UTF-8");
        return contents;
    }

    /**
     * Parses the HTML input after it replaces the <IMG> SRCs
     * and <Link> HREFs with attached file contents.
     */
    public void parseHTMLFile(HttpServletRequest request, String htmlPageUrlPath)
    throws MessagingException, IOException {

        HTMLFile currentHTMLFile = new HTMLFile(request, htmlPageUrlPath);
        // The text starts with the CRLF that getCharArray prepends.
        String pageStr = new String(currentHTMLFile.getCharArray());
        String contentType = currentHTMLFile.getContentType();

        String contentAfterImageProcess;
        try {
            // Images are rewritten first and then CSS links, each pass working on the previous
            // pass's output.
            contentAfterImageProcess = parseImageTags(pageStr, request);
            pageStr = parseCSSLinks(contentAfterImageProcess, request);
        } catch (Exception e) {
            // Any failure, including a non-200 fetch of a resource, is rethrown as a
            // RuntimeException carrying only the message.
            throw new RuntimeException(e.getMessage());
        }

        MimeBodyPart htmlBodyPart = new MimeBodyPart();

        HTMLDataSource ds = new HTMLDataSource(pageStr, contentType);
        htmlBodyPart.setDataHandler(new DataHandler(ds));
        htmlBodyPart.setHeader("Content-Type", contentType);

        // Index 0 makes the most recently parsed page the first part of the related bundle.
        mimeParts.insertElementAt(htmlBodyPart, 0);
    }

    /**
     * Parses the HTML input after it replaces <IMG> tag's "src"
     * attribute with MhtFile content while update the attached MhtFile
     * list.
     */
    protected String parseImageTags(String pageStr, HttpServletRequest request)
    throws IOException, MessagingException {
        return parseTags(pageStr, request, IMAGE_TAG_PATTERN, imageSrcRegExp);
    }

    /**
     * Parses the HTML input after it replaces <Link> tag's "href"
     * attributes with MhtFile content while update the attached MhtFile
     * list.
     */
    protected String parseCSSLinks(String pageStr, HttpServletRequest request)
    throws IOException, MessagingException {
        return parseTags(pageStr, request, CSS_LINK_PATTERN, linkHREFRegExp);
    }

    /**
     * For each matched tag, the first attribute match is rewritten. appendReplacement(…, "")
     * copies the text before the tag and drops the tag, then the attribute matcher writes the
     * tag's prefix, `$1cid:<id>` and the rest of the tag. Example: `<img src="/a.png" alt="x">`
     * gives group 1 `src="` and becomes `<img src="cid:cid_0" alt="x">`. A tag without the
     * attribute is copied back with quoteReplacement, so any '$' or '\' in it stays literal.
     */
    private String parseTags(String pageStr, HttpServletRequest request, String tagPattern, String attribPattern)
    throws IOException, MessagingException {

        // CASE_INSENSITIVE lets `<IMG SRC=` match as well.
        final int matchOptions = Pattern.MULTILINE|Pattern.CASE_INSENSITIVE;
        Pattern tagRegExp = Pattern.compile(tagPattern, matchOptions);
        Pattern attribRegExp = Pattern.compile(attribPattern, matchOptions);

        Matcher tagMatcher = tagRegExp.matcher(String.valueOf(pageStr));
        StringBuffer newPageBuffer = new StringBuffer();

        while (tagMatcher.find()) {
            String tagStr = tagMatcher.group();
            Matcher attribMatcher = attribRegExp.matcher(tagStr);
            if (attribMatcher.find()) {
                // The resource is fetched before any text is appended, so a fetch failure abandons
                // the whole rewrite.
                String contentId = attachFile(request, attribMatcher.group(2));
                tagMatcher.appendReplacement(newPageBuffer, "");
                attribMatcher.appendReplacement(newPageBuffer, "$1cid:"+contentId);
                attribMatcher.appendTail(newPageBuffer);
            } else {
                tagMatcher.appendReplacement(newPageBuffer, Matcher.quoteReplacement(tagStr));
            }
        }
        tagMatcher.appendTail(newPageBuffer);

        return newPageBuffer.toString();

    }

    /**
     * Attaches the file to the multipart
     */
    protected String attachFile(HttpServletRequest request, String pageURLPath)
    throws IOException, MessagingException {

        // Deduplication is by exact string, so "/a.png" and "a.png" are fetched and attached
        // separately.
        String cId = (String) attachedFilenames.get(pageURLPath);
        // bypass repeat files
        if (cId != null) {
            return cId;
        }

        HTMLFile aFile = new HTMLFile(request, pageURLPath);

        InputStream is = aFile.getInputStream();
        String contentType = aFile.getContentType();

        MimeBodyPart attachment = new MimeBodyPart();
        HTMLDataSource ds;
        try {
            // The whole body is buffered in memory, and the finally block closes the stream and
            // connection even if reading fails.
            ds = new HTMLDataSource(is, contentType);
        } finally {
            is.close();
            aFile.httpResponse.disconnect();
        }

        attachment.setDataHandler(new DataHandler(ds));
        // Images are declared base64 and CSS quoted-printable; other types keep JavaMail's default
        // choice of encoding.
        if(contentType.startsWith("image/")) {
            attachment.setHeader("Content-Transfer-Encoding", "base64");
        } else if (contentType.startsWith("text/css")) {
            attachment.setHeader("Content-Transfer-Encoding", "quoted-printable");
        }

        // The counter advances only for newly attached resources, so ids stay unique within this
        // parser.
        cId = "cid_"+(cidIndex++);

        attachment.setHeader("Content-Type", contentType);
        // Content-Location records the original path, alongside the Content-ID that the rewritten
        // tags point to.
        attachment.setHeader("Content-Location", pageURLPath);
        attachment.setHeader("Content-ID", "<" + cId + ">");

        mimeParts.addElement(attachment);
        attachedFilenames.put(pageURLPath, cId);

        return cId;
    }

    // CLASS HTMLDataSource
    public class HTMLDataSource implements DataSource {

        /**
         * Holds the whole content in memory, so getInputStream can be called any number of times.
         */
        private byte[] data;
        private String type;

        public HTMLDataSource(String data, String type) throws IOException {
            this.type = type;
            // Page text is stored as UTF-8 bytes.
            this.data = data.getBytes("UTF-8");
        }

        public HTMLDataSource(InputStream data, String type) throws IOException {
            this.type = type;

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            BufferedInputStream in = new BufferedInputStream(data);
            byte[] buf = new byte[1024];
            int len;
            // Reads until read returns -1 at end of stream; closing the source stream is left to
            // the caller.
            while ((len = in.read(buf, 0, buf.length)) > 0) {
                out.write(buf, 0, len);
            }
            this.data = out.toByteArray();
        }

        public InputStream getInputStream() throws IOException {
            if (data == null) {
                throw new IOException("no data");
            }
            return new ByteArrayInputStream(data);
        }

        public OutputStream getOutputStream() throws IOException {
            // Read-only: writing to this source always fails.
            throw new IOException("Not Supported");
        }

        public String getContentType() {
            return this.type;
        }

        public String getName() {
            // Returns the same fixed name for every instance.
            return "dummy_name";
        }
    }

}
