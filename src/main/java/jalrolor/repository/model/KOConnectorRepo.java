/*
 * Mutable record that ties KnowledgeObjectRepo objects together: it keeps an id, a name, a microLP
 * string, and two lists, predecessors and successors. Each list can be rendered as a
 * comma-separated string of its members' ids. Both lists start empty, and the getters return the
 * stored lists themselves, so edits made through them change this object.
 */
package jalrolor.repository.model;

import java.util.ArrayList;

public class KOConnectorRepo {

    private String id;
    private String name;
    private String microLP;
    /**
     * A setter may replace either list with null; the id-list methods then return an empty string.
     */
    private ArrayList<KnowledgeObjectRepo> predecessors = new ArrayList<>();
    private ArrayList<KnowledgeObjectRepo> successors   = new ArrayList<>();

    public String getMicroLP() {
        return microLP;
    }

    public void setMicroLP(String microLP) {
        this.microLP = microLP;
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

    public ArrayList<KnowledgeObjectRepo> getPredecessors() {
        return predecessors;
    }

    /**
     * For predecessors with ids k1 and k2, the loop builds ",k1,k2" and dropping the first comma
     * gives "k1,k2". An empty list gives "", and a null id appears as the text null.
     */
    public String getPredecessorsIdList(){
        String result = "";
        if (predecessors != null) {
            for (KnowledgeObjectRepo knowledgeObjectRepo : predecessors) {
                result += "," + knowledgeObjectRepo.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }

    public void setPredecessors(ArrayList<KnowledgeObjectRepo> predecessors) {
        this.predecessors = predecessors;
    }

    public ArrayList<KnowledgeObjectRepo> getSuccessors() {
        return successors;
    }

    /**
     * Uses the same joining as getPredecessorsIdList, applied to successors.
     */
    public String getSuccessorsIdList() {
        String result = "";
        if (successors != null) {
            for (KnowledgeObjectRepo knowledgeObjectRepo : successors) {
                result += "," + knowledgeObjectRepo.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }

    public void setSuccessors(ArrayList<KnowledgeObjectRepo> successors) {
        this.successors = successors;
    }

}
