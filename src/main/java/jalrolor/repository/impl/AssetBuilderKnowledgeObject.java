/*
 * Sets the knowledge-object specific attributes on the asset that the base builder wraps, each
 * call writing one value and returning this builder so calls can be chained. Most setters first
 * check that the asset is a JalrolorKnowledgeObjectAsset and do nothing otherwise, while course
 * and microLPs cast without a check. The base class methods such as name or type return an
 * AssetBuilder, so in a chain the calls of this class have to come before them.
 */
package jalrolor.repository.impl;

/**
 * @class AssetBuilderKnowledgeObject
 *         <p/>
 *         extensin of the generic asset builder to get methods specific for a KnowledgeObject asset.
 *         see the super class declaration for a description.
 *
 */
public class AssetBuilderKnowledgeObject extends AssetBuilder {

    /**
     * The asset passed here is the one later returned by getAsset, so every setter below changes
     * that same object.
     */
    public AssetBuilderKnowledgeObject(AbstractAsset asset) {
        super(asset);
    }

    /**
     * If the asset is of another type, or is null, the instanceof test fails and the value is
     * dropped without any error; the builder is still returned so the chain keeps going.
     */
    public AssetBuilderKnowledgeObject category(String category) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setCategory(category);
        return this;
    }

    public AssetBuilderKnowledgeObject difficultyLevel(String difficultyLevel) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setDifficultyLevel(difficultyLevel);
        return this;
    }

    /**
     * The public name knowledgeType forwards to the asset's setKnolwdgeType, so the two spellings
     * belong to the same attribute.
     */
    public AssetBuilderKnowledgeObject knowledgeType(String knolwdgeType) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setKnolwdgeType(knolwdgeType);
        return this;
    }

    public AssetBuilderKnowledgeObject mediaType(String mediaType) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setMediaType(mediaType);
        return this;
    }

    public AssetBuilderKnowledgeObject preferredLocation(String preferredLocation) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setPreferredLocation(preferredLocation);
        return this;
    }

    /**
     * eqfLevel and learningTime follow the same guarded pattern; the builder does not check the
     * value against any set of allowed values.
     */
    public AssetBuilderKnowledgeObject eqfLevel(String eqfLevel) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setEqfLevel(eqfLevel);
        return this;
    }

    public AssetBuilderKnowledgeObject learningTime(String learningTime) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setLearningTime(learningTime);
        return this;
    }

    public AssetBuilderKnowledgeObject language(String language) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setLanguage(language);
        return this;
    }

    /**
     * Dimensions, ages and sizes arrive as Strings; this builder passes them through without
     * parsing or range checks, so a value such as "480px" reaches the setter unchanged.
     */
    public AssetBuilderKnowledgeObject minimalHeight(String minimalHeight) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setMinimalHeight(minimalHeight);
        return this;
    }

    public AssetBuilderKnowledgeObject minimalWidth(String minimalWidth) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setMinimalWidth(minimalWidth);
        return this;
    }

    public AssetBuilderKnowledgeObject recommendedAge(String recommendedAge) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setRecommendedAge(recommendedAge);
        return this;
    }

    public AssetBuilderKnowledgeObject recommendedHeight(String recommendedHeight) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setRecommendedHeight(recommendedHeight);
        return this;
    }

    public AssetBuilderKnowledgeObject recommendedWidth(String recommendedWidth) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setRecommendedWidth(recommendedWidth);
        return this;
    }

    public AssetBuilderKnowledgeObject size(String size) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setSize(size);
        return this;
    }

    public AssetBuilderKnowledgeObject subtitles(String subtitles) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setSubtitles(subtitles);
        return this;
    }

    /**
     * The three suitability flags are Strings rather than booleans, unlike restricted on the
     * course builder, so whatever text the caller gives is forwarded.
     */
    public AssetBuilderKnowledgeObject suitableForBlind(String suitableForBlind) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setSuitableForBlind(suitableForBlind);
        return this;
    }

    public AssetBuilderKnowledgeObject suitableForDeaf(String suitableForDeaf) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setSuitableForDeaf(suitableForDeaf);
        return this;
    }

    public AssetBuilderKnowledgeObject suitableForMute(String suitableForMute) {
        if (asset instanceof JalrolorKnowledgeObjectAsset)
            ((JalrolorKnowledgeObjectAsset) asset).setSuitableForMute(suitableForMute);
        return this;
    }

    /**
     * Unlike the setters above, course and microLPs cast without a check. They throw
     * ClassCastException if the asset is not an JalrolorKnowledgeObjectAsset.
     */
    public AssetBuilderKnowledgeObject course(String course) {
        ((JalrolorKnowledgeObjectAsset) asset).setCourse(course);
        return this;
    }

    /**
     * With a null asset this cast yields null and the call throws NullPointerException, whereas
     * the guarded setters above would just skip.
     */
    public AssetBuilderKnowledgeObject microLPs(String microLPs) {
        ((JalrolorKnowledgeObjectAsset) asset).setMicroLPs(microLPs);
        return this;
    }
}
