/*
 * Mails a web page through GreenMail. The page is served from src/main/webapp by an HttpServer
 * that runs on localhost for the whole class. The server records every path requested and, for
 * .html requests, the X-Report header values and the request method with the first line of the
 * body; tests read these records afterwards. Each test gets a fresh SMTP server from the rule and
 * a mocked servlet request pointing at the local server. It then builds an EMailBean, sometimes
 * with an HTMLFileParser filling it from the page, and checks what GreenMail received or what the
 * server saw.
 */
package zalnenex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Mails the page of src/main/webapp, served on localhost, through GreenMail's SMTP server. */
public class EMailTest {

    /**
     * The rule starts a new SMTP server for each test, so getReceivedMessages counts only that
     * test's mail.
     */
    @Rule
    public GreenMailRule mail = new GreenMailRule(ServerSetupTest.SMTP);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static HttpServer server;
    /**
     * Written by the server's own thread and read by the test thread, hence the synchronized list.
     */
    private static List paths = Collections.synchronizedList(new ArrayList());
    /**
     * Set only by .html requests and never reset, so a test should read this only after it has
     * fetched a page itself.
     */
    private static List pageHeader;
    private static String pageRequest;

    private HttpServletRequest request;

    @BeforeClass
    public static void serve() throws Exception {
        // Sets mail.smtp.port system-wide to GreenMail's test port; each bean is given only a
        // host.
        System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            paths.add(path);
            if (path.endsWith(".html")) {
                pageHeader = exchange.getRequestHeaders().get("X-Report");
                // The \A delimiter together with findInLine(".*") reads the first line of the
                // body, giving for example "POST month=5".
                pageRequest = exchange.getRequestMethod() + " " + new Scanner(exchange.getRequestBody()).useDelimiter("\\A").findInLine(".*");
            }
            // The path is looked up under src/main/webapp relative to the working directory.
            // Anything that is not a regular file gets a 404 with no body (-1).
            File file = new File("src/main/webapp" + path);
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] data = Files.readAllBytes(file.toPath());
            // The content type is chosen by file extension; anything other than .png or .css is
            // served as UTF-8 HTML.
            exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                    : path.endsWith(".css") ? "text/css" : "text/html; charset=UTF-8");
            // Sends the exact length up front, so the body is written as a fixed-length response.
            exchange.sendResponseHeaders(200, data.length);
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        });
        server.start();
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        // Only paths is cleared; pageHeader and pageRequest keep their values from earlier tests.
        paths.clear();
        request = mock(HttpServletRequest.class);
        when(request.getScheme()).thenReturn("http");
        // The mock points at the address and port the server is really bound to, with the scheme
        // http.
        when(request.getLocalAddr()).thenReturn(server.getAddress().getAddress().getHostAddress());
        when(request.getLocalPort()).thenReturn(server.getAddress().getPort());
        when(request.getRequestURI()).thenReturn("/email.jsp");
        // thenAnswer builds a new enumeration on every call, because an enumeration can be walked
        // only once.
        when(request.getHeaderNames()).thenAnswer(i -> Collections.enumeration(Arrays.asList("X-Report", "Content-Length")));
        when(request.getHeaders("X-Report")).thenAnswer(i -> Collections.enumeration(Arrays.asList("monthly", "sales")));
    }

    private EMailBean email(String to) {
        EMailBean email = new EMailBean();
        email.setFrom("reports@localhost");
        email.setTo(to);
        email.setSubject("Monthly report");
        email.setSMTPHost("localhost");
        return email;
    }

    @Test
    public void sendsToEveryRecipientWithHeadersAndAttachment() throws Exception {
        // Addresses are separated by semicolons. Two To, one Cc and two Bcc addresses give five
        // delivered copies.
        EMailBean email = email("a@localhost;b@localhost");
        email.setCc("c@localhost");
        email.setBcc("d@localhost;e@localhost");
        email.setReplyTo("desk@localhost");
        email.setTextBody("See the figures.");
        email.setHeader("X-Report", "monthly");
        File file = folder.newFile("figures.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("2.0 3.5".getBytes("UTF-8"));
        out.close();
        email.attachFile(file, "figures.txt");
        email.send();

        MimeMessage[] received = mail.getReceivedMessages();
        assertEquals(5, received.length);
        assertEquals("Monthly report", received[0].getSubject());
        assertEquals("desk@localhost", received[0].getReplyTo()[0].toString());
        assertArrayEquals(new String[] {"monthly"}, received[0].getHeader("X-Report"));
        MimeMultipart content = (MimeMultipart) received[0].getContent();
        assertEquals("See the figures.", content.getBodyPart(0).getContent());
        assertEquals("figures.txt", content.getBodyPart(1).getFileName());
        assertEquals("2.0 3.5", content.getBodyPart(1).getContent());
    }

    @Test
    public void sendRefusesMissingToOrSMTPHost() {
        // A null To or an empty SMTP host throws IllegalStateException, and nothing reaches
        // GreenMail.
        assertThrows(IllegalStateException.class, () -> email(null).send());
        EMailBean email = email("a@localhost");
        email.setSMTPHost("");
        assertThrows(IllegalStateException.class, () -> email.send());
        assertEquals(0, mail.getReceivedMessages().length);
    }

    @Test
    public void mailsPageInlineWithEachPartOnce() throws Exception {
        // the page comes from this server, whatever host the client named
        when(request.getServerName()).thenReturn("reports.invalid");
        HTMLFileParser parser = new HTMLFileParser();
        parser.parseHTMLFile(request, "page.html");
        EMailBean email = email("a@localhost");
        parser.addBodyParts(email);
        email.send();

        MimeMultipart content = (MimeMultipart) mail.getReceivedMessages()[0].getContent();
        // The parts are the HTML, the logo and the stylesheet. References are rewritten to
        // cid:cid_0 and cid:cid_1 in the order found, and each file is fetched exactly once, in
        // the order page, logo, css.
        assertEquals(3, content.getCount());
        String html = (String) content.getBodyPart(0).getContent();
        assertTrue(html.contains("<img src=\"cid:cid_0\" alt=\"logo\" />\r\n<h1>"));
        assertTrue(html.contains("<link href=\"cid:cid_1\" type=\"text/css\""));
        assertFalse(html.contains("logo.png"));
        assertTrue(content.getBodyPart(1).isMimeType("image/png"));
        assertArrayEquals(new String[] {"<cid_0>"}, content.getBodyPart(1).getHeader("Content-ID"));
        assertTrue(content.getBodyPart(2).isMimeType("text/css"));
        assertEquals(Arrays.asList("/page.html", "/logo.png", "/page.css"), paths);
        // Both X-Report values from the client request reach the page request.
        assertEquals(Arrays.asList("monthly", "sales"), pageHeader);
        // Content-Length is listed among the request's headers but is never copied across.
        verify(request, never()).getHeaders("Content-Length");
    }

    @Test
    public void mailsPageAsOneAttachedPart() throws Exception {
        HTMLFileParser parser = new HTMLFileParser();
        parser.parseHTMLFile(request, "page.html");
        EMailBean email = email("a@localhost");
        // The page and its parts go into a single attachment named after the second argument,
        // holding a multipart/related body that uses the same cid references.
        parser.addAsAttachment(email, "Monthly report");
        email.send();

        MimeMultipart content = (MimeMultipart) mail.getReceivedMessages()[0].getContent();
        assertEquals(1, content.getCount());
        BodyPart part = content.getBodyPart(0);
        assertEquals("Monthly report", part.getFileName());
        ByteArrayOutputStream mht = new ByteArrayOutputStream();
        part.getDataHandler().writeTo(mht);
        assertTrue(mht.toString("UTF-8").contains("multipart/related"));
        assertTrue(mht.toString("UTF-8").contains("src=\"cid:cid_0\""));
        assertTrue(mht.toString("UTF-8").contains("Content-ID: <cid_1>"));
    }

    @Test
    public void contentsHoldPostedPageWithItsParts() throws Exception {
        HTMLFileParser parser = new HTMLFileParser();
        // The query string is sent as a POST body, as pageRequest shows.
        parser.parseHTMLFile(request, "/page.html?month=5");
        String contents = parser.getContents();
        assertEquals("POST month=5", pageRequest);
        assertTrue(contents.contains("Content-Type: multipart/related"));
        assertTrue(contents.contains("<h1>Monthly report</h1>"));
        assertTrue(contents.contains("Content-Location: logo.png"));
        assertTrue(contents.contains("Content-Location: /page.css"));
        // The parsed page yields three body parts: the page, the logo and the stylesheet.
        assertEquals(3, parser.getBodyParts().length);
    }

    @Test
    public void pageAnsweredWith404Fails() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new HTMLFileParser().parseHTMLFile(request, "missing.html"));
        // A 404 becomes a RuntimeException whose message gives the full URL, built from the
        // request's local address and port.
        assertEquals("Connection to http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/missing.html failed.", e.getMessage());
    }
}
