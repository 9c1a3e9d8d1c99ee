package jalrolor.repository;

import jalrolor.repository.impl.AssetBuilder;
import jalrolor.repository.impl.AssetBuilderCCConector;
import jalrolor.repository.impl.AssetBuilderConceptContainer;
import jalrolor.repository.impl.AssetBuilderCourse;
import jalrolor.repository.impl.AssetBuilderKOConnector;
import jalrolor.repository.impl.AssetBuilderKnowledgeObject;
import jalrolor.repository.impl.AssetBuilderMacroLP;
import jalrolor.repository.impl.AssetBuilderMicroLP;
import jalrolor.repository.impl.AssetBuilderRepository;
import jalrolor.repository.impl.BinaryAsset;
import jalrolor.repository.impl.JalrolorCCConectorAsset;
import jalrolor.repository.impl.JalrolorConceptContainerAsset;
import jalrolor.repository.impl.JalrolorCourseAsset;
import jalrolor.repository.impl.JalrolorKOConnectorAsset;
import jalrolor.repository.impl.JalrolorKnowledgeObjectAsset;
import jalrolor.repository.impl.JalrolorLMSAsset;
import jalrolor.repository.impl.JalrolorMacroLPAsset;
import jalrolor.repository.impl.JalrolorMicroLPAsset;
import jalrolor.repository.impl.TextAsset;

/**
 * Hands out the builder for an asset type, wrapped round a new asset of the matching class.
 */
public class AssetBuilderFactory {

    /**
     * Get the builder of a new asset.
     *
     * @param uniqueId The unique id of the new asset
     * @param type The asset type, which picks the builder and the asset class
     * @return the builder subclass for the type
     */
    public static AssetBuilder getAssetBuilder(String uniqueId, Asset.AssetType type) {
        switch (type) {
            case course:
                return new AssetBuilderCourse(new JalrolorCourseAsset(uniqueId));
            case repository:
                return new AssetBuilderRepository(new JalrolorLMSAsset(uniqueId));
            case knowledgeObject:
                return new AssetBuilderKnowledgeObject(new JalrolorKnowledgeObjectAsset(uniqueId));
            case conceptContainer:
                return new AssetBuilderConceptContainer(new JalrolorConceptContainerAsset(uniqueId));
            case macroLP:
                return new AssetBuilderMacroLP(new JalrolorMacroLPAsset(uniqueId));
            case microLP:
                return new AssetBuilderMicroLP(new JalrolorMicroLPAsset(uniqueId));
            case ccConnector:
                return new AssetBuilderCCConector(new JalrolorCCConectorAsset(uniqueId));
            case koConnector:
                return new AssetBuilderKOConnector(new JalrolorKOConnectorAsset(uniqueId));
            case Byte:
                return new AssetBuilder(new BinaryAsset(uniqueId));
            default:
                return new AssetBuilder(new TextAsset(uniqueId));
        }
    }
}
