package jalrolor.repository;

/**
 * Interface for a MOODLE asset. This interface defines also the asset types a MOODLE asset can have.
 * 
 * @param <T> The class representing the asset
 */
public interface Asset <T> extends RepositoryItem {
    
    /** The asset type */
    public enum AssetType {
        Text, 
        Byte,
        /**
         * The names from course to koConnector, other than repository, spell the same strings as
         * the collection names defined in JalrolorRepository.
         */
        course,
        repository,
        knowledgeObject,
        conceptContainer,
        macroLP,
        ccConnector,
        microLP,
        koConnector
    }
    
    /**
     * Getter for the asset type.
     * @return 
     */
    public String getAssetType();

    /**
     * Getter for the asset content
     * @return 
     */
    public T getAssetContent();
    
}
