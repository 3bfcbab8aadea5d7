/*
 * View and nested presenter for submitting text with attachments. The presenter zips image files,
 * clears the zipped data, toggles log inclusion, and commits content, contact and a path string.
 * Results come back through the view's callbacks.
 */
package com.demo.respiratoryhealthstudy.mine.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.demo.respiratoryhealthstudy.base.IView;

import java.io.File;

public interface ISuggestView extends IView {

    void hasPicture();

    void hasLog();

    void onFail(String errors);

    void onCommitSuccess();

    abstract class ISuggestPresenter extends BasePresenter<ISuggestView> {
        public abstract void zipImg(File[] files);

        public abstract void clearZipData();

        public abstract void commit(String content, String contact, String pathString);

        public abstract void hasLog(boolean flag);
    }
}
