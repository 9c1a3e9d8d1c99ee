package jalrolor.repository.impl;

/**
 * @class AssetBuilderKOConnector
 *         <p/>
 *         extensin of the generic asset builder to get methods specific for a KO Conector asset.
 *         see the super class declaration for a description.
 *
 */
public class AssetBuilderKOConnector extends AssetBuilder {

    public AssetBuilderKOConnector(AbstractAsset asset) {
        super(asset);
    }

    /**
     * Each cast below throws ClassCastException unless the wrapped asset is an
     * JalrolorKOConnectorAsset. Returning this subclass keeps its methods reachable in a chain.
     */
    public AssetBuilderKOConnector microLP(String microLP) {
        ((JalrolorKOConnectorAsset) asset).setMicroLP(microLP);
        return this;
    }

    public AssetBuilderKOConnector predecessors(String predecessors) {
        ((JalrolorKOConnectorAsset) asset).setPredecessors(predecessors);
        return this;
    }

    public AssetBuilderKOConnector successors(String succesors) {
        ((JalrolorKOConnectorAsset) asset).setSuccesors(succesors);
        return this;
    }
}
