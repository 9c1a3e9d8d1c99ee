package jalrolor.repository;

import java.util.Collection;
import java.util.HashMap;

/**
 * The repository containing all the existing assets. This interface defines all
 * the necessary functionality for getting/creating/updating/deleting
 * assets from/in/to the repository.
 */
public interface Repository {

    /**
     * List all the assets of
     * <code>location</code>.
     *
     * @param location The name of the collection
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public Collection<Asset> listAssets(String location) throws AssetLocationNotFoundException;
    /**
     * Lists the assets of location restricted by queryValues, a map of names to string values that
     * JalrolorRepository hands to MongoDB.search. The element class of the result depends on
     * location in the same way as for the unfiltered listAssets. An empty match gives an empty
     * collection. In JalrolorRepository this overload keeps the AssetLocationNotFoundException
     * clause, while the unfiltered one drops it.
     */
    public Collection<Asset> listAssets(String location, HashMap<String, String> queryValues)
            throws AssetLocationNotFoundException;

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
    public Asset loadAsset(String location, String uuid)
            throws AssetNotFoundException, AssetLocationNotFoundException;

    /**
     * Create a new asset in the specified collection.
     *
     * @param location The name of the collection
     * @param asset The asset to create
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public Asset createAsset(String location, Asset asset)
            throws AssetLocationNotFoundException;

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
    public boolean updateAsset(String location, Asset asset)
            throws AssetNotFoundException, AssetLocationNotFoundException;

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
    public boolean copyAsset(Asset asset, String srcLocation, String destLocation)
            throws AssetNotFoundException, AssetLocationNotFoundException;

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
    public boolean moveAsset(Asset asset, String srcLocation, String destLocation, String name)
            throws AssetNotFoundException, AssetLocationNotFoundException;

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
    public boolean deleteAsset(String location, Asset asset)
            throws AssetNotFoundException, AssetLocationNotFoundException;

    /**
     * Delete all assets of
     * <code>location</code>.
     *
     * @param location The name of the collection
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean deleteAllAssets(String location)
            throws AssetLocationNotFoundException;

    /**
     * Check if an asset exists in the specified location.
     *
     * @param location The name of the collection
     * @param asset The asset to check
     * @return
     * @throws jalrolor.repository.AssetLocationNotFoundException
     */
    public boolean assetExists(String location, Asset asset)
            throws AssetLocationNotFoundException;
}
