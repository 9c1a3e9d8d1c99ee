/*
 * Mutable record for a course entry with id, name, description, a diagram file path and a course.
 * It also holds a list of KnowledgeObjectRepo objects and a list of KOConnectorRepo objects. Both
 * lists start empty; their getters return the stored lists, and their setters replace them by
 * reference. Each list has a companion method that renders its members' ids as one comma-separated
 * string.
 */
package jalrolor.repository.model;

import java.util.ArrayList;
import java.util.List;

public class MicroLPRepo {
    private String id;
    private String name;
    private String description;
    private ArrayList<KnowledgeObjectRepo> knowledgeObjects = new ArrayList<>();
    private ArrayList<KOConnectorRepo> kOConnectors = new ArrayList<>();
    private String pathToDiagramFile;
    private String course;

    public String getCourse() {return course;}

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
     * Returns the stored ArrayList under the List type, so additions made by callers land in this
     * object.
     */
    public List<KnowledgeObjectRepo> getKnowledgeObjects() {
        return knowledgeObjects;
    }
    /**
     * For knowledge objects with ids k1, k2 and k3, the loop yields ",k1,k2,k3" and the leading
     * comma is stripped to give "k1,k2,k3". An empty or null list leaves "".
     */
    public String getKnowledgeObjectsIdList (){
        String result = "";
        if (knowledgeObjects != null) {
            for (KnowledgeObjectRepo knowledgeObjectRepo : knowledgeObjects) {
                result += "," + knowledgeObjectRepo.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }
    public void setKnowledgeObjects(ArrayList<KnowledgeObjectRepo> knowledgeObjects) {
        this.knowledgeObjects = knowledgeObjects;
    }

    public ArrayList<KOConnectorRepo> getkOConnectors() {
        return kOConnectors;
    }
    /**
     * Uses the same joining as getKnowledgeObjectsIdList, applied to kOConnectors; a null id is
     * written as the text null.
     */
    public String getkOConnectorsIdList(){
        String result = "";
        if (kOConnectors != null) {
            for (KOConnectorRepo kOConnectorRepo : kOConnectors) {
                result += "," + kOConnectorRepo.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }
    /**
     * Accepts null, after which getkOConnectors returns null and getkOConnectorsIdList returns "".
     */
    public void setkOConnectors(ArrayList<KOConnectorRepo> kOConnectors) {
        this.kOConnectors = kOConnectors;
    }
    public String getPathToDiagramFile() {
        return pathToDiagramFile;
    }

    public void setPathToDiagramFile(String pathToDiagramFile) {
        this.pathToDiagramFile = pathToDiagramFile;
    }

}
