/*
 * Captures a View as a white-backed bitmap, writes bitmaps to PNG files, builds timestamped output
 * paths under the app's external cache directory, and deletes saved images. A typical sequence is
 * createPath to pick a file name, then loadBitmapFromView to capture, then saveBitmap or
 * saveBitmapJPEG to write. The static basePath is shared by all calls and is set only by
 * createPath.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PdfUtils {

  private static final String TAG = PdfUtils.class.getSimpleName();
  /**
   * Directory chosen by the last createPath call with a non-empty path; a later call with an empty
   * path reuses it.
   */
  private static String basePath;

  private PdfUtils() {
    // private
  }

  /**
   * <p>Description:  加载位图</p>
   *
   * @param view
   */
  public static Bitmap loadBitmapFromView(View view) {
    // The view must already be laid out, because a width or height of zero makes
    // Bitmap.createBitmap throw IllegalArgumentException.
    int width = view.getWidth();
    int height = view.getHeight();
    Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    // 绑定画笔到画布
    Canvas canvas = new Canvas(photo);
    // The canvas is filled white first, so transparent parts of the view come out white rather
    // than transparent in the PNG.
    canvas.drawColor(Color.WHITE);
    view.draw(canvas);
    return photo;
  }


  /**
   * <p>Description:  保存位图</p>
   *
   * @param mBitmap param
   */
  public static void saveBitmap(String filePath, Bitmap mBitmap) {
    FileOutputStream fOut = null;
    try {
      File f = new File(filePath);
      fOut = new FileOutputStream(f);
      mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut); //100 最高
      fOut.flush();
    } catch (IOException e) {
      LogUtils.w(TAG, Log.getStackTraceString(e));
    } finally {
      IOUtils.close(fOut);
      // The bitmap is recycled even when writing failed, so the caller must not draw or save it
      // again after this returns.
      if (mBitmap != null) {
        mBitmap.recycle();
      } else {
        LogUtils.w(TAG, "bitmap is null");
      }
    }
  }

  /**
   * <p>Description:  保存位图（覆盖已有文件，PNG格式）</p>
   *
   * @param bitmap param
   */
  public static void saveBitmapJPEG(String fileFullName, Bitmap bitmap) {
    FileOutputStream fos = null;
    try {
      File file = new File(fileFullName);
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();
      fos = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      fos.flush();
    } catch (IOException e) {
      LogUtils.w(TAG, Log.getStackTraceString(e));
    } finally {
      IOUtils.close(fos);
      // The bitmap is recycled only when the stream was opened; if creating the file threw, it is
      // left to the caller.
      if (fos != null) {
        bitmap.recycle();
      }
    }
  }


  /**
   * <p>Description: BitMap 保存路径 </p>
   *
   * @param mContext param
   * @param path     param
   */
  public static String createPath(Context mContext, String path) {
    if (!TextUtils.isEmpty(path)) {
      basePath = mContext.getExternalCacheDir() + File.separator + path;
    }
    File baseDir = new File(basePath);
    if (!baseDir.exists()) {
      baseDir.mkdir();
    }
    Log.i(TAG, "createPath::" + basePath);
    long currentTime = System.currentTimeMillis();
    //传递毫秒值
    Date date = new Date(currentTime);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

    // Each known folder name maps to a file prefix and extension, so "MySignPdf" gives SIGN_PDF_
    // plus a yyyyMMdd_HHmmss stamp and ".pdf". "MyQrImage" always gives share.png, so each save
    // replaces the previous one. Any other name still creates the directory but returns an empty
    // string.
    if ("MyBitmap".equals(path)) {
      return basePath + File.separator + "IMG_" + sdf.format(date) + ".png";
    } else if ("MyPdf".equals(path)) {
      return basePath + File.separator + "PDF_" + sdf.format(date) + ".pdf";
    } else if ("MySignBitmap".equals(path)) {
      return basePath + File.separator + "SIGN_IMG_" + sdf.format(date) + ".png";
    } else if ("MySignPdf".equals(path)) {
      return basePath + File.separator + "SIGN_PDF_" + sdf.format(date) + ".pdf";
    } else if ("MyQrImage".equals(path)) {
      return basePath + File.separator + "share.png";
    }
    return "";
  }

  /**
   * <p>Description:  删除文件</p>
   *
   * @param context
   * @param path
   */
  public static void deleteFile(Context context, String path) {
    if (path.length() > 0) {

      // Cutting at the last "/" yields the parent directory, which deleteFiles then removes along
      // with every other file inside it.
      String filePath = path.substring(0, path.lastIndexOf("/"));

      File file = new File(filePath);

      // Removes the MediaStore images row whose DATA column equals the full path, so the gallery
      // no longer lists the file.
      context.getContentResolver()
          .delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              MediaStore.Images.Media.DATA + "=?", new String[]{path});

      deleteFiles(file);
    }
  }


  /**
   * <p>Description: 删除 文件</p>
   *
   * @param file param
   */
  private static void deleteFiles(File file) {
    // Deletion is depth-first: children go before their directory, because File.delete fails on a
    // non-empty directory.
    if (file.isDirectory()) {
      File[] files = file.listFiles();
      for (int i = 0; i < files.length; i++) {
        deleteFiles(files[i]);
      }
      file.delete();
    } else if (file.exists()) {
      file.delete();
    }
  }
}
