package jalrolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jalrolor.repository.Asset;
import jalrolor.repository.JalrolorRepositoryManager;
import jalrolor.repository.impl.JalrolorLMSAsset;
import jalrolor.repository.model.CCConnectorRepo;
import jalrolor.repository.model.ConceptContainerRepo;
import jalrolor.repository.model.KOConnectorRepo;
import jalrolor.repository.model.KnowledgeObjectRepo;
import jalrolor.repository.model.MacroLPRepo;
import jalrolor.repository.model.MicroLPRepo;
import jalrolor.repository.model.SLOMRepo;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The central repository's jobs of EditorRepository, against the MongoDB stand-in.
 */
class EditorRepositoryStoreTest {

    private final EditorRepository editor = StandIns.editor();
    /**
     * Same repository the editor writes to, since StandIns.manager starts the editor first.
     */
    private final JalrolorRepositoryManager manager = StandIns.manager();

    /**
     * Builds an LMS record with a fixed user and a name from the id; the password is left unset.
     */
    private static JalrolorLMSAsset lms(String id, String url) {
        JalrolorLMSAsset lms = new JalrolorLMSAsset(id);
        lms.setUrl(url);
        lms.setUser("teacher");
        lms.setName("LMS " + id);
        return lms;
    }

    /**
     * Sorted ids let assertions compare contents without relying on the order the store returns.
     */
    private static <T> List<String> ids(Collection<T> items, Function<T, String> id) {
        return items.stream().map(id).sorted().collect(Collectors.toList());
    }

    /**
     * A course p-course with knowledge objects p-k1 and p-k2 in micro LP p-m1 (connector p-k1 to
     * p-k2), concept containers p-cc1 (holding p-m1) and p-cc2 in macro LP p-M (connector p-cc1 to
     * p-cc2).
     */
    static SLOMRepo courseGraph(String p) {
        SLOMRepo course = new SLOMRepo();
        course.setId(p + "-course");
        course.setName("Course " + p);
        MicroLPRepo microLP = new MicroLPRepo();
        microLP.setId(p + "-m1");
        // Every part carries the course id, the field that listAssets and
        // deleteCourseAssetsFromTable filter on in the manager test.
        microLP.setCourse(course.getId());
        KnowledgeObjectRepo[] kos = new KnowledgeObjectRepo[2];
        for (int i = 0; i < 2; i++) {
            kos[i] = new KnowledgeObjectRepo();
            kos[i].setId(p + "-k" + (i + 1));
            kos[i].setCourse(course.getId());
            // Links are set from both sides, knowledge object to micro LP and back, and the load
            // test checks they come back as one shared instance.
            kos[i].getMicroLPs().add(microLP);
            microLP.getKnowledgeObjects().add(kos[i]);
            course.getKnowledgeObjects().add(kos[i]);
        }
        KOConnectorRepo koConnector = new KOConnectorRepo();
        koConnector.setId(p + "-kc");
        // Connectors name their micro LP or macro LP by id, while their predecessor and successor
        // lists hold the objects themselves.
        koConnector.setMicroLP(microLP.getId());
        koConnector.getPredecessors().add(kos[0]);
        koConnector.getSuccessors().add(kos[1]);
        microLP.getkOConnectors().add(koConnector);
        MacroLPRepo macroLP = new MacroLPRepo();
        macroLP.setId(p + "-M");
        macroLP.setCourse(course.getId());
        for (int i = 1; i <= 2; i++) {
            ConceptContainerRepo cc = new ConceptContainerRepo();
            cc.setId(p + "-cc" + i);
            cc.setCourse(course.getId());
            course.getConceptContainers().add(cc);
            macroLP.getConceptContainers().add(cc);
        }
        // Only cc1 holds the micro LP, so cc2 is a macro LP part without one.
        course.getConceptContainers().get(0).getMicroLPs().add(microLP);
        CCConnectorRepo ccConnector = new CCConnectorRepo();
        ccConnector.setId(p + "-ccc");
        ccConnector.setMacroLP(macroLP.getId());
        ccConnector.getPredecessors().add(course.getConceptContainers().get(0));
        ccConnector.getSuccessors().add(course.getConceptContainers().get(1));
        macroLP.getCCCconnectors().add(ccConnector);
        course.getMacroLPs().add(macroLP);
        return course;
    }

    @Test
    void saveLMSRepositoryCreatesThenUpdates() throws Exception {
        // The first save stores a new record and returns one with the same url and name; the
        // second, with the same id, updates it and returns the very object it was given.
        JalrolorLMSAsset created = editor.saveLMSRepository(lms("save-lms", "http://lms.test/a"));
        assertEquals("http://lms.test/a", created.getUrl());
        assertEquals("LMS save-lms", created.getName());

        JalrolorLMSAsset changed = lms("save-lms", "http://lms.test/b");
        assertSame(changed, editor.saveLMSRepository(changed));
        // lmsRepository is the collection JalrolorLMSAsset.location names; loading from it shows
        // the new url, and filtering on uniqueId finds one document, not two.
        JalrolorLMSAsset stored = (JalrolorLMSAsset) manager.loadAsset("lmsRepository", "save-lms");
        assertEquals("http://lms.test/b", stored.getUrl());
        assertEquals(1, manager.listAssets("lmsRepository", new HashMap<>(Map.of("uniqueId", "save-lms"))).size());
    }

    @Test
    void registeredLMSRepositoriesAreListed() throws Exception {
        editor.saveLMSRepository(lms("list-lms", "http://lms.test/list"));
        Collection<Asset> repositories = editor.getJalrolorLMSRepositories();
        assertTrue(ids(repositories, Asset::getUniqueId).contains("list-lms"));
        // Every listed repository comes back as a JalrolorLMSAsset.
        assertTrue(repositories.stream().allMatch(JalrolorLMSAsset.class::isInstance));
    }

    @Test
    void removedLMSRepositoryIsGone() throws Exception {
        JalrolorLMSAsset lms = lms("gone-lms", "http://lms.test/gone");
        editor.saveLMSRepository(lms);
        assertTrue(editor.removeLMSRepository(lms));
        assertFalse(ids(editor.getJalrolorLMSRepositories(), Asset::getUniqueId).contains("gone-lms"));
    }

    @Test
    void savedCourseGraphComesBackWithLinksBothWays() throws Exception {
        editor.saveCourse(courseGraph("g"));
        // a second save replaces the course's assets instead of adding to them
        editor.saveCourse(courseGraph("g"));

        // Loading rebuilds the graph from the separately stored assets; the checks below test both
        // the ids and that links meet at the same loaded instances.
        SLOMRepo course = editor.getCourseFromSLOMRepo("g-course", "");
        assertEquals("Course g", course.getName());
        assertEquals(List.of("g-k1", "g-k2"), ids(course.getKnowledgeObjects(), KnowledgeObjectRepo::getId));
        assertEquals(List.of("g-cc1", "g-cc2"), ids(course.getConceptContainers(), ConceptContainerRepo::getId));
        ConceptContainerRepo cc1 = course.getConceptContainers().stream()
                .filter(cc -> cc.getId().equals("g-cc1")).findFirst().get();
        MicroLPRepo microLP = cc1.getMicroLPs().get(0);
        assertEquals("g-m1", microLP.getId());
        assertEquals(List.of("g-k1", "g-k2"), ids(microLP.getKnowledgeObjects(), KnowledgeObjectRepo::getId));
        // The micro LP reached from a knowledge object is the same object as the one reached from
        // cc1, not a copy.
        assertSame(microLP, microLP.getKnowledgeObjects().get(0).getMicroLPs().get(0));
        assertEquals(1, microLP.getkOConnectors().size());
        KOConnectorRepo koConnector = microLP.getkOConnectors().get(0);
        assertEquals("g-k1", koConnector.getPredecessors().get(0).getId());
        assertEquals("g-k2", koConnector.getSuccessors().get(0).getId());

        assertEquals(1, course.getMacroLPs().size());
        MacroLPRepo macroLP = course.getMacroLPs().get(0);
        assertEquals(List.of("g-cc1", "g-cc2"), ids(macroLP.getConceptContainers(), ConceptContainerRepo::getId));
        assertSame(macroLP, cc1.getMacroLPs().get(0));
        assertEquals(1, macroLP.getCCCconnectors().size());
        CCConnectorRepo ccConnector = macroLP.getCCCconnectors().get(0);
        assertSame(cc1, ccConnector.getPredecessors().get(0));
        assertEquals("g-cc2", ccConnector.getSuccessors().get(0).getId());
        // Nothing was dropped, so no micro LP is named as removed.
        assertTrue(course.getRemovedMicroLPs().isEmpty());
    }

    @Test
    void storedCoursesAreListed() throws Exception {
        editor.saveCourse(courseGraph("l"));
        assertTrue(ids(editor.getSLOMRepositoryCourses(), Asset::getUniqueId).contains("l-course"));
    }

    @Test
    void knowledgeObjectsGoneFromTheLMSAreLeftOutAndTheirMicroLPsNamed() throws Exception {
        editor.saveCourse(courseGraph("r"));
        // Only r-k1 is named as still in the LMS, so r-k2 is left out of the course, its micro LP
        // r-m1 is listed as removed, that micro LP keeps r-k1 alone and its connector loses the
        // successor r-k2.
        SLOMRepo course = editor.getCourseFromSLOMRepo("r-course", "r-k1");
        assertEquals(List.of("r-k1"), ids(course.getKnowledgeObjects(), KnowledgeObjectRepo::getId));
        assertTrue(course.getRemovedMicroLPs().contains("r-m1"));
        MicroLPRepo microLP = course.getConceptContainers().stream()
                .filter(cc -> cc.getId().equals("r-cc1")).findFirst().get().getMicroLPs().get(0);
        assertEquals(List.of("r-k1"), ids(microLP.getKnowledgeObjects(), KnowledgeObjectRepo::getId));
        assertTrue(microLP.getkOConnectors().get(0).getSuccessors().isEmpty());

        // An id with no stored course gives null.
        assertNull(editor.getCourseFromSLOMRepo("no-such-course", ""));
    }

    @Test
    void microLPsPointingAtKnowledgeObjectsGoneFromTheLMSAreListedOnce() throws Exception {
        editor.saveCourse(courseGraph("d"));
        // The argument names the knowledge objects the LMS still has: with only d-k2 given, d-m1
        // points at the missing d-k1 and is returned once. Micro LPs of other tests may be listed
        // too, so only membership and the lack of duplicates are checked; with both ids given d-m1
        // is no longer listed.
        List<String> microLPs = editor.getMicroLPWithDeletedKOs("d-k2");
        assertTrue(microLPs.contains("d-m1"));
        assertEquals(microLPs.size(), microLPs.stream().distinct().count());
        assertFalse(editor.getMicroLPWithDeletedKOs("d-k1,d-k2").contains("d-m1"));
    }

    @Test
    void diagramFileIsCreatedThenOverwritten() throws Exception {
        // Saving under an existing id replaces the contents, and the file collection still holds
        // one record for it.
        editor.saveDiagramFileContents("diagram-1", "<diagram v='1'/>");
        assertEquals("<diagram v='1'/>", editor.loadDiagramFileContents("diagram-1"));
        editor.saveDiagramFileContents("diagram-1", "<diagram v='2'/>");
        assertEquals("<diagram v='2'/>", editor.loadDiagramFileContents("diagram-1"));
        assertEquals(1, manager.listAssets("file", new HashMap<>(Map.of("uniqueId", "diagram-1"))).size());
    }

    @Test
    void unknownDiagramFileGivesNull() throws Exception {
        // An id never saved loads as null rather than throwing.
        assertNull(editor.loadDiagramFileContents("no-such-diagram"));
    }

    @Test
    void mockupDataResetsTheRepositoryAndSeedsOneLMS() throws Exception {
        editor.saveCourse(courseGraph("x"));
        editor.saveDiagramFileContents("x-diagram", "<diagram/>");
        // createMockupData clears the courses and diagram files stored before it and leaves
        // exactly one LMS, rep01 with user demo-teacher.
        editor.createMockupData();
        Collection<Asset> repositories = editor.getJalrolorLMSRepositories();
        assertEquals(List.of("rep01"), ids(repositories, Asset::getUniqueId));
        assertEquals("demo-teacher", ((JalrolorLMSAsset) repositories.iterator().next()).getUser());
        assertTrue(editor.getSLOMRepositoryCourses().isEmpty());
        assertNull(editor.loadDiagramFileContents("x-diagram"));
    }
}
