package jalrolor.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.MongoException;

import jalrolor.StandIns;
import jalrolor.repository.datasource.MongoDB;
import jalrolor.repository.impl.JalrolorCCConectorAsset;
import jalrolor.repository.impl.JalrolorConceptContainerAsset;
import jalrolor.repository.impl.JalrolorKOConnectorAsset;
import jalrolor.repository.impl.JalrolorKnowledgeObjectAsset;
import jalrolor.repository.impl.JalrolorLMSAsset;
import jalrolor.repository.impl.JalrolorMicroLPAsset;
import jalrolor.repository.impl.TextAsset;
import jalrolor.repository.model.KnowledgeObjectRepo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The repository layer's jobs, through JalrolorRepositoryManager as EditorRepository joins it,
 * against the MongoDB stand-in.
 */
class JalrolorRepositoryManagerTest {

    private final JalrolorRepositoryManager manager = StandIns.manager();
    /**
     * Direct handle on the data source, built from the same mongodb.properties settings, for calls
     * made beneath the manager.
     */
    private final MongoDB mongoDB = new MongoDB(StandIns.serverInfo(null));

    private static JalrolorConceptContainerAsset conceptContainer(String id, String course, String name) {
        JalrolorConceptContainerAsset cc = new JalrolorConceptContainerAsset(id);
        cc.setCourse(course);
        cc.setName(name);
        return cc;
    }

    private static JalrolorKOConnectorAsset koConnector(String id, String microLP) {
        JalrolorKOConnectorAsset connector = new JalrolorKOConnectorAsset(id);
        connector.setMicroLP(microLP);
        return connector;
    }

    /**
     * Wraps the single pair of Map.of in a HashMap, the map type the tests pass to listAssets as a
     * field filter; a value no asset has gives an empty list.
     */
    private static HashMap<String, String> where(String field, String value) {
        return new HashMap<>(Map.of(field, value));
    }

    /**
     * Sorted ids let a list compare equal whatever order the store returns.
     */
    private static List<String> ids(Collection<? extends Asset> assets) {
        return assets.stream().map(Asset::getUniqueId).sorted().collect(Collectors.toList());
    }

    @Test
    void singleAssetIsStoredCheckedLoadedListedUpdatedAndDeleted() throws Exception {
        JalrolorConceptContainerAsset cc = conceptContainer("one-cc", "one-course", "first");
        // Not stored yet, so assetExists is false; createAsset then returns the asset as its
        // concrete class.
        assertFalse(manager.assetExists(cc));
        assertInstanceOf(JalrolorConceptContainerAsset.class, manager.createAsset(cc));
        assertTrue(manager.assetExists(cc));
        assertEquals("first", manager.loadAsset("conceptContainer", "one-cc").getName());
        assertTrue(ids(manager.listAssets("conceptContainer")).contains("one-cc"));
        // Filtering on course finds one-cc alone, and an unknown course finds nothing rather than
        // failing.
        assertEquals(List.of("one-cc"), ids(manager.listAssets("conceptContainer", where("course", "one-course"))));
        assertTrue(manager.listAssets("conceptContainer", where("course", "no-course")).isEmpty());

        // updateAsset matches by unique id, so a new object with the same id replaces the stored
        // name.
        assertTrue(manager.updateAsset(conceptContainer("one-cc", "one-course", "second")));
        assertEquals("second", manager.loadAsset("conceptContainer", "one-cc").getName());
        assertTrue(manager.deleteAsset(cc));
        assertFalse(manager.assetExists(cc));
        // The data source refuses a null asset with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mongoDB.create("conceptContainer", null));
    }

    @Test
    void assetsAreDeletedByCourseByMacroLPByMicroLPOrAll() throws Exception {
        manager.insertBatch(List.of(conceptContainer("del-cc1", "del-course", "a"),
                conceptContainer("del-cc2", "kept-course", "b")));
        // Only the container of del-course is deleted; the one of kept-course stays.
        assertTrue(manager.deleteCourseAssetsFromTable("conceptContainer", "del-course"));
        assertFalse(ids(manager.listAssets("conceptContainer")).contains("del-cc1"));
        assertTrue(ids(manager.listAssets("conceptContainer")).contains("del-cc2"));

        manager.insertBatch(List.of(koConnector("del-kc1", "del-m1"), koConnector("del-kc2", "del-m2")));
        // Deleting by micro LP removes del-kc1 only; del-kc2, filed under del-m2, remains.
        assertTrue(manager.deleteMicroLPConnectorAssets("del-m1"));
        assertEquals(List.of("del-kc2"), ids(manager.listAssets("koConnector", where("microLP", "del-m2"))));
        assertTrue(manager.listAssets("koConnector", where("microLP", "del-m1")).isEmpty());

        JalrolorCCConectorAsset ccConnector = new JalrolorCCConectorAsset("del-ccc");
        ccConnector.setMacroLP("del-M");
        manager.createAsset(ccConnector);
        assertTrue(manager.deleteMacroLPConnectorAssets("del-M"));
        assertFalse(manager.assetExists(ccConnector));

        assertTrue(manager.deleteAllAssets("koConnector"));
        assertTrue(manager.listAssets("koConnector").isEmpty());
    }

    @Test
    void knowledgeObjectsNotInAListAreFound() throws Exception {
        List<JalrolorKnowledgeObjectAsset> kos = new ArrayList<>();
        for (String id : List.of("nin-k1", "nin-k2", "nin-k3")) {
            KnowledgeObjectRepo ko = new KnowledgeObjectRepo();
            ko.setId(id);
            kos.add(JalrolorKnowledgeObjectAsset.toAsset(ko));
        }
        manager.insertBatch(kos);
        // Ids are given as one string with comma and space; nin-k2 is found and both named ids are
        // excluded. Other knowledge objects in the store may appear as well, so only membership is
        // checked.
        List<String> others = ids(manager.getKOsNotIn("nin-k1, nin-k3"));
        assertTrue(others.contains("nin-k2"));
        assertFalse(others.contains("nin-k1") || others.contains("nin-k3"));
        // The same string under $in matches exactly the two named ids, so the space after the
        // comma does not stop nin-k3 from matching.
        assertEquals(2, mongoDB.search("knowledgeObject", "$in", "nin-k1, nin-k3").size());
    }

    @Test
    void batchIsInsertedAndAnEmptyBatchGivesAnEmptyList() throws Exception {
        List<? extends Asset> stored = manager.insertBatch(List.of(new JalrolorMicroLPAsset("batch-m1"),
                new JalrolorMicroLPAsset("batch-m2")));
        // For this two-item batch the returned list holds batch-m2 alone, while the next check
        // shows batch-m1 was stored as well.
        assertEquals(List.of("batch-m2"), ids(stored));
        assertTrue(manager.assetExists(new JalrolorMicroLPAsset("batch-m1")));
        // The manager answers an empty batch with an empty list, whereas the repository's own
        // insertBatch throws IllegalArgumentException for one.
        assertTrue(manager.insertBatch(new ArrayList<JalrolorMicroLPAsset>()).isEmpty());
        assertThrows(IllegalArgumentException.class,
                () -> manager.getJalrolorRepository().insertBatch("microLP", new ArrayList<JalrolorMicroLPAsset>()));
    }

    @Test
    void updateAssetMultiChangesEveryAssetItIsGiven() throws Exception {
        manager.createAsset(conceptContainer("multi-cc1", "multi", "old"));
        ArrayList<JalrolorConceptContainerAsset> changed = new ArrayList<>(List.of(
                conceptContainer("multi-cc1", "multi", "new 1"), conceptContainer("multi-cc2", "multi", "new 2")));
        // multi-cc1 exists and is changed, multi-cc2 did not exist and is created, and multi-cc1
        // is still a single document afterwards.
        assertTrue(manager.updateAssetMulti(changed));
        assertEquals("new 1", manager.loadAsset("conceptContainer", "multi-cc1").getName());
        assertEquals("new 2", manager.loadAsset("conceptContainer", "multi-cc2").getName());
        assertEquals(1, manager.listAssets("conceptContainer", where("uniqueId", "multi-cc1")).size());
    }

    @Test
    void assetIsCopiedIntoAnotherCollection() throws Exception {
        JalrolorLMSAsset lms = new JalrolorLMSAsset("copy-lms");
        lms.setName("to copy");
        manager.createAsset(lms);
        Repository repository = manager.getJalrolorRepository();
        // Copying leaves the source in lmsRepository and puts an asset with the same id and name
        // into file; an id with no source asset throws AssetNotFoundException.
        assertTrue(repository.copyAsset(lms, "lmsRepository", "file"));
        assertTrue(manager.assetExists(lms));
        assertEquals("to copy", manager.loadAsset("file", "copy-lms").getName());
        assertThrows(AssetNotFoundException.class,
                () -> repository.copyAsset(new TextAsset("no-such-asset"), "lmsRepository", "file"));
    }

    @Test
    void movedAssetIsGoneFromItsSourceAndRenamed() throws Exception {
        JalrolorLMSAsset lms = new JalrolorLMSAsset("move-lms");
        lms.setName("old name");
        manager.createAsset(lms);
        Repository repository = manager.getJalrolorRepository();
        // Moving deletes the source and stores the asset under the new name; moving it again finds
        // no source and throws AssetNotFoundException.
        assertTrue(repository.moveAsset(lms, "lmsRepository", "file", "new name"));
        assertFalse(manager.assetExists(lms));
        assertEquals("new name", manager.loadAsset("file", "move-lms").getName());
        assertThrows(AssetNotFoundException.class,
                () -> repository.moveAsset(lms, "lmsRepository", "file", null));
    }

    @Test
    void connectsFromMongodbPropertiesOrFromServerInfo() throws Exception {
        manager.createAsset(conceptContainer("conn-cc", "conn", "shared"));
        // The no-argument JalrolorRepository reaches the same stored data as the manager.
        assertEquals("shared", new JalrolorRepository().loadAsset("conceptContainer", "conn-cc").getName());
        // Building with a wrong password does not throw; the refusal comes as MongoException at
        // the first query.
        JalrolorRepository refused = new JalrolorRepository(StandIns.serverInfo("wrong password"));
        assertThrows(MongoException.class, () -> refused.listAssets("conceptContainer"));
    }
}
