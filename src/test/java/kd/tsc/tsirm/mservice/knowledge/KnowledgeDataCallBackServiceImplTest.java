/*
 * Tests the callback service against a fresh copy of the sample data for each test. The copy's
 * path is set in the system property the entity data service reads, the service calls rewrite that
 * copy, and record re-reads it to check the stored values. The cases cover status updates, search
 * results with placeholders for unmatched ids, and inputs that must leave everything unchanged.
 */
package kd.tsc.tsirm.mservice.knowledge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.tsc.tsirm.mservice.api.knowledge.IKnowledgeDataCallBackService;

class KnowledgeDataCallBackServiceImplTest {
    private final IKnowledgeDataCallBackService service = new KnowledgeDataCallBackServiceImpl();
    private Path file;

    @BeforeEach
    void copySampleData(@TempDir Path dir) throws Exception {
        // Copying into a per-test temporary directory keeps one test's saves from reaching the
        // next test or the sample file itself.
        file = Files.copy(Paths.get("stubs/sample-data.json"), dir.resolve("data.json"));
        System.setProperty("entity.data.file", file.toString());
    }

    private JSONObject record(String entity, int index) throws Exception {
        // Parses the file afresh on each call so checks see what the service wrote; index is the
        // record's position in that entity's array.
        return JSONObject.parseObject(new String(Files.readAllBytes(file))).getJSONArray(entity).getJSONObject(index);
    }

    @Test
    void dataStateCallBackSetsStatusOfListedRecordsOnly() throws Exception {
        service.dataStateCallBack("{\"repoId\":1,\"knoDataIds\":[12,null],\"status\":\"done\"}");
        assertEquals("new", record("tsirm_stdrsmknowledge", 0).getString("status"));
        assertEquals("done", record("tsirm_stdrsmknowledge", 1).getString("status"));
        assertEquals("Data analyst", record("tsirm_stdrsmknowledge", 1).getString("label"));
    }

    @Test
    void dataStateCallBackStoresFailedWithoutStatusOnPosition() throws Exception {
        service.dataStateCallBack("{\"repoId\":2,\"knoDataIds\":[21]}");
        assertEquals("failed", record("tsirm_positionknowledge", 0).getString("status"));
        assertEquals("new", record("tsirm_positionknowledge", 1).getString("status"));
    }

    @Test
    void searchCallBackReturnsFoundRecordsThenPlaceholders() {
        // Id 99 is asked for first but comes after the found record 11, and each of its fields
        // reads "0".
        assertEquals("[{\"label\":\"Java developer\",\"businessId\":\"1001\",\"id\":11},{\"label\":\"0\",\"businessId\":\"0\",\"id\":99}]",
                service.searchCallBack("{\"repoId\":1,\"dataIds\":[99,11]}"));
    }

    @Test
    void searchCallBackWithNothingFound() {
        assertEquals("[{\"label\":\"0\",\"businessId\":\"0\",\"id\":99}]", service.searchCallBack("{\"repoId\":2,\"dataIds\":[99]}"));
        assertEquals("", service.searchCallBack("{\"repoId\":1,\"dataIds\":[99]}"));
    }

    @Test
    void quietStopsOnBlankInputMissingRepoIdOrNoIds() throws Exception {
        for (String input : new String[] {" ", "{\"dataIds\":[11],\"knoDataIds\":[11]}", "{\"repoId\":1,\"dataIds\":[],\"knoDataIds\":[]}"}) {
            service.dataStateCallBack(input);
            assertEquals("", service.searchCallBack(input));
        }
        // Record 0 still reads "new", showing that none of the three inputs changed any stored
        // status.
        assertEquals("new", record("tsirm_stdrsmknowledge", 0).getString("status"));
    }
}
