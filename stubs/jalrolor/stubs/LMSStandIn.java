/*
 * Answers the two POST paths from one parsed copy of lms-data.xml and a map of session ids. A
 * request body that fails to parse counts as an empty document. A failed login or a missing or
 * unknown MoodleSession cookie gets a 401 with no body. /mapping leaves out, without an error, any
 * LoMapping whose loId is not a known course or is not in the user's courses list. With
 * getFullCourse it lists each category of the course and each ko under it, chaining them by
 * hasParent.
 */
package jalrolor.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for an LMS's REST service, as EditorRepository talks to it: XML POSTed to {url}/login
 * and {url}/mapping. Its users and learning objects come from lms-data.xml beside it; every reply
 * is computed from that file and the request. A login opens a session, handed back as a
 * MoodleSession cookie, that the mapping calls need; sessions live in memory.
 */
public class LMSStandIn {

    private final Document data;
    private final HttpServer server;
    // session id -> the user's element in the data file
    private final Map<String, Element> sessions = new ConcurrentHashMap<>();

    /**
     * Starts listening on 127.0.0.1 at this port (0 for any free one).
     */
    public LMSStandIn(int port) throws Exception {
        try (InputStream in = LMSStandIn.class.getResourceAsStream("lms-data.xml")) {
            data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", this::login);
        server.createContext("/mapping", this::mapping);
        server.start();
    }

    /**
     * The url that EditorRepository appends /login and /mapping to.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Stops listening.
     */
    public void stop() {
        server.stop(0);
    }

    // <Authentication uId mId><Pass/></Authentication>: the user's LoPerm list and a new session
    private void login(HttpExchange exchange) throws IOException {
        Element authentication = (Element) read(exchange).getElementsByTagName("Authentication").item(0);
        Element user = authentication == null ? null : byId("user",
                URLDecoder.decode(authentication.getAttribute("uId"), StandardCharsets.UTF_8));
        NodeList pass = authentication == null ? null : authentication.getElementsByTagName("Pass");
        if (user == null || pass.getLength() == 0 || !user.getAttribute("password").equals(pass.item(0).getTextContent())) {
            refuse(exchange);
            return;
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, user);
        Document reply = newDocument();
        Element permissions = (Element) reply.getDocumentElement().appendChild(reply.createElement("Authentication"));
        permissions.setAttribute("mId", authentication.getAttribute("mId"));
        for (String courseId : courses(user)) {
            ((Element) permissions.appendChild(reply.createElement("LoPerm"))).setAttribute("loId", courseId);
        }
        exchange.getResponseHeaders().add("Set-Cookie", "MoodleSession=" + sessionId + "; Path=/");
        send(exchange, reply);
    }

    // <LoMapping mId><Data name="loId"/>[<Data name="getFullCourse" value="true"/>]</LoMapping>...
    private void mapping(HttpExchange exchange) throws IOException {
        Element user = null;
        for (String cookie : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : cookie.split(";")) {
                String[] nameValue = pair.trim().split("=", 2);
                if (nameValue[0].equals("MoodleSession") && nameValue.length == 2 && sessions.containsKey(nameValue[1])) {
                    user = sessions.get(nameValue[1]);
                }
            }
        }
        if (user == null) {
            refuse(exchange);
            return;
        }
        Document reply = newDocument();
        NodeList requests = read(exchange).getElementsByTagName("LoMapping");
        for (int i = 0; i < requests.getLength(); i++) {
            Element request = (Element) requests.item(i);
            String courseId = data(request, "loId");
            Element course = byId("course", courseId);
            if (course == null || !courses(user).contains(courseId)) {
                continue;
            }
            Element mapping = (Element) reply.getDocumentElement().appendChild(reply.createElement("LoMapping"));
            mapping.setAttribute("mId", request.getAttribute("mId"));
            learningObject(mapping, course, course.hasAttribute("parent") ? course.getAttribute("parent") : null);
            if (!"true".equals(data(request, "getFullCourse"))) {
                continue;
            }
            NodeList categories = course.getElementsByTagName("category");
            for (int j = 0; j < categories.getLength(); j++) {
                Element category = (Element) categories.item(j);
                learningObject(mapping, category, courseId);
                NodeList kos = category.getElementsByTagName("ko");
                for (int k = 0; k < kos.getLength(); k++) {
                    Element ko = (Element) kos.item(k);
                    Element learningObject = learningObject(mapping, ko, category.getAttribute("id"));
                    addData(learningObject, "loType", ko.getAttribute("type"));
                    addData(learningObject, "media", ko.getAttribute("media"));
                    addData(learningObject, "size", ko.getAttribute("size"));
                }
            }
        }
        send(exchange, reply);
    }

    // A LearningObject with the id, loId and loName of an entry of the data file, below parentId
    private static Element learningObject(Element mapping, Element entry, String parentId) {
        Element learningObject = (Element) mapping.appendChild(mapping.getOwnerDocument().createElement("LearningObject"));
        learningObject.setAttribute("id", entry.getAttribute("id"));
        addData(learningObject, "loId", entry.getAttribute("id"));
        addData(learningObject, "loName", entry.getAttribute("name"));
        if (parentId != null) {
            addData(learningObject, "hasParent", parentId);
        }
        return learningObject;
    }

    private static void addData(Element parent, String name, String value) {
        Element data = (Element) parent.appendChild(parent.getOwnerDocument().createElement("Data"));
        data.setAttribute("name", name);
        data.setAttribute("value", value);
    }

    // The value of the request's Data element of this name, or null
    private static String data(Element request, String name) {
        NodeList data = request.getElementsByTagName("Data");
        for (int i = 0; i < data.getLength(); i++) {
            if (((Element) data.item(i)).getAttribute("name").equals(name)) {
                return ((Element) data.item(i)).getAttribute("value");
            }
        }
        return null;
    }

    private Element byId(String tag, String id) {
        NodeList entries = data.getElementsByTagName(tag);
        for (int i = 0; i < entries.getLength(); i++) {
            if (((Element) entries.item(i)).getAttribute("id").equals(id)) {
                return (Element) entries.item(i);
            }
        }
        return null;
    }

    private static List<String> courses(Element user) {
        return Arrays.asList(user.getAttribute("courses").trim().split("\\s+"));
    }

    private static Document read(HttpExchange exchange) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body);
        } catch (Exception ex) {
            return newDocument();
        }
    }

    private static Document newDocument() {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            document.appendChild(document.createElement("JALROLOR"));
            return document;
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void send(HttpExchange exchange, Document reply) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(body));
        } catch (Exception ex) {
            throw new IOException(ex);
        }
        exchange.getResponseHeaders().add("Content-Type", "application/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        exchange.sendResponseHeaders(401, -1);
        exchange.close();
    }

    /**
     * Starts the stand-in at the port given as the first argument, else 8089, until the process
     * is stopped.
     */
    public static void main(String[] args) throws Exception {
        LMSStandIn lms = new LMSStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("LMS stand-in listening on " + lms.getUrl());
    }
}
