package jalrolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalrolor.repository.Asset;
import jalrolor.repository.LMSAuthenticationException;
import jalrolor.repository.impl.JalrolorCourseAsset;
import jalrolor.repository.model.KnowledgeObjectRepo;
import jalrolor.repository.model.SLOMRepo;
import jalrolor.stubs.LMSStandIn;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * EditorRepository's talk with an LMS, against the LMS stand-in and its lms-data.xml.
 */
class EditorRepositoryLMSTest {

    private static final String USER = "demo-user";
    private static final String PASSWORD = "PASSWORD_PLACEHOLDER";
    private static LMSStandIn lms;
    private final EditorRepository editor = StandIns.editor();

    @BeforeAll
    static void startLMS() throws Exception {
        lms = new LMSStandIn(0);
    }

    @AfterAll
    static void stopLMS() {
        lms.stop();
    }

    @Test
    void mainPrintsTheLMSRepliesOfTheLMSSetByLmsUrl() {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setProperty("lms.url", lms.getUrl());
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            EditorRepository.main(new String[0]);
        } finally {
            System.setOut(out);
            System.clearProperty("lms.url");
        }
        String replies = printed.toString(StandardCharsets.UTF_8);
        assertTrue(replies.contains("<LoPerm loId=\"235\"/>"), replies);
        assertTrue(replies.contains("Geometry Basics"), replies);
        assertTrue(replies.contains("Fractions explained"), replies);
    }

    @Test
    void userCoursesComeBackAndARefusedLoginThrows() throws Exception {
        // Sorted by id so the check does not depend on the order the LMS replies in.
        List<Asset> courses = editor.getCoursesFromLMSRepository(lms.getUrl(), USER, PASSWORD).stream()
                .sorted(Comparator.comparing(Asset::getUniqueId)).collect(Collectors.toList());
        assertEquals(List.of("235", "240"), courses.stream().map(Asset::getUniqueId).collect(Collectors.toList()));
        JalrolorCourseAsset algebra = (JalrolorCourseAsset) courses.get(0);
        assertEquals("Introduction to Algebra", algebra.getName());
        // The description is expected to repeat the name, while repository and owner come from the
        // url and user passed to the call.
        assertEquals("Introduction to Algebra", algebra.getDescription());
        assertEquals(lms.getUrl(), algebra.getRepository());
        assertEquals(USER, algebra.getOwner());
        assertEquals("Geometry Basics", courses.get(1).getName());

        // A wrong password and a null user both end in LMSAuthenticationException rather than an
        // empty list.
        assertThrows(LMSAuthenticationException.class,
                () -> editor.getCoursesFromLMSRepository(lms.getUrl(), USER, "wrong"));
        assertThrows(LMSAuthenticationException.class,
                () -> editor.getCoursesFromLMSRepository(lms.getUrl(), null, PASSWORD));
    }

    @Test
    void wholeCourseComesBackWithItsKnowledgeObjectsInTheirCategories() throws Exception {
        SLOMRepo course = editor.getCourseFromLMSRepository(lms.getUrl(), USER, PASSWORD, "235");
        assertEquals("235", course.getId());
        assertEquals("Introduction to Algebra", course.getName());
        List<KnowledgeObjectRepo> kos = course.getKnowledgeObjects();
        assertEquals(List.of("KO-2351", "KO-2352", "KO-2353", "KO-2354"),
                kos.stream().map(KnowledgeObjectRepo::getId).sorted().collect(Collectors.toList()));
        KnowledgeObjectRepo video = kos.stream().filter(ko -> ko.getId().equals("KO-2352")).findFirst().get();
        assertEquals("Fractions explained", video.getTitle());
        assertEquals("235-numbers", video.getCategory().getId());
        assertEquals("Numbers", video.getCategory().getName());
        assertEquals("video", video.getKnolwdgeType());
        assertEquals("video/mp4", video.getMediaType());
        assertEquals(52428800, video.getSize());
        assertEquals("Equations", kos.stream().filter(ko -> ko.getId().equals("KO-2354")).findFirst().get()
                .getCategory().getName());
    }

    @Test
    void courseTheUserMayNotSeeOrAnEmptyIdGivesNull() throws Exception {
        // Course 310 is one this login may not see; it and an empty id both give null, not an
        // exception.
        assertNull(editor.getCourseFromLMSRepository(lms.getUrl(), USER, PASSWORD, "310"));
        assertNull(editor.getCourseFromLMSRepository(lms.getUrl(), USER, PASSWORD, ""));
        // With a bad password the login fails before the id is looked at, so even an empty id
        // throws.
        assertThrows(LMSAuthenticationException.class,
                () -> editor.getCourseFromLMSRepository(lms.getUrl(), USER, "wrong", ""));
    }

    @Test
    void xmlThatIsNotWellFormedGivesNull() {
        // Malformed XML yields null instead of an exception; createDOMDocument declares no checked
        // exception, as this test method has no throws clause.
        assertNull(editor.createDOMDocument(new ByteArrayInputStream("<JALROLOR><LoPerm></JALROLOR>".getBytes())));
        assertEquals("JALROLOR", editor.createDOMDocument(new ByteArrayInputStream("<JALROLOR/>".getBytes()))
                .getDocumentElement().getNodeName());
    }
}
