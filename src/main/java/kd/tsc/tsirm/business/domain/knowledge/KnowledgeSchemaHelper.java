package kd.tsc.tsirm.business.domain.knowledge;

import java.util.Collections;

import kd.bos.data.EntityDataService;
import kd.bos.dataentity.entity.DynamicObject;

public class KnowledgeSchemaHelper {
    private static final KnowledgeSchemaHelper INSTANCE = new KnowledgeSchemaHelper();

    public static KnowledgeSchemaHelper getInstance() {
        return INSTANCE;
    }

    /** Returns the id of the repository's type reference, such as "person", or null for no repository. */
    public String getTypeDyId(Long repoId) {
        DynamicObject[] repos = EntityDataService.load("tsirm_knowledgerepo", "type", Collections.singletonList(repoId));
        return repos.length == 0 ? null : repos[0].getString("type.id");
    }
}
