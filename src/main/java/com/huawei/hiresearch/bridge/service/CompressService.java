/*
 * Packs files into an Archive, stamps it with an upload id and, when encryption is asked for, a
 * key and IV from a PackagingEncrypteInfo, then writes it as a ZIP plus a JSON sidecar under the
 * zipdata directory. The public entry points either take that info directly or fetch it through
 * DataUploadService.getPackagingEncrypteInfo. They then funnel into the private
 * compression2Zip(String, ...), usually after refreshArchive has stamped the archive. Failures
 * come back as an UploadFileResp with success false instead of an error, except throwables that
 * are not BridgeServiceException, which propagate. Every public entry point reads bridgeConfig
 * (project code or application context), so it must be non-null there.
 */
package com.huawei.hiresearch.bridge.service;

import android.content.Context;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadInfo;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentDatauploadInfo;
import com.huawei.hiresearch.bridge.model.response.dataupload.UploadFileResp;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.security.data.Archive;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.data.ByteSourceArchiveFile;
import com.huawei.hiresearch.common.security.data.FileInfo;
import com.huawei.hiresearch.common.security.data.MetadataInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;
import com.huawei.hiresearch.common.storage.StandardStorageCharsets;
import com.huawei.hiresearch.common.storage.file.JsonPersist;
import com.huawei.hiresearch.common.storage.zip.Compression2ZipHelper;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.common.utli.EncryptUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 压缩服务类
 */
public class CompressService {
    private static final String TAG = "CompressService";

    private final BridgeService bridgeService;

    private final DataUploadService dataUploadService;

    private final String dir;
    private final BridgeConfig bridgeConfig;

    public CompressService(DataUploadService dataUploadService, BridgeService bridgeService, BridgeConfig bridgeConfig) {
        this(getDataDir(bridgeConfig), dataUploadService, bridgeService, bridgeConfig);
    }

    /**
     * Returning an empty string for a null config lets the delegating constructor run without a
     * NullPointerException; otherwise the path is the HiResearch root plus "/zipdata/".
     */
    private static String getDataDir(BridgeConfig bridgeConfig) {
        if (bridgeConfig == null) {
            return "";
        }
        return StandardStorageCharsets.getHiresearchRootDir(bridgeConfig.getApplicationContext()) + "/zipdata/";
    }

    private static String getDataDir(Context context) {
        return StandardStorageCharsets.getHiresearchRootDir(context) + "/zipdata/";
    }

    public CompressService(String dir, DataUploadService dataUploadService, BridgeService bridgeService, BridgeConfig bridgeConfig) {
        this.dir = dir;
        this.dataUploadService = dataUploadService;
        this.bridgeService = bridgeService;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * Each file name becomes its own ByteSourceArchiveFile that shares the single metadata object
     * of the attachment info. With null attachment info the error is only logged: an empty archive
     * is still compressed, refreshArchive is skipped, and no key, IV or upload id is set on the
     * archive itself.
     */
    public Observable<UploadFileResp> compressionFiles2Zip(PackagingEncrypteInfo packagingEncrypteInfo, AttatchmentDatauploadInfo uploadAttachmentInfo, OnProgressChangeListener<ArchiveInfo> progressChangeListener){
      //attachment
        if(packagingEncrypteInfo == null){
            // The cached Observable replays the same failure (status 500, code "4411") to every
            // subscriber, as the other early returns in this class do.
            return Observable.just(new UploadFileResp(500,"4411","packagingEncrypteInfo is empty", false)).cache();
        }
        Archive archive =new Archive(bridgeConfig.getProjectCode());
        //attachment
        if(uploadAttachmentInfo != null){
            for (String name:uploadAttachmentInfo.getFileNames()){
                archive.add(new ByteSourceArchiveFile(uploadAttachmentInfo.getMetadata(),name));
            }
            refreshArchive(packagingEncrypteInfo, archive,uploadAttachmentInfo.isEncrypt());
        }else {
            Logger.e(TAG,"compressionFiles2Zip","dataUploadInfo is null.");
        }
        return compression2Zip(packagingEncrypteInfo.getUploadId(),archive,false,progressChangeListener);

    }
    /**
     * Same flow as the attachment overload, but it takes BinaryDataUploadInfo, reports a null
     * packaging info with status -1 and code "-1", and skips the log when the upload info is null.
     */
    @Deprecated
    public Observable<UploadFileResp> compressionFiles2Zip(PackagingEncrypteInfo packagingEncrypteInfo, BinaryDataUploadInfo uploadAttachmentInfo, OnProgressChangeListener<ArchiveInfo> progressChangeListener){
        //attachment
        if(packagingEncrypteInfo == null){
            return Observable.just(new UploadFileResp(-1,"-1","packagingEncrypteInfo is null", false)).cache();
        }
        Archive archive =new Archive(bridgeConfig.getProjectCode());
        //attachment
        if(uploadAttachmentInfo != null){
            for (String name:uploadAttachmentInfo.getFileNames()){
                archive.add(new ByteSourceArchiveFile(uploadAttachmentInfo.getMetadata(),name));
            }
            refreshArchive(packagingEncrypteInfo, archive,uploadAttachmentInfo.isEncrypt());
        }
        return compression2Zip(packagingEncrypteInfo.getUploadId(),archive,false,progressChangeListener);
    }

    /**
     * Fetches the packaging and encryption info, then compresses the archive into a ZIP
     * @param archive Archive to be compressed
     * @param isQuestion Questionnaire data flag
     * @param progressChangeListener Listener for compression progress
     * @param encrypt Whether the archive is encrypted
     * @return Result of the compression
     */
    @SignatureTrace
    public Observable<UploadFileResp> compression2Zip(Archive archive, boolean isQuestion, OnProgressChangeListener<ArchiveInfo> progressChangeListener,boolean encrypt) {
        // A fresh packaging/encryption info is requested from the server on each call; on success
        // its upload id names the output files, and on failure its status code, code and message
        // are copied into a failed UploadFileResp.
        return dataUploadService.getPackagingEncrypteInfo().flatMap(
            resp -> {
                if(resp.getSuccess()){
                    refreshArchive(resp.getData(), archive,encrypt);
                    return compression2Zip(resp.getData().getUploadId(), archive, isQuestion, progressChangeListener);
                }
                else {
                    return Observable.just(new UploadFileResp(resp.getStatusCode(),resp.getCode(),resp.getMessage(), false)).cache();
                }

            }
        ).compose(new DefaultTransformer<>());
    }
    @SignatureTrace
    public Observable<UploadFileResp> compression2Zip(PackagingEncrypteInfo packagingEncrypteInfo, Archive archive, boolean isQuestion, OnProgressChangeListener<ArchiveInfo> progressChangeListener,boolean encrypt) {
        // Variant for callers that already hold the packaging info, so no server round trip
        // happens; a null info yields status 500, code "4111".
        if(packagingEncrypteInfo == null){
            return Observable.just(new UploadFileResp(500,"4111","packagingEncrypteInfo is empty", false)).cache();
        }
        refreshArchive(packagingEncrypteInfo, archive,encrypt);
        return compression2Zip(packagingEncrypteInfo.getUploadId(),archive,isQuestion,progressChangeListener);
    }

    /**
     * Unlike getDataDir, the path is passed through StandardStorageCharsets.getDir, and this is
     * the directory the private compression step writes into.
     */
    public static String getZipDataDir(Context context) {
        return StandardStorageCharsets.getDir(StandardStorageCharsets.getHiresearchRootDir(context) +"/zipdata/");
    }


    /**
     * Mutates and returns the same archive; a null archive or null info leaves everything
     * untouched. The public key is obtained by decrypting the encrypted secret with the secret's
     * own IV, while the archive's IV comes from the outer info, so two different IVs are involved.
     * The upload id is set whether or not encryption is requested.
     */
    public Archive refreshArchive(PackagingEncrypteInfo packagingEncrypteInfo, Archive archive, boolean encrypt){
        if(archive==null || packagingEncrypteInfo==null){
            return archive;
        }
        if (encrypt){
            archive.setPublicKey(EncryptUtil.decrypt(packagingEncrypteInfo.getEncryptedSecert().getIvParameter(), packagingEncrypteInfo.getEncryptedSecert().getEncryptedSecret()));
            archive.setIvParameter(packagingEncrypteInfo.getIvParameter());
        }
        archive.setUploadId(packagingEncrypteInfo.getUploadId());
        return archive;
    }

    /**
     * Runs on a new thread, so the caller's thread never does the file I/O; the uploadId argument,
     * not any value on the archive, names the output files.
     */
    private Observable<UploadFileResp> compression2Zip(String uploadId, Archive archive, boolean isQuestion,
                                                       OnProgressChangeListener<ArchiveInfo> progressChangeListener) {
        return Observable
            .just(archive)
            .subscribeOn(Schedulers.newThread())
            .flatMap(new Function<Archive, Observable<UploadFileResp>>() {
                @Override
                public Observable<UploadFileResp> apply(Archive archive) throws Exception {
                    String realZipFile;
                    String predictedZipFile;
                    // The Unix time and upload id form the shared base name; for time 12345 and
                    // upload id "u1" the outputs are "12345-u1.zip" and "12345-u1.json" in the
                    // zipdata directory.
                    String name = String
                        .format("%d-%s", DateUtil.getUnixTimeByCalendar(), uploadId);
                    realZipFile = name + ".zip";
                    predictedZipFile = name + ".json";

                    String zipPath = getZipDataDir(bridgeConfig.getApplicationContext());

                    realZipFile = zipPath + realZipFile;
                    predictedZipFile = zipPath + predictedZipFile;

                    // every archived file must carry metadata name and version
                    if (archive.getArchiveInfo() == null || archive.getArchiveInfo().getFiles() == null) {
                        return Observable.just(new UploadFileResp(500,"-1","metadata of achive file can not be null", false)).cache();
                    }
                    List<MetadataInfo> mis = new ArrayList<>();
                    for(FileInfo fi : archive.getArchiveInfo().getFiles()) {
                        String fileName = fi.getMetadataName();
                        String fileVersion = fi.getMetadataVersion();
                        // Stops at the first file that lacks a metadata name or version and puts
                        // that file's name in the failure message, so nothing is written to disk
                        // in that case.
                        if(Strings.isNullOrEmpty(fileName) || Strings.isNullOrEmpty(fileVersion)) {
                            return Observable.just(new UploadFileResp(500,"-1","metadata of achive file can not be null:" + fi.getFileName(), false)).cache();
                        }
                        MetadataInfo metadataInfo = new MetadataInfo(fileName, fileVersion);
                        if (!mis.contains(metadataInfo)) {
                            mis.add(metadataInfo);
                        }
                    }


                    // The helper writes the ZIP to realZipFile and reports progress to the
                    // listener; its returned metadata is what the JSON sidecar holds, so the
                    // sidecar is written only after the ZIP step returns without throwing.
                    LocalUploadFileMetadata localUploadFileMetadata = Compression2ZipHelper
                        .persistWithEncrypte(uploadId,
                            realZipFile, archive,
                            progressChangeListener);

                    new JsonPersist().write(localUploadFileMetadata, predictedZipFile);
                    return Observable.just(new UploadFileResp().setData(localUploadFileMetadata)).cache();
                }
            }).onErrorResumeNext(throwable -> {
                if (throwable instanceof BridgeServiceException) {
                    BridgeServiceException exception = (BridgeServiceException) throwable;
                    return Observable.just(new UploadFileResp(exception.getStatusCode(),exception.getCode(),exception.getMessage(), false)).cache();
                }
                return Observable.error(throwable);
            });
    }

}
