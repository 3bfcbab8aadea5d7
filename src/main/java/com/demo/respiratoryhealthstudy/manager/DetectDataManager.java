/*
 * Holds a group id and an uploading flag in one lazily created instance; Lombok generates
 * getGroupId, setGroupId, isUploading and setUploading, and the flag starts false.
 */
package com.demo.respiratoryhealthstudy.manager;

import lombok.Getter;
import lombok.Setter;

public class DetectDataManager {

    private static final String TAG=DetectDataManager.class.getSimpleName();

    @Getter
    @Setter
    private String groupId;

    @Getter
    @Setter
    private boolean isUploading=false;

    private DetectDataManager(){}

    public static DetectDataManager getInstance(){
        return Holder.INSTANCE;
    }

    private static final class Holder{
        private static final DetectDataManager INSTANCE=new DetectDataManager();
    }

}
