package jalrolor.repository;

import com.google.gson.Gson;

import jalrolor.repository.datasource.MongoDB;
import jalrolor.repository.datasource.ServerInfo;
import jalrolor.repository.impl.AbstractAsset;
import jalrolor.repository.impl.JalrolorCCConectorAsset;
import jalrolor.repository.impl.JalrolorConceptContainerAsset;
import jalrolor.repository.impl.JalrolorCourseAsset;
import jalrolor.repository.impl.JalrolorKOConnectorAsset;
import jalrolor.repository.impl.JalrolorKnowledgeObjectAsset;
import jalrolor.repository.impl.JalrolorLMSAsset;
import jalrolor.repository.impl.JalrolorMacroLPAsset;
import jalrolor.repository.impl.JalrolorMicroLPAsset;
import jalrolor.repository.impl.TextAsset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The repository containing all the assets.
 * This class implements the functionality for getting/creating/updating/deleting 
 * assets from/in/to the repository.
 * 
 */
public class JalrolorRepository implements Repository {

    //Description of the tables used in the Jalrolor repository
    public static final String TABLE_LMS = "lmsRepository";
    /**
     * These names serve both as MongoDB collection names and as the switch keys in
     * getAssetFromJSON, so renaming one changes which class its documents are parsed into.
     * JalrolorRepositoryManager.getAssetLocation maps asset classes back to the same constants.
     */
    public static final String TABLE_COURSE = "course";
    public static final String TABLE_KO = "knowledgeObject";
    public static final String TABLE_CC = "conceptContainer";
    public static final String TABLE_MALP = "macroLP";
    public static final String TABLE_CCCON = "ccConnector";
    public static final String TABLE_MILP = "microLP";
    public static final String TABLE_KOCON = "koConnector";

    //An additional table for containing each uploaded file
    public static final String TABLE_FILE = "file";

    //The name of the repository
    private final String repositoryName;

    //The underlying mongoDB data source of the repository
    private final MongoDB mongoDB;

    //The logger
    private static final Logger logger = LogManager.getRootLogger();

    /**
     * Get a new repository instance bounded to the specified MongoDB using the
     * default credentials.
     */
    public JalrolorRepository() {
        // The repository name is the MongoDB host, so two instances on the same host report the
        // same name.
        mongoDB = new MongoDB();
        repositoryName = mongoDB.getHost();
    }

    /**
     * Get a new repository instance bounded to the specified MongoDB data
     * source.
     *
     * @param serverInfo The data source
     */
    public JalrolorRepository(ServerInfo serverInfo) {
        mongoDB = new MongoDB(serverInfo);
        repositoryName = mongoDB.getHost();
    }

    /**
     * Get the name of the repository.
     *
     * @return
     */
    public String getRepositoryName() {
        return this.repositoryName;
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
    @Override
    public Collection<Asset> listAssets(String table, HashMap<String, String> queryValues)
            throws AssetLocationNotFoundException {
        logger.debug("> List assets in table: '" + table + "'");
        // The element class comes from the table name. An empty search result gives an empty list,
        // but a null result would throw at isEmpty.
        Collection<String> jsonList = mongoDB.search(table, queryValues);
        Collection<Asset> assets = new ArrayList<>();
        if (!jsonList.isEmpty()) {
            for (String jsonAsset : jsonList) {
                // Set the asset instance from the json value
                Asset asset = getAssetFromJSON(jsonAsset, table);
                assets.add(asset);
            }
        }
        logger.debug("< Number of assets found: '" + assets.size() + "'");
        return assets;
    }

    /**
     * List all the assets of
     * <code>table</code>.
     *
     * @param table The name of the collection
     * @return
     */
    @Override
    public Collection<Asset> listAssets(String table) {
        logger.debug("> List assets in table: '" + table + "'");
        Collection<String> jsonList = mongoDB.list(table);
        Collection<Asset> assets = new ArrayList<>();
        if (!jsonList.isEmpty()) {
            for (String jsonAsset : jsonList) {
                // Set the asset instance from the json value
                Asset asset = getAssetFromJSON(jsonAsset, table);
                assets.add(asset);
            }
        }
        logger.debug("< Number of assets found: '" + assets.size() + "'");
        return assets;
    }

    /**
     * List the knowledge objects whose ids are not in
     * <code>koIds</code>.
     *
     * @param koIds The ids to exclude
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public Collection<Asset> getKOsNotIn(String koIds)
            throws AssetLocationNotFoundException {
        logger.debug("> List assets in table: '" + TABLE_KO + "'");
        // "$nin" is MongoDB's not-in operator. koIds is passed on as one string, in whatever form
        // MongoDB.search expects.
        Collection<String> jsonList = mongoDB.search(TABLE_KO, "$nin", koIds);
        Collection<Asset> assets = new ArrayList<>();
        if (!jsonList.isEmpty()) {
            for (String jsonAsset : jsonList) {
                // Set the asset instance from the json value
                Asset asset = getAssetFromJSON(jsonAsset, TABLE_KO);
                assets.add(asset);
            }
        }
        logger.debug("< Number of assets found: '" + assets.size() + "'");
        return assets;
   }
    
    /**
     * Load asset specified by
     * <code>uuid</code>.
     *
     * @param location The name of the collection
     * @param uuid The asset's id
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    @Override
    public Asset loadAsset(String location, String uuid)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        logger.debug("> Load asset with id: '" + uuid + "' from table '" + location + "'");

        // assetExists treats an empty string from get as absent.
        String jsonAsset = mongoDB.get(location, uuid);

        // Get the asset instance from the json value
        Asset asset = getAssetFromJSON(jsonAsset, location);
        if (asset == null) {
            logger.error("Couldn't find the asset with id: '" + uuid + "' in table: '" + location + "'");
        }
        return asset;
    }

    /**
     * Check if an asset exists in the specified collection.
     *
     * @param table The name of the collection
     * @param asset The asset to check
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    @Override
    public boolean assetExists(String table, Asset asset) throws AssetLocationNotFoundException {
        logger.debug("> Checking if asset with uuid: '" + asset.getUniqueId() + "' on table: '" + table + "' exists");
        // The lookup uses only the unique id. No other field of the asset is compared.
        String jsonAsset = mongoDB.get(table, asset.getUniqueId());
        if (!jsonAsset.isEmpty()) {
            logger.debug("< Exists Asset: OK");
        } else {
            logger.debug("< Exists Asset: NOT EXISTS");
        }
        return !jsonAsset.isEmpty();
    }

    /**
     * Create a new asset in the specified collection.
     *
     * @param location The name of the collection
     * @param asset The asset to create
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    @Override
    public Asset createAsset(String location, Asset asset)
            throws AssetLocationNotFoundException {
        // The id is read before asset is reassigned, so the error log can still name it when
        // parsing yields null.
        String uniqueId = asset.getUniqueId();
        logger.debug("> Creating asset with id: '" + uniqueId + "' on table:'" + location + "'");
        //Create the asset JSON obj in mongoDB
        String jsonAsset = mongoDB.create(location, asset);
        // Get the asset instance from the json value
        asset = getAssetFromJSON(jsonAsset, location);
        if (asset == null) {
            logger.error("< ERROR creating asset with id: '" + uniqueId + "' on table:'" + location + "'!");
        }
        return asset;
    }

    /**
     * Inserts a list of assets in the specified collection.
     *
     * @param location The name of the collection
     * @param assets The assets to insert
     * @return The inserted assets
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public List<? extends Asset> insertBatch(String location, List<? extends Asset> assets)
            throws AssetLocationNotFoundException {
        // The number logged here is the batch size.
        logger.debug("> Creating asset with id: '" + assets.size() + "' on table:'" + location + "'");
        //Create the asset JSON objs in mongoDB
        Collection<String> jsonList = mongoDB.insertBatch(location, assets);
        List<Asset> assetResult = new ArrayList<>();
        if (!jsonList.isEmpty()) {
            for (String jsonAsset : jsonList) {
                // Set the asset instance from the json value
                Asset asset = getAssetFromJSON(jsonAsset, location);
                assetResult.add(asset);
            }
        }
        // This logs the input size, not the size of assetResult.
        logger.debug("< Number of assets inserted: '" + assets.size() + "'");
        return assetResult;
    }

    /**
     * Update an existing asset that is located in
     * <code>location</code>.
     *
     * @param location The name of the collection
     * @param asset The updated asset
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    @Override
    public boolean updateAsset(String location, Asset asset)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        logger.debug("> Updating or inserting asset with id: '" + asset.getUniqueId() + "'");

        // Success is judged only by a non-empty JSON reply from updateInsert.
        String jsonAsset = mongoDB.updateInsert(location, asset);
        if (jsonAsset.isEmpty()) {
            logger.error("Couldn't find asset with id: '" + asset.getUniqueId() + "'");
        }
        return !jsonAsset.isEmpty();
    }

    /**
     * Update or insert an existing asset that is located in
     * <code>location</code>.
     *
     * @param location The name of the collection
     * @param assets The updated asset
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean updateAsset(String location, ArrayList<? extends Asset> assets)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        logger.debug("> Updating or inserting assets with id: '" + "" + "'");

        // Overload resolution is static. Only an argument declared as ArrayList reaches this
        // method; a single Asset goes to the other updateAsset.
        String jsonAsset = mongoDB.updateInsert(location, assets);
        if (jsonAsset.isEmpty()) {
            logger.error("Couldn't find asset with id: '" + "" + "'");
        }
        return !jsonAsset.isEmpty();
    }

    /**
     * Copy an existing asset from
     * <code>srcLocation</code> into
     * <code>destLocation</code>.
     *
     * @param asset The asset to be copied
     * @param srcLocation The source location
     * @param destLocation The destination location
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    @Override
    public boolean copyAsset(Asset asset, String srcLocation, String destLocation)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        return transferAsset(asset, srcLocation, destLocation, null, false);
    }

    /**
     * Move an existing asset from
     * <code>srcLocation</code> into
     * <code>destLocation</code> and
     * rename it is asked to do so.
     *
     * @param asset The asset to move
     * @param srcLocation The source location
     * @param destLocation The destination location
     * @param name The (new) name of the asset
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    @Override
    public boolean moveAsset(Asset asset, String srcLocation, String destLocation, String name)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        return transferAsset(asset, srcLocation, destLocation, name, true);
    }

    // Stores the asset of srcLocation with this asset's unique id into destLocation, renamed when
    // a name is given, and removes it from srcLocation when asked to
    private boolean transferAsset(Asset asset, String srcLocation, String destLocation, String name, boolean remove)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        Asset stored = loadAsset(srcLocation, asset.getUniqueId());
        if (stored == null) {
            throw new AssetNotFoundException();
        }
        if (name != null && !name.isEmpty()) {
            ((AbstractAsset) stored).setName(name);
        }
        mongoDB.create(destLocation, stored);
        return !remove || deleteAsset(srcLocation, stored);
    }

    /**
     * Delete an existing asset in
     * <code>location</code>.
     *
     * @param location The name of the collection
     * @param asset The asset to delete
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    @Override
    public boolean deleteAsset(String location, Asset asset)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        logger.debug("> Deleting asset with id: " + asset.toString());
        HashMap<String, String> queryValues = new HashMap<>();
        // Every document in location whose uniqueId equals this asset's is removed. The other
        // fields of the asset play no part.
        queryValues.put("uniqueId", asset.getUniqueId());
        return mongoDB.delete(location, queryValues);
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
        logger.debug("> Deleting ccConnector from MacroLP: " + macroLPId);
        HashMap<String, String> queryValues = new HashMap<>();
        // Removes every ccConnector whose macroLP field equals the id, in one call.
        queryValues.put("macroLP", macroLPId);
        return mongoDB.delete(TABLE_CCCON, queryValues);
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
        logger.debug("> Deleting koConnector from MicroLP: " + microLPId);
        HashMap<String, String> queryValues = new HashMap<>();
        // The id is matched against the microLP field of koConnector documents.
        queryValues.put("microLP", microLPId);
        return mongoDB.delete(TABLE_KOCON, queryValues);
    }

    /**
     * Delete all assets from a course in
     * <code>location</code>.
     *
     * @param location The name of the collection
     * @param courseId The course id
     * @return
     * @throws jalrolor.repository.AssetNotFoundException
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean deleteCourseAssets(String location, String courseId)
            throws AssetNotFoundException, AssetLocationNotFoundException {
        logger.debug("> Deleting assets from course with id: " + courseId);
        HashMap<String, String> queryValues = new HashMap<>();
        // Only the given collection is cleared. Removing a course from several collections takes
        // one call per table.
        queryValues.put("course", courseId);
        return mongoDB.delete(location, queryValues);
    }

    @Override
    public boolean deleteAllAssets(String table) throws AssetLocationNotFoundException {
        logger.debug("> Deleting all assets from table: " + table);
        // Removes every document in the table, with no query.
        return mongoDB.deleteAll(table);
    }

    /**
     * Get an asset instance from a Json
     *
     * @param jsonAsset The json containing the asset definition
     * @param location
     * @return
     */
    private Asset getAssetFromJSON(String jsonAsset, String location) {
        Gson gson = new Gson();
        Asset asset;
        // Switching on a String uses equals, so the match is case-sensitive, and a null location
        // throws NullPointerException.
        switch (location) {
            case TABLE_LMS:
                asset = gson.fromJson(jsonAsset, JalrolorLMSAsset.class);
                break;
            case TABLE_COURSE:
                asset = gson.fromJson(jsonAsset, JalrolorCourseAsset.class);
                break;
            case TABLE_CC:
                asset = gson.fromJson(jsonAsset, JalrolorConceptContainerAsset.class);
                break;
            case TABLE_KO:
                asset = gson.fromJson(jsonAsset, JalrolorKnowledgeObjectAsset.class);
                break;
            case TABLE_MALP:
                asset = gson.fromJson(jsonAsset, JalrolorMacroLPAsset.class);
                break;
            case TABLE_CCCON:
                asset = gson.fromJson(jsonAsset, JalrolorCCConectorAsset.class);
                break;
            case TABLE_MILP:
                asset = gson.fromJson(jsonAsset, JalrolorMicroLPAsset.class);
                break;
            case TABLE_KOCON:
                asset = gson.fromJson(jsonAsset, JalrolorKOConnectorAsset.class);
                break;
            case TABLE_FILE:
                // The file collection is read as TextAsset. getAssetLocation sends every unmatched
                // asset class there.
                asset = gson.fromJson(jsonAsset, TextAsset.class);
                break;
            default:
                // A table outside the constants falls through to the Asset interface type.
                asset = gson.fromJson(jsonAsset, Asset.class);
                break;
        }
        return asset;
    }
}
