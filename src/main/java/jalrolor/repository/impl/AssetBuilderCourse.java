package jalrolor.repository.impl;

/**
 * @class AssetBuilderCourse
 *
 *        extensin of the generic asset builder to get methods specific for a Course class.
 *        see the super class declaration for a description.
 *
 */
public class AssetBuilderCourse extends AssetBuilder {

    public AssetBuilderCourse(AbstractAsset asset) {
        super(asset);
    }

    /**
     * licence, rights, date, repository and authors cast without a check. They throw
     * ClassCastException on any asset that is not an JalrolorCourseAsset.
     */
    public AssetBuilderCourse licence(String licence) {
        ((JalrolorCourseAsset) asset).setLicence(licence);
        return this;
    }
    public AssetBuilderCourse rights(String rights) {
        ((JalrolorCourseAsset) asset).setRights(rights);
        return this;
    }

    public AssetBuilderCourse  date(String date) {
        ((JalrolorCourseAsset) asset).setDate(date);
        return this;
    }
    public AssetBuilderCourse repository(String repository) {
        ((JalrolorCourseAsset) asset).setRepository(repository);
        return this;
    }
    public AssetBuilderCourse authors(String authors) {
        ((JalrolorCourseAsset) asset).setAuthors(authors);
        return this;
    }

    /**
     * These three check the type first. For other asset types they silently do nothing and still
     * return the builder.
     */
    public AssetBuilderCourse restricted(boolean isRestricted) {
        if(asset instanceof JalrolorCourseAsset)
            ((JalrolorCourseAsset) asset).setRestricted(isRestricted);
        return this;
    }
    public AssetBuilderCourse conceptContainers(String conceptContainers) {
        if(asset instanceof JalrolorCourseAsset)
            ((JalrolorCourseAsset) asset).setConcepContainers(conceptContainers);
        return this;
    }
    public AssetBuilderCourse knowledgeObjects(String knowledgeObjects) {
        if(asset instanceof JalrolorCourseAsset)
            ((JalrolorCourseAsset) asset).setKnowledgeObjects(knowledgeObjects);
        return this;
    }
}
