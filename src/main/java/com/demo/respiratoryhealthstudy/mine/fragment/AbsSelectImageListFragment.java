/*
 * Base fragment for picking up to getMaxSize images and showing them as thumbnails in a horizontal
 * row ahead of an add button. Tapping add first checks storage and camera permissions and requests
 * them if missing. Once they are held, the multi-image picker opens with the current paths
 * preselected, and its result rebuilds both mImageSelected and the thumbnail row. Each thumbnail
 * either opens a photo viewer over all selected paths or deletes itself. The add button hides when
 * the count reaches the maximum, and subclasses supply sizes and layout parameters through the
 * abstract hooks.
 */
package com.demo.respiratoryhealthstudy.mine.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseFragment;
import com.demo.respiratoryhealthstudy.mine.activity.PhotoViewActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.GsonUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *  选择 图片 基类
 *
 */
public abstract class AbsSelectImageListFragment extends BaseFragment {
    /**
     * 横排显示的图片列表
     */
    @BindView(R.id.layout_images)
    protected LinearLayout mLayoutImages;

    /**
     * 添加图片按钮
     */
    @BindView(R.id.iv_add_upload_image)
    protected ImageView mIvAdd;

    /**
     * 记录用户照片列表
     */
    protected List<String> mImageSelected = new ArrayList<>(0);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_image_list;
    }

    @Override
    public void initView(View view) {
        // Lets the subclass size the add button before any thumbnail is inserted next to it.
        setAddIconParams();
    }

    /**
     * 设置添加按钮使用的参数
     */
    protected abstract void setAddIconParams();

    /**
     * 设置显示图片使用的布局参数
     *
     * @return 显示图片使用的布局参数
     */
    protected abstract LinearLayout.LayoutParams getImageLayoutParams();

    /**
     * 设置显示图片的 params
     *
     * @param imageView 显示的图片控件
     */
    protected abstract void setImageParams(ImageView imageView);

    /**
     * 需要上传的图片的最大个数
     *
     * @return 最大图片数量
     */
    public abstract int getMaxSize();


    /**
     * 获取选择的相册照片
     *
     * @return 已选择的照片路径列表
     */
    public List<String> getImageSelected() {
        // Returns the live list, so callers see later additions and deletions.
        return mImageSelected;
    }

    @OnClick({R.id.iv_add_upload_image})
    public void onViewClicked(View view) {
        // Repeated taps rejected by MultiClickFilter are dropped before any permission prompt
        // appears.
        if(MultiClickFilter.getInstance().mayFilter(view)){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_add_upload_image:
                addImage();
                break;
        }
    }

    /**
     * Both permissions must be held before the picker opens, because it offers a camera entry.
     */
    private String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * 申请读取内部文件权限
     */
    @AfterPermissionGranted(10001)
    private void addImage() {
        // The request code 10001 matches the AfterPermissionGranted annotation, so EasyPermissions
        // can call this method again once both permissions are granted, and that second call opens
        // the picker.
        if (EasyPermissions.hasPermissions(getViewContext(), needPermissions)) {
            //有权限
            startSelectImage();
        } else {
            // 没有申请过权限，现在去申请
            /*
             *@param host 上下文
             * @param rationale  权限弹窗上的提示语。
             * @param requestCode  请求权限的唯一标识码
             * @param perms 一系列权限
             */
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission),
                    10001, needPermissions);

        }
    }

    @Override
    public String getRationale() {
        // Substitutes the storage-and-camera permission name for the $1 placeholder in the
        // rationale text.
        return getString(R.string.rationale)
                .replace("$1", getString(R.string.permission_storage_camera));
    }

    /**
     * 开始选择图片
     */
    private void startSelectImage() {
        // Opens the picker with a camera entry, multi-select, the limit from getMaxSize, and the
        // current selection preselected. Request code 1 is the code onActivityResult routes to
        // handleAlbumResult. The cast requires mImageSelected to remain an ArrayList.
        MultiImageSelector selector = MultiImageSelector.create(getViewContext());
        selector.showCamera(true);
        selector.count(getMaxSize());
        selector.multi();
        selector.origin((ArrayList<String>) mImageSelected);
        selector.start(this, 1);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                handleAlbumResult(resultCode, data);
                break;
            default:
                break;
        }

    }

    /**
     * 处理选择相册照片的结果
     *
     * @param resultCode 是否成功
     * @param data       返回图片的集合
     */
    private void handleAlbumResult(int resultCode, Intent data) {
        // A cancelled pick leaves the row and the list untouched. On success, the row is reduced
        // to the add button and the list is cleared, so the returned paths replace the selection
        // rather than extend it.
        if (resultCode == Activity.RESULT_OK) {
            mLayoutImages.removeAllViews();
            mLayoutImages.addView(mIvAdd);
            mImageSelected.clear();
            // The picker returns its full selection under select_result; a null list leaves the
            // selection empty.
            List<String> selectPath = data.getStringArrayListExtra("select_result");
            if (selectPath != null) {
                LogUtils.i(tag, "handleAlbumResult::" + mImageSelected);
                LogUtils.i(tag, "selectPath::" + GsonUtils.getSpecialGson().toJson(selectPath));
                for (String Path : selectPath) {
                    // Duplicate paths within one result are skipped with a toast, so each path
                    // appears once in both the list and the row.
                    if (mImageSelected.contains(Path)) {
                        ToastUtils.toastShort("不能保存已存在的图片");
                    } else {
                        mImageSelected.add(Path);
                        addImageView(Path);
                    }

                }

            }
            // Example: with a maximum of 3 and three paths returned, the add button is hidden.
            if (mImageSelected.size() >= getMaxSize()) {
                mIvAdd.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 在图片显示列表中显示图片
     *
     * @param imagePath 图片地址
     */
    protected void addImageView(String imagePath) {

        // Inflated without a parent, so the layout parameters come from getImageLayoutParams
        // rather than from a root.
        View containerView =
                LayoutInflater.from(getViewContext()).inflate(R.layout.layout_add_image, null);
        RelativeLayout relativeLayout = containerView.findViewById(R.id.rl_add_image);

        final ImageView imageView = containerView.findViewById(R.id.iv_add_image);


        LinearLayout.LayoutParams layoutParams = getImageLayoutParams();

        // Top gravity keeps thumbnails aligned to the top edge of the row.
        layoutParams.gravity = Gravity.TOP;
        containerView.setLayoutParams(layoutParams);
        setImageParams(imageView);
        imageView.setBackgroundResource(R.drawable.shape_add_image_bg);
        Glide.with(mActivity).load(imagePath).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle arguments = new Bundle();
                // Passes the whole live selection list and the tapped path to the viewer under its
                // two keys.
                arguments.putSerializable(PhotoViewActivity.KEY_IMGS, (Serializable) mImageSelected);
                arguments.putSerializable(PhotoViewActivity.KEY_CURRENT_IMG, imagePath);
                ActivityUtils.switchTo(getActivity(), PhotoViewActivity.class,
                        arguments);

            }
        });
        ImageView deleteBtn = containerView.findViewById(R.id.iv_delete_img);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes this thumbnail and its path, and shows the add button again once the
                // count is below the maximum. Example: with a maximum of 3 and three selected,
                // deleting one leaves 2 and the button reappears.
                mLayoutImages.removeView(relativeLayout);
                mImageSelected.remove(imagePath);
                if (mImageSelected.size() < getMaxSize()) {
                    mIvAdd.setVisibility(View.VISIBLE);
                }
            }
        });
        // Inserting at the add button's current index places each new thumbnail just before it, so
        // the button stays last. Example: with [A, add], a new B goes in at index 1, giving [A, B,
        // add].
        mLayoutImages.addView(relativeLayout, getAddViewIndex());
    }


    /**
     * 获取图片添加按钮位置
     *
     * @return 图片添加按钮下标
     */
    public int getAddViewIndex() {
        return mLayoutImages.indexOfChild(mIvAdd);
    }

}
