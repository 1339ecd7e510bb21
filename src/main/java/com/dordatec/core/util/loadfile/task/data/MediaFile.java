package com.dordatec.core.util.loadfile.task.data;

/**
 * 本地媒体文件
 */
public class MediaFile {

    public String path;      // 文件路径
    public long duration;    // 视频时长，单位ms
    public int isCheck;      // 选择状态 1选中
    public int position;     // 选中序号
}
