/*
 * Handles two kinds of JSON callback for knowledge data, each keyed by a repository id whose type,
 * read through KnowledgeSchemaHelper, picks the data helper: "person" uses
 * StdRsmKnowledgeDataHelper and any other value uses PositionKnowledgeDataHelper.
 * dataStateCallBack writes a status string onto the listed records and saves them. searchCallBack
 * loads id, business reference and label for the listed ids and returns them as a JSON array built
 * by constructorParam. Both methods stop quietly on blank input or a missing repository id, and
 * neither keeps state between calls.
 */
package kd.tsc.tsirm.mservice.knowledge;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tsirm.business.domain.knowledge.KnowledgeSchemaHelper;
import kd.tsc.tsirm.business.domain.knowledge.PositionKnowledgeDataHelper;
import kd.tsc.tsirm.business.domain.knowledge.StdRsmKnowledgeDataHelper;
import kd.tsc.tsirm.mservice.api.knowledge.IKnowledgeDataCallBackService;

public class KnowledgeDataCallBackServiceImpl implements IKnowledgeDataCallBackService {
    private static final Log LOG = LogFactory.getLog(KnowledgeDataCallBackServiceImpl.class);

    @Override
    public void dataStateCallBack(String callBackMap) {
        LOG.info("IKnowledgeDataCallBackService dataStateCallBack call back {}", callBackMap);
        if (HRStringUtils.isBlank(callBackMap)) {
            return;
        }        
        JSONObject jsonObject = JSONObject.parseObject(callBackMap);
        Long repoId = jsonObject.getLong("repoId");
        if (null == repoId || 0 == repoId) {
            return;
        }
        JSONArray knoDataIds = jsonObject.getJSONArray("knoDataIds");
        if (null == knoDataIds || knoDataIds.isEmpty()) {
            LOG.error("IKnowledgeDataCallBackService call back  repoId can not get config");
            return;
        }
        String status = jsonObject.getString("status");
        // A missing or blank status is stored as "failed", so a callback without a status still
        // marks its records.
        if (HRStringUtils.isBlank(status)) {
            status = "failed";
        }
        List<Long> knowDataIdList = new ArrayList<>();
        // Null array elements are skipped; any other element goes through Long.parseLong on its
        // string form, so a non-numeric id throws NumberFormatException and nothing is saved.
        knoDataIds.forEach(id -> {
            if (null == id) {
                return;
            }
            knowDataIdList.add(Long.parseLong(id.toString()));
        });
        String type = KnowledgeSchemaHelper.getInstance().getTypeDyId(repoId);
        DynamicObject[] dynamicObjects;
        if ("person".equals(type)) {
            // Only the status field is loaded, since that is the only field set before the save.
            dynamicObjects = StdRsmKnowledgeDataHelper.getInstance().queryById("status", knowDataIdList);
        } else {
            dynamicObjects = PositionKnowledgeDataHelper.getInstance().queryById("status", knowDataIdList);
        }
        LOG.info("IKnowledgeDataCallBackService get know data  size {}", dynamicObjects == null ? 0 : dynamicObjects.length);
        if (null == dynamicObjects || dynamicObjects.length == 0) {
            return;
        }
        // The lambda below needs an effectively final copy because status may be reassigned above.
        String finalStatus = status;
        Arrays.stream(dynamicObjects).forEach(dynamicObject -> dynamicObject.set("status", finalStatus));
        if ("person".equals(type)) {
            StdRsmKnowledgeDataHelper.getInstance().save(dynamicObjects);
        } else {
            PositionKnowledgeDataHelper.getInstance().save(dynamicObjects);
        }
    }

    @Override
    public String searchCallBack(String callBackMap) {
        LOG.info("IKnowledgeDataCallBackService searchCallBack call back {}", callBackMap);
        if (HRStringUtils.isBlank(callBackMap)) {
            return "";
        }
        JSONObject jsonObject = JSONObject.parseObject(callBackMap);
        Long repoId = jsonObject.getLong("repoId");
        if (null == repoId || 0 == repoId) {
            return "";
        }
        JSONArray dataIds = jsonObject.getJSONArray("dataIds");
        if (null == dataIds || dataIds.isEmpty()) {
            LOG.error("IKnowledgeDataCallBackService searchCallBack call back  repoId can not get config");
            return "";
        }
        List<Long> knowDataIdList = new ArrayList<>();
        dataIds.forEach(id -> {
            if (null == id) {
                return;
            }
            knowDataIdList.add(Long.parseLong(id.toString()));
        });
        String type = KnowledgeSchemaHelper.getInstance().getTypeDyId(repoId);
        List<Map<String, Object>> backMap;
        if ("person".equals(type)) {
            DynamicObject[] dynamicObjects = StdRsmKnowledgeDataHelper.getInstance().queryById("id,stdrsm,label", knowDataIdList);
            // Only the person branch returns early on an empty query; the position branch passes
            // an empty array on, so each requested id comes back as a placeholder entry.
            if (null == dynamicObjects || dynamicObjects.length == 0) {
                LOG.error("IKnowledgeDataCallBackService searchCallBack get knowledge data  is empty ");
                return "";
            }
            backMap = constructorParam(dynamicObjects, knowDataIdList, "stdrsm.id");
        } else {
            DynamicObject[] dynamicObjects = PositionKnowledgeDataHelper.getInstance().queryById("id,position,label", knowDataIdList);
            backMap = constructorParam(dynamicObjects, knowDataIdList, "position.id");
        }
        if (backMap.isEmpty()) {
            LOG.error("IKnowledgeDataCallBackService searchCallBack get knowledge data  constructorParam empty");
            return "";
        }
        return JSONObject.toJSONString(backMap);
    }

    /**
     * Returns one map per loaded record, in query order, then one placeholder per requested id
     * with no loaded record, in request order. For example, request [1, 2, 3] with records for 1
     * and 3 gives entries 1, 3, then placeholder 2. A missing id listed twice gets two
     * placeholders.
     */
    private List<Map<String, Object>> constructorParam(DynamicObject[] dynamicObjects, List<Long> knowDataIdList, String businessIdKey) {
        List<Map<String, Object>> constructorParamMapList = new ArrayList<>();
        List<Long> localDataIdList = Arrays.stream(dynamicObjects).map(dynamicObject -> dynamicObject.getLong("id")).collect(Collectors.toList());
        Arrays.stream(dynamicObjects).forEach(dynamicObject -> {
            // businessIdKey is a dotted path such as "stdrsm.id", read from the record's
            // referenced object.
            long businessId = dynamicObject.getLong(businessIdKey);
            long id = dynamicObject.getLong("id");
            String label = dynamicObject.getString("label");
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("label", label);
            // businessId is written as a string while id stays a long, so the two serialise
            // differently in the JSON.
            param.put("businessId", String.valueOf(businessId));
            param.put("id", id);
            constructorParamMapList.add(param);
        });
        // requested ids without local data get placeholder entries
        knowDataIdList.forEach(dataId -> {
            if (localDataIdList.contains(dataId)) {
                return;
            }
            Map<String, Object> param = new LinkedHashMap<>();
            param.put("label", "0");
            param.put("businessId", "0");
            param.put("id", dataId);
            constructorParamMapList.add(param);
        });
        return constructorParamMapList;
    }
}
