// Stand-in for the research-platform SDK's AttatchmentCompressResults (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AttatchmentCompressResults {
    private PackagingEncrypteInfo packagingEncrypteInfo;
    private List<AttatchmentCompressResult> items;
}
