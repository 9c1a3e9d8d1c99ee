/*
 * Mutable record describing one knowledge object. It holds text fields for title, description,
 * types, location, levels, learning time, language and subtitles, along with a
 * KnowledgeObjectCategory, numeric size and display values, three suitability flags, a course and
 * a list of MicroLPRepo objects. The constructor sets each int field to -1 and each flag to false
 * before any setter runs. The setters then overwrite single values without any checks. The
 * microLPs list can be joined into a comma-separated id string.
 */
package jalrolor.repository.model;

import java.util.ArrayList;

public class KnowledgeObjectRepo {

    private String id;
    private String title;
    private KnowledgeObjectCategory category;
    private String description;
    private String knolwdgeType;
    private String mediaType;
    private String preferredLocation;
    private String difficultyLevel;
    private String eqfLevel;
    private String learningTime;
    private String language;
    /**
     * These int fields hold -1 after construction until a setter changes them, so a reader can
     * tell an untouched field (-1) from one set to 0.
     */
    private int minimalHeight;
    private int minimalWidth;
    private int recommendedAge;
    private int recommendedHeight;
    private int recommendedWidth;
    private int size;
    private String subtitles;
    /**
     * The flags already default to false and the constructor sets them to false again, so a new
     * object claims none of these suitabilities.
     */
    private boolean suitableForBlind;
    private boolean suitableForDeaf;
    private boolean suitableForMute;
    private String course;
    /**
     * Starts empty; getMicroLPs returns this same list, and setMicroLPs can swap in another list
     * or null.
     */
    private ArrayList<MicroLPRepo> microLPs = new ArrayList<>();


    /**
     * Fixes the sentinel -1 in size, in the minimal and recommended dimensions and in the
     * recommended age. The string fields, the category and the course stay null until they are
     * set.
     */
    public KnowledgeObjectRepo() {
        minimalHeight = -1;
        minimalWidth = -1;
        recommendedAge = -1;
        recommendedHeight = -1;
        recommendedWidth = -1;
        size = -1;
        suitableForBlind = false;
        suitableForDeaf = false;
        suitableForMute = false;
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

    public KnowledgeObjectCategory getCategory() {
        return category;
    }

    public void setCategory(KnowledgeObjectCategory category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKnolwdgeType() {
        return knolwdgeType;
    }

    public void setKnolwdgeType(String knolwdgeType) {
        this.knolwdgeType = knolwdgeType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getPreferredLocation() {
        return preferredLocation;
    }

    public void setPreferredLocation(String preferredLocation) {
        this.preferredLocation = preferredLocation;
    }

    public String getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(String difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public String getEqfLevel() {
        return eqfLevel;
    }

    public void setEqfLevel(String eqfLevel) {
        this.eqfLevel = eqfLevel;
    }

    public String getLearningTime() {
        return learningTime;
    }

    public void setLearningTime(String learningTime) {
        this.learningTime = learningTime;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getMinimalHeight() {
        return minimalHeight;
    }

    /**
     * There is no range check: negative values, including -1, are stored as given.
     */
    public void setMinimalHeight(int minimalHeight) {
        this.minimalHeight = minimalHeight;
    }

    public int getMinimalWidth() {
        return minimalWidth;
    }

    public void setMinimalWidth(int minimalWidth) {
        this.minimalWidth = minimalWidth;
    }

    public int getRecommendedAge() {
        return recommendedAge;
    }

    public void setRecommendedAge(int recommendedAge) {
        this.recommendedAge = recommendedAge;
    }

    public int getRecommendedHeight() {
        return recommendedHeight;
    }

    public void setRecommendedHeight(int recommendedHeight) {
        this.recommendedHeight = recommendedHeight;
    }

    public int getRecommendedWidth() {
        return recommendedWidth;
    }

    public void setRecommendedWidth(int recommendedWidth) {
        this.recommendedWidth = recommendedWidth;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(String subtitles) {
        this.subtitles = subtitles;
    }

    public boolean isSuitableForBlind() {
        return suitableForBlind;
    }

    public void setSuitableForBlind(boolean suitableForBlind) {
        this.suitableForBlind = suitableForBlind;
    }

    public boolean isSuitableForMute() {
        return suitableForMute;
    }

    public void setSuitableForMute(boolean suitableForMute) {
        this.suitableForMute = suitableForMute;
    }

    public boolean isSuitableForDeaf() {
        return suitableForDeaf;
    }

    public void setSuitableForDeaf(boolean suitableForDeaf) {
        this.suitableForDeaf = suitableForDeaf;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public ArrayList<MicroLPRepo> getMicroLPs() {
        return microLPs;
    }

    /**
     * Joins the ids of microLPs with commas. Ids m1 and m2 give ",m1,m2" before the leading comma
     * is dropped, which leaves "m1,m2". An empty or null list gives "".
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

    /**
     * Delegates to Object.toString, so the text is the class name and hash code rather than any of
     * the fields above.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
