/*
 * Stand-in for the platform's service host: calls the IKnowledgeDataCallBackService method named
 * by the first argument with the JSON string of the second, and prints what it returns.
 */
package kd.bos.mservice;

import kd.tsc.tsirm.mservice.api.knowledge.IKnowledgeDataCallBackService;
import kd.tsc.tsirm.mservice.knowledge.KnowledgeDataCallBackServiceImpl;

public class ServiceHost {
    public static void main(String[] args) throws Exception {
        IKnowledgeDataCallBackService service = new KnowledgeDataCallBackServiceImpl();
        Object result = IKnowledgeDataCallBackService.class.getMethod(args[0], String.class).invoke(service, args[1]);
        if (result != null) {
            System.out.println(result);
        }
    }
}
