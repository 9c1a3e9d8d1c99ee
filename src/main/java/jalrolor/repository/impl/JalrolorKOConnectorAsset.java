package jalrolor.repository.impl;

import jalrolor.repository.Asset;
import jalrolor.repository.AssetBuilderFactory;
import jalrolor.repository.model.KOConnectorRepo;

/**
 * @class JalrolorKOConnectorAsset
 *
 * Class that wraps a KOConnectorRepo and translates it into a asset.
 */
public class JalrolorKOConnectorAsset extends TextAsset {
    public static final String location = "koConnector";
    private String microLP;
    private String predecessors;
    private String succesors;

    public JalrolorKOConnectorAsset(String uniqueId) {
        super(uniqueId);
    }

    public String getMicroLP() {
        return microLP;
    }

    public void setMicroLP(String microLP) {
        this.microLP = microLP;
    }

    public String getPredecessors() {
        return predecessors;
    }

    public void setPredecessors(String predecessors) {
        this.predecessors = predecessors;
    }


    public String getSuccesors() {
        return succesors;
    }

    public void setSuccesors(String succesors) {
        this.succesors = succesors;
    }

    /**
     * converts a repository object into this asset
     * encapsulates all the initialization code to the containing entity
     *
     * @param kOConnectorRepo will be transformed in to the asset
     * @return the initialized instance of this asset.
     */
    public static JalrolorKOConnectorAsset toAsset(KOConnectorRepo kOConnectorRepo) {

        // The cast relies on the factory returning an AssetBuilderKOConnector for
        // AssetType.koConnector. Otherwise it throws ClassCastException.
        AssetBuilderKOConnector assetBuilderKOConnector = (AssetBuilderKOConnector) AssetBuilderFactory.getAssetBuilder(kOConnectorRepo.getId(), Asset.AssetType.koConnector);

        // microLP and the list setters come first because type and name return the base
        // AssetBuilder. Each id list is stored as one String.
        assetBuilderKOConnector.microLP(kOConnectorRepo.getMicroLP()).
                predecessors(kOConnectorRepo.getPredecessorsIdList()).
                successors(kOConnectorRepo.getSuccessorsIdList()).
                type(Asset.AssetType.koConnector.toString()).
                name(kOConnectorRepo.getName());

        return (JalrolorKOConnectorAsset) assetBuilderKOConnector.getAsset();
    }

    public static KOConnectorRepo fromAsset(JalrolorKOConnectorAsset jalrolorKOConnectorAsset){
        KOConnectorRepo kOConnectorRepo = new KOConnectorRepo();
        // Only microLP, id and name are carried over. Predecessors and successors are not set on
        // the returned repository object.
        kOConnectorRepo.setMicroLP(jalrolorKOConnectorAsset.getMicroLP());
        kOConnectorRepo.setId(jalrolorKOConnectorAsset.getUniqueId());
        kOConnectorRepo.setName(jalrolorKOConnectorAsset.getName());

        return kOConnectorRepo;
    }
}
