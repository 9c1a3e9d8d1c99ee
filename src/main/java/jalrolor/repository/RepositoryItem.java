package jalrolor.repository;

/**
 * An interface for implementing the necessary methods of an item of a Moodle's
 * repository. e.g. Moodle Asset, Course, activity, AlfrescoAsset etc.
 */
public interface RepositoryItem {

    /**
     * Getter for the assets unique Id.
     * @return 
     */
    public String getUniqueId();

    /**
     * Getter for the asset's name.
     * @return 
     */
    public String getName();

    /**
     * Getter for the asset's full name.
     * @return 
     */
    public String getFullName();

    /**
     * Getter for the asset's description.
     * @return 
     */
    public String getDescription();

    /**
     * Getter for the asset's version.
     * @return 
     */
    public String getVersion();

    /**
     * Getter for the asset's owner.
     * @return 
     */
    public String getOwner();

    /**
     * Getter for the asset's creation date.
     * @return 
     */
    public String getCreationDate();

    /**
     * Getter for the asset's last modification date.
     * @return 
     */
    public String getLastModificationDate();
}
