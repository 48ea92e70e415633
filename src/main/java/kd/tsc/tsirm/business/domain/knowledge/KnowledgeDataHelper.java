/*
 * Subclasses pass a fixed entity name through the package-private constructor, and both queryById
 * and save forward that name with their arguments to EntityDataService.
 */
package kd.tsc.tsirm.business.domain.knowledge;

import java.util.List;

import kd.bos.data.EntityDataService;
import kd.bos.dataentity.entity.DynamicObject;

/** Loads and saves the records of one knowledge data entity. */
public abstract class KnowledgeDataHelper {
    private final String entity;

    KnowledgeDataHelper(String entity) {
        this.entity = entity;
    }

    /**
     * Records come back in stored order, and ids with no record are skipped.
     */
    public DynamicObject[] queryById(String selectProperties, List<Long> ids) {
        return EntityDataService.load(entity, selectProperties, ids);
    }

    public void save(DynamicObject[] dynamicObjects) {
        EntityDataService.save(entity, dynamicObjects);
    }
}
