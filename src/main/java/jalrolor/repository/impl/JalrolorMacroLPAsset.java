/*
 * Keeps a macro learning path's diagram file path, concept containers, connectors and course as
 * strings on top of a text asset, and converts it to and from MacroLPRepo. toAsset gets the
 * macroLP builder from AssetBuilderFactory, keyed by the repo id, fills it and returns the asset
 * it builds. fromAsset makes a new MacroLPRepo from the asset's values.
 */
package jalrolor.repository.impl;

import jalrolor.repository.Asset;
import jalrolor.repository.AssetBuilderFactory;
import jalrolor.repository.model.MacroLPRepo;

public class JalrolorMacroLPAsset extends TextAsset{

	
	public static final String location = "macroLP";
	
	private String pathToDiagramFile;
    private String conceptContainers;
    private String ccConnectors;
    private String course;
    
    
    
	public JalrolorMacroLPAsset(String uniqueId) {
		super(uniqueId);
	}



	public String getCourse() {
		return course;
	}



	public void setCourse(String course) {
		this.course = course;
	}



	public String getPathToDiagramFile() {
		return pathToDiagramFile;
	}
	public void setPathToDiagramFile(String pathToDiagramFile) {
		this.pathToDiagramFile = pathToDiagramFile;
	}
	public String getConceptContainers() {
		return conceptContainers;
	}
	public void setConceptContainers(String conceptContainers) {
		this.conceptContainers = conceptContainers;
	}
	public String getCcConnectors() {
		return ccConnectors;
	}
	public void setCcConnectors(String ccConnectors) {
		this.ccConnectors = ccConnectors;
	}
	
	//************************************************//
	//************************************************//
	//*************** ASSET BUILDER ******************//
	//************************************************//
	//************************************************//
	
	public static JalrolorMacroLPAsset toAsset (MacroLPRepo macroLPRepo)
	{
		// The factory is asked for the macroLP type; if it returns a builder of another class,
		// this cast throws ClassCastException.
		AssetBuilderMacroLP macroLPAssetBuilder =(AssetBuilderMacroLP)AssetBuilderFactory.getAssetBuilder(macroLPRepo.getId(), Asset.AssetType.macroLP);
		
		// The repo's id lists for concept containers and connectors are passed as given. The type
		// is fixed to the macroLP type name, and the repo name becomes the asset name.
		macroLPAssetBuilder.
			pathToDiagramFile(macroLPRepo.getPathToDiagramFile()).
			conceptContainers(macroLPRepo.getConceptContainersIdList()).
			ccConectors(macroLPRepo.getCCCconnectorsIdList()).			
			course(macroLPRepo.getCourse()).
			type(Asset.AssetType.macroLP.toString()).
			name(macroLPRepo.getName()).
			description(macroLPRepo.getDescription());
		
		
		// This succeeds only if the macroLP builder produces an JalrolorMacroLPAsset.
		return (JalrolorMacroLPAsset) macroLPAssetBuilder.getAsset();
	}
	
	
	//************************************************//
	//************************************************//
	//*************** ASSET EXPORTER *****************//
	//************************************************//
	//************************************************//
	
	public static MacroLPRepo fromAsset(JalrolorMacroLPAsset jalrolorMacroLPAsset)
	{
		// Only course, id, name, description and diagram path are set on the new repo; a null
		// asset throws NullPointerException at the first getter.
		MacroLPRepo macroLPRepo = new MacroLPRepo();
		
		macroLPRepo.setCourse(jalrolorMacroLPAsset.getCourse());		
		macroLPRepo.setId(jalrolorMacroLPAsset.getUniqueId());
		macroLPRepo.setCourse(jalrolorMacroLPAsset.getCourse());
		macroLPRepo.setName(jalrolorMacroLPAsset.getName());
		macroLPRepo.setDescription(jalrolorMacroLPAsset.getDescription());
		macroLPRepo.setPathToDiagramFile(jalrolorMacroLPAsset.getPathToDiagramFile());		
		
		return macroLPRepo;
	}
	
	
	
}
