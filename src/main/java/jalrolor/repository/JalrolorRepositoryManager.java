package jalrolor.repository;

import jalrolor.repository.datasource.ServerInfo;
import jalrolor.repository.impl.JalrolorCCConectorAsset;
import jalrolor.repository.impl.JalrolorConceptContainerAsset;
import jalrolor.repository.impl.JalrolorCourseAsset;
import jalrolor.repository.impl.JalrolorKOConnectorAsset;
import jalrolor.repository.impl.JalrolorKnowledgeObjectAsset;
import jalrolor.repository.impl.JalrolorLMSAsset;
import jalrolor.repository.impl.JalrolorMacroLPAsset;
import jalrolor.repository.impl.JalrolorMicroLPAsset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Singleton front for JalrolorRepository that picks the collection from the runtime class of each
 * asset, so callers need not pass a table name.
 */
public class JalrolorRepositoryManager {

    private static JalrolorRepositoryManager JALROLOR_REPOSITORY_MANAGER;

    private JalrolorRepository jalrolorRepository;
    private static final Logger logger = LogManager.getRootLogger();

    /**
     * Get the repository manager instance, created with the default
     * repository on first use.
     *
     * @return
     */
    public static synchronized JalrolorRepositoryManager getInstance() {
        // Whichever getInstance runs first fixes the repository for the rest of the process.
        if (JALROLOR_REPOSITORY_MANAGER == null) {
            JALROLOR_REPOSITORY_MANAGER = new JalrolorRepositoryManager();
            // The constructor leaves jalrolorRepository null. Only getInstance sets it.
            JALROLOR_REPOSITORY_MANAGER.jalrolorRepository = new JalrolorRepository();
        }
        return JALROLOR_REPOSITORY_MANAGER;
    }

    /**
     * Get the repository manager instance, created with a repository bound
     * to <code>serverInfo</code> on first use.
     *
     * @param serverInfo
     * @return
     */
    public static synchronized JalrolorRepositoryManager getInstance(ServerInfo serverInfo) {
        // serverInfo is used only when no instance exists yet. It is ignored after any earlier
        // call, including one to the no-argument getInstance.
        if (JALROLOR_REPOSITORY_MANAGER == null) {
            JALROLOR_REPOSITORY_MANAGER = new JalrolorRepositoryManager();
            JALROLOR_REPOSITORY_MANAGER.jalrolorRepository = new JalrolorRepository(serverInfo);
        }
        return JALROLOR_REPOSITORY_MANAGER;
    }

    /**
     * Protected constructor for the singleton.
     */
    protected JalrolorRepositoryManager() {
    }

    /**
     * Get the underlying JalrolorRepository instance.
     *
     * @return
     */
    public JalrolorRepository getJalrolorRepository() {
        return jalrolorRepository;
    }

    /**
     * List all the assets of
     * <code>table</code>.
     *
     * @param table The name of the collection
     * @return
     */
    public Collection<Asset> listAssets(String table) {
        return jalrolorRepository.listAssets(table);
    }

    /**
     * List all the assets of
     * <code>table</code> matching the values in
     * <code>queryValues</code>.
     *
     * @param table The name of the collection
     * @param queryValues
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public Collection<Asset> listAssets(String table, HashMap<String, String> queryValues)
            throws AssetLocationNotFoundException {
        return jalrolorRepository.listAssets(table, queryValues);
    }

    /**
     * A list of assets that are not included in koIds.
     *
     * @param koIds The ids to exclude
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public Collection<Asset> getKOsNotIn(String koIds)
            throws AssetLocationNotFoundException {
        return jalrolorRepository.getKOsNotIn(koIds);
    }

    /**
     * Load an asset that is located in
     * <code>table</code> and has
     * <code>uuid</code> as its unique id.
     *
     * @param table The name of the collection
     * @param uuid The asset id
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public Asset loadAsset(String table, String uuid)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        return jalrolorRepository.loadAsset(table, uuid);
    }

    /**
     * Check if an asset exists.
     *
     * @param asset The asset to check
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean assetExists(Asset asset) throws AssetLocationNotFoundException {
        // The collection is derived from the class of the asset, not passed in.
        return jalrolorRepository.assetExists(getAssetLocation(asset), asset);
    }

    /**
     * Create a new asset with
     * <code>asset</code> as its definition that is saved in the
     * corresponding collection.
     *
     * @param asset The asset to create
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public Asset createAsset(Asset asset)
            throws AssetLocationNotFoundException {
        return jalrolorRepository.createAsset(getAssetLocation(asset), asset);
    }

    /**
     * Inserts a list of assets in the specified collection.
     *
     * @param assets The assets to insert
     * @return The inserted assets
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public List<? extends Asset> insertBatch(List<? extends Asset> assets)
            throws AssetLocationNotFoundException {
        // An empty batch returns a fresh empty list without touching the database. Without this
        // check, get(0) would throw.
        if (assets.isEmpty()) {
            return new ArrayList<>();
        }
        // The whole batch goes to the collection of the first element's class, so a mixed list is
        // stored in one collection.
        return jalrolorRepository.insertBatch(getAssetLocation(assets.get(0)), assets);
    }

    /**
     * Update an existing asset that is saved in the corresponding location.
     *
     * @param asset The asset to update
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean updateAsset(Asset asset) throws AssetNotFoundException, AssetLocationNotFoundException {
        return jalrolorRepository.updateAsset(getAssetLocation(asset), asset);
    }

    /**
     * Update an existing list of assets that are saved in the corresponding
     * location.
     *
     * @param assets The list of assets to update
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean updateAssetMulti(ArrayList<? extends Asset> assets) throws AssetNotFoundException, AssetLocationNotFoundException {
        // The list must not be empty: get(0) throws IndexOutOfBoundsException on an empty list.
        // The first element's class picks the collection for all of them.
        return jalrolorRepository.updateAsset(getAssetLocation(assets.get(0)), assets);
    }

    /**
     * Delete an asset that is saved in the corresponding collection.
     *
     * @param asset The asset to delete
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean deleteAsset(Asset asset) throws AssetNotFoundException, AssetLocationNotFoundException {
        return jalrolorRepository.deleteAsset(getAssetLocation(asset), asset);
    }

    /**
     * Delete a macroLP's ccConnectors.
     *
     * @param macroLPId The id of macro learning path
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean deleteMacroLPConnectorAssets(String macroLPId)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        return jalrolorRepository.deleteMacroLPConnectorAssets(macroLPId);
    }

    /**
     * Delete a microLP's koConnector.
     *
     * @param microLPId The id of micro learning path
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean deleteMicroLPConnectorAssets(String microLPId)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        return jalrolorRepository.deleteMicroLPConnectorAssets(microLPId);
    }

    /**
     * Delete all course assets that have
     * <code>courseId</code> as their
     * related course.
     *
     * @param table The name of the collection
     * @param courseId The id of the course
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean deleteCourseAssetsFromTable(String table, String courseId)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        // Unlike the other delete methods, this one takes the collection explicitly, because
        // course assets span several tables.
        return jalrolorRepository.deleteCourseAssets(table, courseId);
    }

    /**
     * Removes every asset of the table.
     */
    public boolean deleteAllAssets(String table) throws AssetLocationNotFoundException {
        return jalrolorRepository.deleteAllAssets(table);
    }

    /**
     * Get the collection name that
     * <code>asset</code> belongs to according
     * to its type.
     *
     * @param asset The asset
     * @return
     */
    private String getAssetLocation(Asset asset) {
        String location;
        // instanceof also matches subclasses, so the first branch naming an ancestor class wins.
        // Branch order therefore matters.
        if (asset instanceof JalrolorLMSAsset) {
            location = JalrolorRepository.TABLE_LMS;
        } else if (asset instanceof JalrolorCourseAsset) {
            location = JalrolorRepository.TABLE_COURSE;
        } else if (asset instanceof JalrolorKnowledgeObjectAsset) {
            location = JalrolorRepository.TABLE_KO;
        } else if (asset instanceof JalrolorConceptContainerAsset) {
            location = JalrolorRepository.TABLE_CC;
        } else if (asset instanceof JalrolorMacroLPAsset) {
            location = JalrolorRepository.TABLE_MALP;
        } else if (asset instanceof JalrolorCCConectorAsset) {
            location = JalrolorRepository.TABLE_CCCON;
        } else if (asset instanceof JalrolorMicroLPAsset) {
            location = JalrolorRepository.TABLE_MILP;
        } else if (asset instanceof JalrolorKOConnectorAsset) {
            location = JalrolorRepository.TABLE_KOCON;
        } else {
            // Any other class, TextAsset included, is stored in the file collection.
            // getAssetFromJSON reads that collection back as TextAsset.
            location = JalrolorRepository.TABLE_FILE;
        }
        return location;
    }
}
