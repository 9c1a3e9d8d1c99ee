/*
 * Connects an editor to a central asset repository and to LMS servers that speak XML over HTTP.
 * LMS calls first run doRESTAuth against "/login", which returns the login reply as a DOM tree
 * plus a session cookie value. callRESTService then posts XML commands to "/mapping" with that
 * cookie, and the XML replies are walked with XPath into course assets or an SLOMRepo. Repository
 * calls load a course as flat asset records and link them through comma-separated id lists into a
 * graph of knowledge objects, micro LPs, concept containers, macro LPs and their connectors;
 * saveCourse writes such a graph back. Every repository call goes through one static manager,
 * which each constructor call reassigns.
 */
package jalrolor;

import jalrolor.repository.Asset;
import jalrolor.repository.AssetBuilderFactory;
import jalrolor.repository.AssetLocationNotFoundException;
import jalrolor.repository.AssetNotFoundException;
import jalrolor.repository.JalrolorRepositoryManager;
import jalrolor.repository.LMSAuthenticationException;
import jalrolor.repository.datasource.ServerInfo;
import jalrolor.repository.impl.AssetBuilder;
import jalrolor.repository.impl.AssetBuilderCourse;
import jalrolor.repository.impl.AssetBuilderRepository;
import jalrolor.repository.impl.JalrolorCCConectorAsset;
import jalrolor.repository.impl.JalrolorConceptContainerAsset;
import jalrolor.repository.impl.JalrolorCourseAsset;
import jalrolor.repository.impl.JalrolorKOConnectorAsset;
import jalrolor.repository.impl.JalrolorKnowledgeObjectAsset;
import jalrolor.repository.impl.JalrolorLMSAsset;
import jalrolor.repository.impl.JalrolorMacroLPAsset;
import jalrolor.repository.impl.JalrolorMicroLPAsset;
import jalrolor.repository.impl.TextAsset;
import jalrolor.repository.model.CCConnectorRepo;
import jalrolor.repository.model.ConceptContainerRepo;
import jalrolor.repository.model.KOConnectorRepo;
import jalrolor.repository.model.KnowledgeObjectCategory;
import jalrolor.repository.model.KnowledgeObjectRepo;
import jalrolor.repository.model.MacroLPRepo;
import jalrolor.repository.model.MicroLPRepo;
import jalrolor.repository.model.SLOMRepo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EditorRepository {
    private static final Logger logger = LogManager.getRootLogger();
    /**
     * Static, so it is shared by all instances. Every new EditorRepository replaces it with
     * whatever getInstance returns for that instance's ServerInfo.
     */
    private static JalrolorRepositoryManager jalrolorCentralRepositoryManager;
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        try {
            // Passes a null ServerInfo, so main relies on whatever
            // JalrolorRepositoryManager.getInstance does with null.
            EditorRepository editorRepository = new EditorRepository(null);
            // The LMS is chosen by the system property lms.url.
            String lmsUrl = System.getProperty("lms.url", "http://203.0.113.10/jalrolor/danae");
            // These three calls run in order and their results are discarded. Output comes only
            // from logging and from the reply lines that the REST helpers print to standard
            // output.
            editorRepository.getCoursesFromLMSRepository(lmsUrl, "demo-user", "PASSWORD_PLACEHOLDER");
            editorRepository.getCourseFromLMSRepository(lmsUrl, "demo-user", "PASSWORD_PLACEHOLDER", "235");
            // The argument is one comma-separated string of knowledge object ids, and the same id
            // appears twice in it.
            editorRepository.getMicroLPWithDeletedKOs("JnMgNXTPHUBMGMZ7btHefWciLudC0a7mlms.example-CM267,JnMgNXTPHUBMGMZ7btHefWciLudC0a7mlms.example-CO20,JnMgNXTPHUBMGMZ7btHefWciLudC0a7mlms.example-CO20");
        } catch (LMSAuthenticationException ex) {
            logger.error(ex);
        } catch (AssetLocationNotFoundException ex) {
            // Authentication failures go to the log4j root logger, while location failures go
            // through java.util.logging.
            java.util.logging.Logger.getLogger(EditorRepository.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public EditorRepository(ServerInfo serverInfo) {

        jalrolorCentralRepositoryManager = JalrolorRepositoryManager.getInstance(serverInfo);

    }

    /**
     * Returns every asset of the "lmsRepository" kind that the manager lists, and logs each one at
     * debug level before returning the collection unchanged.
     */
    public Collection<Asset> getJalrolorLMSRepositories() {
        Collection<Asset> lmsRepositories = jalrolorCentralRepositoryManager.listAssets("lmsRepository");
        for (Asset lmsRep : lmsRepositories) {
            logger.debug(lmsRep.toString());
        }
        return lmsRepositories;
    }

    /**
     * Logs in to the LMS and reads the loId attribute of every LoPerm element in the login reply.
     * It sends those ids in one "/mapping" command and turns each loId Data entry in the reply
     * into a course asset owned by the user. The result is an empty list when there are no
     * permissions, null when the mapping call gives no parsable XML, and the courses found so far
     * when an XPath or argument error occurs.
     */
    public Collection<Asset> getCoursesFromLMSRepository(String repoUrl, String user, String password) throws LMSAuthenticationException {
        Collection<Asset> courses = new ArrayList<>();
        try {
            // Null arguments fail here. Empty strings get past this check, but doRESTAuth returns
            // null for them, so they end in the same exception a few lines below.
            if (repoUrl == null || user == null || password == null) {
                throw new LMSAuthenticationException();
            }            
            XPathFactory xpathFactory = XPathFactory.newInstance();
            XPath xpath = xpathFactory.newXPath();
            AuthResponse authResponse = doRESTAuth(repoUrl + "/login", user, password);
            if (authResponse == null || authResponse.getSessionDocument() == null) {
                throw new LMSAuthenticationException();
            }
            // local-name() matches LoPerm elements whatever their namespace or prefix, and the //
            // makes the search cover the whole login document.
            NodeList node_list = (NodeList) xpath.compile("//*[local-name()='LoPerm']").evaluate(authResponse.getSessionDocument(), XPathConstants.NODESET);
            if (node_list.getLength() <= 0) {
                return courses;
            }
            // Holds one LoMapping element for each non-empty, trimmed loId, and duplicates are
            // kept. For example, LoPerm loId="12" and loId=" 7 " give two LoMapping elements with
            // values 12 and 7, each with its own random UUID as mId.
            String loMappingsStr = "";
            for (int i = 0; i < node_list.getLength(); i++) {
                Node loPermNode = node_list.item(i);
                if (loPermNode.getNodeType() == Node.ELEMENT_NODE) {
                    Element e = (Element) loPermNode;
                    String course_id = "";
                    Attr loIdAttr = e.getAttributeNode("loId");
                    if (loIdAttr != null) {
                        course_id = loIdAttr.getNodeValue().trim();
                        
                        if (!course_id.isEmpty()) {
                            // The id goes through escapeXml, so quotes or ampersands in it cannot
                            // end the value attribute early.
                            loMappingsStr += "<LoMapping mId=\"" + UUID.randomUUID().toString() + "\">"
                                    + "<Data name=\"loId\" value=\"" + escapeXml(course_id) + "\"/>"
                                    + "</LoMapping>";
                        }
                    }

                }
            }
            String cmdMessage = "<JALROLOR>" + loMappingsStr + "</JALROLOR>";
            Document loMappingDoc = callRESTService(repoUrl + "/mapping", authResponse.getSessionId(), cmdMessage);
            // Null here, unlike the empty list above, tells the caller that the mapping service
            // returned nothing parsable.
            if (loMappingDoc == null) {
                return null;
            } else {
                // The reply can come in two shapes: Data entries under LoMapping/LearningObject or
                // directly under LoMapping. The nested form is tried first, and the flat form is
                // used only when the nested form matches nothing.
                NodeList lo_node_list = (NodeList) xpath.compile("/JALROLOR/LoMapping/LearningObject").evaluate(loMappingDoc, XPathConstants.NODESET);
                if (lo_node_list.getLength() <= 0) {
                    lo_node_list = (NodeList) xpath.compile("/JALROLOR/LoMapping").evaluate(loMappingDoc, XPathConstants.NODESET);
                }
                if (lo_node_list.getLength() > 0) {
                    // Declared outside the loop, so it survives from one element to the next. A
                    // name found in an element is applied to the builder most recently created,
                    // which belongs to this element only if this element had its own loId.
                    AssetBuilderCourse assetBuilder = null;
                    for (int i = 0; i < lo_node_list.getLength(); i++) {
                        Node l = lo_node_list.item(i);
                        if (l.getNodeType() == Node.ELEMENT_NODE) {
                            String name = "";
                            for (int j = 0; j < l.getChildNodes().getLength(); j++) {
                                Node nd = l.getChildNodes().item(j);
                                if (nd.getNodeType() == Node.ELEMENT_NODE) {
                                    String value = "";
                                    String key = "";
                                    Attr attr_key = ((Element) nd).getAttributeNode("name");
                                    if (attr_key != null) {
                                        key = attr_key.getNodeValue();
                                    }
                                    Attr attr_value = ((Element) nd).getAttributeNode("value");
                                    if (attr_value != null) {
                                        value = attr_value.getNodeValue();
                                    }
                                    // A Data entry is used only when both its name and its value
                                    // attribute are present and non-empty.
                                    if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
                                    
                                        if (key.equals("loId")) {                    
                                            // The factory is asked for the course type, so the
                                            // cast to AssetBuilderCourse matches. The asset is
                                            // added to the result as soon as loId is seen, with
                                            // empty content and the login user as owner.
                                            assetBuilder = (AssetBuilderCourse) AssetBuilderFactory.getAssetBuilder(value, Asset.AssetType.course);
                                            assetBuilder.repository(repoUrl)
                                                    .content("")
                                                    .type(Asset.AssetType.course.toString())
                                                    .owner(user);
                                            courses.add(assetBuilder.getAsset());
                                        }
                                        if (key.equals("loName")) {
                                            name = value;
                                        }
                                    }
                                }
                            }
                            // The name is applied after all Data children have been scanned, so
                            // loName may appear before or after loId inside the same element.
                            if (assetBuilder != null && !name.isEmpty()) {
                                assetBuilder.name(name).description(name);
                            }
                        }
                    }
                }
            }
        } catch (XPathExpressionException | IllegalArgumentException ex) {
            // The exception is only logged. The method then falls through and returns the partial
            // list.
            logger.error(ex);
        }
        return courses;
    }

    /**
     * Fetches one full course with getFullCourse=true. The reply is a flat list of LearningObject
     * elements linked by hasParent Data entries. The course is the object with no hasParent or
     * with hasParent 1, categories are objects whose hasParent equals courseId, and knowledge
     * objects are objects whose hasParent equals a category's id attribute.
     */
    public SLOMRepo getCourseFromLMSRepository(String repoUrl, String user, String password, String courseId) throws LMSAuthenticationException {
        SLOMRepo slomFromLMS = null;
        ArrayList<KnowledgeObjectRepo> kos = new ArrayList<>();
        try {
            XPathFactory xpathFactory = XPathFactory.newInstance();
            XPath xpath = xpathFactory.newXPath();
            AuthResponse authResponse = doRESTAuth(repoUrl + "/login", user, password);
            if (authResponse == null || authResponse.getSessionDocument() == null) {
                throw new LMSAuthenticationException();
            }
            // The login has already happened by this point, so an empty courseId still costs one
            // authentication round trip and then returns null.
            if (courseId.isEmpty()) {
                return slomFromLMS;
            }

            // getFullCourse asks the mapping service for the whole course tree in one reply
            // instead of just the course entry.
            String cmdMessage = "<JALROLOR><LoMapping mId=\"" + UUID.randomUUID().toString() + "\">"
                + "<Data name=\"loId\" value=\"" + escapeXml(courseId) + "\"/>"
                + "<Data name=\"getFullCourse\" value=\"true\"/>"
                + "</LoMapping>"
                + "</JALROLOR>";
            Document loMappingDoc = callRESTService(repoUrl + "/mapping", authResponse.getSessionId(), cmdMessage);
            if (loMappingDoc == null) {
                return null;
            } else {
                
                // Evaluating as NODE keeps only the first match in document order, so only one
                // course is built even if several objects lack a parent.
                Node courseNode = (Node) xpath.compile("//LearningObject[not(Data/@name='hasParent') or Data[@name='hasParent' and @value='1']]").evaluate(loMappingDoc, XPathConstants.NODE);
                if (courseNode == null) {
                   return slomFromLMS; 
                }


                // createCourse reads the course's loId and loName from the Data children of the
                // selected element.
                slomFromLMS = createCourse(courseNode.getChildNodes());

                if (slomFromLMS != null) {
                         // xpathLiteral quotes the id so that quotes inside it cannot change the
                         // expression. Categories are matched by comparing their hasParent value
                         // to the courseId argument, not to the loId read from the reply.
                         NodeList knowledgeObjectCategories = (NodeList) xpath.compile("//LearningObject[Data[@name='hasParent' and @value=" + xpathLiteral(courseId) + "]]").
                        evaluate(loMappingDoc, XPathConstants.NODESET);
                    if (knowledgeObjectCategories.getLength() > 0) {
                        // Fallback category for a knowledge object whose category object came back
                        // null. It is created only when at least one category matched.
                        KnowledgeObjectCategory knowledgeObjectCategoryUndefined = new KnowledgeObjectCategory();
                        knowledgeObjectCategoryUndefined.setId("undefined");
                        knowledgeObjectCategoryUndefined.setName("No category Defined");
                        for (int i = 0; i < knowledgeObjectCategories.getLength(); i++) {
                            // courseNode is reused to hold each category element, and later each
                            // knowledge object element.
                            courseNode = knowledgeObjectCategories.item(i);
                            if (courseNode.getNodeType() == Node.ELEMENT_NODE) {
                                KnowledgeObjectCategory knowledgeObjectCategory = createKOCategory(courseNode.getChildNodes());
                                // Knowledge objects are linked by the element's id attribute, not
                                // by the loId Data entry that createKOCategory reads. A category
                                // without an id attribute is skipped, and so are its knowledge
                                // objects.
                                String categoryId = getAttributeValue(courseNode, "id");           
                                if (categoryId == null || categoryId.isEmpty()) {
                                    continue;
                                }
                                logger.debug("KnowledgeObjectCategory: " + categoryId);

                                // Selects the matching Data children and then climbs to their
                                // parent, so the node set contains the LearningObject elements
                                // themselves.
                                NodeList knowledgeObjects = (NodeList) xpath.compile("//LearningObject/Data[@name='hasParent' and @value=" + xpathLiteral(categoryId) + "]/parent::*").
                                        evaluate(loMappingDoc, XPathConstants.NODESET);
                                for (int j = 0; j < knowledgeObjects.getLength(); j++) {
                                    courseNode = knowledgeObjects.item(j);
                                    if (courseNode.getNodeType() == Node.ELEMENT_NODE) {
                                        KnowledgeObjectRepo knowledgeObject = createKO(courseNode.getChildNodes());

                                        if (knowledgeObject != null) {
                                            logger.debug("KnowledgeObject: " + knowledgeObject.getId());
                                            if (knowledgeObjectCategory != null) {
                                                // Each knowledge object shares its category instance
                                                // with the other objects in the same category.
                                                knowledgeObject.setCategory(knowledgeObjectCategory);
                                            } else {
                                                knowledgeObject.setCategory(knowledgeObjectCategoryUndefined);
                                            }
                                            kos.add(knowledgeObject);
                                        }
                                    }
                                }
                            }
                        }
                        // The list is set only when at least one category matched. Otherwise the
                        // SLOMRepo keeps whatever knowledge object list it had after construction.
                        slomFromLMS.setKnowledgeObjects(kos);
                    }                            
                } else {
                    return null;
                }
            }
        } catch (XPathExpressionException | IllegalArgumentException ex) {
            // As in getCoursesFromLMSRepository, an XPath or argument error is logged and whatever
            // has been built so far is returned.
            logger.error(ex);
        }
        return slomFromLMS;
    }

    /**
     * Builds an SLOMRepo from the Data children of one element. The loId value is trimmed and
     * loName is kept as is. Missing keys leave empty strings, and if a key repeats, the last value
     * wins.
     */
    private SLOMRepo createCourse(NodeList courses) {
        String courseName = "";
        String courseId = "";
        for (int j = 0; j < courses.getLength(); j++) {
            Node nd = courses.item(j);
            if (nd.getNodeType() == Node.ELEMENT_NODE) {
                // getAttributeValue gives "" for a missing attribute, so the equals calls below
                // cannot see null.
                String key = this.getAttributeValue(nd, "name");
                String value = this.getAttributeValue(nd, "value");
                if (key.equals("loId")) {
                    courseId = value.trim();
                }
                if (key.equals("loName")) {
                    courseName = value;
                }

            }
        }
        SLOMRepo slomFromLMS = new SLOMRepo();
        slomFromLMS.setId(courseId);
        slomFromLMS.setName(courseName);
        return slomFromLMS;
    }

    /**
     * Same scan as createCourse but for a category, and here the loId is not trimmed. It returns a
     * category object in every case, with empty id and name when no matching Data entries exist.
     */
    private KnowledgeObjectCategory createKOCategory(NodeList ndList) {
        String categoryName = "";
        String categoryId = "";
        for (int j = 0; j < ndList.getLength(); j++) {
            Node nd = ndList.item(j);
            if (nd.getNodeType() == Node.ELEMENT_NODE) {
                String key = this.getAttributeValue(nd, "name");
                String value = this.getAttributeValue(nd, "value");
                if (key.equals("loId")) {
                    categoryId = value;
                }
                if (key.equals("loName")) {
                    categoryName = value;
                }

            }
        }
        KnowledgeObjectCategory knowledgeObjectCategory = new KnowledgeObjectCategory();
        knowledgeObjectCategory.setId(categoryId);
        knowledgeObjectCategory.setName(categoryName);
        return knowledgeObjectCategory;
    }

    /**
     * Returns null only for an element with no child nodes at all. An element whose children are
     * only text still yields a knowledge object with every field empty.
     */
    private KnowledgeObjectRepo createKO(NodeList ndList) {
        if (ndList.getLength() <= 0) {
            return null;
        }
        String koSize = "";
        String koMediaType = "";
        String koType = "";
        String koName = "";
        String koId = "";

        for (int j = 0; j < ndList.getLength(); j++) {
            Node nd = ndList.item(j);
            if (nd.getNodeType() == Node.ELEMENT_NODE) {
                String key = this.getAttributeValue(nd, "name");
                String value = this.getAttributeValue(nd, "value");
                // The keys are checked independently, so a repeated key overwrites the earlier
                // value and unknown keys are ignored.
                if (key.equals("loId")) {
                    koId = value;
                }
                if (key.equals("loName")) {
                    koName = value;
                }
                if (key.equals("loType")) {
                    koType = value;
                }
                if (key.equals("media")) {
                    koMediaType = value;
                }
                if (key.equals("size")) {
                    koSize = value;
                }
            }
        }
        KnowledgeObjectRepo newKO = new KnowledgeObjectRepo();
        newKO.setId(koId);
        newKO.setTitle(koName);
        newKO.setKnolwdgeType(koType);
        newKO.setMediaType(koMediaType);
        // An empty size skips the parse, so the object's size stays at whatever
        // KnowledgeObjectRepo starts with.
        if (!koSize.isEmpty()) {
            // A non-numeric size is logged and left unset, and the scan goes on.
            try {
                newKO.setSize(Integer.parseInt(koSize));
            } catch (NumberFormatException ex) {
                logger.error(ex);
            }
        }
        return newKO;
    }

    /**
     * Casts to Element without checking, so callers must pass element nodes; every caller here
     * filters on ELEMENT_NODE first. Returns "" rather than null for a missing attribute.
     */
    private String getAttributeValue(Node nd, String attribute) {
        String ndAttributeValue = "";
        Attr attributeName = ((Element) nd).getAttributeNode(attribute);
        if (attributeName != null) {
            ndAttributeValue = attributeName.getNodeValue();
        }
        return ndAttributeValue;
    }

    // Escapes text so it can be placed inside XML element content or attribute values
    private static String escapeXml(String text) {
        // The ampersand must be replaced first. Otherwise the entities added by the later
        // replacements would be escaped again, and < would turn into &amp;lt; instead of &lt;.
        return text.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    // Builds an XPath string literal that matches the given text exactly
    private static String xpathLiteral(String value) {
        // XPath 1.0 string literals have no escape character, so the quote kind is chosen by
        // content. For example, O'Brien contains only a single quote and becomes "O'Brien" in
        // double quotes.
        if (!value.contains("'")) {
            return "'" + value + "'";
        }
        if (!value.contains("\"")) {
            return "\"" + value + "\"";
        }
        // The value holds both quote kinds, so it is split at every single quote and each one is
        // put back as a double-quoted piece. For example, a'b"c becomes concat('a',"'",'b"c').
        return "concat('" + value.replace("'", "',\"'\",'") + "')";
    }

    /**
     * Bundles the parsed login reply with the session cookie's value and path, so one call to
     * doRESTAuth gives the caller both the permissions document and the id for later requests.
     */
    private class AuthResponse {

        private Document sessionDocument;
        private String sessionId;
        private String sessionPath;

        public AuthResponse(Document sessionDocument, String sessionId, String sessionPath) {
            this.sessionDocument = sessionDocument;
            this.sessionId = sessionId;
            this.sessionPath = sessionPath;
        }

        public Document getSessionDocument() {
            return sessionDocument;
        }

        public void setSessionDocument(Document sessionDocument) {
            this.sessionDocument = sessionDocument;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSessionPath() {
            return sessionPath;
        }

        public void setSessionPath(String sessionPath) {
            this.sessionPath = sessionPath;
        }
    }

    /**
     * Posts an Authentication command with the user and password to targetURL. It returns the
     * parsed reply together with the session cookie data, or null when an argument is empty, the
     * connection or URI fails, or the reply contains no XML declaration or does not parse.
     */
    private AuthResponse doRESTAuth(String targetURL, String user, String password) {
        AuthResponse authResponse = null;
        try {
            if (targetURL == null || targetURL.isEmpty()
                    || user == null || user.isEmpty()
                    || password == null || password.isEmpty()) {
                return authResponse;
            }

            URL url = new URL(targetURL);
            // The user name is URL-encoded, which also keeps quotes out of the attribute; for
            // example, "a b" is sent as a+b. The password goes into element text through
            // escapeXml.
            String message = "<JALROLOR><Authentication uId=\"" + URLEncoder.encode(user, "UTF-8") + "\" mId=\"" + UUID.randomUUID().toString() + "\">"
                    + "<Pass>" + escapeXml(password) + "</Pass>"
                    + "</Authentication>"
                    + "</JALROLOR>";

            // This manager is not installed as the default cookie handler. It is used only below,
            // to parse the Set-Cookie headers of this one reply.
            CookieManager manager = new CookieManager();
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty("Content-Type", "application/xml");
            // Waits up to 10 seconds to connect and 30 seconds for each read before an IOException
            // is logged and null is returned.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(30000);

            // The header value is the message's char count.
            urlConnection.setRequestProperty("Content-Length", Integer.toString(message.length()));

            // OutputStreamWriter without a charset argument encodes with the platform default
            // charset.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
            outputStreamWriter.write(message);
            outputStreamWriter.flush();
            outputStreamWriter.close();

            InputStream xml = urlConnection.getInputStream();
            String recievedStr = "";
            String sessionId = "";
            BufferedReader in = new BufferedReader(new InputStreamReader(xml));
            String line;
            // Lines are joined without separators and are also echoed to standard output.
            while ((line = in.readLine()) != null) {
                System.out.println(line);
                recievedStr += line;
            }
            String sessionPath = "";
            // The session id and path come from the MoodleSession cookie of the reply.
            manager.put(url.toURI(), urlConnection.getHeaderFields());
            // If more than one cookie has that name, the last one in the store supplies the id and
            // path. If none does, both stay empty, and callRESTService then sends no Cookie
            // header.
            for (HttpCookie cookie : manager.getCookieStore().getCookies()) {
                if (cookie.getName().equals("MoodleSession")) {
                    sessionId = cookie.getValue();
                    sessionPath = cookie.getPath();
                }
            }
            outputStreamWriter.close();
            in.close();
            // Anything before the first XML declaration is dropped. For example, "Notice: x<?xml
            // version..." keeps only the part from "<?xml" onward, and a reply without a
            // declaration leaves authResponse null.
            if (!recievedStr.isEmpty() && recievedStr.contains("<?xml")) {
                recievedStr = recievedStr.substring(recievedStr.indexOf("<?xml"), recievedStr.length());
                // getBytes() with no argument encodes with the platform default charset before
                // parsing.
                Document authorizationResult = createDOMDocument(new ByteArrayInputStream(recievedStr.getBytes()));

                if (authorizationResult != null) {
                    authResponse = new AuthResponse(authorizationResult, sessionId, sessionPath);
                }
            }
        } catch (MalformedURLException | URISyntaxException ex) {
            logger.error(ex);
        } catch (IOException ex) {
            logger.error(ex);
        }
        return authResponse;
    }

    /**
     * Posts message to targetURL with the session cookie and returns the parsed XML reply, or null
     * on a URL or I/O error or when the reply has no XML declaration.
     */
    private Document callRESTService(String targetURL, String sessionId, String message) {

        String recievedStr = "";
        Document serviceResult = null;
        try {
            URL url = new URL(targetURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestProperty("Content-Type", "application/xml");

            urlConnection.setRequestProperty("Content-Length", Integer.toString(message.length()));
            // An empty session id sends the request without any Cookie header.
            if (!sessionId.isEmpty()) {
                urlConnection.setRequestProperty("Cookie", "MoodleSession=" + sessionId);
            }

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
            outputStreamWriter.write(message);
            outputStreamWriter.flush();
            outputStreamWriter.close();
            InputStream is = urlConnection.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without newlines and echoed to standard output, as in
                // doRESTAuth.
                recievedStr += line;
                System.out.println(line);
            }
            outputStreamWriter.close();
            in.close();
            if (!recievedStr.isEmpty() && recievedStr.contains("<?xml")) {
                recievedStr = recievedStr.substring(recievedStr.indexOf("<?xml"), recievedStr.length());
                // Here the trimmed text is encoded as UTF-8 before parsing.
                serviceResult = createDOMDocument(new ByteArrayInputStream(recievedStr.getBytes("UTF-8")));
            }
        } catch (MalformedURLException ex) {
            logger.error(ex);
        } catch (IOException ex) {
            logger.error(ex);
        }
        return serviceResult;
    }

    /**
     * Parses a stream into a DOM document, or returns null after logging when configuration,
     * parsing or reading fails. The factory is not set to be namespace-aware, so plain paths such
     * as /JALROLOR/LoMapping match unprefixed element names directly.
     */
    public Document createDOMDocument(InputStream is) {
        Document doc = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(false);
            dbf.setIgnoringComments(false);
            dbf.setIgnoringElementContentWhitespace(true);
            // Do not resolve external entities or DTDs from received documents
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // Entity references stay as nodes instead of being replaced by their text.
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();

            doc = db.parse(is);
        } catch (ParserConfigurationException | SAXException | IOException ex) {
            logger.error(ex);
        }
        return doc;
    }

    /**
     * Creates the asset if the manager does not know it yet and returns what createAsset gives
     * back. Otherwise it updates the asset and returns the same object, or returns null when the
     * update reports failure.
     */
    public JalrolorLMSAsset saveLMSRepository(JalrolorLMSAsset jalrolorLMSRepositoy) throws AssetLocationNotFoundException, AssetNotFoundException {
        if (!jalrolorCentralRepositoryManager.assetExists(jalrolorLMSRepositoy)) {
            return (JalrolorLMSAsset) jalrolorCentralRepositoryManager.createAsset(jalrolorLMSRepositoy);
        } else if (jalrolorCentralRepositoryManager.updateAsset(jalrolorLMSRepositoy)) {
            return jalrolorLMSRepositoy;
        }
        return null;
    }

    /**
     * Returns the manager's result for the delete unchanged.
     */
    public boolean removeLMSRepository(JalrolorLMSAsset jalrolorLMSRepositoy) throws AssetNotFoundException, AssetLocationNotFoundException {
        return jalrolorCentralRepositoryManager.deleteAsset(jalrolorLMSRepositoy);
    }

    /**
     * Lists every "course" asset and logs each one at debug level.
     */
    public Collection<Asset> getSLOMRepositoryCourses() {
        Collection<Asset> slomRepositoryCourses = jalrolorCentralRepositoryManager.listAssets("course");
        for (Asset slom : slomRepositoryCourses) {
            logger.debug(slom.toString());
        }
        return slomRepositoryCourses;
    }

    /**
     * Loads the course asset and rebuilds its graph from the per-kind asset tables, linked by
     * comma-separated id lists. When LMSKOs is non-empty, repository knowledge objects missing
     * from that list are left out, and the micro LPs that point to them are recorded as removed.
     * Returns null when the course asset does not exist.
     */
    public SLOMRepo getCourseFromSLOMRepo(String courseId, String LMSKOs) throws AssetLocationNotFoundException, AssetNotFoundException {
        
        ArrayList<String> invalidAssetIDs = null;
        JalrolorCourseAsset jalrolorCourseAssetet = (JalrolorCourseAsset) jalrolorCentralRepositoryManager.loadAsset("course", courseId);
        if (jalrolorCourseAssetet == null) {
            return null;
        }
        SLOMRepo slomRepo = JalrolorCourseAsset.fromAsset(jalrolorCourseAssetet);
        // This one map is reused for every listAssets query below, so it is cleared and refilled
        // before each query that needs a different key.
        HashMap<String, String> queryValues = new HashMap<>();
        queryValues.put("course", courseId);
        if (!LMSKOs.isEmpty()){
            // getKOsNotIn receives the LMS id list as a single string. The returned assets are
            // cast to knowledge object assets.
            Collection<Asset> assets = jalrolorCentralRepositoryManager.getKOsNotIn(LMSKOs);
            if (!assets.isEmpty()){
                invalidAssetIDs = new ArrayList<>();
                StringTokenizer st;
                ArrayList<String>pointedMicroLPs = new ArrayList<>();
                for (Asset asset: assets){
                    JalrolorKnowledgeObjectAsset intuitelknowledgeObjectAsset = (JalrolorKnowledgeObjectAsset) asset;
                    st = new StringTokenizer(intuitelknowledgeObjectAsset.getMicroLPs(), ",");
                    while (st.hasMoreTokens()){
                        String microlpId = st.nextToken();
                        // Keeps each micro LP id once, in order of first appearance. The contains
                        // check is linear, which is enough for short lists.
                        if (!pointedMicroLPs.contains(microlpId)){
                            pointedMicroLPs.add(microlpId);
                        }
                        
                    }                    
                    // Exclusion uses unique ids, which are compared below with each knowledge
                    // object's unique id, not its model id.
                    invalidAssetIDs.add(asset.getUniqueId());
                }
                
                slomRepo.setRemovedMicroLPs(pointedMicroLPs);
                
            }
        }
        HashMap<String,KnowledgeObjectRepo> knowledgeObjects = new HashMap<>();
        Collection<Asset>knowledgeObjectNodes = jalrolorCentralRepositoryManager.listAssets("knowledgeObject", queryValues);                                
        KnowledgeObjectRepo knowledgeObjectGraph;
        JalrolorKnowledgeObjectAsset jalrolorKnowledgeObjectAsset;    
        for (Iterator<Asset> it = knowledgeObjectNodes.iterator(); it.hasNext();) {            
            jalrolorKnowledgeObjectAsset = (JalrolorKnowledgeObjectAsset) it.next();
            knowledgeObjectGraph = JalrolorKnowledgeObjectAsset.fromAsset(jalrolorKnowledgeObjectAsset);
            if (invalidAssetIDs != null && invalidAssetIDs.contains(jalrolorKnowledgeObjectAsset.getUniqueId())){
                continue;
            }
            logger.debug(jalrolorKnowledgeObjectAsset.toString());                           
            // Keyed by model id, so a later object with the same id replaces an earlier one. The
            // list built from the map's values has HashMap order, not query order.
            knowledgeObjects.put(knowledgeObjectGraph.getId(), knowledgeObjectGraph);
        }
        slomRepo.setKnowledgeObjects(new ArrayList<>(knowledgeObjects.values()));
        HashMap<String,MicroLPRepo> microLPs = new HashMap<>();        
        knowledgeObjectNodes = jalrolorCentralRepositoryManager.listAssets("microLP", queryValues);     
        MicroLPRepo microLP;
        KOConnectorRepo koConnector;
        JalrolorMicroLPAsset  jalrolorMicroLPAsset;   
        StringTokenizer st;
        String id;
        for (Iterator<Asset> it = knowledgeObjectNodes.iterator(); it.hasNext();) {
            jalrolorMicroLPAsset = (JalrolorMicroLPAsset) it.next();
            microLP = JalrolorMicroLPAsset.fromAsset(jalrolorMicroLPAsset);
            // The list is reset before filling, so only ids that are present in the map end up in
            // it. For example, a micro LP holding "k1,k9,k2" with k9 excluded gets [k1, k2], and
            // k1 and k2 each get this micro LP added to their own micro LP lists.
            microLP.setKnowledgeObjects(new ArrayList<KnowledgeObjectRepo>());
            st = new StringTokenizer(jalrolorMicroLPAsset.getKnowledgeObjects(), ","); 
            while (st.hasMoreTokens()){
                id = st.nextToken();
                if (knowledgeObjects.get(id)!= null){
                    microLP.getKnowledgeObjects().add(knowledgeObjects.get(id));
                    if (knowledgeObjects.get(id).getMicroLPs() == null){
                        knowledgeObjects.get(id).setMicroLPs(new ArrayList<MicroLPRepo>());
                    }
                    knowledgeObjects.get(id).getMicroLPs().add(microLP);
                }
            }
            
            // From here on the map holds only the microLP key. The course key is put back before
            // the concept container query.
            queryValues.clear();
            queryValues.put("microLP",microLP.getId());
            Collection<Asset>  koConnectorNodes = jalrolorCentralRepositoryManager.listAssets("koConnector", queryValues);          
            for (Iterator<Asset> it2 = koConnectorNodes.iterator(); it2.hasNext();) {
                JalrolorKOConnectorAsset  jalrolorKOConectorAsset = (JalrolorKOConnectorAsset) it2.next();
                koConnector = JalrolorKOConnectorAsset.fromAsset(jalrolorKOConectorAsset);
                // Predecessor and successor ids are resolved against the same filtered map, so
                // connectors to excluded knowledge objects lose those ends but are still kept. The
                // lists returned by fromAsset must be non-null.
                st = new StringTokenizer(jalrolorKOConectorAsset.getPredecessors(), ","); 
                while (st.hasMoreTokens()){
                    id = st.nextToken();
                    if (knowledgeObjects.get(id)!= null){
                        koConnector.getPredecessors().add(knowledgeObjects.get(id));
                    }
                } 
                st = new StringTokenizer(jalrolorKOConectorAsset.getSuccesors(), ",");
                while (st.hasMoreTokens()){
                    id = st.nextToken();
                    if (knowledgeObjects.get(id)!= null){
                        koConnector.getSuccessors().add(knowledgeObjects.get(id));
                    }
                }
                microLP.getkOConnectors().add(koConnector);                
            }
            logger.debug(jalrolorMicroLPAsset.toString());                
            microLPs.put(microLP.getId(), microLP);
        }
        queryValues.clear();
        queryValues.put("course",courseId);
        ConceptContainerRepo conceptContainer;
        HashMap<String,ConceptContainerRepo> conceptContainers = new HashMap<>();
        knowledgeObjectNodes = jalrolorCentralRepositoryManager.listAssets("conceptContainer", queryValues);
        JalrolorConceptContainerAsset jalrolorConceptContainerAsset;
        for (Iterator<Asset> it2 = knowledgeObjectNodes.iterator(); it2.hasNext();) {
            jalrolorConceptContainerAsset = (JalrolorConceptContainerAsset) it2.next();
            conceptContainer = JalrolorConceptContainerAsset.fromAsset(jalrolorConceptContainerAsset);
            // Concept containers link to micro LPs only in one direction; the micro LPs get no
            // back-reference to their containers.
            conceptContainer.setMicroLPs(new ArrayList<MicroLPRepo>());
            st = new StringTokenizer(jalrolorConceptContainerAsset.getMicroLPs(), ","); 
            while (st.hasMoreTokens()){
                id = st.nextToken();
                if (microLPs.get(id)!= null){
                    conceptContainer.getMicroLPs().add(microLPs.get(id));
                }
            }            
            logger.debug(jalrolorConceptContainerAsset.toString());
            conceptContainers.put(conceptContainer.getId(), conceptContainer);                                                                 
        }
        
        slomRepo.setConceptContainers(new ArrayList<>(conceptContainers.values()));
        queryValues.clear();
        queryValues.put("course",courseId);
        MacroLPRepo macroLP;
        CCConnectorRepo ccConnector;
        ArrayList<MacroLPRepo> macroLPs = new ArrayList<>();
        JalrolorMacroLPAsset jalrolorMacroLPAsset;
        JalrolorCCConectorAsset jalrolorCCConectorAsset;
        knowledgeObjectNodes = jalrolorCentralRepositoryManager.listAssets("macroLP", queryValues);
        for (Iterator<Asset> it2 = knowledgeObjectNodes.iterator(); it2.hasNext();) {            
            jalrolorMacroLPAsset = (JalrolorMacroLPAsset) it2.next();
            macroLP = JalrolorMacroLPAsset.fromAsset(jalrolorMacroLPAsset);
            // As with micro LPs and knowledge objects, each macro LP gets its containers, and each
            // container gets the macro LP added to its macroLPs list.
            macroLP.setConceptContainers(new ArrayList<ConceptContainerRepo>());
            st = new StringTokenizer(jalrolorMacroLPAsset.getConceptContainers(), ","); 
            while (st.hasMoreTokens()){
                id = st.nextToken();
                if (conceptContainers.get(id)!= null){
                    macroLP.getConceptContainers().add(conceptContainers.get(id));
                    if (conceptContainers.get(id).getMacroLPs() == null){
                        conceptContainers.get(id).setMacroLPs(new ArrayList<MacroLPRepo>());
                    }
                    conceptContainers.get(id).getMacroLPs().add(macroLP);
                }
            }
            
            queryValues.clear();
            queryValues.put("macroLP",macroLP.getId());
            Collection<Asset>  ccConnectorNodes = jalrolorCentralRepositoryManager.listAssets("ccConnector", queryValues);          
            for (Iterator<Asset> it21 = ccConnectorNodes.iterator(); it21.hasNext();) {
                jalrolorCCConectorAsset = (JalrolorCCConectorAsset) it21.next();
                ccConnector = JalrolorCCConectorAsset.fromAsset(jalrolorCCConectorAsset);
                // CC connector ends are resolved against the concept container map, and ids that
                // are not found are dropped.
                st = new StringTokenizer(jalrolorCCConectorAsset.getPredecessors(), ","); 
                while (st.hasMoreTokens()){
                    id = st.nextToken();
                    if (conceptContainers.get(id)!= null){
                        ccConnector.getPredecessors().add(conceptContainers.get(id));
                    }
                } 
                st = new StringTokenizer(jalrolorCCConectorAsset.getSuccesors(), ","); 
                while (st.hasMoreTokens()){
                    id = st.nextToken();
                    if (conceptContainers.get(id)!= null){
                        ccConnector.getSuccessors().add(conceptContainers.get(id));
                    }
                }
                macroLP.getCCCconnectors().add(ccConnector);                
            }
            logger.debug(jalrolorMacroLPAsset.toString());
            // Macro LPs are kept in a list rather than a map, so they stay in the order of the
            // query result and duplicate ids are not merged.
            macroLPs.add(macroLP);                                                                  
        }        
        slomRepo.setMacroLPs(macroLPs);
        return slomRepo;

    }

    /**
     * Returns the distinct ids of micro LPs that point to any repository knowledge object missing
     * from the comma-separated LMSKOs list, in order of first appearance. The list is empty when
     * no object is missing.
     */
    public ArrayList<String>getMicroLPWithDeletedKOs(String LMSKOs) throws AssetLocationNotFoundException{
        Collection<Asset> assets = jalrolorCentralRepositoryManager.getKOsNotIn(LMSKOs);
        ArrayList<String>pointedMicroLPs = new ArrayList<>();
        StringTokenizer st;
        for (Asset asset: assets){
            JalrolorKnowledgeObjectAsset intuitelknowledgeObjectAsset = (JalrolorKnowledgeObjectAsset) asset;
            st = new StringTokenizer(intuitelknowledgeObjectAsset.getMicroLPs(), ",");
            while (st.hasMoreTokens()){
                String microlpId = st.nextToken();
                if (!pointedMicroLPs.contains(microlpId)){
                    pointedMicroLPs.add(microlpId);
                }
            }                    
            
        }
        return pointedMicroLPs;
    }
    /**
     * True only when Integer.parseInt accepts the whole string. For example, "12" and "-3" give
     * true, while "1.5", "" and "2147483648" (one past the int maximum) give false. A null string
     * also gives false, because parseInt throws NumberFormatException for null.
     */
    public static boolean isInteger(String s) {
        try { 
            Integer.parseInt(s); 
        } catch(NumberFormatException e) { 
            return false; 
        }
        return true;
    }
    
    /**
     * Writes a course graph back. The course asset is updated, and for each table the course's
     * rows are deleted before new rows are inserted in batches, so a repeated save does not pile
     * up rows. Only micro LPs reached through a concept container are written, and each micro LP's
     * KO connectors are deleted and reinserted under it.
     */
    public void saveCourse(SLOMRepo slom) throws AssetLocationNotFoundException, AssetNotFoundException {           
        
        JalrolorCourseAsset jalrolorCourseAssetet = JalrolorCourseAsset.toAsset(slom);
        // updateAsset is used here, not createAsset, so the course asset has to exist already.
        jalrolorCentralRepositoryManager.updateAsset(jalrolorCourseAssetet);
        
        JalrolorConceptContainerAsset jalrolorConceptContainerAsset;
        JalrolorMicroLPAsset jalrolorMicroLPAsset;
        JalrolorKOConnectorAsset jalrolorKOConnectorAsset;
        ArrayList<JalrolorConceptContainerAsset> jalrolorConceptContainerAssets = new ArrayList<>();
        // Both tables are cleared for the course before the loop starts, because micro LPs are
        // inserted per container inside it.
        jalrolorCentralRepositoryManager.deleteCourseAssetsFromTable("conceptContainer", slom.getId());
        jalrolorCentralRepositoryManager.deleteCourseAssetsFromTable("microLP", slom.getId());
        for (ConceptContainerRepo conceptContainer: slom.getConceptContainers()){              
            jalrolorConceptContainerAsset = JalrolorConceptContainerAsset.toAsset(conceptContainer);
            jalrolorConceptContainerAssets.add(jalrolorConceptContainerAsset);
            ArrayList<JalrolorMicroLPAsset> jalrolorMicroLPAssets =new ArrayList<>();
            for (MicroLPRepo microlp : conceptContainer.getMicroLPs()){
                jalrolorMicroLPAsset = JalrolorMicroLPAsset.toAsset(microlp);
                jalrolorMicroLPAssets.add(jalrolorMicroLPAsset);
                // The old connectors of this micro LP are removed before its current connectors
                // are inserted.
                jalrolorCentralRepositoryManager.deleteMicroLPConnectorAssets(microlp.getId());
                ArrayList<JalrolorKOConnectorAsset> jalrolorKOConnectorAssets = new ArrayList<>();
                for (KOConnectorRepo koConnector : microlp.getkOConnectors()){
                    jalrolorKOConnectorAsset = JalrolorKOConnectorAsset.toAsset(koConnector); 
                    jalrolorKOConnectorAssets.add(jalrolorKOConnectorAsset);
                }
                jalrolorCentralRepositoryManager.insertBatch(jalrolorKOConnectorAssets);
            }
            jalrolorCentralRepositoryManager.insertBatch(jalrolorMicroLPAssets);            
        }    
        jalrolorCentralRepositoryManager.insertBatch(jalrolorConceptContainerAssets); 

        JalrolorKnowledgeObjectAsset jalrolorKnowledgeObjectAsset;
        ArrayList<JalrolorKnowledgeObjectAsset> jalrolorKnowledgeObjectAssets = new ArrayList<>();
        // Knowledge objects are taken from the course's own list, not through the micro LPs, so
        // objects not linked to any micro LP are saved too.
        jalrolorCentralRepositoryManager.deleteCourseAssetsFromTable("knowledgeObject", slom.getId());             
        for (KnowledgeObjectRepo knowledgeObject : slom.getKnowledgeObjects()){
            jalrolorKnowledgeObjectAsset = JalrolorKnowledgeObjectAsset.toAsset(knowledgeObject);
            jalrolorKnowledgeObjectAssets.add(jalrolorKnowledgeObjectAsset);            
        }
        jalrolorCentralRepositoryManager.insertBatch(jalrolorKnowledgeObjectAssets);
        JalrolorMacroLPAsset jalrolorMacroLPAsset;
        ArrayList<JalrolorMacroLPAsset> jalrolorMacroLPAssets = new ArrayList<>();
        jalrolorCentralRepositoryManager.deleteCourseAssetsFromTable("macroLP", slom.getId());
        for (MacroLPRepo macroLP: slom.getMacroLPs()){              
                jalrolorMacroLPAsset = JalrolorMacroLPAsset.toAsset(macroLP);
                jalrolorMacroLPAssets.add(jalrolorMacroLPAsset);
                

                // Old CC connectors for this macro LP are removed before its current ones are
                // inserted, as with the KO connectors above.
                jalrolorCentralRepositoryManager.deleteMacroLPConnectorAssets(macroLP.getId());
                JalrolorCCConectorAsset jalrolorCCConectorAssete;
                ArrayList<JalrolorCCConectorAsset> jalrolorCCConectorAssets = new ArrayList<>();
                for (CCConnectorRepo ccConnector : macroLP.getCCCconnectors()){
                    jalrolorCCConectorAssete = JalrolorCCConectorAsset.toAsset(ccConnector); 
                    jalrolorCCConectorAssets.add(jalrolorCCConectorAssete);
                }
                jalrolorCentralRepositoryManager.insertBatch(jalrolorCCConectorAssets);
            }
        jalrolorCentralRepositoryManager.insertBatch(jalrolorMacroLPAssets);                                            
    }
    

    /**
     * Returns the text of the "file" asset with this id, or null when the manager finds no such
     * asset.
     */
    public String loadDiagramFileContents(String fileId) throws AssetLocationNotFoundException, AssetNotFoundException {
        
        TextAsset assetContent = (TextAsset) jalrolorCentralRepositoryManager.loadAsset("file", fileId);
        if (assetContent == null) {
            return null;
        }
        return assetContent.getAssetContent();
    }
    
    /**
     * Stores the diagram text as a Text asset with a fixed name and description. It is created
     * when absent and updated otherwise, so the same fileId always maps to one asset.
     */
    public void saveDiagramFileContents(String fileId, String contents) throws AssetLocationNotFoundException, AssetNotFoundException{
        AssetBuilder assetBuilder = AssetBuilderFactory.getAssetBuilder(fileId,Asset.AssetType.Text);
        assetBuilder.content(contents)
                .name("diagram file")
                .description("Jalrolor editor diagram file")
                .type(Asset.AssetType.Text.toString());
        
        
        Asset asset = assetBuilder.getAsset();
        if (!jalrolorCentralRepositoryManager.assetExists(asset)){
            jalrolorCentralRepositoryManager.createAsset(asset);
        }else{
            jalrolorCentralRepositoryManager.updateAsset(asset);
        }
    
    }
    /**
     * Deletes every asset of seven kinds, then creates a single demo LMS repository asset "rep01",
     * and logs every listed repository. Course, file and graph data are left empty afterwards.
     */
    public void createMockupData() throws AssetLocationNotFoundException, AssetNotFoundException, UnsupportedEncodingException {
        jalrolorCentralRepositoryManager.deleteAllAssets("lmsRepository");
        jalrolorCentralRepositoryManager.deleteAllAssets("course");
        jalrolorCentralRepositoryManager.deleteAllAssets("file");
        jalrolorCentralRepositoryManager.deleteAllAssets("knowledgeObject");
        jalrolorCentralRepositoryManager.deleteAllAssets("conceptContainer");
        jalrolorCentralRepositoryManager.deleteAllAssets("macroLP");
        jalrolorCentralRepositoryManager.deleteAllAssets("microLP");

        
        // The factory is asked for the repository type, so the cast to AssetBuilderRepository
        // matches its builder.
        AssetBuilder assetBuilder = AssetBuilderFactory.getAssetBuilder("rep01",Asset.AssetType.repository);
        ((AssetBuilderRepository)assetBuilder).url("http://lms.example/moodle2/blocks/jalrolor/rest.php")
             .user("demo-teacher")
             .password("PASSWORD_PLACEHOLDER")
             .name("Example University")
             .description("Example University repository");
        // getAsset is called again for each check and create, so the builder's current settings
        // are used every time.
        if (!jalrolorCentralRepositoryManager.assetExists(assetBuilder.getAsset())) {
            jalrolorCentralRepositoryManager.createAsset(assetBuilder.getAsset());
        }
        if (!jalrolorCentralRepositoryManager.assetExists(assetBuilder.getAsset())) {
            jalrolorCentralRepositoryManager.createAsset(assetBuilder.getAsset());
        }

        Collection<Asset>  assets = jalrolorCentralRepositoryManager.listAssets("lmsRepository");          
        for (Asset asset : assets){
            logger.debug(asset.toString());
        }
    } 
      

}
