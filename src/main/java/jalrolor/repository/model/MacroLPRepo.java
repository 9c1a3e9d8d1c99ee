/*
 * Mutable record for a course entry holding course, id, name, description and a diagram file path,
 * plus a list of ConceptContainerRepo objects and a list of CCConnectorRepo objects. Both lists
 * start empty, and each has a method that joins its members' ids into one comma-separated string.
 * The getters expose the stored lists typed as List, but these are still the same ArrayList
 * instances, so adding through them changes this object.
 */
package jalrolor.repository.model;

import java.util.ArrayList;
import java.util.List;

public class MacroLPRepo {

    private String course;
    private String id;
    private String name;
    private String description;
    private String pathToDiagramFile;
    private ArrayList<ConceptContainerRepo> conceptContainers  = new ArrayList<>();
    private ArrayList<CCConnectorRepo> ccConectors = new ArrayList<>();

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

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

    /**
     * Returns the field itself under the List type; callers get no copy.
     */
    public List<ConceptContainerRepo> getConceptContainers() {
        return conceptContainers;
    }

    /**
     * Builds ",id1,id2" and removes the first comma to give "id1,id2". No members, or a null list
     * after setConceptContainers(null), gives "".
     */
    public String getConceptContainersIdList(){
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

    /**
     * The getter, the setter and the id-list method all read and write the same ccConectors field.
     */
    public List<CCConnectorRepo> getCCCconnectors() {
        return ccConectors;
    }

    public void setCCConnectors(ArrayList<CCConnectorRepo> cCConnectorRepos) {
        ccConectors = cCConnectorRepos;
    }

    /**
     * Uses the same comma joining as getConceptContainersIdList, applied to the connector ids; a
     * null id is written as the text null.
     */
    public String getCCCconnectorsIdList(){
        String result = "";
        if (ccConectors != null) {
            for (CCConnectorRepo conceptContainerRelationship : ccConectors) {
                result += "," + conceptContainerRelationship.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }

    public String getPathToDiagramFile() {
        return pathToDiagramFile;
    }

    public void setPathToDiagramFile(String pathToDiagramFile) {
        this.pathToDiagramFile = pathToDiagramFile;
    }
}
