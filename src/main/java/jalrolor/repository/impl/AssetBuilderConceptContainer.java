package jalrolor.repository.impl;

/**
 * @class AssetBuilderConceptContainer
 * <p/>
 *         extensin of the generic asset builder to get methods specific for a Concept Container asset.
 *         see the super class declaration for a description.
 *
 */
public class AssetBuilderConceptContainer extends AssetBuilder {
    public AssetBuilderConceptContainer(AbstractAsset asset) {
        super(asset);
    }

    /**
     * Each cast below throws ClassCastException unless the wrapped asset is an
     * JalrolorConceptContainerAsset. Returning this subclass keeps its methods reachable in a
     * chain.
     */
    public AssetBuilderConceptContainer microLPs(String microLPs) {
        ((JalrolorConceptContainerAsset) asset).setMicroLPs(microLPs);
        return this;
    }

    public AssetBuilderConceptContainer macroLPs(String macroLPs) {
        ((JalrolorConceptContainerAsset) asset).setMacroLPs(macroLPs);
        return this;
    }

    public AssetBuilderConceptContainer course(String course) {
        ((JalrolorConceptContainerAsset) asset).setCourse(course);
        return this;
    }
}
