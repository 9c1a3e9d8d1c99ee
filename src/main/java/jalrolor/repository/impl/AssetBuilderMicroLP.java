package jalrolor.repository.impl;

/**
 * @class AssetBuilderMicroLP
 *         <p/>
 *         extensin of the generic asset builder to get methods specific for a MicroLP asset.
 *         see the super class declaration for a description.
 *
 */
public class AssetBuilderMicroLP extends AssetBuilder {

    public AssetBuilderMicroLP(AbstractAsset asset) {
        super(asset);
    }

    /**
     * Each cast below throws ClassCastException unless the wrapped asset is an
     * JalrolorMicroLPAsset. Returning this subclass lets a chain continue with its own setters.
     */
    public AssetBuilderMicroLP knowledgeObjects(String knowledgeObjects) {
        ((JalrolorMicroLPAsset) asset).setKnowledgeObjects(knowledgeObjects);
        return this;
    }

    public AssetBuilderMicroLP koConnectors(String koConnectors) {
        ((JalrolorMicroLPAsset) asset).setKOConnectors(koConnectors);
        return this;
    }

    /**
     * The diagram path is stored as given; nothing here checks that the file exists.
     */
    public AssetBuilderMicroLP pathToDiagramFile(String pathToDiagramFile) {
        ((JalrolorMicroLPAsset) asset).setPathToDiagramFile(pathToDiagramFile);
        return this;
    }

    public AssetBuilderMicroLP course(String course) {
        ((JalrolorMicroLPAsset) asset).setCourse(course);
        return this;
    }
}
