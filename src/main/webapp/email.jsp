<%@ page import="zalnenex.HTMLFileParser" %>
<jsp:useBean id="email" class="zalnenex.EMailBean" />
<jsp:setProperty name="email" property="*" />
<%
    HTMLFileParser parser = new HTMLFileParser();
    parser.parseHTMLFile(request, request.getParameter("page"));
    if ("attachment".equals(request.getParameter("as"))) {
        parser.addAsAttachment(email, email.getSubject());
    } else {
        parser.addBodyParts(email);
    }
    email.send();
%>
Sent <%= request.getParameter("page") %> to <%= email.getTo() %>.
