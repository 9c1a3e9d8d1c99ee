package jalrolor.repository.impl;

import jalrolor.repository.Asset;

/**
 * Base of every asset: the repository item's metadata and its type. MongoDB stores an asset
 * under keys made from its getters, and JalrolorRepository reads the document back with Gson,
 * so each field is named as its getter's key.
 *
 * @param <T> The class representing the asset content
 */
public abstract class AbstractAsset<T> implements Asset<T> {

    private String uniqueId;
    private String assetType;
    private String name;
    private String description;
    private String version;
    private String owner;
    private String creationDate;
    private String lastModificationDate;

    public AbstractAsset(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getAssetType() {
        return assetType;
    }

    public void setAssetTpe(String assetType) {
        this.assetType = assetType;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An asset has no name beside its own, so the full name is the name.
     */
    @Override
    public String getFullName() {
        return name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public String getLastModificationDate() {
        return lastModificationDate;
    }

    public void setLastModificationDate(String lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
    }

    /**
     * Setter for the asset content.
     */
    public abstract void setAssetContent(T content);

    /**
     * Whether the content is held as bytes.
     */
    public abstract boolean acceptBytes();
}
