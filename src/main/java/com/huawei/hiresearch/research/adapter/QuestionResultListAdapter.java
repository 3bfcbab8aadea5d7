/*
 * Serializes a list of QuestionResult as a JSON array of flat objects and reads such an array
 * back. Writing repeats the per-field layout of QuestionResultAdapter inline, including the answer
 * stored as a fastjson string, and also emits externalId. Reading delegates each element to a
 * QuestionResultAdapter, so the key names written here are the ones that adapter must recognise.
 */
package com.huawei.hiresearch.research.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * List<QuestionResult> 的GSON序列化和反序列化
 *
 */
public class QuestionResultListAdapter extends TypeAdapter<List<QuestionResult>> {

    @Override
    public void write(JsonWriter out, List<QuestionResult> value) throws IOException {
        if (out == null) {
            throw new IOException("write is null");
        }
        // A null list returns before any token is written.
        if (value == null) {
            return;
        }
        out.beginArray();
        for (QuestionResult questionResult : value) {
            out.beginObject();

            String answerStr = null;
            if (questionResult.getAnswer() != null) {
                // These are the same static fastjson switches as in QuestionResultAdapter. They
                // are set again before each element whose answer is present.
                TypeUtils.compatibleWithJavaBean = true;
                TypeUtils.compatibleWithFieldName = true;
                answerStr = JSON.toJSONString(questionResult.getAnswer());
            }

            out.name("answer").value(answerStr);
            out.name("questionid").value(questionResult.getQuestionId());
            out.name("questiontype").value(questionResult.getQuestiontype());
            out.name("createtime").value(questionResult.getCreateTime());

            out.name("uniqueId").value(questionResult.getUniqueId());
            out.name("studyId").value(questionResult.getStudyId());
            out.name("healthid").value(questionResult.getHealthId());

            out.name("id").value(questionResult.getId());
            out.name("questionnaireid").value(questionResult.getQuestionnaireId());
            out.name("externalId").value(questionResult.getExternalId());
            out.endObject();
        }
        out.endArray();
    }

    @Override
    public List<QuestionResult> read(JsonReader in) throws IOException {
        if (in == null) {
            throw new IOException("write is null");
        }
        List<QuestionResult> questionResults = new ArrayList<>();

        // A JSON null yields a null list, not an empty one. An empty array [] yields an empty
        // ArrayList.
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // One adapter instance is reused for every element, since it keeps no state between reads.
        QuestionResultAdapter questionsAdapter = new QuestionResultAdapter();
        in.beginArray();
        while (in.hasNext()) {
            QuestionResult questionResult = questionsAdapter.read(in);
            questionResults.add(questionResult);
        }
        in.endArray();

        return questionResults;

    }
}
