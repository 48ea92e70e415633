/*
 * Callbacks each taking one JSON string; only searchCallBack returns a result.
 */
package kd.tsc.tsirm.mservice.api.knowledge;

public interface IKnowledgeDataCallBackService {
    void dataStateCallBack(String callBackMap);

    String searchCallBack(String callBackMap);
}
