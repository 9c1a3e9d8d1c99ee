package jalrolor.repository.model;

/**
 * The category of the LMS that a knowledge object belongs to.
 */
public class KnowledgeObjectCategory {

    private String id;
    private String name;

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
}
