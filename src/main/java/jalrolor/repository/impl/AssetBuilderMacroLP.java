package jalrolor.repository.impl;

/**
 * @class AssetBuilderMacroLP
 *         <p/>
 *         extensin of the generic asset builder to get methods specific for a MacroLP asset.
 *         see the super class declaration for a description.
 *
 */
public class AssetBuilderMacroLP extends AssetBuilder {

    public AssetBuilderMacroLP(AbstractAsset asset) {
        super(asset);
    }

    /**
     * Each cast below throws ClassCastException unless the wrapped asset is an
     * JalrolorMacroLPAsset. Returning this subclass lets a chain continue with its own setters.
     */
    public AssetBuilderMacroLP conceptContainers(String conceptContainers) {
        ((JalrolorMacroLPAsset) asset).setConceptContainers(conceptContainers);
        return this;
    }

    public AssetBuilderMacroLP ccConectors(String ccConectors) {
        ((JalrolorMacroLPAsset) asset).setCcConnectors(ccConectors);
        return this;
    }

    /**
     * The diagram path is stored as given; nothing here checks that the file exists.
     */
    public AssetBuilderMacroLP pathToDiagramFile(String pathToDiagramFile) {
        ((JalrolorMacroLPAsset) asset).setPathToDiagramFile(pathToDiagramFile);
        return this;
    }

    public AssetBuilderMacroLP course(String course) {
        ((JalrolorMacroLPAsset) asset).setCourse(course);
        return this;
    }
}
