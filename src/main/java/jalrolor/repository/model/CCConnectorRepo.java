/*
 * Mutable record that ties ConceptContainerRepo objects together: it keeps an id, a name, a
 * macroLP string, and two lists, predecessors and successors. Each list can also be rendered as a
 * comma-separated string of its members' ids. Both lists start empty, and the getters return the
 * stored lists themselves, so edits made through them change this object.
 */
package jalrolor.repository.model;

import java.util.ArrayList;

public class CCConnectorRepo {

    private String id;
    private String name;
    private String macroLP;
    /**
     * A setter may replace either list with null; the id-list methods then return an empty string.
     */
    private ArrayList<ConceptContainerRepo> predecessors = new ArrayList<>();
    private ArrayList<ConceptContainerRepo> successors   = new ArrayList<>();

    public String getMacroLP() {
        return macroLP;
    }

    public void setMacroLP(String macroLP) {
        this.macroLP = macroLP;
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

    public ArrayList<ConceptContainerRepo> getPredecessors() {
        return predecessors;
    }

    /**
     * For predecessors with ids a and b, the loop builds ",a,b" and dropping the first comma gives
     * "a,b". An empty list gives "", and a null id appears as the text null.
     */
    public String getPredecessorsIdList(){
        String result = "";
        if (predecessors != null) {
            for (ConceptContainerRepo conceptContainerRepo : predecessors) {
                result += "," + conceptContainerRepo.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }

    public void setPredecessors(ArrayList<ConceptContainerRepo> predecessors) {
        this.predecessors = predecessors;
    }

    public ArrayList<ConceptContainerRepo> getSuccessors() {
        return successors;
    }

    /**
     * Uses the same joining as getPredecessorsIdList, applied to successors.
     */
    public String getSuccessorsIdList() {
        String result = "";
        if (successors != null) {
            for (ConceptContainerRepo conceptContainerRepo : successors) {
                result += "," + conceptContainerRepo.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }

    public void setSuccessors(ArrayList<ConceptContainerRepo> successors) {
        this.successors = successors;
    }

}
