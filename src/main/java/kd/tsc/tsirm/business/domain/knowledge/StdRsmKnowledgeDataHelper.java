/*
 * Binds the knowledge data helper to the "tsirm_stdrsmknowledge" entity, with a private
 * constructor so only the one shared instance exists.
 */
package kd.tsc.tsirm.business.domain.knowledge;

public class StdRsmKnowledgeDataHelper extends KnowledgeDataHelper {
    private static final StdRsmKnowledgeDataHelper INSTANCE = new StdRsmKnowledgeDataHelper();

    private StdRsmKnowledgeDataHelper() {
        super("tsirm_stdrsmknowledge");
    }

    public static StdRsmKnowledgeDataHelper getInstance() {
        return INSTANCE;
    }
}
