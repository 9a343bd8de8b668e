/*
 * Drives the collection, search history, content list and audio endpoints with the same harness as
 * the archive tests. login yields a token, call returns the parsed JSON reply, and cms/sso seed
 * rows after afterCms/afterSso register DELETEs for the same keys. Unlike the archive checks, most
 * refusals here surface as the top-level code. Adding a user id to EQUITY is what separates the
 * entitled audio user from the plain one, and that set is filled before any audio request.
 */
package com.norvavel.bwplus.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/**
 * Collections, search history, BW content lists and audio.
 */
class CollectionSearchSoundTest extends ResourcesTestBase {

    /**
     * Walks one user through the category and collection lifecycle: create, rename, collect, move
     * to category 0, delete. It also checks that a duplicate name or another user's category is
     * refused.
     */
    @Test
    void collectionsAndCategories() throws Exception {
        String token = login("res-test-col", 9100201, "res-test-dev-201", null);
        afterSso("DELETE FROM document_collect WHERE user_id = 9100201");
        afterSso("DELETE FROM document_collect_category WHERE user_id = 9100201");
        assertEquals(200, call(post("/articleCollection/createCollectionCategory").header("token", token).param("categoryName", "C1")).get("code").asInt());
        // The same category name a second time gives 5013 at the top level.
        assertEquals(5013, call(post("/articleCollection/createCollectionCategory").header("token", token).param("categoryName", "C1")).get("code").asInt());
        // The user had no categories after the DELETEs, so the first entry is the one just
        // created.
        int categoryId = call(get("/articleCollection/collectionCategoryList").header("token", token)).at("/result/categoryList/0/id").asInt();
        call(post("/articleCollection/updateCollectionCategory").header("token", token).param("categoryId", "" + categoryId).param("categoryName", "C2"));

        String url = "https://res.example/article/123456.html";
        // The URL's file name is 123456, and getCollection later finds the item by type 1 and
        // documentId 123456, so the document id must be taken from the URL.
        call(post("/articleCollection/createCollection").header("token", token).param("url", url).param("categoryId", "" + categoryId).param("title", "T"));
        assertTrue(call(post("/articleCollection/checkCollection").header("token", token).param("url", url)).get("result").asBoolean());
        JsonNode collection = call(post("/articleCollection/getCollection").header("token", token).param("type", "1").param("documentId", "123456")).get("result");
        assertEquals(categoryId, collection.get("collectCategoryId").asInt());
        JsonNode categories = call(get("/articleCollection/collectionCategoryList").header("token", token)).get("result");
        assertEquals("C2", categories.at("/categoryList/0/categoryName").asText());
        // totalDocument counts the single collection just filed under the renamed category.
        assertEquals(1, categories.at("/categoryList/0/totalDocument").asInt());

        // moving to category 0 clears the category
        call(post("/articleCollection/updateCollection").header("token", token).param("id", collection.get("id").asText()).param("categoryId", "0"));
        // After the move, category 0 lists the item and the old category lists nothing.
        assertEquals(1, call(get("/articleCollection/getCollectionByCategoryId").header("token", token).param("categoryId", "0")).get("result").size());
        assertEquals(0, call(get("/articleCollection/getCollectionByCategoryId").header("token", token).param("categoryId", "" + categoryId)).get("result").size());

        // a new collection in category 0 joins the default group; another user's category is refused
        call(post("/articleCollection/createCollection").header("token", token).param("url", "https://res.example/article/123457.html").param("categoryId", "0"));
        assertEquals(2, call(get("/articleCollection/getCollectionByCategoryId").header("token", token).param("categoryId", "0")).get("result").size());
        afterSso("DELETE FROM document_collect_category WHERE user_id = 9100202");
        sso("INSERT INTO document_collect_category (user_id, category_name, status) VALUES (9100202, 'Theirs', 1)");
        // The other user's category id is generated, so it is read back before use.
        int theirs = ssoInt("SELECT id FROM document_collect_category WHERE user_id = 9100202");
        // Filing into a category owned by 9100202 gives 5014.
        assertEquals(5014, call(post("/articleCollection/createCollection").header("token", token)
                .param("url", "https://res.example/article/123458.html").param("categoryId", "" + theirs)).get("code").asInt());

        // Collections are deleted by URL, not by id.
        call(post("/articleCollection/deleteCollection").header("token", token).param("url", url));
        assertEquals(false, call(post("/articleCollection/checkCollection").header("token", token).param("url", url)).get("result").asBoolean());
        call(post("/articleCollection/deleteCollectionCategory").header("token", token).param("categoryId", "" + categoryId));
        assertEquals(0, call(get("/articleCollection/collectionCategoryList").header("token", token)).at("/result/categoryList").size());
        // Deleting an already deleted category gives 5014, the same code as using another user's
        // category.
        assertEquals(5014, call(post("/articleCollection/deleteCollectionCategory").header("token", token).param("categoryId", "" + categoryId)).get("code").asInt());
    }

    /**
     * A device-only login, with a null user id, can record the same word three times. The
     * unauthenticated history list shows the word, and a record call without wd gets code 101.
     */
    @Test
    void searchHistory() throws Exception {
        String token = login("res-test-search", null, "res-test-dev-202", null);
        afterSso("DELETE FROM search_history WHERE device_id = 'res-test-dev-202'");
        for (int i = 0; i < 3; i++) {
            assertEquals(200, call(post("/search/history/record").header("token", token).param("wd", "res-test-word")).get("code").asInt());
        }
        assertTrue(call(get("/search/history/get")).get("result").toString().contains("res-test-word"));
        assertEquals(101, call(post("/search/history/record").header("token", token)).get("code").asInt());
    }

    /**
     * The business_config row ties the type and partner to a value. row=2 limits the reply to two
     * entries, and the first Title, res-test list1, is inserted by no statement in this test. An
     * unknown type gives 5002.
     */
    @Test
    void bwContentList() throws Exception {
        afterSso("DELETE FROM business_config WHERE business_name = 'res-test-type'");
        sso("INSERT INTO business_config (business_name, business_type, business_value) VALUES ('res-test-type', 'res-test-partner', '0000000001')");
        JsonNode list = call(get("/bw/getTitleUrlList").param("type", "res-test-type").param("partnerId", "res-test-partner").param("row", "2"));
        assertEquals(2, list.get("result").size());
        assertEquals("res-test list1", list.at("/result/0/Title").asText());
        assertEquals(5002, call(get("/bw/getTitleUrlList").param("type", "res-test-none").param("partnerId", "x")).get("code").asInt());
    }

    /**
     * A free track and a monthly track (issale '-1', price '10') share one category. Only the user
     * in EQUITY may receive the monthly track's URL, while the plain user gets an empty string for
     * it.
     */
    @Test
    void audioNeedsSoundEquityForMonthlyTracks() throws Exception {
        afterCms("DELETE FROM tom_audio_category WHERE categoryid IN ('res-test-c', 'res-test-c2')");
        afterCms("DELETE FROM tom_audio WHERE audiocategoryid = 'res-test-c'");
        cms("INSERT INTO tom_audio_category (name, categoryid, imgurl) VALUES ('res-test-cat', 'res-test-c', '/c.jpg')");
        cms("INSERT INTO tom_audio (audiocategoryid, title, `index`, issale, price, point, audiourl) VALUES "
                + "('res-test-c', 'free', 1, '0', '0', '0', '/a1.mp3'), ('res-test-c', 'monthly', 2, '-1', '10', '0', '/a2.mp3')");
        // Relative paths in replies get this prefix, so '/c.jpg' comes back as base + '/c.jpg'.
        String base = "http://127.0.0.1:8090/sound";
        // The second path segment, res-test-cat, is the category name the endpoint resolves from
        // the URL.
        String url = "https://res.example/zh/res-test-cat/001/index.html";
        String plain = login("res-test-snd1", 9100203, "d", null);
        String entitled = login("res-test-snd2", 9100204, "d", null);
        EQUITY.add(9100204);

        JsonNode category = call(post("/sound/getAudioCategory").header("token", plain).param("url", url)).get("result");
        assertEquals(base + "/c.jpg", category.get("imgurl").asText());
        // The monthly track, index 2, comes first and is blanked for the plain user; the free
        // track at index 1 follows with its full URL.
        assertEquals("", category.at("/audioList/0/audiourl").asText());
        assertEquals(base + "/a1.mp3", category.at("/audioList/1/audiourl").asText());
        assertEquals(base + "/a2.mp3", call(post("/sound/getAudioCategoryUrl").header("token", entitled).param("url", url)).at("/result/audioList/0/audiourl").asText());

        JsonNode detail = call(post("/sound/getAudioDetail").header("token", entitled).param("categoryId", "res-test-c").param("id", "2")).get("result");
        assertEquals(base + "/a2.mp3", detail.get("audiourl").asText());
        // categoryCount counts both tracks of the category, not just the one requested.
        assertEquals(2, detail.get("categoryCount").asInt());
        // For the plain user, the monthly track's URL comes back as an empty result.
        assertEquals("", call(post("/sound/getAudioUrl").header("token", plain).param("categoryId", "res-test-c").param("id", "2")).get("result").asText());
        // A request with no url parameter gets code 101.
        assertEquals(101, call(post("/sound/getAudioCategory").header("token", plain)).get("code").asInt());

        // a category named in Chinese, linked percent-encoded as browsers send it
        cms("INSERT INTO tom_audio_category (name, categoryid, imgurl) VALUES ('測試分類', 'res-test-c2', '/c2.jpg')");
        // The lookup only succeeds if the percent-encoded segment is decoded before it is matched
        // against the stored name.
        JsonNode chinese = call(post("/sound/getAudioCategory").header("token", plain)
                .param("url", "https://res.example/zh/%E6%B8%AC%E8%A9%A6%E5%88%86%E9%A1%9E/001/index.html")).get("result");
        assertEquals("res-test-c2", chinese.get("categoryid").asText());
    }
}
