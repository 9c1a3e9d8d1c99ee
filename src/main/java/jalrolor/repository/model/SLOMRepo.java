/*
 * In-memory form of a course as the editor reads it from an LMS or from the central store and
 * saves it back. The metadata fields are plain strings kept as given, and the four lists hold the
 * course's parts. The two IdList methods flatten the knowledge object and concept container lists
 * into comma-joined id strings. The list getters return the fields themselves, so callers build a
 * course by adding to them, as the store test's courseGraph does.
 */
package jalrolor.repository.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A course: its metadata, its knowledge objects, concept containers and macro LPs, and the micro
 * LPs that point at knowledge objects gone from the LMS. The lists start empty.
 */
public class SLOMRepo {

    private String id;
    private String name;
    private String description;
    private String versionInfo;
    private String creator;
    private String contributors;
    private String date;
    private String licence;
    private String rights;
    private String repository;
    /**
     * The lists are created with the object, so the getters give an empty list rather than null
     * unless a setter has put null in.
     */
    private ArrayList<KnowledgeObjectRepo> knowledgeObjects = new ArrayList<>();
    private ArrayList<ConceptContainerRepo> conceptContainers = new ArrayList<>();
    private ArrayList<MacroLPRepo> macroLPs = new ArrayList<>();
    /**
     * Ids of micro LPs whose knowledge objects were left out on load; the store test expects it
     * empty when nothing was dropped.
     */
    private ArrayList<String> removedMicroLPs = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getContributors() {
        return contributors;
    }

    public void setContributors(String contributors) {
        this.contributors = contributors;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public List<KnowledgeObjectRepo> getKnowledgeObjects() {
        return knowledgeObjects;
    }

    /**
     * Joins knowledge object ids in list order with commas, e.g. "k1,k2". An empty or null list
     * gives "".
     */
    public String getKnowledgeObjectsIdList() {
        // A comma is put before every id and the first one is stripped afterwards: ids k1 and k2
        // build ",k1,k2" and end as "k1,k2". A list with no items adds no comma, so the result
        // stays empty.
        String result = "";
        if (knowledgeObjects != null) {
            for (KnowledgeObjectRepo knowledgeObjectRepo : knowledgeObjects) {
                result += "," + knowledgeObjectRepo.getId();
            }
            // replaceFirst takes a regex, but a comma has no special meaning there, so only the
            // leading comma goes; a null id would be appended as the text null.
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }

    /**
     * Takes the caller's list as it is, so later changes to that list show in this course; a null
     * list is tolerated by getKnowledgeObjectsIdList.
     */
    public void setKnowledgeObjects(ArrayList<KnowledgeObjectRepo> knowledgeObjects) {
        this.knowledgeObjects = knowledgeObjects;
    }

    public List<ConceptContainerRepo> getConceptContainers() {
        return conceptContainers;
    }

    /**
     * Same comma joining as getKnowledgeObjectsIdList, over concept container ids, e.g. cc1 and
     * cc2 give "cc1,cc2".
     */
    public String getConceptContainersIdList() {
        String result = "";
        if (conceptContainers != null) {
            for (ConceptContainerRepo conceptContainerRepo : conceptContainers) {
                result += "," + conceptContainerRepo.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }

    public void setConceptContainers(ArrayList<ConceptContainerRepo> conceptContainers) {
        this.conceptContainers = conceptContainers;
    }

    public List<MacroLPRepo> getMacroLPs() {
        return macroLPs;
    }

    public void setMacroLPs(ArrayList<MacroLPRepo> macroLPs) {
        this.macroLPs = macroLPs;
    }

    public ArrayList<String> getRemovedMicroLPs() {
        return removedMicroLPs;
    }

    public void setRemovedMicroLPs(ArrayList<String> removedMicroLPs) {
        this.removedMicroLPs = removedMicroLPs;
    }
}
