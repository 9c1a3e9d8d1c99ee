/*
 * Keeps a micro learning path's knowledge objects, connectors, diagram file path and course as
 * strings on top of a text asset, and converts it to and from MicroLPRepo. toAsset gets the
 * microLP builder from AssetBuilderFactory, keyed by the repo id, fills it and returns the built
 * asset. fromAsset makes a new MicroLPRepo from the asset.
 */
package jalrolor.repository.impl;

import jalrolor.repository.Asset;
import jalrolor.repository.AssetBuilderFactory;
import jalrolor.repository.model.MicroLPRepo;

public class JalrolorMicroLPAsset extends TextAsset{
	
	public static final String location = "microLP";

	private String knowledgeObjects;
    private String kOConnectors;
    private String pathToDiagramFile;
    private String course;
    
	public JalrolorMicroLPAsset(String uniqueId) {
		super(uniqueId);
	}
	
	
	public String getKnowledgeObjects() {
		return knowledgeObjects;
	}
	public void setKnowledgeObjects(String knowledgeObjects) {
		this.knowledgeObjects = knowledgeObjects;
	}
	public String getKOConnectors() {
		return kOConnectors;
	}
	public void setKOConnectors(String kOConnectors) {
		this.kOConnectors = kOConnectors;
	}
	public String getPathToDiagramFile() {
		return pathToDiagramFile;
	}
	public void setPathToDiagramFile(String pathToDiagramFile) {
		this.pathToDiagramFile = pathToDiagramFile;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}
	
	//************************************************//
	//************************************************//
	//*************** ASSET BUILDER ******************//
	//************************************************//
	//************************************************//
	
	public static JalrolorMicroLPAsset toAsset (MicroLPRepo microLPRepo)
	{
		// The factory is asked for the microLP type; if it returns a builder of another class,
		// this cast throws ClassCastException.
		AssetBuilderMicroLP assetBuilderMicroLP =(AssetBuilderMicroLP)AssetBuilderFactory.getAssetBuilder(microLPRepo.getId(), Asset.AssetType.microLP);
				
		// The repo's knowledge object and connector id lists are passed as given. The type is
		// always the microLP type name, and the repo name becomes the asset name.
		assetBuilderMicroLP.
			pathToDiagramFile(microLPRepo.getPathToDiagramFile()).
			knowledgeObjects(microLPRepo.getKnowledgeObjectsIdList()).
			koConnectors(microLPRepo.getkOConnectorsIdList()).			
			course(microLPRepo.getCourse()).
			type(Asset.AssetType.microLP.toString()).
			name(microLPRepo.getName()).
			description(microLPRepo.getDescription());
		
		// This succeeds only if the microLP builder produces an JalrolorMicroLPAsset.
		return (JalrolorMicroLPAsset) assetBuilderMicroLP.getAsset();
	}
	
	
	//************************************************//
	//************************************************//
	//*************** ASSET EXPORTER *****************//
	//************************************************//
	//************************************************//
	
	public static MicroLPRepo fromAsset(JalrolorMicroLPAsset jalrolorMicroLPAsset)
	{
		// Only course, id, name, description and diagram path are copied; a null asset throws
		// NullPointerException at the first getter.
		MicroLPRepo microLPRepo = new MicroLPRepo();
		
		microLPRepo.setCourse(jalrolorMicroLPAsset.getCourse());		
		microLPRepo.setId(jalrolorMicroLPAsset.getUniqueId());
		microLPRepo.setName(jalrolorMicroLPAsset.getName());
		microLPRepo.setDescription(jalrolorMicroLPAsset.getDescription());
		microLPRepo.setPathToDiagramFile(jalrolorMicroLPAsset.getPathToDiagramFile());		
		
		return microLPRepo;
	}

	
}
