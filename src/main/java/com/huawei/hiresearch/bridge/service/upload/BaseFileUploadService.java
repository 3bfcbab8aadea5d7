/*
 * Drives resumable file uploads once the server has returned assumed-upload credentials, and
 * builds metadata descriptions of data classes through reflection. resumableUpload waits for the
 * credential response and picks a storage adapter from the reported cloud type. It stores that
 * adapter under the upload id in a shared map, then hands the upload to it. abort takes the
 * adapter back out of that map and closes it, so abort only reaches an upload that resumableUpload
 * has already registered. getHiResearchMetadataFields reads the class-level metadata info, fetches
 * the server topic schema and aligns it with per-field descriptors from getMetadataSerializeField;
 * the other helpers delete local archives, format messages and read the deduplication annotation
 * from requests.
 */
package com.huawei.hiresearch.bridge.service.upload;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.adapter.DataAdapter;
import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.obsupload.ObsDataAdapter;
import com.huawei.hiresearch.bridge.adapter.stub.StubDataAdapter;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.bridge.FieldSchemaMetadata;
import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentFieldUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageDataResponse;
import com.huawei.hiresearch.bridge.model.response.dataupload.AssumedResp;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.bridge.service.DataUploadService;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchAttachmentField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchField;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchRemoveDuplication;
import com.huawei.hiresearch.common.convertor.HiResearchMetadataTypeConvertor;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基础文件上传方法类
 *
 */
public abstract class BaseFileUploadService {
    private final CommonService commonService;
    private final BridgeService bridgeService;
    private final AuthenticationService authenticationService;
    private final DataUploadService dataUploadService;
    private final BridgeConfig bridgeConfig;

    /**
     * Log tag passed to every Logger call in this class.
     */
    private String TAG = BaseFileUploadService.class.getSimpleName();

    /**
     * Static, so one lock is shared by all instances even though each instance has its own
     * adapterMap; every read and write of that map goes through it.
     */
    private static final Object lockObj = new Object();

    /**
     * 保存各上传任务的适配器，key为uploadId
     */
    private Map<String, DataAdapter> adapterMap = new HashMap<String, DataAdapter>();

    /**
     * The services are kept only to be handed to StubDataAdapter, except bridgeService, which also
     * serves the topic lookup, and bridgeConfig, which both adapters receive.
     */
    public BaseFileUploadService(CommonService commonServiceL, BridgeService bridgeServiceL, AuthenticationService authenticationServiceL,
                                 DataUploadService dataUploadServiceL, BridgeConfig bridgeConfigL) {
        this.commonService = commonServiceL;
        this.bridgeService = bridgeServiceL;
        this.authenticationService = authenticationServiceL;
        this.dataUploadService = dataUploadServiceL;
        this.bridgeConfig = bridgeConfigL;
    }

    /**
     * A null stream or null metadata gives an immediate failure with status 500 and code "4411",
     * and its message names the assumed response even when only the metadata is missing. Otherwise
     * the work is deferred: no adapter is created until the returned Observable is subscribed and
     * the credential stream emits.
     */
    public Observable<DataUploadResultResp> resumableUpload(Observable<AssumedResp> observable, LocalUploadFileMetadata localUploadFileMetadata, UploadProgressListener uploadProgressListener) {
        if (observable == null || localUploadFileMetadata == null) {
            Logger.w(TAG, "resumableUpload", "resumableUpload failed.");
            return Observable.just(new DataUploadResultResp(500,
                    "4411", "obsAssumedResp is empty", false)).cache();
        }
        // Runs once per emitted credential response; a failed response is passed on with its own
        // status code, code and message and no upload is started.
        return observable.flatMap(resp -> {
            if (!resp.getSuccess()) {
                Logger.w(TAG, "resumableUpload",
                        "resumableUpload failed,errorCode={0},errorMessage={1}", resp.getCode(),
                        resp.getMessage());

                return Observable.just(new DataUploadResultResp(
                        resp.getStatusCode(), resp.getCode(), resp.getMessage(), false)).cache();
            }
            //step2 上传文件
            DataUploadAssumedInfo dataUploadAssumedInfo = resp.getData();
            DataAdapter dataAdapter;
            // The exact string "aliyun" selects StubDataAdapter, and any other value selects
            // ObsDataAdapter. getCloudType() must not be null here because equals is called on it.
            if (dataUploadAssumedInfo.getStorageInfo().getCloudType().equals("aliyun")) {
                //云上传文件aliyun
                dataAdapter = new StubDataAdapter(commonService, bridgeService, authenticationService, dataUploadService, bridgeConfig);
            } else {
                //obs分片上传文件
                dataAdapter = new ObsDataAdapter(bridgeConfig);
            }
            // The upload id is the key that abort later uses to find this adapter.
            String uploadId = localUploadFileMetadata.getUploadId();
            // An adapter left from an earlier attempt with the same id is replaced, so abort
            // always reaches the adapter of the most recent attempt.
            synchronized (lockObj) {
                if (adapterMap.containsKey(uploadId)) {
                    adapterMap.remove(uploadId);
                }
                adapterMap.put(uploadId, dataAdapter);
            }
            // The adapter performs the transfer and reports progress through the listener; its
            // result stream becomes the result of this method.
            return dataAdapter.resumableUpload(localUploadFileMetadata, dataUploadAssumedInfo, uploadProgressListener);
        });
    }


    /**
     * 打包元数据信息
     */
    public HiResearchMetadataInfo getHiResearchMetadataInfo(Class<? extends HiResearchBaseMetadata> clsParam) {
        // A null class gives null rather than a default info object.
        if (clsParam == null) {
            return null;
        }
        // Defaults used when the class carries no HiResearchMetadata annotation: a class named
        // StepData yields name "StepData" and version "1", and meta type and system flag are left
        // unset by this method.
        HiResearchMetadataInfo hiResearchMetadataInfo = new HiResearchMetadataInfo(clsParam.getSimpleName(), "1");
        Annotation[] annotations = clsParam.getAnnotations();
        if (annotations == null) {
            return hiResearchMetadataInfo;
        }
        // The first HiResearchMetadata annotation found replaces all four values, and the method
        // returns at once.
        for (Annotation annotation : annotations) {
            if (annotation instanceof HiResearchMetadata) {
                HiResearchMetadata hiResearchMetadata = (HiResearchMetadata) annotation;
                hiResearchMetadataInfo.setName(hiResearchMetadata.name());
                hiResearchMetadataInfo.setVersion(hiResearchMetadata.version());
                hiResearchMetadataInfo.setMetaType(hiResearchMetadata.metaType());
                hiResearchMetadataInfo.setSystemMeta(hiResearchMetadata.isSystemMeta());
                return hiResearchMetadataInfo;
            }
        }
        return hiResearchMetadataInfo;
    }

    public Observable<MessageDataResponse<List<HiReseaerchMetadataSerializeField>>> getHiResearchMetadataFields(Class<? extends HiResearchBaseMetadata> cls,
                                                                                                               HiResearchMetadataInfo hiResearchMetadataInfo, String topic) {
        // A null class or info gives code "4411" without any server call.
        if (hiResearchMetadataInfo == null || cls == null) {
            return Observable.just(new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>(null, "4411", "parameter is error", false)).cache();
        }

        //step1: 获取metadataschema
        return bridgeService.getTopicInfo(hiResearchMetadataInfo.getName(), hiResearchMetadataInfo.getVersion(), topic, hiResearchMetadataInfo.isSystemMeta())
                .flatMap(topicInfoResp -> {
                    if (topicInfoResp.getSuccess()) {
                        List<String> duplicateMetaFields = new ArrayList<String>();
                        List<HiReseaerchMetadataSerializeField> hiReseaerchMetadataSerializeFields = new ArrayList<HiReseaerchMetadataSerializeField>();
                        // Only the class and its direct superclass are scanned, so fields declared
                        // higher up the hierarchy never take part. Subclass fields are copied
                        // first.
                        Field[] deFields = cls.getDeclaredFields();
                        Field[] spFields = cls.getSuperclass().getDeclaredFields();
                        Field[] fields = new Field[deFields.length + spFields.length];

                        System.arraycopy(deFields, 0, fields, 0, deFields.length);
                        System.arraycopy(spFields, 0, fields, deFields.length, spFields.length);
                        Map<String, HiReseaerchMetadataSerializeField> filedFieldMap = new HashMap<String, HiReseaerchMetadataSerializeField>();
                        // Keyed by serialized name and keeping the first descriptor seen. Because
                        // subclass fields come first, a subclass field wins over a superclass
                        // field serialized under the same name.
                        for (int i = 0; i < fields.length; i++) {
                            HiReseaerchMetadataSerializeField hiReseaerchMetadataSerializeField = getMetadataSerializeField(fields[i]);
                            if (!filedFieldMap.containsKey(hiReseaerchMetadataSerializeField.getSerializeFieldName())) {
                                filedFieldMap.put(hiReseaerchMetadataSerializeField.getSerializeFieldName(), hiReseaerchMetadataSerializeField);
                            }
                        }
                        TopicInfo topicInfo = topicInfoResp.getData();
                        // For system metadata, the server's topic data type replaces whatever meta
                        // type the annotation set.
                        if (hiResearchMetadataInfo.isSystemMeta()) {
                            hiResearchMetadataInfo.setMetaType(topicInfo.getDataType());
                        }
                        // The output follows the schema's order, not the class's. The walk stops
                        // at the first schema entry the class lacks: with schema [a, b, c] and
                        // class fields a and c, only a is returned.
                        for (FieldSchemaMetadata fieldSchemaMetadata : topicInfo.getRecordSchema()) {
                            if (filedFieldMap.containsKey(fieldSchemaMetadata.getName())) {
                                HiReseaerchMetadataSerializeField hiReseaerchMetadataSerializeField = filedFieldMap.get(fieldSchemaMetadata.getName());
                                // The server's declared type replaces the type derived from the
                                // Java field, and the subtype is converted only when that type
                                // code is 8.
                                int fieldType = HiResearchMetadataTypeConvertor.convert(fieldSchemaMetadata.getType());
                                hiReseaerchMetadataSerializeField.setFieldType(fieldType);
                                if (fieldType == 8) {
                                    hiReseaerchMetadataSerializeField.setSubType(HiResearchMetadataTypeConvertor.convert(fieldSchemaMetadata.getSubType()));
                                }
                                hiReseaerchMetadataSerializeFields.add(hiReseaerchMetadataSerializeField);
                            } else {
                                break;
                            }
                        }
                        // When names are present, the response carries code "5102" and the
                        // resource text with the names appended by formatMessage.
                        if (duplicateMetaFields.size() > 0) {
                            String duplicateFieldMessage = formatMessage(ResManager.getString(5102), duplicateMetaFields);

                            return Observable.just(new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>(String.valueOf(5102)
                                    , duplicateFieldMessage, false)).cache();
                        }
                        // Success response built with the no-argument constructor, so only the
                        // data list is set explicitly.
                        MessageDataResponse<List<HiReseaerchMetadataSerializeField>> responseT = new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>();
                        responseT.setData(hiReseaerchMetadataSerializeFields);
                        return Observable.just(responseT).cache();
                    } else {
                        Logger.w(TAG, "getHiResearchMetadataFields",
                                "topicInfoResp failed,errorCode={0},errorMessage={1}", topicInfoResp.getCode(),
                                topicInfoResp.getMessage());

                        // A code of "0" is replaced by the HTTP status: code "0" with status 401
                        // reports "401".
                        String errorCode = "0".equals(topicInfoResp.getCode()) ? String.valueOf(topicInfoResp.getStatusCode())
                                : topicInfoResp.getCode();
                        return Observable.just(new MessageDataResponse<List<HiReseaerchMetadataSerializeField>>(errorCode, topicInfoResp.getMessage(), false))
                                .cache();
                    }
                });
    }

    /**
     * Builds one field descriptor: the Java field name is used as both the field name and the
     * default serialized name.
     */
    public HiReseaerchMetadataSerializeField getMetadataSerializeField(Field field) {
        if (field == null) {
            return null;
        }
        HiReseaerchMetadataSerializeField filedMetadata = new HiReseaerchMetadataSerializeField();

        filedMetadata.setFieldName(field.getName());
        filedMetadata.setSerializeFieldName(field.getName());

        // The initial type comes from the declared Java class; an annotation below may replace it.
        filedMetadata.setFieldType(HiResearchMetadataTypeConvertor.convert((Type) field.getType()));
        // Only a field declared exactly as List gets a subtype, not ArrayList or other
        // implementations. The subtype comes from the first type argument when it is a concrete
        // class, so List<String> sets it from String, while List<?> or List<T> leaves it unset.
        if (field.getType().equals(List.class)) {
            Type type = field.getGenericType();
            if (type instanceof ParameterizedType) {
                ParameterizedType ptype = (ParameterizedType) type;
                Type[] typeArguments = ptype.getActualTypeArguments();
                if (typeArguments != null && typeArguments.length > 0 && typeArguments[0] instanceof Class) {
                    filedMetadata.setSubType(HiResearchMetadataTypeConvertor.convert((Class<?>) typeArguments[0]));
                }
            }
        }

        Annotation[] annotations = field.getAnnotations();
        if (annotations == null) {
            return filedMetadata;
        }

        // The first matching annotation decides the result. A non-empty name on either annotation
        // replaces the serialized name, and the attachment annotation also forces type 6 whatever
        // the Java type is.
        for (Annotation annotation : annotations) {
            if (annotation instanceof HiResearchField) {
                HiResearchField hiResearchField = (HiResearchField) annotation;
                if (!Strings.isNullOrEmpty(hiResearchField.name())) {
                    filedMetadata.setSerializeFieldName(hiResearchField.name());
                }
                return filedMetadata;
            } else if (annotation instanceof HiResearchAttachmentField) {
                HiResearchAttachmentField hiResearchAttachmentField = (HiResearchAttachmentField) annotation;
                if (!Strings.isNullOrEmpty(hiResearchAttachmentField.name())) {
                    filedMetadata.setSerializeFieldName(hiResearchAttachmentField.name());
                }
                //附件字段类型
                filedMetadata.setFieldType(6);
                return filedMetadata;
            }
        }
        return filedMetadata;
    }

    /**
     * 删除压缩包
     *
     * @param attatchmentFieldUploadResultInfoList
     * @param metadataUploadResultInfo
     */
    public void deleteZipFile(List<AttatchmentFieldUploadResultInfo> attatchmentFieldUploadResultInfoList, DataUploadResultInfo metadataUploadResultInfo) {
        // Null lists are skipped. Each result's file path goes to
        // StandardStorageCharsets.deleteZipFile, and the metadata archive is handled last.
        if (attatchmentFieldUploadResultInfoList != null) {
            for (AttatchmentFieldUploadResultInfo attatchmentFieldUploadResultInfo : attatchmentFieldUploadResultInfoList) {
                List<DataUploadResultInfo> list = attatchmentFieldUploadResultInfo.getDataUploadResultInfos();
                if (list != null) {
                    for (DataUploadResultInfo item : list) {
                        StandardStorageCharsets.deleteZipFile(item.getFilePath());
                    }
                }
            }
        }
        if (metadataUploadResultInfo != null) {
            StandardStorageCharsets.deleteZipFile(metadataUploadResultInfo.getFilePath());
        }
    }


    /**
     * 取消文件上传进程
     *
     * @param uploadId
     */
    public Observable<Boolean> abort(String uploadId) throws IOException {
        // Removing under the lock means a second abort for the same id finds nothing and returns
        // true without closing anything; an unknown id also returns true.
        DataAdapter dataAdapter;
        synchronized (lockObj) {
            // An upload whose credential response has not yet arrived has no entry here, so
            // aborting it early does not stop the adapter registered afterwards.
            dataAdapter = adapterMap.remove(uploadId);
        }
        if (dataAdapter != null) {
            return dataAdapter.close();
        } else {
            return Observable.just(true).cache();
        }
    }

    /**
     * Appends field names to a message: "Duplicate fields" with [a, b] becomes "Duplicate
     * fields:a,b". A colon is added only if one is missing, and the final substring drops the
     * trailing comma. A null message gives null, and an empty or null list returns the message
     * unchanged with no colon.
     */
    public String formatMessage(String message, List<String> metaFields) {
        if (message == null) {
            return null;
        }

        if (metaFields == null || metaFields.size() < 1) {
            return message;
        }

        if (!message.endsWith(":")) {
            message += ":";
        }
        for (String item : metaFields) {
            message += item + ",";
        }

        return message.substring(0, message.length() - 1);
    }

    /**
     * 获取请求对象的注解内容
     *
     * @param request
     * @param <T>
     */
    public <T> HiResearchRemoveDuplication getRemoveDupAnno(T request) {
        // Looks at the annotations of the request's runtime class and returns the first
        // HiResearchRemoveDuplication found. A null request or a class without that annotation
        // gives null.
        if (request != null) {
            Annotation[] metaPropAns = request.getClass().getAnnotations();
            if (metaPropAns != null) {
                for (Annotation ev : metaPropAns) {
                    if (ev instanceof HiResearchRemoveDuplication) {
                        return (HiResearchRemoveDuplication) ev;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取请求对象的注解内容
     *
     * @param request
     * @param <T>
     */
    public <T> HiResearchRemoveDuplication getRemoveDupAnno(List<T> request) {
        // Only the first element is inspected, so the annotation of that element's class stands
        // for the whole list. A null or empty list, or a null first element, gives null.
        if (request != null && request.size() >= 1) {
            return getRemoveDupAnno(request.get(0));
        }
        return null;
    }

}
