package jalrolor.repository.impl;

/**
 * @class AssetBuilderRepository
 *         <p/>
 *         extensin of the generic asset builder to get methods specific for a LMS asset.
 *         see the super class declaration for a description.
 *
 */
public class AssetBuilderRepository extends AssetBuilder {

    public AssetBuilderRepository(AbstractAsset asset) {
        super(asset);
    }

    /**
     * url, user and password apply only to an JalrolorLMSAsset. For any other asset they are
     * silently skipped and the builder is returned unchanged.
     */
    public AssetBuilderRepository url(String url) {
        if (asset instanceof JalrolorLMSAsset)
            ((JalrolorLMSAsset) asset).setUrl(url);
        return this;
    }

    public AssetBuilderRepository user(String user) {
        if (asset instanceof JalrolorLMSAsset)
            ((JalrolorLMSAsset) asset).setUser(user);
        return this;
    }

    public AssetBuilderRepository password(String password) {
        if (asset instanceof JalrolorLMSAsset)
            ((JalrolorLMSAsset) asset).setPassword(password);
        return this;
    }
}
