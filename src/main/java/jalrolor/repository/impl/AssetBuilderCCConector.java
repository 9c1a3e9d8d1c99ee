package jalrolor.repository.impl;

/**
 * @class AssetBuilderCCConector
 *         <p/>
 *         extensin of the generic asset builder to get methods specific for a CCConector asset.
 *         see the super class declaration for a description.
 *
 */
public class AssetBuilderCCConector extends AssetBuilder {

    public AssetBuilderCCConector(AbstractAsset asset) {
        super(asset);
    }

    /**
     * Each cast below throws ClassCastException unless the wrapped asset is an
     * JalrolorCCConectorAsset. Returning this subclass keeps its methods reachable in a chain.
     */
    public AssetBuilderCCConector macroLP(String macroLP) {
        ((JalrolorCCConectorAsset) asset).setMacroLP(macroLP);
        return this;
    }

    public AssetBuilderCCConector predecessors(String predecessors) {
        ((JalrolorCCConectorAsset) asset).setPredecessors(predecessors);
        return this;
    }

    public AssetBuilderCCConector successors(String succesors) {
        ((JalrolorCCConectorAsset) asset).setSuccesors(succesors);
        return this;
    }
}
