/*
 * Binds the knowledge data helper to the "tsirm_positionknowledge" entity, with a private
 * constructor so only the one shared instance exists.
 */
package kd.tsc.tsirm.business.domain.knowledge;

public class PositionKnowledgeDataHelper extends KnowledgeDataHelper {
    private static final PositionKnowledgeDataHelper INSTANCE = new PositionKnowledgeDataHelper();

    private PositionKnowledgeDataHelper() {
        super("tsirm_positionknowledge");
    }

    public static PositionKnowledgeDataHelper getInstance() {
        return INSTANCE;
    }
}
