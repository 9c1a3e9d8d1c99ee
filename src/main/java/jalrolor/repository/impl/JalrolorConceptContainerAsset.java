/*
 * Turns a ConceptContainerRepo into a JalrolorConceptContainerAsset through the builder returned
 * by AssetBuilderFactory, and turns such an asset back into a new repo object. The asset keeps the
 * course plus the micro and macro LP id lists as plain Strings next to the base name and
 * description.
 */
package jalrolor.repository.impl;

import jalrolor.repository.Asset;
import jalrolor.repository.AssetBuilderFactory;
import jalrolor.repository.model.ConceptContainerRepo;

/**
 * @class JalrolorConceptContainerAsset.java
 * <p/>
 * Class that wraps a ConceptContainer and translates it into a asset.
 */
public class JalrolorConceptContainerAsset extends TextAsset {

    public static final String location = "conceptContainer";

    private String course;

    private String microLPs;
    private String macroLPs;

    public JalrolorConceptContainerAsset(String uniqueId) {
        super(uniqueId);
    }

    public String getMicroLPs() {
        return microLPs;
    }

    public void setMicroLPs(String microLPs) {
        this.microLPs = microLPs;
    }

    public String getMacroLPs() {
        return macroLPs;
    }

    public void setMacroLPs(String macroLPs) {
        this.macroLPs = macroLPs;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    /**
     * converts a repository object into this asset
     * encapsulates all the initialization code to the containing entity
     *
     * @param conceptContainerRepo will be transformed in to the asset
     * @return the initialized instance of this asset.
     */
    public static JalrolorConceptContainerAsset toAsset(ConceptContainerRepo conceptContainerRepo) {

        // The cast assumes the factory hands back an AssetBuilderConceptContainer for this type;
        // anything else throws ClassCastException here.
        AssetBuilderConceptContainer assetBuilderConceptContainer = (AssetBuilderConceptContainer) AssetBuilderFactory.getAssetBuilder(conceptContainerRepo.getId(), Asset.AssetType.conceptContainer);

        // The subclass setters run first because type, description and name come from the base
        // builder and return AssetBuilder, after which macroLPs or course could no longer be
        // chained. The repo title becomes the asset name.
        assetBuilderConceptContainer.macroLPs(conceptContainerRepo.getMacroLPsIdList()).
                microLPs(conceptContainerRepo.getMicroLPsIdList()).
                course(conceptContainerRepo.getCourse()).
                type(Asset.AssetType.conceptContainer.toString()).
                description(conceptContainerRepo.getDescription()).
                name(conceptContainerRepo.getTitle());

        return (JalrolorConceptContainerAsset) assetBuilderConceptContainer.getAsset();
    }

    /**
     * Copies only id, course, name as title and description into a fresh repo; microLPs and
     * macroLPs are not written, so a round trip keeps them only on the asset.
     */
    public static ConceptContainerRepo fromAsset(JalrolorConceptContainerAsset jalrolorConceptContainerAsset){

        ConceptContainerRepo conceptContainerRepo = new ConceptContainerRepo();

        conceptContainerRepo.setId(jalrolorConceptContainerAsset.getUniqueId());
        conceptContainerRepo.setCourse(jalrolorConceptContainerAsset.getCourse());
        conceptContainerRepo.setTitle(jalrolorConceptContainerAsset.getName());
        conceptContainerRepo.setDescription(jalrolorConceptContainerAsset.getDescription());

        return conceptContainerRepo;
    }
}
