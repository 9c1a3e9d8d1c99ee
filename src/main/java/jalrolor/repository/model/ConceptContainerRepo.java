/*
 * Mutable record for one item of a course, holding course, id, title and description strings plus
 * lists of MicroLPRepo and MacroLPRepo objects. Each list has a method that joins its members' ids
 * with commas. The lists start empty and are returned and stored by reference, not copied.
 */
package jalrolor.repository.model;

import java.util.ArrayList;

public class ConceptContainerRepo {
    private String course;
    private String id;
    private String title;
    private String description;
    private ArrayList<MicroLPRepo> microLPs = new ArrayList<>();
    private ArrayList<MacroLPRepo> macroLPs = new ArrayList<>();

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }



    public ArrayList<MicroLPRepo> getMicroLPs() {
        return microLPs;
    }

    /**
     * Every id is prefixed with a comma and then the first comma is removed, so ids x, y and z
     * give "x,y,z". The contains check fails only for an empty list, which leaves "".
     */
    public String getMicroLPsIdList(){
        String result = "";
        if (microLPs != null) {
            for (MicroLPRepo microLPRepo : microLPs) {
                result += "," + microLPRepo.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }
    public void setMicroLPs(ArrayList<MicroLPRepo> microLPs) {
        this.microLPs = microLPs;
    }

    public ArrayList<MacroLPRepo> getMacroLPs() {
        return macroLPs;
    }

    /**
     * Uses the same joining as getMicroLPsIdList, applied to macroLPs; a list set to null yields
     * "".
     */
    public String getMacroLPsIdList(){
        String result = "";
        if (macroLPs != null) {
            for (MacroLPRepo macroLPRepo : macroLPs) {
                result += "," + macroLPRepo.getId();
            }
            if (result.contains(",")) result = result.replaceFirst(",", "");
        }
        return result;
    }

    public void setMacroLPs(ArrayList<MacroLPRepo> macroLPs) {
        this.macroLPs = macroLPs;
    }


}
