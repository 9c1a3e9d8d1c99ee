package jalrolor.repository.impl;

import jalrolor.repository.Asset;
import jalrolor.repository.AssetBuilderFactory;
import jalrolor.repository.model.CCConnectorRepo;

/**
 * @class JalrolorCCConectorAsset
 *
 * Class that wraps a CCConnectorRepo and translates it into a asset.
 *
 */
public class JalrolorCCConectorAsset extends TextAsset {
    public static final String location = "ccConnector";
    private String macroLP;
    private String predecessors;
    private String succesors;

    public JalrolorCCConectorAsset(String uniqueId) {
        super(uniqueId);
    }

    public String getMacroLP() {
        return macroLP;
    }

    public void setMacroLP(String macroLP) {
        this.macroLP = macroLP;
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
     * @param cCConnectorRepo will be transformed in to the asset
     * @return the initialized instance of this asset.
     */
    public static JalrolorCCConectorAsset toAsset(CCConnectorRepo cCConnectorRepo) {

        // The cast relies on the factory returning an AssetBuilderCCConector for
        // AssetType.ccConnector. Any other builder type fails here with ClassCastException.
        AssetBuilderCCConector assetBuilderCCConector = (AssetBuilderCCConector) AssetBuilderFactory.getAssetBuilder(cCConnectorRepo.getId(), Asset.AssetType.ccConnector);

        // macroLP and the list setters come first because type and name return the base
        // AssetBuilder, which lacks them. Each id list arrives and is stored as one String.
        assetBuilderCCConector.macroLP(cCConnectorRepo.getMacroLP()).
                predecessors(cCConnectorRepo.getPredecessorsIdList()).
                successors(cCConnectorRepo.getSuccessorsIdList()).
                type(Asset.AssetType.ccConnector.toString()).
                name(cCConnectorRepo.getName());

        return (JalrolorCCConectorAsset) assetBuilderCCConector.getAsset();
    }

    public static CCConnectorRepo fromAsset(JalrolorCCConectorAsset jalrolorCCConectorAsset){

        CCConnectorRepo cCConnectorRepo = new CCConnectorRepo();

        // Only macroLP, id and name are carried over. Predecessors and successors are not set on
        // the returned repository object.
        cCConnectorRepo.setMacroLP(jalrolorCCConectorAsset.getMacroLP());

        cCConnectorRepo.setId(jalrolorCCConectorAsset.getUniqueId());
        cCConnectorRepo.setName(jalrolorCCConectorAsset.getName());

        return cCConnectorRepo;
    }
}
