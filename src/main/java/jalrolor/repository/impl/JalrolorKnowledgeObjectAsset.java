/*
 * Holds a knowledge object's metadata as plain strings on top of a text asset, and converts it to
 * and from the repository model KnowledgeObjectRepo. toAsset reads a KnowledgeObjectRepo, passes
 * each value through the knowledge-object builder from AssetBuilderFactory and returns the asset
 * that builder produces. fromAsset copies the asset's strings into a new KnowledgeObjectRepo.
 * Values the repo keeps as int or boolean are kept here as their decimal or "true"/"false" text,
 * so each direction converts them. The two static methods share no state, and each call works only
 * on its argument and a newly made object.
 */
package jalrolor.repository.impl;

import jalrolor.EditorRepository;
import jalrolor.repository.Asset;
import jalrolor.repository.AssetBuilderFactory;
import jalrolor.repository.model.KnowledgeObjectRepo;

public class JalrolorKnowledgeObjectAsset extends TextAsset {

	
	public static final String location = "knowledgeObject";
	
	/* from general section of shared element */
	
	private String category;
	private String knolwdgeType;
	private String mediaType;
	private String preferredLocation;
	
	/* from educational section of shared element */
	
	private String difficultyLevel;
	private String eqfLevel;
	private String learningTime;
	
	/* from general section of Asset */
	
	private String language;	
	/**
	 * The dimension, age and size fields hold the decimal text that toAsset gives the builder
	 * through Integer.toString; for example, a repo width of 640 arrives as "640".
	 */
	private String minimalHeight;
	private String minimalWidth;
	private String recommendedAge;
	private String recommendedHeight;
	private String recommendedWidth;
	private String size;
	private String subtitles;
	
	/* basically from rights section */
	
	private String suitableForBlind;
	private String suitableForDeaf;
	private String suitableForMute;
	
	/* from relations */
	
	private String course;
	/**
	 * toAsset gives the builder the repo's getMicroLPsIdList result for this value, as a single
	 * string.
	 */
	private String microLPs;
	
	
	/**
	 * The id is passed up through TextAsset to AbstractAsset, and fromAsset reads it back with
	 * getUniqueId to use as the repo id.
	 */
	public JalrolorKnowledgeObjectAsset(String uniqueId) {
		super(uniqueId);
	}


	/**
	 * Returns the stored category text; toAsset builds that text from the repo category as id, a
	 * semicolon and name, or the empty string when there is none.
	 */
	public String getCategory() {
		return category;
	}


	public void setCategory(String category) {
		this.category = category;
	}


	public String getKnolwdgeType() {
		return knolwdgeType;
	}


	public void setKnolwdgeType(String knolwdgeType) {
		this.knolwdgeType = knolwdgeType;
	}


	public String getMediaType() {
		return mediaType;
	}


	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}


	public String getPreferredLocation() {
		return preferredLocation;
	}


	public void setPreferredLocation(String preferredLocation) {
		this.preferredLocation = preferredLocation;
	}


	public String getDifficultyLevel() {
		return difficultyLevel;
	}


	public void setDifficultyLevel(String difficultyLevel) {
		this.difficultyLevel = difficultyLevel;
	}


	public String getEqfLevel() {
		return eqfLevel;
	}


	public void setEqfLevel(String eqfLevel) {
		this.eqfLevel = eqfLevel;
	}


	public String getLearningTime() {
		return learningTime;
	}


	public void setLearningTime(String learningTime) {
		this.learningTime = learningTime;
	}


	public String getLanguage() {
		return language;
	}


	public void setLanguage(String language) {
		this.language = language;
	}


	/**
	 * Text form of an int; the KnowledgeObjectRepo keeps the numeric form, and fromAsset converts
	 * between the two.
	 */
	public String getMinimalHeight() {
		return minimalHeight;
	}


	public void setMinimalHeight(String minimalHeight) {
		this.minimalHeight = minimalHeight;
	}


	public String getMinimalWidth() {
		return minimalWidth;
	}


	public void setMinimalWidth(String minimalWidth) {
		this.minimalWidth = minimalWidth;
	}


	public String getRecommendedAge() {
		return recommendedAge;
	}


	public void setRecommendedAge(String recommendedAge) {
		this.recommendedAge = recommendedAge;
	}


	public String getRecommendedHeight() {
		return recommendedHeight;
	}


	public void setRecommendedHeight(String recommendedHeight) {
		this.recommendedHeight = recommendedHeight;
	}


	public String getRecommendedWidth() {
		return recommendedWidth;
	}


	public void setRecommendedWidth(String recommendedWidth) {
		this.recommendedWidth = recommendedWidth;
	}


	public String getSize() {
		return size;
	}


	public void setSize(String size) {
		this.size = size;
	}


	public String getSubtitles() {
		return subtitles;
	}


	public void setSubtitles(String subtitles) {
		this.subtitles = subtitles;
	}


	/**
	 * The three suitability values are text flags; toAsset produces them with Boolean.toString, so
	 * a well-formed value is exactly "true" or "false".
	 */
	public String getSuitableForBlind() {
		return suitableForBlind;
	}


	public void setSuitableForBlind(String suitableForBlind) {
		this.suitableForBlind = suitableForBlind;
	}


	public String getSuitableForDeaf() {
		return suitableForDeaf;
	}


	public void setSuitableForDeaf(String suitableForDeaf) {
		this.suitableForDeaf = suitableForDeaf;
	}


	public String getSuitableForMute() {
		return suitableForMute;
	}


	public void setSuitableForMute(String suitableForMute) {
		this.suitableForMute = suitableForMute;
	}


	public String getCourse() {
		return course;
	}


	public void setCourse(String course) {
		this.course = course;
	}


	public String getMicroLPs() {
		return microLPs;
	}


	public void setMicroLPs(String microLPs) {
		this.microLPs = microLPs;
	}
	
	
	//************************************************//
	//************************************************//
	//*************** ASSET BUILDER ******************//
	//************************************************//
	//************************************************//
	
	public static JalrolorKnowledgeObjectAsset toAsset (KnowledgeObjectRepo knowledgeObjectRepo)
	{
		/* build knowledge object asset */
		
		AssetBuilderKnowledgeObject assetBuilderKnowledgeObject = (AssetBuilderKnowledgeObject) AssetBuilderFactory.getAssetBuilder(knowledgeObjectRepo.getId(), Asset.AssetType.knowledgeObject);
		
			// Each builder call returns the builder, so the whole chain fills it in one
			// expression. Text fields pass straight through and may be null. Category is flattened
			// to id, semicolon and name, so id 7 named Math gives "7;Math", and a null category
			// gives "" rather than null. Int fields go through Integer.toString, so a zero still
			// arrives as "0". The type is always the knowledgeObject type name, and the repo title
			// becomes the asset name.
			assetBuilderKnowledgeObject.
				difficultyLevel(knowledgeObjectRepo.getDifficultyLevel()).
				eqfLevel(knowledgeObjectRepo.getEqfLevel()).
				knowledgeType(knowledgeObjectRepo.getKnolwdgeType()).
				language(knowledgeObjectRepo.getLanguage()).
				learningTime(knowledgeObjectRepo.getLearningTime()).
				mediaType(knowledgeObjectRepo.getMediaType()).
				preferredLocation(knowledgeObjectRepo.getPreferredLocation()).
				subtitles(knowledgeObjectRepo.getSubtitles()).
				category((knowledgeObjectRepo.getCategory()!= null)? 
						knowledgeObjectRepo.getCategory().getId()+";"+knowledgeObjectRepo.getCategory().getName() : "").
				minimalHeight(Integer.toString(knowledgeObjectRepo.getMinimalHeight())).
				minimalWidth(Integer.toString(knowledgeObjectRepo.getMinimalWidth())).
				recommendedAge(Integer.toString(knowledgeObjectRepo.getRecommendedAge())).
				recommendedHeight(Integer.toString(knowledgeObjectRepo.getRecommendedHeight())).
				recommendedWidth(Integer.toString(knowledgeObjectRepo.getRecommendedWidth())).
				size(Integer.toString(knowledgeObjectRepo.getSize())).
				suitableForBlind(Boolean.toString(knowledgeObjectRepo.isSuitableForBlind())).
				suitableForDeaf(Boolean.toString(knowledgeObjectRepo.isSuitableForDeaf())).
				suitableForMute(Boolean.toString(knowledgeObjectRepo.isSuitableForMute())).
				course(knowledgeObjectRepo.getCourse()).
				microLPs(knowledgeObjectRepo.getMicroLPsIdList()).
				description(knowledgeObjectRepo.getDescription()).
				type(Asset.AssetType.knowledgeObject.toString()).
				name(knowledgeObjectRepo.getTitle());
		
			
		   // The cast assumes the builder for AssetType.knowledgeObject produces an
		   // JalrolorKnowledgeObjectAsset. Any other asset class throws ClassCastException here,
		   // and so does any other builder class on the factory call above.
		   return (JalrolorKnowledgeObjectAsset) assetBuilderKnowledgeObject.getAsset();
	}
	
	
	//************************************************//
	//************************************************//
	//*************** ASSET EXPORTER *****************//
	//************************************************//
	//************************************************//
	
	public static KnowledgeObjectRepo fromAsset(JalrolorKnowledgeObjectAsset jalrolorKnowledgeObjectAsset)
	{
		// A new repo is made on each call; a null asset fails with NullPointerException at the
		// first getter below.
		KnowledgeObjectRepo knowledgeObjectRepo = new KnowledgeObjectRepo();
		
		
		// Id, title and description come from the inherited asset fields; the text fields after
		// them are copied unchanged, nulls included.
		knowledgeObjectRepo.setId(jalrolorKnowledgeObjectAsset.getUniqueId());
		knowledgeObjectRepo.setTitle(jalrolorKnowledgeObjectAsset.getName());
		knowledgeObjectRepo.setDescription(jalrolorKnowledgeObjectAsset.getDescription());
		knowledgeObjectRepo.setDifficultyLevel(jalrolorKnowledgeObjectAsset.getDifficultyLevel());
		knowledgeObjectRepo.setKnolwdgeType(jalrolorKnowledgeObjectAsset.getKnolwdgeType());
		knowledgeObjectRepo.setMediaType(jalrolorKnowledgeObjectAsset.getMediaType());
		knowledgeObjectRepo.setEqfLevel(jalrolorKnowledgeObjectAsset.getEqfLevel());
		knowledgeObjectRepo.setPreferredLocation(jalrolorKnowledgeObjectAsset.getPreferredLocation());
		knowledgeObjectRepo.setLanguage(jalrolorKnowledgeObjectAsset.getLanguage());
		knowledgeObjectRepo.setLearningTime(jalrolorKnowledgeObjectAsset.getLearningTime());
		
		
		// Each int field is parsed only when EditorRepository.isInteger accepts the text, so
		// parseInt is never reached with text it rejects, and such a field keeps whatever a new
		// KnowledgeObjectRepo starts with.
		if(EditorRepository.isInteger(jalrolorKnowledgeObjectAsset.getSize()))
			knowledgeObjectRepo.setSize(Integer.parseInt(jalrolorKnowledgeObjectAsset.getSize()));
		
		if(EditorRepository.isInteger(jalrolorKnowledgeObjectAsset.getMinimalHeight()))
			knowledgeObjectRepo.setMinimalHeight(Integer.parseInt(jalrolorKnowledgeObjectAsset.getMinimalHeight()));
		
		if(EditorRepository.isInteger(jalrolorKnowledgeObjectAsset.getMinimalWidth()))
			knowledgeObjectRepo.setMinimalWidth(Integer.parseInt(jalrolorKnowledgeObjectAsset.getMinimalWidth()));
		
		if(EditorRepository.isInteger(jalrolorKnowledgeObjectAsset.getRecommendedAge()))
			knowledgeObjectRepo.setRecommendedAge(Integer.parseInt(jalrolorKnowledgeObjectAsset.getRecommendedAge()));
		
		if(EditorRepository.isInteger(jalrolorKnowledgeObjectAsset.getRecommendedHeight()))
			knowledgeObjectRepo.setRecommendedHeight(Integer.parseInt(jalrolorKnowledgeObjectAsset.getRecommendedHeight()));
		
		if(EditorRepository.isInteger(jalrolorKnowledgeObjectAsset.getRecommendedWidth()))
			knowledgeObjectRepo.setRecommendedWidth(Integer.parseInt(jalrolorKnowledgeObjectAsset.getRecommendedWidth()));
		
		
		knowledgeObjectRepo.setSubtitles(jalrolorKnowledgeObjectAsset.getSubtitles());
		// Boolean.parseBoolean gives true only for "true" in any letter case; null, empty or any
		// other text becomes false, so the flags that toAsset writes come back exactly.
		knowledgeObjectRepo.setSuitableForBlind(Boolean.parseBoolean(jalrolorKnowledgeObjectAsset.getSuitableForBlind()));
		knowledgeObjectRepo.setSuitableForDeaf(Boolean.parseBoolean(jalrolorKnowledgeObjectAsset.getSuitableForDeaf()));
		knowledgeObjectRepo.setSuitableForMute(Boolean.parseBoolean(jalrolorKnowledgeObjectAsset.getSuitableForMute()));
		knowledgeObjectRepo.setCourse(jalrolorKnowledgeObjectAsset.getCourse());
		
		
		// Repo fields not set above keep the values a new KnowledgeObjectRepo starts with.
		return knowledgeObjectRepo;
	}
	
	

	

}
