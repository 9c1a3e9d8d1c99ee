/*
 * Checks that the static toAsset and fromAsset pairs of the course and knowledge-object asset
 * classes keep a model's fields when it is flattened into string asset fields and read back. Each
 * test fills a model with setters, converts it, asserts on the asset's strings, then converts back
 * and asserts on the rebuilt model.
 */
package jalrolor.repository.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jalrolor.repository.model.KnowledgeObjectCategory;
import jalrolor.repository.model.KnowledgeObjectRepo;
import jalrolor.repository.model.SLOMRepo;

import org.junit.jupiter.api.Test;

/**
 * The conversions between the model and the stored assets keep their rules both ways.
 */
class AssetConversionTest {

    @Test
    void courseMapsItsMetadataBothWays() {
        SLOMRepo course = new SLOMRepo();
        course.setId("c1");
        course.setName("Algebra I");
        course.setVersionInfo("2");
        course.setCreator("teacher");
        course.setContributors("ann,bob");
        KnowledgeObjectRepo first = new KnowledgeObjectRepo();
        first.setId("k1");
        KnowledgeObjectRepo second = new KnowledgeObjectRepo();
        second.setId("k2");
        // Knowledge objects are expected to be stored as their ids joined by commas in list order,
        // so k1 then k2 gives "k1,k2"; with no concept containers added, that field is expected to
        // be the empty string.
        course.getKnowledgeObjects().add(first);
        course.getKnowledgeObjects().add(second);

        JalrolorCourseAsset asset = JalrolorCourseAsset.toAsset(course);
        assertEquals("course", asset.getAssetType());
        assertEquals("c1", asset.getUniqueId());
        assertEquals("teacher", asset.getOwner());
        assertEquals("ann,bob", asset.getAuthors());
        assertEquals("k1,k2", asset.getKnowledgeObjects());
        assertEquals("", asset.getConcepContainers());

        SLOMRepo back = JalrolorCourseAsset.fromAsset(asset);
        assertEquals("Algebra I", back.getName());
        assertEquals("2", back.getVersionInfo());
        assertEquals("teacher", back.getCreator());
        assertEquals("ann,bob", back.getContributors());
    }

    @Test
    void knowledgeObjectKeepsCategoryAsTextAndNumbersAsInts() {
        KnowledgeObjectRepo ko = new KnowledgeObjectRepo();
        ko.setId("k1");
        ko.setTitle("Fractions");
        KnowledgeObjectCategory category = new KnowledgeObjectCategory();
        category.setId("12");
        category.setName("Algebra");
        ko.setCategory(category);
        // The size is set to 0 and the minimal height is left unset, so the asset should carry "0"
        // and "-1", and fromAsset should turn them back into the ints 0 and -1.
        ko.setSize(0);
        ko.setSuitableForDeaf(true);

        JalrolorKnowledgeObjectAsset asset = JalrolorKnowledgeObjectAsset.toAsset(ko);
        // The category is expected as its id and name joined by a semicolon: "12" and "Algebra"
        // give "12;Algebra".
        assertEquals("12;Algebra", asset.getCategory());
        assertEquals("0", asset.getSize());
        assertEquals("-1", asset.getMinimalHeight());
        assertEquals("Fractions", asset.getName());

        KnowledgeObjectRepo back = JalrolorKnowledgeObjectAsset.fromAsset(asset);
        assertEquals(0, back.getSize());
        assertEquals(-1, back.getMinimalHeight());
        assertEquals(true, back.isSuitableForDeaf());
        assertEquals("Fractions", back.getTitle());

        // These are edge cases. A null category should become the empty string. A minimal width
        // that is not a number, such as "wide", should read back as -1, the same as an unset
        // value.
        ko.setCategory(null);
        asset.setMinimalWidth("wide");
        assertEquals("", JalrolorKnowledgeObjectAsset.toAsset(ko).getCategory());
        assertEquals(-1, JalrolorKnowledgeObjectAsset.fromAsset(asset).getMinimalWidth());
    }
}
