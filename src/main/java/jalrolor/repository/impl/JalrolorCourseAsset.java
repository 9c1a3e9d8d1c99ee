/*
 * Maps a SLOMRepo course onto a JalrolorCourseAsset and back. toAsset fills the asset through the
 * AssetBuilderCourse that AssetBuilderFactory returns for the course type, and fromAsset copies
 * the asset's fields into a new SLOMRepo. Several fields change name on the way: the repo's
 * contributors become authors, creator becomes owner and versionInfo becomes version.
 */
package jalrolor.repository.impl;

import jalrolor.repository.Asset;
import jalrolor.repository.AssetBuilderFactory;
import jalrolor.repository.model.SLOMRepo;

/**
 * @class JalrolorCourseAsset
 *
 *         class to represent a JalrolorCourseAsset as it is stored in Assets
 *
 */
public class JalrolorCourseAsset extends TextAsset {
    public static final String location = "course";
    /**
     * toAsset never calls restricted(), so every asset it builds keeps this default of false.
     */
    private boolean restricted = false;
    private String authors;
    private String licence;
    private String rights;
    private String date;
    private String repository;
    /**
     * Filled from the repo's id-list getters, so these hold the lists as single Strings rather
     * than collections.
     */
    private String concepContainers;
    private String knowledgeObjects;

    public JalrolorCourseAsset(String uniqueId) {
        super(uniqueId);
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public String getConcepContainers() {
        return concepContainers;
    }

    public void setConcepContainers(String concepContainers) {
        this.concepContainers = concepContainers;
    }

    public String getKnowledgeObjects() {
        return knowledgeObjects;
    }

    public void setKnowledgeObjects(String knowledgeObjects) {
        this.knowledgeObjects = knowledgeObjects;
    }

    /**
     * converts a repository object into this asset
     * encapsulates all the initialization code to the containing entity
     *
     * @param slomRepo will be transformed in to the asset
     * @return the initialized instance of this asset.
     */
    public static JalrolorCourseAsset toAsset(SLOMRepo slomRepo) {
        // The cast throws ClassCastException if the factory returns a builder other than
        // AssetBuilderCourse for AssetType.course.
        AssetBuilderCourse assetBuilderCourse = (AssetBuilderCourse) AssetBuilderFactory.getAssetBuilder(slomRepo.getId(), Asset.AssetType.course);

        // Course-specific setters come first: once version, name or another base method runs, the
        // chain's static type is AssetBuilder and date or authors would no longer compile. The
        // date through authors setters also cast the asset without a check.
        assetBuilderCourse.date(slomRepo.getDate()).
                licence(slomRepo.getLicence()).
                rights(slomRepo.getRights()).
                repository(slomRepo.getRepository()).
                authors(slomRepo.getContributors()).
                conceptContainers(slomRepo.getConceptContainersIdList()).
                knowledgeObjects(slomRepo.getKnowledgeObjectsIdList()).
                type(Asset.AssetType.course.toString()).
                version(slomRepo.getVersionInfo()).
                name(slomRepo.getName()).
                description(slomRepo.getDescription()).
                owner(slomRepo.getCreator());

        // Returns the asset the builder wrapped from the start, the same object the setters above
        // changed.
        return (JalrolorCourseAsset) assetBuilderCourse.getAsset();
    }

    /**
     * The reverse mapping covers ten fields; restricted, concepContainers and knowledgeObjects are
     * not written to the repo, so they do not survive a toAsset then fromAsset round trip.
     */
    public static SLOMRepo fromAsset(JalrolorCourseAsset jalrolorCourseAsset){
        SLOMRepo sLOMRepo = new SLOMRepo();

        sLOMRepo.setId(jalrolorCourseAsset.getUniqueId());
        sLOMRepo.setName(jalrolorCourseAsset.getName());
        sLOMRepo.setDescription(jalrolorCourseAsset.getDescription());
        sLOMRepo.setVersionInfo(jalrolorCourseAsset.getVersion());
        sLOMRepo.setCreator(jalrolorCourseAsset.getOwner());
        sLOMRepo.setContributors(jalrolorCourseAsset.getAuthors());
        sLOMRepo.setDate(jalrolorCourseAsset.getDate());
        sLOMRepo.setLicence(jalrolorCourseAsset.getLicence());
        sLOMRepo.setRights(jalrolorCourseAsset.getRights());
        sLOMRepo.setRepository(jalrolorCourseAsset.getRepository());

        return sLOMRepo;
    }
}
