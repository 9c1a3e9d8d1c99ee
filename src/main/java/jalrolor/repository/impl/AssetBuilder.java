package jalrolor.repository.impl;

import jalrolor.repository.Asset;

/**
 * @class AssetBuilder
 * <p/>
 * simple builder for assets. Can be used in all assets, but are overriden in some classes to add more attributes
 *
 */
public class AssetBuilder {
    /**
     * Every setter writes into this one instance and the builder never copies it. getAsset hands
     * back the same object, so builder calls made afterwards still change it.
     */
    protected final AbstractAsset asset;

    public AssetBuilder(AbstractAsset asset) {
        this.asset = asset;
    }

    /**
     * sets the type of an asset
     *
     * @param type The type of the asset. Should be one of the Asset.AssetType
     * @return itself
     */
    public AssetBuilder type(String type) {
        asset.setAssetTpe(type);
        // Returns the base type. In a chain, the subclass-specific setters must come before type,
        // name and the other base setters.
        return this;
    }

    /**
     * sets the name of an asset
     *
     * @param name The name of the asset.
     * @return itself
     */
    public AssetBuilder name(String name) {
        asset.setName(name);
        return this;
    }

    /**
     * sets the description of an asset
     *
     * @param description The description of the asset.
     * @return itself
     */
    public AssetBuilder description(String description) {
        asset.setDescription(description);
        return this;
    }

    /**
     * sets the version of an asset
     *
     * @param version The version of the asset.
     * @return itself
     */
    public AssetBuilder version(String version) {
        asset.setVersion(version);
        return this;
    }

    /**
     * sets the owner of an asset
     *
     * @param owner The owner of the asset.
     * @return itself
     */
    public AssetBuilder owner(String owner) {
        asset.setOwner(owner);
        return this;
    }

    /**
     * sets the content of the asset
     *
     * @param content The content of the asset.
     * @return itself
     */
    public AssetBuilder content(Object content) {
        // The asset is held as a raw AbstractAsset, so any Object compiles here. A BinaryAsset
        // takes only byte[] and throws ClassCastException at run time for anything else.
        asset.setAssetContent(content);
        return this;
    }

    /**
     * Always returns the final product of this builder
     *
     * @return Asset
     */
    public Asset getAsset() {
        return asset;
    }


}
