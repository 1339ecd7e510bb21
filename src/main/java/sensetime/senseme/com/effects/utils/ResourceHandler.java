/*
 * Keeps an editable copy of a bundled makeup sticker package and rebuilds zip packages from it.
 * init copies the assets, unpacks the bundled zip into an "-origin" folder, parses its JSON into a
 * Sticker and builds five template Makeup entries. addSticker, addData and setHasSticker map a
 * type code to an image path and work on the parsed Makeup list. replaceImage writes that list
 * back to the JSON and zips the unpacked folder into a new package. addSticker calls replaceImage
 * itself, but changes made by addData only reach a package once replaceImage is called.
 */
package sensetime.senseme.com.effects.utils;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sensetime.senseme.com.effects.bean.Makeup;
import sensetime.senseme.com.effects.bean.Sticker;

public class ResourceHandler {
    private static final String TAG = ResourceHandler.class.getSimpleName();
    /**
     * Type codes accepted by the methods below, each mapped by a switch to one image path under
     * "__facemorph/"; any other code leaves the path null, which no Makeup entry matches.
     */
    public static final int EYELASH = 101;
    public static final int EYE_SHADOW = 102;
    public static final int LIP = 103;
    public static final int EYEBROW = 104;
    public static final int POWDER = 105;


    public static String netDownloadFileDir;
    /**
     * zipName and jsonName are built from this value once, when the class is initialised, so
     * reassigning it later leaves those two names unchanged.
     */
    public static String stickerName = "beauty";
    public static String zipName = stickerName + ".zip";
    private static String jsonName = stickerName + ".json";
    /**
     * Static, so the context and the unpacked path from the most recent init are shared by every
     * instance.
     */
    private static Context mContext;
    private Sticker sticker;
    /**
     * Template entries from initData; addSticker and addData insert these same objects into the
     * sticker's list rather than copies.
     */
    private List<Makeup> originMakeup = new ArrayList<>();
    private static String originPath;
    private Gson gson;
    private File jsonFile;

    public ResourceHandler(Context context) {
        init(context);
    }

    public void init(Context context) {
        mContext = context;
        // 拷贝素材文件
        FileUtils.copyBeautyFiles(context, stickerName);
        // 创建zip相关文件夹路径
        netDownloadFileDir = context.getFilesDir() + File.separator + "StickerLib";
        // mkdir creates only the last directory, which is enough because the files directory
        // already exists.
        File netDownloadFileDirFile = new File(netDownloadFileDir);
        if (!netDownloadFileDirFile.exists()) {
            netDownloadFileDirFile.mkdir();
        }
        // An IOException from unzipping is only printed, and the JSON is still read from the
        // target folder afterwards.
        try {
            // 解压zip
            String zipFilePath = context.getFilesDir() + File.separator + stickerName + "" + File.separator + zipName;
            originPath = context.getFilesDir().getAbsolutePath() + File.separator + stickerName + "-origin";
            ZipUtils.unzipFile(zipFilePath, originPath);
            Log.e(TAG, "解压完成");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The archive unpacks into a "beauty" subfolder, so the JSON is read from
        // <files>/beauty-origin/beauty/beauty.json.
        jsonFile = new File(originPath + File.separator + stickerName + File.separator + jsonName);
        String jsonString = FileIOUtils.readFile2String(jsonFile);// 获取json文件内容
        gson = new Gson();
        // 将json内容解析为Sticker对象
        sticker = gson.fromJson(jsonString, Sticker.class);
        initData();
    }

    /**
     * 用于加载原始图片
     *
     * @return 解压后的原始素材目录
     */
    public String getImageDir() {
        return originPath;
    }

    /**
     * 切换贴纸：已存在则移除，否则添加，随后重新压缩
     *
     * @param stickerType 贴纸类型 见变量值 eg: EYELASH EYE_SHADOW LIP EYEBROW POWDER
     * @return 新压缩包路径，压缩失败时为null
     */
    public String addSticker(int stickerType) {
        Sticker.FaceMorph faceMorph = sticker.getFaceMorph();
        String imagePath = null;
        switch (stickerType) {
            case EYELASH:
                imagePath = "__facemorph/eye_lash.png";
                break;
            case EYE_SHADOW:
                imagePath = "__facemorph/eye_shadow.png";
                break;
            case LIP:
                imagePath = "__facemorph/mouth.png";
                break;
            case EYEBROW:
                imagePath = "__facemorph/eye_brow.png";
                break;
            case POWDER:
                imagePath = "__facemorph/cheek.png";
                break;
        }
        // Toggles the type: every entry with the path is removed, and the count is compared with
        // the starting size to tell whether anything was removed; decrementing i re-checks the
        // element that slid into the removed slot.
        int originalSize = faceMorph.getMakeups().size();
        for (int i = 0; i < faceMorph.getMakeups().size(); i++) {
            if (faceMorph.getMakeups().get(i).getImagePath().equals(imagePath)) {
                faceMorph.getMakeups().remove(i);
                i--;
            }
        }
        // Nothing was removed, so the template with that path is appended. Example: with entries
        // for mouth and cheek, LIP removes mouth (2 to 1) and adds nothing; calling LIP again
        // finds no match (1 to 1) and appends the mouth template.
        if (originalSize == faceMorph.getMakeups().size()) {
            for (int j = 0; j < originMakeup.size(); j++) {
                if (originMakeup.get(j).getImagePath().equals(imagePath)) {
                    faceMorph.getMakeups().add(originMakeup.get(j));
                }
            }
        }

        sticker.setFaceMorph(faceMorph);
        return replaceImage();
    }

    /**
     * 添加贴纸
     *
     * @param stickerType 贴纸素材类型 eg: EYELASH EYE_SHADOW LIP EYEBROW POWDER
     */
    public void addData(int stickerType) {
        Sticker.FaceMorph faceMorph = sticker.getFaceMorph();
        String imagePath = null;
        switch (stickerType) {
            case EYELASH:
                imagePath = "__facemorph/eye_lash.png";
                break;
            case EYE_SHADOW:
                imagePath = "__facemorph/eye_shadow.png";
                break;
            case LIP:
                imagePath = "__facemorph/mouth.png";
                break;
            case EYEBROW:
                imagePath = "__facemorph/eye_brow.png";
                break;
            case POWDER:
                imagePath = "__facemorph/cheek.png";
                break;
        }

        // The size is read and compared without any change between, so the template is always
        // appended, even when that path is already in the list.
        int originalSize = faceMorph.getMakeups().size();
        if (originalSize == faceMorph.getMakeups().size()) {
            for (int j = 0; j < originMakeup.size(); j++) {
                if (originMakeup.get(j).getImagePath().equals(imagePath)) {
                    faceMorph.getMakeups().add(originMakeup.get(j));
                }
            }
        }

        // Only the in-memory Sticker changes here; the JSON and zip stay as they were until
        // replaceImage runs.
        sticker.setFaceMorph(faceMorph);
    }

    /**
     * 将当前配置写入json文件并重新压缩
     * @return 新压缩包路径，压缩失败时为null
     */
    public String replaceImage() {
        // The JSON inside the unpacked folder is overwritten before zipping, so the new archive
        // carries the current Makeup list.
        FileIOUtils.writeFileFromString(jsonFile, gson.toJson(sticker));

        File applyResource;
        // 压缩刚刚替换的模板
        try {
            // A name built from the current time in milliseconds gives each call its own file
            // instead of overwriting the last package.
            String name = String.valueOf(System.currentTimeMillis()) + ".zip";
            applyResource = new File(mContext.getFilesDir() + File.separator + stickerName + "" + File.separator + name);
            // The unpacked "beauty" folder is zipped into <files>/beauty/<millis>.zip, beside the
            // copied source zip.
            boolean success = ZipUtils.zipFile(
                    new File(originPath + File.separator + stickerName),
                    applyResource);
            Log.e(TAG, "压缩结果" + success);
            if (!success) {
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, "压缩失败" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return applyResource.getAbsolutePath();
    }

    /**
     * 判断是否有该贴纸
     *
     * @param type 素材类型
     * @return true 存在 false不存在
     */
    public boolean setHasSticker(int type) {
        Sticker.FaceMorph faceMorph = sticker.getFaceMorph();
        String imagePath = null;
        switch (type) {
            case EYELASH:
                imagePath = "__facemorph/eye_lash.png";
                break;
            case EYE_SHADOW:
                imagePath = "__facemorph/eye_shadow.png";
                break;
            case LIP:
                imagePath = "__facemorph/mouth.png";
                break;
            case EYEBROW:
                imagePath = "__facemorph/eye_brow.png";
                break;
            case POWDER:
                imagePath = "__facemorph/cheek.png";
                break;
        }
        // Linear scan for the first entry whose path matches the type's path; an unknown type
        // gives a null path and so returns false.
        faceMorph.getMakeups().size();
        for (int i = 0; i < faceMorph.getMakeups().size(); i++) {
            if (faceMorph.getMakeups() != null
                    && faceMorph.getMakeups().get(i) != null
                    && faceMorph.getMakeups().get(i).getImagePath().equals(imagePath)) {
                return true;
            }
        }
        return false;
    }

    public void clearResource() {
        // Empties <files>/beauty, which holds the copied source zip and every package made by
        // replaceImage; the unpacked "-origin" folder is left in place.
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(mContext.getFilesDir() + File.separator + stickerName);
    }

    public static void removeSticker(String path) {

    }


    /**
     * 初始化需要替换的结果
     */
    private void initData() {

        // Each of the five templates is enabled, has scale 1, the tag "EYE", zero trigger values
        // and a fixed position pair; only the image path and position differ between them.
        Makeup makeup1 = new Makeup();
        makeup1.setEnable(true);
        makeup1.setImagePath("__facemorph/cheek.png");
        makeup1.setImageScale(1);
        int[] position1 = {145, 563};
        makeup1.setPosition(position1);
        makeup1.setTag("EYE");
        makeup1.setTriggerDelay(0);
        makeup1.setTriggerLoop(0);
        makeup1.setTriggerStop(false);
        makeup1.setTriggerType(0);

        Makeup makeup2 = new Makeup();
        makeup2.setEnable(true);
        makeup2.setImagePath("__facemorph/eye_shadow.png");
        makeup2.setImageScale(1);
        int[] position2 = {175, 480};
        makeup2.setPosition(position2);
        makeup2.setTag("EYE");
        makeup2.setTriggerDelay(0);
        makeup2.setTriggerLoop(0);
        makeup2.setTriggerStop(false);
        makeup2.setTriggerType(0);

        Makeup makeup3 = new Makeup();
        makeup3.setEnable(true);
        makeup3.setImagePath("__facemorph/eye_brow.png");
        makeup3.setImageScale(1);
        int[] position3 = {194, 459};
        makeup3.setPosition(position3);
        makeup3.setTag("EYE");
        makeup3.setTriggerDelay(0);
        makeup3.setTriggerLoop(0);
        makeup3.setTriggerStop(false);
        makeup3.setTriggerType(0);

        Makeup makeup4 = new Makeup();
        makeup4.setEnable(true);
        makeup4.setImagePath("__facemorph/mouth.png");
        makeup4.setImageScale(1);
        int[] position4 = {302, 739};
        makeup4.setPosition(position4);
        makeup4.setTag("EYE");
        makeup4.setTriggerDelay(0);
        makeup4.setTriggerLoop(0);
        makeup4.setTriggerStop(false);
        makeup4.setTriggerType(0);

        Makeup makeup5 = new Makeup();
        makeup5.setEnable(true);
        makeup5.setImagePath("__facemorph/eye_lash.png");
        makeup5.setImageScale(1);
        int[] position5 = {207, 506};
        makeup5.setPosition(position5);
        makeup5.setTag("EYE");
        makeup5.setTriggerDelay(0);
        makeup5.setTriggerLoop(0);
        makeup5.setTriggerStop(false);
        makeup5.setTriggerType(0);

        // One template per image path handled by the switch statements, so every valid type code
        // finds exactly one template.
        originMakeup.add(makeup1);
        originMakeup.add(makeup2);
        originMakeup.add(makeup3);
        originMakeup.add(makeup4);
        originMakeup.add(makeup5);
    }

}
