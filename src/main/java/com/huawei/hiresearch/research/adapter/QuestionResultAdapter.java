/*
 * Converts a single QuestionResult to and from a flat JSON object for Gson. write emits the scalar
 * fields under fixed keys. It stores the answer as a JSON string produced by fastjson, not as a
 * nested object. read walks the object key by key and turns that string back into an AnswerInfo
 * with fastjson. Gson therefore handles the outer object, and fastjson handles the answer text
 * carried inside it.
 */
package com.huawei.hiresearch.research.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.google.common.base.Strings;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.huawei.hiresearch.bridge.model.bridge.AnswerInfo;
import com.huawei.hiresearch.bridge.model.bridge.QuestionResult;

import java.io.IOException;

/**
 * QuestionResult 的GSON序列化和反序列化
 *
 */
public class QuestionResultAdapter extends TypeAdapter<QuestionResult> {

    @Override
    public void write(JsonWriter out, QuestionResult value) throws IOException {
        // A null writer emits nothing at all. A null value is written as a JSON null so the
        // slot is kept.
        if (value == null || out == null) {
            if (out != null) {
                out.nullValue();
            }
            return;
        }
        // Keys are written in a fixed order, but read matches them by name, so their order on the
        // wire does not matter.
        out.beginObject();
        out.name("createtime").value(value.getCreateTime());
        out.name("questiontype").value(value.getQuestiontype());
        out.name("questionid").value(value.getQuestionId());
        out.name("questionnaireid").value(value.getQuestionnaireId());
        out.name("id").value(value.getId());
        out.name("healthid").value(value.getHealthId());
        out.name("studyId").value(value.getStudyId());
        out.name("uniqueId").value(value.getUniqueId());
        String answerStr = null;
        if (value.getAnswer() != null) {

            // These are static fastjson settings that affect how property names are taken from
            // getters and fields. Setting them here changes them for every later fastjson call in
            // the process, not only this one.
            TypeUtils.compatibleWithJavaBean = true;
            TypeUtils.compatibleWithFieldName = true;
            answerStr = JSON.toJSONString(value.getAnswer());
        }
        // When the answer is null, the key is still written, with a JSON null as its value.
        out.name("answer").value(answerStr);
        out.endObject();

    }

    @Override
    public QuestionResult read(JsonReader in) throws IOException {
        if (in == null) {
            return null;
        }
        // Any key that never appears leaves the matching field at whatever value the
        // QuestionResult constructor sets.
        QuestionResult result = new QuestionResult();
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
                case "uniqueId":
                    result.setUniqueId(in.nextString());
                    break;
                case "studyId":
                    result.setStudyId(in.nextString());
                    break;
                case "healthid":
                    result.setHealthId(in.nextString());
                    break;
                case "id":
                    result.setId(in.nextString());
                    break;
                case "externalid":
                    result.setExternalId(in.nextString());
                    break;
                case "questionnaireid":
                    result.setQuestionnaireId(in.nextString());
                    break;
                case "questionid":
                    result.setQuestionId(in.nextString());
                    break;
                case "questiontype":
                    result.setQuestiontype(in.nextString());
                    break;
                case "createtime":
                    result.setCreateTime(in.nextString());
                    break;
                case "answer":
                    // The answer arrives as a string holding JSON text. An empty string maps to a
                    // null answer instead of being parsed.
                    String answerData = in.nextString();
                    if (!Strings.isNullOrEmpty(answerData)) {
                        AnswerInfo answer = JSON.parseObject(answerData, AnswerInfo.class);
                        result.setAnswer(answer);
                    } else {
                        result.setAnswer(null);
                    }
                    break;
                // Any other key has its whole value consumed, nested content included, so the
                // reader stays positioned on the next key.
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();
        return result;

    }
}
